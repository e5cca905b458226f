/*
 * Keeps app-wide state in one process-wide singleton: a cached GeoJSON string, a subject for tile
 * changes and a subject for the current map layer.
 */
package gal.intecmar.perceguru.android.viewmodels

import androidx.lifecycle.ViewModel
import com.google.maps.android.data.geojson.GeoJsonLayer
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject

object GlobalStateViewModel : ViewModel() {
    var geojson: String?  = null
    val tyleCommand : BehaviorSubject<TyleChageResponse> by lazy { BehaviorSubject.create<TyleChageResponse>() }

    /**
     * Created on first access, buffering without limit for slow consumers.
     */
    val tyleResponse: Flowable<TyleChageResponse> by lazy { tyleCommand.toFlowable(BackpressureStrategy.BUFFER) }

    val layerCommand = BehaviorSubject.create<GeoJsonLayer>()
}
