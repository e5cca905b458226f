/*
 * Serves each map tile by building a CustomUrlTileProvider from the fixed url and that tile's x
 * and y.
 */
package gal.intecmar.perceguru.android.ui.fragments

import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider

import gal.intecmar.perceguru.android.utils.CustomUrlTileProvider

internal class StringTileProvider(private val url: String) : TileProvider{
    override fun getTile(x: Int, y: Int, zoom: Int): Tile = CustomUrlTileProvider(x, y, url).getTile(x, y, zoom)
}
