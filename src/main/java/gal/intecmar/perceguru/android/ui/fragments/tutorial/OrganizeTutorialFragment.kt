package gal.intecmar.perceguru.android.ui.fragments.tutorial

import androidx.fragment.app.Fragment
import gal.intecmar.perceguru.android.R

/**
 * A page of the tutorial; it only shows its layout.
 */
class OrganizeTutorialFragment : Fragment(R.layout.fragment_organize_tutorial)
