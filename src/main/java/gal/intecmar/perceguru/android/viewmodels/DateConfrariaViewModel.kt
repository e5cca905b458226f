/*
 * Keeps a date and a confraria selection in BehaviorSubjects and combines them into one stream. It
 * also loads every confraria from the repository on the io scheduler.
 */
package gal.intecmar.perceguru.android.viewmodels

import androidx.lifecycle.ViewModel

import gal.intecmar.perceguru.android.data.local.db.confrarias.Confraria
import gal.intecmar.perceguru.android.data.local.repos.ConfrariaRepo
import gal.intecmar.perceguru.android.data.local.repos.Repository
import gal.intecmar.perceguru.android.utils.None
import gal.intecmar.perceguru.android.utils.Optional
import gal.intecmar.perceguru.android.utils.Some

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.Date

class DateConfrariaViewModel : ViewModel() {

    private val repo : Repository<String,Confraria> by lazy {ConfrariaRepo()}


    val dateCommand: BehaviorSubject<Optional<Date>> = BehaviorSubject.createDefault(None)
    /**
     * Drops None, including the initial default, so only dates that have been set pass.
     */
    val dateResponse: Observable<Optional<Date>> = dateCommand.filter { it is Some<Date> }

    val confrariaCommand: BehaviorSubject<Optional<Confraria>> = BehaviorSubject.createDefault(None)

    /**
     * Each date re-subscribes to confrariaCommand, which replays its latest value, so any change
     * emits the current pair, starting with (None, None).
     */
    val currentSelection : Observable<Pair<Optional<Date>,Optional<Confraria>>> by lazy {
        dateCommand.switchMap { f ->
            confrariaCommand.map { s ->
                f to s
            }
        }
    }

    val confrarias: Observable<List<Confraria>> by lazy {
        // The always-true predicate keeps every entry.
        repo.filter{true}.toObservable().subscribeOn(Schedulers.io())
    }


}
