/*
 * Configures the ready GoogleMap for MapDetailActivity: marker taps send the tapped point to the
 * view model and resize its icon, then the layer, tiles and initial camera are applied.
 */
package gal.intecmar.perceguru.android.ui.activity

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import gal.intecmar.perceguru.android.ui.fragments.OptionDay
import gal.intecmar.perceguru.android.viewmodels.Detail

internal class MapReadyCallback(
        private val activity: MapDetailActivity
) :
        OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        map.setOnMarkerClickListener { marker ->
            val detail = marker.tag as Detail
            activity.showLoading()

            // A specific day requests the full element; any other day option requests the
            // three-day prediction by idPoint.
            if (activity.getOptionDay(activity.selectedDate) == OptionDay.SPECIFIC_DAY) {
                activity.viewModel.currentElementCommand.onNext(detail)
                activity.changeIconSize(map, detail, marker)
            } else {
                activity.viewModel.threeDayPredictionCommand.onNext(detail.idPoint)

            }
            activity.changeIconSize(map, detail, marker)
            // Returning true consumes the click, skipping the map's default marker handling.
            true
        }
        activity.addLayerConfraria(map)
        activity.changeTiles(map)
        activity.moveCameraToInitial(map)
    }
}
