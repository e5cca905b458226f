/*
 * Groups the values for one point in a single record; the ids, name, coordinates and the three
 * icon fields are fixed, while the date, wind, sea, wave and temperature fields can be reassigned.
 */
package gal.intecmar.perceguru.android.viewmodels

/**
 * Generated equals and hashCode cover every constructor property, including the var fields, so
 * reassigning one after storing an instance in a hash-based collection changes its hash.
 */
data class Detail(val id: String, val idPoint: String, var cid: String,
                  val name: String, var date: String, var realDateMillis: Long,
                  var windForce:Int, var windScaleBeaufort: String, var seaDouglas: Int, var waveHeight: String,
                  var period: String, var realWaveHeight: Double,
                  val geom: Pair<Double, Double>, var sstAuga: String,
                  var tempAire: String, val icon: Int, val iconDirSea: Int, val meteoIcon:Int)
