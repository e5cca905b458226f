/*
 * Wraps a fixed Fragment as a function that returns it on each call.
 */
package gal.intecmar.perceguru.android.ui.fragments

import androidx.fragment.app.Fragment

class FragmentProvider(val fragment: Fragment) : Function0<Fragment>{
    override fun invoke(): Fragment = fragment

}
