/*
 * Wraps a BehaviorSubject as a one-argument function, so each GeoJsonLayer passed to invoke is
 * pushed to the subject with onNext and replayed to later subscribers as its latest value.
 */
package gal.intecmar.perceguru.android.ui.activity

import com.google.maps.android.data.geojson.GeoJsonLayer
import io.reactivex.subjects.BehaviorSubject
import kotlin.jvm.internal.FunctionReference

internal class GeoJsonLayerForwarder(
        subject: BehaviorSubject<GeoJsonLayer>
) : FunctionReference(
        1,
        subject,
        BehaviorSubject::class.java,
        "onNext",
        "onNext(Ljava/lang/Object;)V",
        0
), (GeoJsonLayer) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(layer: GeoJsonLayer) {
        (receiver as BehaviorSubject<GeoJsonLayer>).onNext(layer)
    }
}
