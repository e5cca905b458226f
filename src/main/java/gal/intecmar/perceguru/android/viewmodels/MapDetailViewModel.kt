/*
 * Exposes a map detail screen's state as RxJava streams, where each BehaviorSubject named as a
 * command takes input and a stream derived from it carries the result. Since these are
 * BehaviorSubjects, a late subscriber still receives the latest command at once. Favourites and
 * confraría records come from local repositories, while tide data and three-day predictions come
 * from remote clients, with that work run on the io scheduler. The same detail pushed to
 * isFavoriteCommand drives both the favourite check and the tide lookup.
 */
package gal.intecmar.perceguru.android.viewmodels

import androidx.lifecycle.ViewModel

import com.google.maps.android.data.geojson.GeoJsonLayer

import gal.intecmar.perceguru.android.data.local.db.confrarias.Confraria
import gal.intecmar.perceguru.android.data.local.db.favoritos.Favorito
import gal.intecmar.perceguru.android.data.local.repos.ConfrariaRepo
import gal.intecmar.perceguru.android.data.local.repos.FavoritosRepo
import gal.intecmar.perceguru.android.data.local.repos.Repository
import gal.intecmar.perceguru.android.data.remote.mareas.Marea
import gal.intecmar.perceguru.android.data.remote.mareas.mareasClient
import gal.intecmar.perceguru.android.data.remote.puntos.puntosClient
import gal.intecmar.perceguru.android.ui.activity.FavoriteEvent
import gal.intecmar.perceguru.android.ui.fragments.TileChangeEvent
import gal.intecmar.perceguru.android.utils.formatAsString
import gal.intecmar.perceguru.android.utils.generatePredThreeDays
import gal.intecmar.perceguru.android.utils.orDefault
import gal.intecmar.perceguru.android.utils.toDetail
import gal.intecmar.perceguru.android.utils.toFavorito

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.Result

class MapDetailViewModel : ViewModel() {
    /**
     * Built on first access through lazy, so no repository is created until a stream needs it.
     */
    val repo: Repository<String, Favorito> by lazy { FavoritosRepo() }
    val repoC: Repository<String, Confraria> by lazy { ConfrariaRepo() }

    val current = BehaviorSubject.create<Detail>()
    val layerCommand = BehaviorSubject.create<GeoJsonLayer>()

    /**
     * Emits only after both a detail and a layer have arrived; a new detail drops the previous
     * inner subscription and re-filters the latest layer, and a layer with null features yields
     * null instead of an array.
     */
    val layerResponse = current.switchMap { detail ->
        layerCommand.map { layer ->
            layer.features?.asSequence()
                ?.filter { it.getProperty("cid") == detail.cid }
                ?.map { it -> it?.toDetail() }
                ?.toList()
                ?.toTypedArray()
        }
    }


    val updateFavoriteCommand = BehaviorSubject.create<FavoriteEvent>()
    /**
     * switchMapSingle disposes a still-pending add or remove when a newer favourite event arrives,
     * and a failing repository call ends this stream.
     */
    val updateFavResponse = updateFavoriteCommand.switchMapSingle { x ->
        when (x) {
            is FavoriteEvent.FavedEvent -> repo.add(x.element.toFavorito())
                .map { it.toInt() }
            is FavoriteEvent.UnfavedEvent -> repo.remove(x.element.toFavorito().id)
        }.subscribeOn(Schedulers.io())
    }

    val currentElementCommand = BehaviorSubject.create<Detail>()
    /**
     * BUFFER keeps every pushed element when the downstream consumer is slower than the emissions.
     */
    val currentElementResponse = currentElementCommand.toFlowable(BackpressureStrategy.BUFFER)

    val isFavoriteCommand = BehaviorSubject.create<Detail>()
    val threeDayPredictionCommand = BehaviorSubject.create<String>()
    /**
     * Date() is read on each new id, so the window starts when the id is pushed; failures become
     * Result.failure so later ids are still served.
     */
    val threeDayPrediction = threeDayPredictionCommand.switchMap { idPoint ->
        puntosClient.getPoints(
            filter = generatePredThreeDays(Date(), idPoint)
        )
            .map { it -> Result.success(it.string()) }
            .subscribeOn(Schedulers.io())
            .toObservable()
            .onErrorResumeNext(Function { t: Throwable -> Observable.just(Result.failure<String>(t)) })
    }


    val tileProviderCommand: BehaviorSubject<TyleChageResponse> = BehaviorSubject.create()
    /**
     * Only the hybrid and satellite tiles get an empty attribution; PNOA gets its own credit, and
     * any other event gets the IGN credit.
     */
    val atributionMaptilesResponse: Observable<String> = tileProviderCommand.map { x ->
        when (x.event) {
            TileChangeEvent.HIBRID -> ""
            TileChangeEvent.SATELITE -> ""
            TileChangeEvent.PNOA -> "PNOA cedido por: © IGN de España"
            else -> "© Instituto Geográfico Nacional de España"
        }
    }
    val tileProvider = tileProviderCommand.toFlowable(BackpressureStrategy.BUFFER)


    // Looks up the tides for the detail's date using the marea id of its confraría
    val mergeDetailWithConfraria: Observable<List<Marea>> = isFavoriteCommand
        .switchMapMaybe { x ->
            repoC.get(x.cid).map {
                // The month name is parsed with the device's default locale, and a ParseException
                // here fails the whole tide stream.
                Pair((SimpleDateFormat("dd MMMM yyyy").parse(x.date).formatAsString("dd/MM/yyyy")), it.mareaId)
            }.subscribeOn(Schedulers.io())
        }.switchMapSingle { pair ->
            mareasClient.getMareas(
                pair.first,
                pair.second.orDefault(-1)
            ).map {
                // orEmpty turns a null channel, item or marea into an empty list.
                it.channel?.item?.marea.orEmpty()
            }.subscribeOn(Schedulers.io())
        }.subscribeOn(Schedulers.io())

    /**
     * Checks by idPoint, while the tide lookup above reads the same detail's cid.
     */
    val isFavoriteResponse = isFavoriteCommand.switchMapSingle { x ->
        repo.exist(x.idPoint)
            .subscribeOn(Schedulers.io())
    }

}
