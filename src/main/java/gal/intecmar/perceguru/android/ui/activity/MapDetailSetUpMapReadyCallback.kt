package gal.intecmar.perceguru.android.ui.activity

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

import gal.intecmar.perceguru.android.utils.doAsync

internal class MapDetailSetUpMapReadyCallback(
    val activity: MapDetailActivity
) : OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        // Waits for the map before subscribing, as the screen's other map work does.
        activity.viewModel.threeDayPrediction.doAsync().subscribe(MapDetailSetUpMapClickConsumer(this))
    }
}
