/*
 * Per-feature properties read by Gson; every field is a nullable String, so missing keys become
 * null and callers parse any numbers.
 */
package gal.intecmar.perceguru.android.data.remote.puntos

data class Property(
    val localdate: String?,
    val hs: String?,
    val rtp: String?,
    val dirp: String?,
    val confraria: String?,
    val cid: String?,
    val temp: String?,
    val mod: String?,
    val dir: String?,
    val sst: String?,
    val beaufort: String?,
    val douglas: String?,
    val meteo: String?,
    val idpoint: String?
) {
}
