/*
 * Binds one confraria row: the name goes into txt_name_confraria and the background color shows
 * whether the item is flagged as selected. Colors are resolved through MainApplication.instance,
 * so binding needs the application's onCreate to have run.
 */
package gal.intecmar.perceguru.android.adapters

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import gal.intecmar.perceguru.android.MainApplication
import gal.intecmar.perceguru.android.R
import gal.intecmar.perceguru.android.data.local.db.confrarias.Confraria

data class ConfrariaViewHolder (val view: View) : RecyclerView.ViewHolder(view) {
    fun bind(item : Confraria) {
        itemView.findViewById<TextView>(R.id.txt_name_confraria).text = item.coNome
        if (item.isSelected) {
            itemView.setBackgroundColor(
                ContextCompat.getColor(MainApplication.instance, R.color.gris_text_secondary)
            )
        } else {
            itemView.setBackgroundColor(
                ContextCompat.getColor(MainApplication.instance, R.color.blanco))
        }
    }

}
