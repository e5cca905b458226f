package gal.intecmar.perceguru.android.ui.fragments

import gal.intecmar.perceguru.android.data.local.db.confrarias.Confraria

import java.util.Date

/**
 * Passes the chosen confraria and date, either possibly null, straight to the fragment.
 */
internal class ConfrariaDateSelectedHandler(private val fragment: MapFragment) : Function2<Confraria?, Date?, Unit> {
    override fun invoke(p1: Confraria?, p2: Date?) {
        fragment.onFinishFragmentSelectConfrariaAndDate(p1, p2)
    }
}
