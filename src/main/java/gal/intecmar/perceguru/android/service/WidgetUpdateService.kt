/*
 * Keeps prediction widgets refreshed. Each start schedules the service again in three hours and
 * goes foreground. Then, for every preference key containing "detail", it decodes the stored
 * Detail JSON, requests points filtered by its idPoint, and pushes the parsed features to the
 * widget whose id prefixes the key. The fetch chain hangs off
 * MainApplication.instance.langShouldChage, so each emission restarts the requests with that
 * emitted context. Subscriptions live in one CompositeDisposable that onDestroy disposes, and the
 * alarm is cancelled there only once no such key remains.
 */
package gal.intecmar.perceguru.android.service

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import androidx.core.app.AlarmManagerCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import gal.intecmar.perceguru.android.MainApplication
import gal.intecmar.perceguru.android.R
import gal.intecmar.perceguru.android.data.local.preferences.IOPreferences
import gal.intecmar.perceguru.android.data.remote.puntos.GeoJson
import gal.intecmar.perceguru.android.data.remote.puntos.puntosClient
import gal.intecmar.perceguru.android.ui.widget.PredictionWidget
import gal.intecmar.perceguru.android.utils.Factories
import gal.intecmar.perceguru.android.utils.Optional
import gal.intecmar.perceguru.android.utils.Some
import gal.intecmar.perceguru.android.utils.doAsync
import gal.intecmar.perceguru.android.utils.formatAsString
import gal.intecmar.perceguru.android.utils.generatePredThreeDays
import gal.intecmar.perceguru.android.utils.toDetail
import gal.intecmar.perceguru.android.viewmodels.Detail
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody
import timber.log.Timber

class WidgetUpdateService: Service() {
	val compositeDisposable by lazy {
		CompositeDisposable()
	}

	val prefs by lazy {
		IOPreferences(context = this)
	}

	val widgetManager by lazy {
		AppWidgetManager.getInstance(this)
	}

	val alarmManager by lazy {
		getSystemService(Context.ALARM_SERVICE) as AlarmManager
	}

	/**
	 * On API 26 and later a notification needs a channel, so one with id and name "Perceguru" is
	 * created at low importance. Older versions get an empty channel id. Every call builds an
	 * ongoing notification stamped with the current time and promotes the service with it.
	 */
	private fun startForegroundAndBindToNotification(title: String, subtitle: String) {
		val mNM = NotificationManagerCompat.from(this)
		val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val name = "Perceguru"
			val importance = NotificationManager.IMPORTANCE_LOW
			val mChannel = NotificationChannel(name, name, importance)
			mNM.createNotificationChannel(mChannel)
			NotificationCompat.Builder(this, mChannel.id)
		} else {
			NotificationCompat.Builder(this, "")
		}
		val notification = builder
			.setOngoing(true)
			.setContentText(subtitle)
			.setContentTitle(title)
			.setSubText(Date().formatAsString("dd MMM yyyy HH:mm"))
			.setShowWhen(false)
			.setSmallIcon(R.drawable.icono_notificacion)
			.build()
		startForeground(UUID.randomUUID().toString().hashCode(), notification)
	}

	/**
	 * Runs on every start, including starts fired by the alarm set here, so the refresh repeats
	 * every three hours.
	 */
	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		// Same request code and intent as in onDestroy, so both build an equal PendingIntent and
		// cancel there matches this alarm. FLAG_UPDATE_CURRENT reuses the existing one.
		val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			PendingIntent.getForegroundService(
				this,
				63343153,
				Intent(this, WidgetUpdateService::class.java),
				PendingIntent.FLAG_UPDATE_CURRENT
			)
		} else {
			PendingIntent.getService(
				this,
				63343153,
				Intent(this, WidgetUpdateService::class.java),
				PendingIntent.FLAG_UPDATE_CURRENT
			)
		}
		// ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device.
		// The while-idle variant may fire in Doze. An equal PendingIntent replaces the earlier
		// alarm, so restarts move the next run instead of adding one.
		AlarmManagerCompat.setExactAndAllowWhileIdle(
			alarmManager,
			AlarmManager.ELAPSED_REALTIME_WAKEUP,
			SystemClock.elapsedRealtime() + TimeUnit.HOURS.toMillis(3),
			pendingIntent
		)
		// Android wants a foreground service in the foreground within seconds, whether or not a
		// forecast comes; each forecast below then replaces this notification.
		startForegroundAndBindToNotification(getString(R.string.app_name), "")
		// switchMap disposes the requests of the previous emission when a new context arrives, so
		// only results for the latest one reach the subscriber.
		compositeDisposable.add(
			MainApplication.instance.langShouldChage
				.toObservable()
				.switchMap { ctx: Optional<Context> ->
					Observable.fromIterable(
						prefs.preferences.all.keys
							.filter { it.contains("detail", true) }
							.map { it to prefs.retriveString(it) }
							.map {
								// Keys are reread on every emission, so widgets added or removed
								// since the service started are included. Each stored string is
								// parsed as Detail JSON.
								it.first to Factories.gson.fromJson(
									it.second,
									Detail::class.java
								)
							}
					)
						.flatMapSingle { (id, detail) ->
							puntosClient.getPoints(
								filter = generatePredThreeDays(Date(), idPoint = detail?.idPoint ?: "")
							)
								.doAsync()
								.map {
									// The key and context travel with the response because
									// flatMapSingle runs requests concurrently, and they may
									// finish in any order.
									Triple(id, it, ctx)
								}
						}
				}
				.subscribe({ (id: String, responseBody: ResponseBody, ctx: Optional<Context>) ->
					val context = when (ctx) {
						is Some -> ctx.t
						else -> this
					}
					// The widget id is the text before the first dash: for key "17-detail" this
					// gives "17", which toInt then parses.
					val widgetId = id.split("-")[0]
					// Each GeoJSON feature becomes a Detail. The first one supplies the
					// notification text, and the whole list goes to the widget.
					val collection = Factories.gson.fromJson(
						responseBody.string(),
						GeoJson::class.java
					)?.features?.map { featurePunto ->
						featurePunto.toDetail()
					}
					val detail = collection?.first()
					startForegroundAndBindToNotification(
						"${detail?.name} - ${detail?.waveHeight} m",
						"${context.getString(detail?.seaDouglas ?: 0)} - ${context.getString(
							detail?.windForce ?: 0
						)}"
					)
					PredictionWidget.updateAppWidget(
						context,
						widgetManager,
						widgetId = widgetId.toInt(),
						predictions = collection?.toTypedArray()
					)
				}, {
					// Errors are only logged. An error ends this subscription, so no further
					// updates arrive until the service starts again.
					Timber.e(it)
				})
		)
		// START_STICKY asks the system to recreate the service after it is killed, calling
		// onStartCommand again with a null intent.
		return Service.START_STICKY
	}

	override fun onBind(intent: Intent): IBinder? {
		return null
	}

	override fun onDestroy() {
		super.onDestroy()
		compositeDisposable.dispose()
		// While any "detail" key remains, the alarm stays set and will start the service again.
		// Only after the last key is gone is the notification removed and the alarm cancelled.
		if (
			!prefs.preferences.all.keys.any {
				it.contains("detail", true)
			}
		) {
			stopForeground(true)
			val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				PendingIntent.getForegroundService(
					this,
					63343153, Intent(this, WidgetUpdateService::class.java),
					PendingIntent.FLAG_UPDATE_CURRENT
				)
			} else {
				PendingIntent.getService(
					this,
					63343153, Intent(this, WidgetUpdateService::class.java),
					PendingIntent.FLAG_UPDATE_CURRENT
				)
			}
			alarmManager.cancel(
				pendingIntent
			)
		}
	}
}
