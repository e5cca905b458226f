/*
 * RxJava Consumer of integers that ignores every value it receives.
 */
package gal.intecmar.perceguru.android.ui.activity

import io.reactivex.functions.Consumer

internal object EmptyIntegerConsumer : Consumer<Int> {
    override fun accept(t: Int?) {
        // Empty
    }
}
