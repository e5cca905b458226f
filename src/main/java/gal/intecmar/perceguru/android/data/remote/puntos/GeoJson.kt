/*
 * Gson root of a GeoJSON feature collection: its type and list of features.
 */
package gal.intecmar.perceguru.android.data.remote.puntos

data class GeoJson(
    val type: String?,
    val features: List<Feature>?
)
