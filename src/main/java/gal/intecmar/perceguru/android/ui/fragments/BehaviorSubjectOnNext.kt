/*
 * Adapts a BehaviorSubject into a Kotlin function, so each tile response it receives is pushed to
 * the subject.
 */
package gal.intecmar.perceguru.android.ui.fragments

import gal.intecmar.perceguru.android.viewmodels.TyleChageResponse

import io.reactivex.subjects.BehaviorSubject

internal class BehaviorSubjectOnNext(val subject: BehaviorSubject<TyleChageResponse>) : Function1<TyleChageResponse, Unit> {

    override fun invoke(tile: TyleChageResponse) {
        subject.onNext(tile)
    }

}
