/*
 * Wraps a favourites repository and a remote points client behind RxJava streams for the UI.
 * Callers push requests into the BehaviorSubject commands, and the paired response streams run the
 * repository or network call on the io scheduler. A BehaviorSubject replays its latest value, so
 * any new subscriber to a response stream re-runs the last command sent. The prediction stream
 * restarts whenever retry emits, and then fetches again for each favourite list.
 */
package gal.intecmar.perceguru.android.viewmodels

import androidx.lifecycle.ViewModel
import gal.intecmar.perceguru.android.data.local.db.favoritos.Favorito
import gal.intecmar.perceguru.android.data.local.repos.FavoritosRepo
import gal.intecmar.perceguru.android.data.local.repos.Repository
import gal.intecmar.perceguru.android.data.remote.puntos.puntosClient
import gal.intecmar.perceguru.android.ui.fragments.DeleteFavEvent
import gal.intecmar.perceguru.android.utils.generatePredAndIdPoint
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Date

class FavsViewModel : ViewModel() {
    val repo: Repository<String, Favorito> by lazy { FavoritosRepo() }

    /**
     * The filter keeps every item, so this is the whole stored list sorted by ascending id.
     */
    val favorites: Flowable<List<Favorito>> =
        repo.filter { true }
            .map { it.sortedBy { i -> i.id } }

    val deleteCommand = BehaviorSubject.create<DeleteFavEvent>()
    /**
     * flatMapSingle runs every removal, so a delete that follows quickly does not cancel the one
     * before it; each reports its count.
     */
    val deleteResponse: Observable<Int> = deleteCommand.flatMapSingle {
        repo.remove(it.fav.id)
            .subscribeOn(Schedulers.io())
    }

    val updateFavoritesCommand = BehaviorSubject.create<List<Favorito>>()
    /**
     * switchMapSingle drops the result of a pending add when a newer list arrives. The
     * repository's count is converted to Int.
     */
    val updateResponse: Observable<Int> = updateFavoritesCommand.switchMapSingle {
        repo.addRange(it)
            .map { it.toInt() }
            .subscribeOn(Schedulers.io())
    }

    val favoriteListCommand = BehaviorSubject.create<List<String>>()
    /**
     * Because this starts with 1, prediction subscribes to the favourite list at once. Any later
     * value restarts it.
     */
    val retry = BehaviorSubject.createDefault(1)

    // Every retry re-subscribes to the favourite list and requests a fresh prediction for it
    val prediction: Observable<Result<String>> =
        retry.switchMap {
            // A failed request becomes Result.failure rather than an error, so the stream stays
            // alive for later lists or retries.
            favoriteListCommand.switchMap { it ->
                puntosClient.getPoints(filter = generatePredAndIdPoint(Date(), it))
                    .map { Result.success(it.string()) }
                    .subscribeOn(Schedulers.io())
                    .toObservable()
                    .onErrorResumeNext { t: Throwable ->
                        Observable.just(Result.failure(t))
                    }
            }
        }
}
