/*
 * Adapts a Kotlin function to an RxJava Consumer, discarding the function's result.
 */
package gal.intecmar.perceguru.android.ui.activity

import io.reactivex.functions.Consumer

internal class ConsumerAdapter(private val function: (Any?) -> Any) : Consumer<Any> {
    override fun accept(t: Any?) {
        function(t)
    }
}
