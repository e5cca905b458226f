/*
 * Holds a map type number, an optional URL and a tile change event together.
 */
package gal.intecmar.perceguru.android.viewmodels

import gal.intecmar.perceguru.android.ui.fragments.TileChangeEvent

data class TyleChageResponse(
    val mapType: Int,
    val url: String?,
    val event: TileChangeEvent,
)
