/*
 * Passes a confraria and date choice, either of which may be null, straight on to
 * MapFragment.onFinishFragmentSelectConfrariaAndDate.
 */
package gal.intecmar.perceguru.android.ui.fragments

import gal.intecmar.perceguru.android.data.local.db.confrarias.Confraria

import java.util.Date

internal class ConfrariaDateSelectedHandler(private val fragment: MapFragment) : Function2<Confraria?, Date?, Unit> {
    override fun invoke(confraria: Confraria?, date: Date?) {
        fragment.onFinishFragmentSelectConfrariaAndDate(confraria, date)
    }
}
