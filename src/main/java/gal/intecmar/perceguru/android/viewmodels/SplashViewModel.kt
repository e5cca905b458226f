/*
 * Makes sure confrarias are stored locally by reading the repository size, and fetches and saves
 * the remote list only when that size is zero. The outcome of each check is emitted as a Result on
 * confradiaResponse after a half-second delay.
 */
package gal.intecmar.perceguru.android.viewmodels

import androidx.lifecycle.ViewModel
import gal.intecmar.perceguru.android.data.local.db.confrarias.Confraria
import gal.intecmar.perceguru.android.data.local.repos.ConfrariaRepo
import gal.intecmar.perceguru.android.data.local.repos.Repository
import gal.intecmar.perceguru.android.data.remote.cofrarias.confrariasClient
import gal.intecmar.perceguru.android.utils.toConfrariaDb
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class SplashViewModel : ViewModel() {

    private val repo: Repository<String, Confraria> by lazy { ConfrariaRepo() }

    /**
     * Seeded with 1 so that a check runs on first subscription. Any later value runs the check
     * again, because switchMapSingle ignores the value and drops any check still in progress.
     */
    val retry = BehaviorSubject.createDefault(1)

    /**
     * Errors from the size query, the download or the insert become Result.failure instead of
     * ending the stream, so retry can still start a new check.
     */
    val confradiaResponse: Observable<Result<Int>> = retry
        .switchMapSingle { _ ->
            repo.size()
                .subscribeOn(Schedulers.io())
                .flatMap { size ->
                    when {
                        // If a confraria has already been stored in the database, don't
                        // query the service.
                        size > 0 -> Single.just(Result.success(1))
                        // No data available. Request confrarias from the remote service.
                        else ->
                            confrariasClient
                                .getConfrarias()
                                .map { data -> data.confrarias.map { it.toConfrariaDb() } }
                                .flatMap { c -> repo.addRange(c) }
                                .map { Result.success(1) }
                    }.subscribeOn(Schedulers.io())
                }
                .onErrorReturn { Result.failure(it) }
                .delay(500, TimeUnit.MILLISECONDS)
        }
}
