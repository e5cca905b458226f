/*
 * Map centre coordinates and zoom level emitted by the centring stream.
 */
package gal.intecmar.perceguru.android.viewmodels

data class Point(val lat: Double, val long: Double, val zoom: Int)
