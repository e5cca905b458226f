/*
 * Property delegate for a nullable GeoJsonLayer that calls back into MapFragment when a value is
 * assigned while no layer is held.
 */
package gal.intecmar.perceguru.android.ui.fragments

import com.google.maps.android.data.geojson.GeoJsonLayer

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class LayerObservableProperty(
    private val initialValue: GeoJsonLayer?,
    value: GeoJsonLayer?,
    private val fragment: MapFragment
) : ObservableProperty<GeoJsonLayer?>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: GeoJsonLayer?, newValue: GeoJsonLayer?) {
        // Any assignment made while the old value is null fires the callback, including a null
        // one; replacing an existing layer does not.
        if(oldValue == null){
            fragment.onWidgetDetailPresent()
        }
    }
}
