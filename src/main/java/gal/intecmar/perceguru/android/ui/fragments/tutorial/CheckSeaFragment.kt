package gal.intecmar.perceguru.android.ui.fragments.tutorial

import androidx.fragment.app.Fragment
import gal.intecmar.perceguru.android.R

/**
 * A page of the tutorial; it only shows its layout.
 */
class CheckSeaFragment : Fragment(R.layout.fragment_check_sea)
