/*
 * Reads the stored "mapa" string preference each time it is called.
 */
package gal.intecmar.perceguru.android.ui.fragments

import gal.intecmar.perceguru.android.MainApplication

internal object MapStyleProvider : () -> String {
    override fun invoke(): String = MainApplication.instance.ioPreferences.retriveString("mapa")
}
