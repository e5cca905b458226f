/*
 * Wraps a BehaviorSubject as a one-argument function, so each TyleChageResponse passed to invoke
 * is pushed with onNext and kept as the subject's latest value for new subscribers.
 */
package gal.intecmar.perceguru.android.ui.activity

import gal.intecmar.perceguru.android.viewmodels.TyleChageResponse
import io.reactivex.subjects.BehaviorSubject
import kotlin.jvm.internal.FunctionReference

internal class TileChangeForwarder(
        subject: BehaviorSubject<TyleChageResponse>
) : FunctionReference(
        1,
        subject,
        BehaviorSubject::class.java,
        "onNext",
        "onNext(Ljava/lang/Object;)V",
        0
), (TyleChageResponse) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(response: TyleChageResponse) {
        (receiver as BehaviorSubject<TyleChageResponse>).onNext(response)
    }
}
