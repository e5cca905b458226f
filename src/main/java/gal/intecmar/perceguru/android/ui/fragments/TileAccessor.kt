/*
 * Reads and writes MapFragment's tile overlay; setting null leaves the current overlay in place.
 */
package gal.intecmar.perceguru.android.ui.fragments

import com.google.android.gms.maps.model.TileOverlay

internal class TileAccessor(val fragment: MapFragment) {

    fun get(): TileOverlay? = fragment.tile

    fun set(tileOverlay: TileOverlay?) {
        tileOverlay?.let { fragment.tile = it }
    }
}
