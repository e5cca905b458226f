/*
 * Sets up the Google map once it is ready: it styles the map, redraws any GeoJSON held in the
 * fragment's global state, then subscribes to the view model's centre and points streams. Both
 * subscriptions go into the fragment's disposables. A successful points result caches the GeoJSON
 * and replaces the drawn layer. A failure hides the loader and offers a retry that emits on the
 * view model's retry subject.
 */
package gal.intecmar.perceguru.android.ui.fragments

import android.view.View

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng

import gal.intecmar.perceguru.android.utils.doAsync
import gal.intecmar.perceguru.android.utils.showSnackbar

import timber.log.Timber

internal class MapReadyCallback(private val fragment: MapFragment) : OnMapReadyCallback {

    override fun onMapReady(map: GoogleMap) {
        // Styled first, so that its starting view does not undo a centring on a point selected
        // from the layer kept in memory (the widget's).
        fragment.stylesMap(map)

        //if we have a geojson still on memory lets render it from there
        if (fragment.global.geojson != null) {
            fragment.run {
                // The cached GeoJSON is drawn at once, so the map shows data while new points
                // load.
                createGeoJsonLayer(map, global.geojson!!).addLayerToMap()
                binding.loader.visibility = View.GONE
            }
        }

        fragment.disposables.add(
            fragment.vmodel.centerResponse.subscribe({
                map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(it.lat, it.long),
                        it.zoom.toFloat()
                    )
                )
            }, { Timber.e(it) })
        )

        fragment.changeTIles(map)

        fragment.setUpGoogleLogo(map)

        fragment.hideBottomDetail()

        fragment.disposables.add(
            fragment.vmodel.points.doAsync().subscribe({
                if (it.isSuccess) {
                    fragment.global.geojson = it.getOrNull()
                    // The old layer is removed before the new one is drawn, so layers do not
                    // stack.
                    fragment.layer?.removeLayerFromMap()
                    // A null result falls back to an empty string.
                    fragment.createGeoJsonLayer(map, it.getOrNull() ?: "")?.addLayerToMap()

                    fragment.binding.loader.visibility = View.GONE
                } else {
                    fragment.binding.loader.visibility = View.GONE
                    Timber.e(it.exceptionOrNull())
                    fragment.binding.root.showSnackbar(
                        "Reintentar",
                        "Error, revise a sua conexión"
                    ) {
                        // Retry shows the loader again before emitting on the view model's retry
                        // subject.
                        fragment.binding.loader.visibility = View.VISIBLE
                        fragment.vmodel.retry.onNext(1)
                    }
                }
            }, { Timber.e(it) })
        )
    }

}
