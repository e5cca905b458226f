/*
 * Turns UI commands held in BehaviorSubjects into streams for a map screen. Day and retry commands
 * drive a remote query for one day's prediction points, and a point id drives a three-day query.
 * Both queries run on the IO scheduler and wrap the body text or the error in a Result. The tile
 * command is seeded from a stored preference and mapped to a map type with an optional tile URL, a
 * dialog index and an attribution text. Feature clicks become details paired with the latest tile
 * response.
 */
package gal.intecmar.perceguru.android.viewmodels

import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.data.Feature
import gal.intecmar.perceguru.android.MainApplication
import gal.intecmar.perceguru.android.data.local.db.confrarias.Confraria
import gal.intecmar.perceguru.android.data.remote.puntos.puntosClient
import gal.intecmar.perceguru.android.ui.fragments.TileChangeEvent
import gal.intecmar.perceguru.android.utils.generatePredBetween
import gal.intecmar.perceguru.android.utils.generatePredThreeDays
import gal.intecmar.perceguru.android.utils.setHour
import gal.intecmar.perceguru.android.utils.toDetail
import gal.intecmar.perceguru.android.utils.toTileEvent
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Date

class MapViewModel : ViewModel() {

    /**
     * Any new value re-runs the points query for the current day through switchMap, and the value
     * itself is ignored.
     */
    val retry = BehaviorSubject.createDefault(1)
    val dayCommand: BehaviorSubject<Date> = BehaviorSubject.createDefault(Date())
    val threeDayPredictionCommand = BehaviorSubject.create<String>()

    /**
     * switchMap drops the previous request when a new id arrives, so only the latest point's
     * result is emitted.
     */
    val threeDayPrediction = threeDayPredictionCommand.switchMap { idPoint ->
        puntosClient.getPoints(filter = generatePredThreeDays(Date(), idPoint))
                .map { Result.success(it.string()) }
                .subscribeOn(Schedulers.io())
                .toObservable()
                .onErrorResumeNext(Function<Throwable, Observable<Result<String>>> {
                    // Errors become a failure Result instead of ending the stream, so later ids
                    // still trigger requests.
                    Observable.just(Result.failure(it))
                })
    }

    /**
     * Seeded from the saved "mapa" preference, so subscribers get the stored tile choice at once.
     */
    val changeTileCommand: BehaviorSubject<TileChangeEvent> = BehaviorSubject.createDefault(MainApplication.instance.ioPreferences.retriveString("mapa").toTileEvent())

    val centerOnCommand: BehaviorSubject<Confraria> = BehaviorSubject.create()
    /**
     * Missing coordinates fall back to 0.0 and a missing zoom to 0, and the zoom is raised by 3,
     * so a stored zoom of 10 centres at 13.
     */
    val centerResponse = centerOnCommand.map { Point(it.localizacionCentLat ?: 0.0, it.localizacionCentLong
            ?: 0.0, (it.localizacionZoom ?: 0) + 3) }

    /**
     * Any tile that is not hybrid, satellite or PNOA maps to index 3.
     */
    val indexTileDialog = changeTileCommand.map { when (it) {
        TileChangeEvent.HIBRID -> 0
        TileChangeEvent.SATELITE -> 1
        TileChangeEvent.PNOA -> 2
        else -> 3
    } }

    val atributionMaptiles = changeTileCommand.map{
        when(it){
            TileChangeEvent.HIBRID -> ""
            TileChangeEvent.SATELITE -> ""
            TileChangeEvent.PNOA -> "PNOA cedido por: © IGN de España"
            else -> "© Instituto Geográfico Nacional de España"
        }

    }

    /**
     * Queries from hour 0 to hour 22 of the chosen date, and a retry re-subscribes to dayCommand,
     * which replays its last date.
     */
    val points =
            retry.switchMap {
                dayCommand.switchMap { date ->
                    puntosClient.getPoints(filter = generatePredBetween(
                            date.setHour(0, 0, 0), date.setHour(22, 0, 0)))
                            .map { Result.success(it.string()) }
                            .subscribeOn(Schedulers.io())
                            .toObservable()
                            .onErrorResumeNext(Function<Throwable, Observable<Result<String>>> {
                                Observable.just(Result.failure(it))
                            })
                }
            }




    val featureCommand = BehaviorSubject.create<Feature>()
    /**
     * PNOA and IGN hide the base map and supply a tile URL template with {z}, {y} and {x}
     * placeholders, while other choices use a built-in map type and no URL.
     */
    val changeTyleResponse = changeTileCommand.map {
        when (it) {
            TileChangeEvent.HIBRID -> TyleChageResponse(GoogleMap.MAP_TYPE_HYBRID, null, it)
            TileChangeEvent.PNOA -> TyleChageResponse(GoogleMap.MAP_TYPE_NONE, "http://www.ign.es/wmts/pnoa-ma?SERVICE=WMTS&REQUEST=GetTile&VERSION=1.0.0&LAYER=OI.OrthoimageCoverage&STYLE=default&TILEMATRIXSET=EPSG:3857&TILEMATRIX={z}&TILEROW={y}&TILECOL={x}&FORMAT=image/jpeg", it)
            TileChangeEvent.IGN -> TyleChageResponse(GoogleMap.MAP_TYPE_NONE, "http://www.ign.es/wmts/ign-base?SERVICE=WMTS&REQUEST=GetTile&VERSION=1.0.0&LAYER=IGNBaseTodo&STYLE=default&TILEMATRIXSET=EPSG:3857&TILEMATRIX={z}&TILEROW={y}&TILECOL={x}&FORMAT=image/png", it)
            else -> TyleChageResponse(GoogleMap.MAP_TYPE_SATELLITE, null, it)
        }
    }

    val detail = featureCommand.map { it.toDetail() }

    /**
     * Emits the same detail again, paired with the new tile response, each time the tile changes.
     */
    val clickDetailResponse = detail.switchMap { detail ->
        changeTyleResponse.map { Pair(it, detail) }
    }
}

fun Detail.toShortString(): String =
    "Predicción para la cofradía ${this.name} del día ${this.date}. Olas de ${this.waveHeight} " +
        "metros de altura con un período de ${this.period}  y viento de fuerza ${this.windScaleBeaufort}"

fun Detail.toString(): String =
    "Predicción para la cofradía ${this.name} del día ${this.date}. Olas de ${this.waveHeight} " +
        "metros de altura con un período de ${this.period}  y viento de fuerza ${this.windScaleBeaufort}. " +
        "Temperatura del agua  de ${this.sstAuga} y temperatura del aire de ${this.tempAire} grados centígrados"

fun Detail.DirSeaToString() {
    this.iconDirSea
}
