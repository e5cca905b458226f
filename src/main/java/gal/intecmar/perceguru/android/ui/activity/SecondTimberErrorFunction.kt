/*
 * Exposes Timber error logging as a function of Throwable, so each error passed to invoke is
 * logged with Timber.e; it holds no receiver or state.
 */
package gal.intecmar.perceguru.android.ui.activity

import kotlin.jvm.internal.CallableReference
import kotlin.jvm.internal.FunctionReference
import timber.log.Timber

internal object SecondTimberErrorFunction :
        FunctionReference(
                1,
                CallableReference.NO_RECEIVER,
                Timber::class.java,
                "e",
                "e(Ljava/lang/Throwable;)V",
                0
        ),
        (Throwable) -> Any? {
    override fun invoke(error: Throwable) {
        Timber.e(error)
    }
}
