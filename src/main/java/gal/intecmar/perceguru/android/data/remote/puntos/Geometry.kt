/*
 * Geometry of a feature: its type and a list of numeric coordinates.
 */
package gal.intecmar.perceguru.android.data.remote.puntos

data class Geometry(
    val type: String?,
    val coordinates: List<Double>?
) {
}
