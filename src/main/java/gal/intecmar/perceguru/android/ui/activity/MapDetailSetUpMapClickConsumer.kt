/*
 * Turns the three-day prediction result, a JSON string, into per-day features for the map detail
 * screen. Parsed features dated today, tomorrow or the day after color that day's indicator frame
 * and are stored in the activity's threeDayMap under their OptionDay, while a failure is only
 * logged. Either way the screen then redraws for the selected date and hides loading, reading the
 * map filled here.
 */
package gal.intecmar.perceguru.android.ui.activity

import android.widget.FrameLayout

import gal.intecmar.perceguru.android.R
import gal.intecmar.perceguru.android.ui.fragments.OptionDay
import gal.intecmar.perceguru.android.utils.formatAsString
import gal.intecmar.perceguru.android.utils.toColor
import gal.intecmar.perceguru.android.utils.toIntColor
import gal.intecmar.perceguru.android.utils.tomorrow

import io.reactivex.functions.Consumer

import java.util.Date

import timber.log.Timber

internal class MapDetailSetUpMapClickConsumer(
        private val callback: MapDetailSetUpMapReadyCallback
) : Consumer<Result<String>> {

    /**
     * A failed result leaves the point with no known day: each day shows its error mark.
     */
    override fun accept(result: Result<String>) {
        // Cleared on every call, so a day absent from this result keeps no feature from an earlier
        // call.
        callback.activity.threeDayMap = mutableMapOf()
        if (result.isSuccess) {
            val featureList = callback.activity.getFeaturesFromJson(result.getOrThrow())

            // Assign each feature to today, tomorrow or the day after by its formatted date
            featureList.forEach {
                // Dates match as "dd MMM yyyy" strings; a feature outside the three days is
                // skipped, and a later feature on the same day overwrites the earlier entry and
                // color.
                when (it.date) {
                    Date().formatAsString("dd MMM yyyy") -> {
                        callback.activity.findViewById<FrameLayout>(R.id.today_indicator_dtl)
                                .setBackgroundColor(it.toColor().toIntColor())
                        callback.activity.threeDayMap[OptionDay.TODAY] = it
                    }
                    Date().tomorrow().formatAsString("dd MMM yyyy") -> {
                        callback.activity.findViewById<FrameLayout>(R.id.tomorrow_indicator_dtl)
                                .setBackgroundColor(it.toColor().toIntColor())
                        callback.activity.threeDayMap[OptionDay.TOMORROW] = it
                    }
                    Date().tomorrow().tomorrow().formatAsString("dd MMM yyyy") -> {
                        callback.activity.findViewById<FrameLayout>(R.id.after_tomorrow_indicator_dtl)
                                .setBackgroundColor(it.toColor().toIntColor())
                        callback.activity.threeDayMap[OptionDay.AFTER_TOMORRROW] = it
                    }
                }
            }
        } else {
            Timber.e(result.exceptionOrNull())
        }

        callback.activity.updateByDate(callback.activity.getOptionDay(callback.activity.selectedDate))
        callback.activity.hideLoading()
    }
}
