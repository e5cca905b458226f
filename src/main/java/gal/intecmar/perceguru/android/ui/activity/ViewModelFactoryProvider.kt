/*
 * Supplies the activity's default ViewModel factory on demand, reading it from the activity each
 * time invoke is called.
 */
package gal.intecmar.perceguru.android.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ViewModelFactoryProvider(private val activity: ComponentActivity) :
        Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
