/*
 * Adapter for favourite rows with two callbacks, one for the favourite toggle button and one for
 * the whole row, both no-ops until assigned. It never calls notify itself, so whoever mutates list
 * must call the notify methods.
 */
package gal.intecmar.perceguru.android.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import gal.intecmar.perceguru.android.R
import gal.intecmar.perceguru.android.data.local.db.favoritos.Favorito

class FavsAdapter(var list: MutableList<Favorito>) : RecyclerView.Adapter<FavsViewHolder>() {

    var onClickFavButtonListener : (Favorito) -> Unit = {}
    var onClickItemListener : (Favorito) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavsViewHolder {
        return FavsViewHolder(
            LayoutInflater.from(parent.context).
            inflate(R.layout.layout_row_fav, parent, false))
    }

    override fun getItemCount(): Int = list.size

    /**
     * Both listeners are set again on each bind, so a recycled view reports the element now bound
     * to it rather than an earlier one.
     */
    override fun onBindViewHolder(holder: FavsViewHolder, position: Int) {
        val element = list[position]
        holder.bind(element)

        holder.itemView.findViewById<AppCompatImageView>(R.id.btn_fav_unfav)
            .setOnClickListener {
                onClickFavButtonListener.invoke(element)
            }

        holder.itemView.setOnClickListener() {
            onClickItemListener.invoke(element)
        }
    }
}
