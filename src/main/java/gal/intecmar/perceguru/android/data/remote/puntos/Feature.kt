/*
 * Gson model of one GeoJSON feature; the JSON key geometry_name fills geometryName, and the other
 * keys match the property names.
 */
package gal.intecmar.perceguru.android.data.remote.puntos

import com.google.gson.annotations.SerializedName

data class Feature(
    val type: String?,
    val id: String?,
    val geometry: Geometry?,
    @SerializedName("geometry_name")
    val geometryName: String?,
    val properties: Property?
) {
}
