/*
 * Drives the prediction widget under Robolectric with the local data server, through
 * PredictionWidgetConfigureActivity, WidgetUpdateService, the PredictionWidget provider and the
 * broadcasts that start the service again. A widget's chosen point is stored in ioPreferences
 * under the key "<widgetId>-detail". The configure screen writes it, the service reads it to fill
 * the widget and its notification and books the next run, and deleting the widget clears it.
 * Widgets live in the shadow AppWidgetManager, and widgetText reads a widget's current views, so
 * each check sees the latest update. Points for the service come from threeDays, with the
 * forecasts the server gives for them.
 */
package gal.intecmar.perceguru.android

import android.app.Activity
import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import gal.intecmar.perceguru.android.data.local.repos.ConfrariaRepo
import gal.intecmar.perceguru.android.data.remote.cofrarias.confrariasClient
import gal.intecmar.perceguru.android.service.WidgetUpdateService
import gal.intecmar.perceguru.android.ui.activity.MainContainerActivity
import gal.intecmar.perceguru.android.ui.widget.PredictionWidget
import gal.intecmar.perceguru.android.ui.widget.PredictionWidgetConfigureActivity
import gal.intecmar.perceguru.android.utils.toConfrariaDb
import gal.intecmar.perceguru.android.viewmodels.Detail
import gal.intecmar.perceguru.android.viewmodels.GlobalStateViewModel
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.maps.MapCamera
import stubs.maps.MapStandIn

@RunWith(RobolectricTestRunner::class)
class WidgetTest {

    /**
     * These are getters, so each read goes to the current application, its preferences and the
     * shadow of its widget manager.
     */
    private val app get() = MainApplication.instance
    private val prefs get() = app.ioPreferences
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    @Before
    fun server() {
        StandIns.server
    }

    /** A widget on the home screen, showing its first layout until the app fills it. */
    private fun newWidget() = widgets.createWidget(PredictionWidget::class.java, R.layout.prediction_widget)

    /**
     * Reads from the widget's current views; it throws if the id is not in the layout.
     */
    private fun widgetText(widgetId: Int, id: Int) = widgets.getViewFor(widgetId).findViewById<TextView>(id).text.toString()

    /**
     * Calls create, then startCommand with flags 0 and start id 1. The controller is returned so a
     * test can reach or destroy the service.
     */
    private fun runService() = Robolectric.buildService(WidgetUpdateService::class.java).create().startCommand(0, 1)

    @Test
    fun configuringAWidgetStoresItsPointAndStartsTheService() {
        // Guilds are stored first, so the configure screen's spinner can list them.
        val guilds = confrariasClient.getConfrarias().blockingGet().confrarias.map { it.toConfrariaDb() }
        ConfrariaRepo().addRange(guilds).subscribeOn(Schedulers.io()).blockingGet()
        val widgetId = newWidget()
        // The widget id extra tells the screen which widget it configures, and it comes back in
        // the result.
        val intent = Intent(app, PredictionWidgetConfigureActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        val controller = Robolectric.buildActivity(PredictionWidgetConfigureActivity::class.java, intent).setup()
        val activity = controller.get()

        val howTo = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.dialog_message), howTo.findViewById<TextView>(android.R.id.message)!!.text.toString())
        howTo.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil(what = "the how-to gone") { !howTo.isShowing }
        // Accepting the how-to stores false under isFirstTimeTutorial.
        assertEquals(false, prefs.retriveNullableBoolean("isFirstTimeTutorial"))

        val spinner = activity.findViewById<AdapterView<*>>(R.id.spinnerWidget)
        // Seven items: the prompt, then the six guilds.
        waitUntil(what = "the guilds") { spinner.adapter?.count == 7 }
        assertEquals(listOf("Selecciona unha confraría") + guilds.map { it.coNome }, (0 until 7).map { spinner.adapter.getItem(it).toString() })
        val map = MapStandIn.mapOf(R.id.map_config)!!
        // Today's data gives 21 visible points.
        waitUntil(what = "today's points") { map.visibleMarkers.size == 21 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loader).visibility)
        // Left and come back to, the screen draws its points once.
        controller.pause().stop().restart().start().resume()
        // With 25 polls the count must read the same 26 times in a row, so a late second drawing
        // would show up.
        waitUntilSteady("the points to settle", 25, { map.markers.size })
        // Still 21, so coming back did not add a second set of markers.
        assertEquals(21, map.visibleMarkers.size)
        // Index 3 is the third guild, because index 0 is the prompt; the map moves to that guild's
        // centre and zoom.
        spinner.setSelection(3)
        waitUntil(what = "the map on Cangas") { map.camera.target == LatLng(42.25, -8.85) }
        assertEquals(13f, map.camera.zoom)

        // The marker at this exact position, which is point 301; single fails if it is missing or
        // doubled.
        map.tapMarker(map.visibleMarkers.single { it.position == LatLng(42.25, -8.87) })
        val bottomSheet = BottomSheetBehavior.from(activity.findViewById<View>(R.id.flBottomSheet))
        waitUntil(what = "the chosen point") { bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED }
        assertEquals(
            "Punto 301 da confraría Confraría de Pescadores de Cangas",
            activity.findViewById<TextView>(R.id.tvInfoPointSelected).text.toString()
        )

        // Confirming stores the point, starts the service for this widget, returns RESULT_OK with
        // the id and finishes the screen.
        activity.findViewById<View>(R.id.btnConfirmSelect).performClick()
        assertEquals("301", prefs.retriveObject<Detail>("$widgetId-detail")!!.idPoint)
        val started = shadowOf(activity).nextStartedService
        assertEquals(WidgetUpdateService::class.java.name, started.component!!.className)
        assertEquals(widgetId, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(widgetId, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        assertTrue(activity.isFinishing)

        // Once accepted, the how-to is not shown again.
        Robolectric.buildActivity(PredictionWidgetConfigureActivity::class.java, intent).setup()
        // The latest dialog is still the earlier one, so the second opening showed none.
        assertTrue(ShadowDialog.getLatestDialog() === howTo)
    }

    @Test
    fun theServiceFillsEachWidgetPostsItsNotificationAndBooksTheNextRun() {
        // A widget with no stored point yet.
        val widgetId = newWidget()
        // Even with no widget set up yet, the service goes to the foreground at once, as Android asks.
        assertNotNull(shadowOf(runService().get()).lastForegroundNotification)
        // Point 402's three days in date order; days[0] is today's, the one the widget shows.
        val days = threeDays("402")
        prefs.persistObject("$widgetId-detail", days[0])
        val controller = runService()
        val service = controller.get()
        // The service fills the widget in the background, so the test waits for the name.
        waitUntil(what = "the widget filled") { widgetText(widgetId, R.id.tvNameConfrariaWidget) == days[0].name }
        assertEquals(days[0].date, widgetText(widgetId, R.id.tv_date_widget))
        assertEquals("${days[0].waveHeight} m", widgetText(widgetId, R.id.txtWaveHeigthIndicator))
        assertEquals(app.getString(days[0].seaDouglas), widgetText(widgetId, R.id.txtSeaIndicator))
        assertEquals(app.getString(days[0].windForce), widgetText(widgetId, R.id.txtWindIndicator))
        // The three day rows show each day's wave height, in date order.
        assertEquals(
            days.map { "${it.waveHeight} m" },
            listOf(R.id.tvPredTodayWidget, R.id.tvPredTomorrowWidget, R.id.tvPredDayAfterTomorrowWidget).map { widgetText(widgetId, it) }
        )

        // The foreground notification names the point and today's wave height in its title, and
        // sea and wind in its text.
        val notification = shadowOf(shadowOf(service).lastForegroundNotification)
        assertEquals("${days[0].name} - ${days[0].waveHeight} m", notification.contentTitle.toString())
        assertEquals("${app.getString(days[0].seaDouglas)} - ${app.getString(days[0].windForce)}", notification.contentText.toString())

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // Exactly one run is booked. It wakes the device, starts the service again and is set on
        // the elapsed-realtime clock three hours ahead, 10,800,000 ms.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type)
        assertEquals(3 * 3600_000L, alarm.triggerAtTime - android.os.SystemClock.elapsedRealtime())
        assertEquals(WidgetUpdateService::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)

        // The reload icon runs the service again; the settings icon opens the set-up of this widget.
        widgets.getViewFor(widgetId).findViewById<View>(R.id.imgReloadWidget).performClick()
        assertEquals(WidgetUpdateService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        widgets.getViewFor(widgetId).findViewById<View>(R.id.imgConfigWidget).performClick()
        val configure = shadowOf(app).nextStartedActivity
        assertEquals(PredictionWidgetConfigureActivity::class.java.name, configure.component!!.className)
        assertEquals(widgetId, configure.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))

        // Removing the last widget forgets its point and stops the service, which then cancels its next run.
        val provider = widgets.getAppWidgetProviderFor(widgetId)
        // The delete broadcast clears this widget's point, and the disable broadcast, sent for the
        // last widget, stops the service.
        provider.onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        provider.onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED))
        assertNull(prefs.retriveObject<Detail>("$widgetId-detail"))
        assertEquals(WidgetUpdateService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // Destroying the service cancels its booked run.
        controller.destroy()
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun afterABootOrAnUpdateTheServiceStartsAgainOnlyWithAWidget() {
        // Sends the action to this package only, runs the looper once and returns the service it
        // started, or null if none.
        fun broadcast(action: String): Intent? {
            app.sendBroadcast(Intent(action).setPackage(app.packageName))
            waitUntil { true }
            return shadowOf(app).nextStartedService
        }
        // With no point stored, a boot starts nothing.
        assertNull(broadcast(Intent.ACTION_BOOT_COMPLETED))
        // A point stored under widget id 7 is enough for the restart checks.
        prefs.persistObject("7-detail", threeDays("101")[0])
        // A locked boot does not start the service, while a full boot and a package replacement
        // do.
        assertNull(broadcast(Intent.ACTION_LOCKED_BOOT_COMPLETED))
        assertEquals(WidgetUpdateService::class.java.name, broadcast(Intent.ACTION_BOOT_COMPLETED)!!.component!!.className)
        assertEquals(WidgetUpdateService::class.java.name, broadcast(Intent.ACTION_MY_PACKAGE_REPLACED)!!.component!!.className)
    }

    @Test
    fun tappingTheWidgetOpensTheMapOnItsPoint() {
        val widgetId = newWidget()
        prefs.persistObject("$widgetId-detail", threeDays("503")[0])
        runService()
        // The widget is filled once its name is no longer the no-data text.
        waitUntil(what = "the widget filled") { widgetText(widgetId, R.id.tvNameConfrariaWidget) != app.getString(R.string.no_data) }

        // The app is started by the tap; the second time its process still holds the map's points.
        GlobalStateViewModel.geojson = null
        repeat(2) {
            // A tap on the widget's root view starts the main screen.
            widgets.getViewFor(widgetId).performClick()
            val started = shadowOf(app).nextStartedActivity
            assertEquals(MainContainerActivity::class.java.name, started.component!!.className)
            // The screen is built from that very intent, so it receives the widget's point.
            val activity = Robolectric.buildActivity(MainContainerActivity::class.java, started).setup().get()
            val bottomSheet = BottomSheetBehavior.from(activity.findViewById<View>(R.id.bottom_detail))
            waitUntil(what = "the point selected") { bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED }
            assertEquals("503", activity.findViewById<TextView>(R.id.txt_point_id).text.toString())
            assertEquals("Confraría de Pescadores de Corme", activity.findViewById<TextView>(R.id.txt_location_name).text.toString())
            // On both passes the camera sits at this position with zoom 10.
            assertEquals(MapCamera(LatLng(43.29, -8.97), 10f), MapStandIn.mapOf(R.id.map)!!.camera)
            // Its three days come as after a tap on the point.
            waitUntil(what = "the point's three days") { activity.findViewById<View>(R.id.txt_mais_info).isEnabled }
            // Tomorrow's progress view is hidden, though it keeps its space, once the days have
            // loaded.
            assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.loading_tomorrow).visibility)
        }
    }
}
