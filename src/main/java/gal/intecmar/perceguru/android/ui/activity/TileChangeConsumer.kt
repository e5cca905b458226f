/*
 * Applies a tile change to the map: a non-null url adds a tile overlay, and the map type is set in
 * either case.
 */
package gal.intecmar.perceguru.android.ui.activity

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.TileOverlayOptions
import gal.intecmar.perceguru.android.utils.CustomUrlTileProvider
import gal.intecmar.perceguru.android.viewmodels.TyleChageResponse
import io.reactivex.functions.Consumer

internal class TileChangeConsumer(private val map: GoogleMap) :
        Consumer<TyleChageResponse> {
    override fun accept(t: TyleChageResponse) {
        val endpoint = t.url
        if (endpoint != null) {
            map.addTileOverlay(TileOverlayOptions().tileProvider {
                // Each tile request builds a fresh CustomUrlTileProvider for that tile's x and y.
                x, y, z -> CustomUrlTileProvider(x, y, endpoint).getTile(x, y, z)
            })
        }
        map.mapType = t.mapType
    }
}
