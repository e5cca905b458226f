/*
 * Turns screen inputs into map data with RxJava: callers push values into the BehaviorSubject
 * commands, and each derived Observable maps or switchMaps one of them. A subscriber gets the
 * latest command's result at once, and those with a default value emit right away. Tile choice
 * feeds both the dialog index and the map settings, and the day drives the points request.
 */
package gal.intecmar.perceguru.android.viewmodels

import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.data.Feature
import gal.intecmar.perceguru.android.MainApplication
import gal.intecmar.perceguru.android.data.local.db.confrarias.Confraria
import gal.intecmar.perceguru.android.data.local.repos.ConfrariaRepo
import gal.intecmar.perceguru.android.data.remote.puntos.puntosClient
import gal.intecmar.perceguru.android.ui.fragments.TileChangeEvent
import gal.intecmar.perceguru.android.utils.generatePredBetween
import gal.intecmar.perceguru.android.utils.setHour
import gal.intecmar.perceguru.android.utils.toDetail
import gal.intecmar.perceguru.android.utils.toTileEvent
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import timber.log.Timber

class WidgetConfigViewModel : ViewModel() {

    /**
     * Passed as the retryWhen handler, so each value it emits re-subscribes the points request;
     * the errors themselves are never read.
     */
    val retry: BehaviorSubject<Int> = BehaviorSubject.createDefault(1)

    /**
     * Defaults to now, so points are loaded for today before any day is chosen.
     */
    val dayCommand: BehaviorSubject<Date> = BehaviorSubject.createDefault(Date())

    /**
     * The first tile comes from the stored "mapa" preference, via toTileEvent.
     */
    val changeTileCommand: BehaviorSubject<TileChangeEvent> =
        BehaviorSubject.createDefault(MainApplication.instance.ioPreferences.retriveString("mapa").toTileEvent())

    val queryCommand: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    /**
     * switchMap drops results of an older query when a new one arrives; the default "" matches
     * every coNome, because contains("") is true, and the match ignores case.
     */
    val responseFilter: Observable<List<Confraria>> =
        queryCommand
            .doOnNext {
                Timber.d("input -----> $it")
            }
            .switchMap { input: String ->
                ConfrariaRepo().filter { it.coNome.contains(input, true) }.toObservable().doOnNext {
                    Timber.d("input -----> $it")
                }
            }

    /**
     * Has no default, so centerResponse emits nothing until a Confraria is pushed.
     */
    val centerOnCommand: BehaviorSubject<Confraria> = BehaviorSubject.create()

    val centerResponse: Observable<Point> =
        centerOnCommand.map {
            Point(
                it.localizacionCentLat ?: 0.0,
                it.localizacionCentLong ?: 0.0,
                (it.localizacionZoom ?: 0) + 3
            )
        }

    /**
     * IGN and any other event share index 3.
     */
    val indexTileDialog: Observable<Int> =
        changeTileCommand.map {
            when (it) {
                TileChangeEvent.HIBRID -> 0
                TileChangeEvent.SATELITE -> 1
                TileChangeEvent.PNOA -> 2
                else -> 3
            }
        }

    /**
     * Asks for points between 00:00:00 and 22:00:00 of the chosen day, on the io scheduler, and
     * wraps the body text in Result.success.
     */
    val points: Observable<Result<String>> =
        dayCommand.switchMap {
            puntosClient.getPoints(
                filter = generatePredBetween(it.setHour(0, 0, 0), it.setHour(22, 0, 0))
            )
                .map { Result.success(it.string()) }
                .subscribeOn(Schedulers.io())
                // re-subscribes whenever retry emits
                .toObservable().retryWhen {
                    retry
                }
        }

    val featureCommand: BehaviorSubject<Feature> = BehaviorSubject.create()

    /**
     * Emits only once a Feature has been pushed.
     */
    val detail: Observable<Detail> =
        featureCommand.map {
            it.toDetail()
        }

    /**
     * PNOA and IGN pick MAP_TYPE_NONE with a WMTS tile template whose {z}, {y} and {x} are filled
     * per tile; hybrid and the satellite fallback use null.
     */
    val changeTyleResponse: Observable<TyleChageResponse> =
        changeTileCommand.map {
            when (it) {
                TileChangeEvent.HIBRID -> TyleChageResponse(
                    mapType = GoogleMap.MAP_TYPE_HYBRID,
                    url = null,
                    event = it
                )
                TileChangeEvent.PNOA -> TyleChageResponse(
                    mapType = GoogleMap.MAP_TYPE_NONE,
                    url = "http://www.ign.es/wmts/pnoa-ma?SERVICE=WMTS&REQUEST=GetTile&VERSION=1.0.0&LAYER=OI.OrthoimageCoverage&STYLE=default" +
                            "&TILEMATRIXSET=EPSG:3857&TILEMATRIX={z}&TILEROW={y}&TILECOL={x}&FORMAT=image/jpeg",
                    event = it
                )
                TileChangeEvent.IGN -> TyleChageResponse(
                    mapType = GoogleMap.MAP_TYPE_NONE,
                    url = "http://www.ign.es/wmts/ign-base?SERVICE=WMTS&REQUEST=GetTile&VERSION=1.0.0&LAYER=IGNBaseTodo&STYLE=default" +
                            "&TILEMATRIXSET=EPSG:3857&TILEMATRIX={z}&TILEROW={y}&TILECOL={x}&FORMAT=image/png",
                    event = it
                )
                else -> TyleChageResponse(
                    mapType = GoogleMap.MAP_TYPE_SATELLITE,
                    url = null,
                    event = it
                )
            }
        }


}
