/*
 * Supplies the activity's ViewModelStore on demand, reading it from the activity at each invoke
 * call.
 */
package gal.intecmar.perceguru.android.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class ViewModelStoreProvider(private val activity: ComponentActivity) :
        Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
