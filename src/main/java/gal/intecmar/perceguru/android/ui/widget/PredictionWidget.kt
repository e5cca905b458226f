/*
 * Builds and wires the home-screen prediction widget. The provider callbacks only clean up after
 * widgets are removed. updateAppWidget turns an array of daily predictions into RemoteViews and
 * attaches the tap, reload and configure actions. It then hands the views to the AppWidgetManager
 * for one widget id.
 */
package gal.intecmar.perceguru.android.ui.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import gal.intecmar.perceguru.android.R
import gal.intecmar.perceguru.android.data.local.preferences.IOPreferences
import gal.intecmar.perceguru.android.service.WidgetUpdateService
import gal.intecmar.perceguru.android.ui.activity.MainContainerActivity
import gal.intecmar.perceguru.android.utils.Factories
import gal.intecmar.perceguru.android.utils.toColor
import gal.intecmar.perceguru.android.utils.toIntColor
import gal.intecmar.perceguru.android.viewmodels.Detail

/**
 * The home-screen widget. WidgetUpdateService fills it; the provider itself only forgets the point
 * of a removed widget, and stops the service once no widget is left, which lets it stop its alarm.
 */
class PredictionWidget : AppWidgetProvider() {

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        val prefs = IOPreferences(context)
        // Each widget's point is stored under the key "<id>-detail", so deleting widget 12 removes
        // "12-detail".
        appWidgetIds.forEach { prefs.remove("$it-detail") }
    }

    // Once the last widget is gone the service is stopped: its onDestroy, finding no point left,
    // cancels the alarm that each run books again.
    override fun onDisabled(context: Context) {
        context.stopService(Intent(context, WidgetUpdateService::class.java))
    }

    companion object {
        /**
         * Shows the first prediction (the point's forecast for today) and the wave height of each
         * of the three days, coloured by its class; a tap opens the map on the shown point.
         */
        fun updateAppWidget(
            context: Context,
            manager: AppWidgetManager,
            widgetId: Int,
            predictions: Array<Detail>?
        ) {
            // The views are built from scratch on each call, so any view not set below shows its
            // layout default.
            val views = RemoteViews(context.packageName, R.layout.prediction_widget)
            // A null or empty array leaves the header texts, the icons and the tap action unset.
            val detail = predictions?.firstOrNull()
            if (detail != null) {
                views.setTextViewText(R.id.tvNameConfrariaWidget, detail.name)
                views.setTextViewText(R.id.tv_date_widget, detail.date)
                views.setTextViewText(R.id.txtWaveHeigthIndicator, "${detail.waveHeight} m")
                // seaDouglas and windForce are string resource ids, and they are resolved to text
                // here.
                views.setTextViewText(R.id.txtSeaIndicator, context.getString(detail.seaDouglas))
                views.setTextViewText(R.id.txtWindIndicator, context.getString(detail.windForce))
                views.setImageViewResource(R.id.imgSeaIndicatorWidget, detail.icon)
                views.setImageViewResource(R.id.imgArrowPeriodos, detail.iconDirSea)
                views.setImageViewResource(R.id.imgWindIndicatorWidget, detail.meteoIcon)
                // Using the widget id as request code keeps each widget's intent separate, and
                // FLAG_UPDATE_CURRENT puts the latest detail JSON into it.
                views.setOnClickPendingIntent(
                    R.id.container_click,
                    PendingIntent.getActivity(
                        context,
                        widgetId,
                        Intent(context, MainContainerActivity::class.java)
                            .putExtra(MainContainerActivity.DETAIL, Factories.gson.toJson(detail, Detail::class.java))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }
            // Slot i shows predictions[i]. With only two predictions, the third slot reads "--"
            // and gets no background colour.
            listOf(R.id.tvPredTodayWidget, R.id.tvPredTomorrowWidget, R.id.tvPredDayAfterTomorrowWidget)
                .forEachIndexed { day, id ->
                    val prediction = predictions?.getOrNull(day)
                    views.setTextViewText(id, prediction?.let { "${it.waveHeight} m" } ?: "--")
                    prediction?.let { views.setInt(id, "setBackgroundColor", it.toColor().toIntColor()) }
                }
            // The loader is hidden on every refresh, whether or not any predictions arrived.
            views.setViewVisibility(R.id.pbLoaderWidget, View.GONE)

            val reload = Intent(context, WidgetUpdateService::class.java)
            views.setOnClickPendingIntent(
                R.id.imgReloadWidget,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android 8.0, a service started from the background must be started as a
                    // foreground service, so getForegroundService is used there.
                    PendingIntent.getForegroundService(context, widgetId, reload, PendingIntent.FLAG_UPDATE_CURRENT)
                } else {
                    PendingIntent.getService(context, widgetId, reload, PendingIntent.FLAG_UPDATE_CURRENT)
                }
            )
            // The configure screen receives this widget's id under the standard EXTRA_APPWIDGET_ID
            // key.
            views.setOnClickPendingIntent(
                R.id.imgConfigWidget,
                PendingIntent.getActivity(
                    context,
                    widgetId,
                    Intent(context, PredictionWidgetConfigureActivity::class.java)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            // Replaces whatever the widget showed before with these views.
            manager.updateAppWidget(widgetId, views)
        }
    }
}
