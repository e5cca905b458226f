/*
 * Function of Throwable that logs each error it receives with Timber.e; being an object without a
 * receiver, it keeps no state between calls.
 */
package gal.intecmar.perceguru.android.ui.activity

import kotlin.jvm.internal.CallableReference
import kotlin.jvm.internal.FunctionReference
import timber.log.Timber

internal object TimberErrorFunction :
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
