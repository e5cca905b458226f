/*
 * Fills the four tide text views of MapDetailActivity from a list of Marea entries, showing each
 * entry's altura and hora, or "--" where an entry is missing.
 */
package gal.intecmar.perceguru.android.ui.activity

import android.widget.TextView
import gal.intecmar.perceguru.android.R
import gal.intecmar.perceguru.android.data.remote.mareas.Marea
import io.reactivex.functions.Consumer

internal class TideListConsumer(private val activity: MapDetailActivity) :
        Consumer<List<Marea>> {
    override fun accept(t: List<Marea>?) {

        // Position decides the view: index 0 goes to txt_baixamar, 1 to txt_preamar, 2 to
        // txt_baixamar_tarde and 3 to txt_preamar_tarde, and entries past index 3 are ignored. A
        // null list sets all four views to "--", and a two-entry list fills the first two views
        // and sets the last two to "--".
        t?.getOrNull(0)?.let {
            activity.findViewById<TextView>(R.id.txt_baixamar).text = "${it.altura} m - ${it.hora}"
        } ?: run {
            activity.findViewById<TextView>(R.id.txt_baixamar).text = "--"
        }

        t?.getOrNull(1)?.let {
            activity.findViewById<TextView>(R.id.txt_preamar).text = "${it.altura} m - ${it.hora}"
        } ?: run {
            activity.findViewById<TextView>(R.id.txt_preamar).text = "--"
        }

        t?.getOrNull(2)?.let {
            activity.findViewById<TextView>(R.id.txt_baixamar_tarde).text = "${it.altura} m - ${it.hora}"
        } ?: run {
            activity.findViewById<TextView>(R.id.txt_baixamar_tarde).text = "--"
        }

        t?.getOrNull(3)?.let {
            activity.findViewById<TextView>(R.id.txt_preamar_tarde).text = "${it.altura} m - ${it.hora}"
        } ?: run {
            activity.findViewById<TextView>(R.id.txt_preamar_tarde).text = "--"
        }
    }
}
