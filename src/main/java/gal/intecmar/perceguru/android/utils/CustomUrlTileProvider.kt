/*
 * Serves map tiles from a URL template, inserting each requested tile's zoom, x and y; width and
 * height give the tile size.
 */
package gal.intecmar.perceguru.android.utils

import com.google.android.gms.maps.model.UrlTileProvider

import java.net.URL

import timber.log.Timber

class CustomUrlTileProvider(val width: Int, val height: Int, val url: String) :
    UrlTileProvider(width, height) {

    override fun getTileUrl(x: Int, y: Int, z: Int): URL {
        /* Fill the {z}, {x} and {y} placeholders of the URL template */
        Timber.d("x=$x, y=$y, z=$z")
        // For example, .../{z}/{x}/{y}.png with z=5, x=3, y=7 gives .../5/3/7.png.
        val newurl = url
                .replace("\\{z\\}".toRegex(), z.toString())
                .replace("\\{x\\}".toRegex(), x.toString())
                .replace("\\{y\\}".toRegex(), y.toString())
        return URL(newurl)
    }

}
