/*
 * RecyclerView adapter for a single-selection list of confrarias. Each item carries its own
 * isSelected flag, and selected holds the index and item of the marked row so it can be unmarked
 * when another row is chosen. Selection changes come from a row click or from setConfradia, and
 * each rebinds only the affected rows. Replacing the data resets selected.
 */
package gal.intecmar.perceguru.android.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import gal.intecmar.perceguru.android.R
import gal.intecmar.perceguru.android.data.local.db.confrarias.Confraria

class ConfrariaAdapter(var list : MutableList<Confraria> = mutableListOf()) : RecyclerView.Adapter<ConfrariaViewHolder>() {

    /**
     * Reset to null by the observer below whenever a full notifyDataSetChanged fires, because the
     * stored index may no longer match the list.
     */
    var selected : Pair<Int,Confraria>? = null
    init {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                selected = null
            }
        })
    }


    var onClickGetSelectedItem : (Confraria?) -> Unit = {}


    fun clear(){
        selected = null
        list.clear()
        notifyDataSetChanged()
    }

    fun addAll(xs : Iterable<Confraria>) {
        selected = null
        list.addAll(xs)
        notifyDataSetChanged()
    }




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfrariaViewHolder {
        return ConfrariaViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_dateconfraria_list_dialog_item, parent, false)
        )
    }


    override fun getItemCount(): Int = list.size



    /**
     * Finds the row by coId; if no row matches, index is -1 and list[-1] throws.
     */
    fun setConfradia(confraria: Confraria) {
        val index = list.indexOfFirst { it.coId == confraria.coId}
        // The previously selected row is unmarked first, so a single row shows as selected.
        selected?.let { list[it.first].isSelected = false; notifyItemChanged(it.first) }
        selected = Pair(index, list[index])
        list[index].isSelected = true
        notifyItemChanged(index)

    }

    override fun onBindViewHolder(holder: ConfrariaViewHolder, position: Int) {
        holder.bind(list[position])
        // The listener captures position at bind time. Example: with row 2 selected, a click on
        // row 5 clears row 2, marks row 5, rebinds both and reports row 5's item. Clicking the
        // selected row again leaves it selected.
        holder.itemView.setOnClickListener {
            selected?.let {
                list[it.first].isSelected = false
                notifyItemChanged(it.first)
                list[position].isSelected = true
                selected = Pair(position, list[position])
                notifyItemChanged(position)
            } ?: run {
                list[position].isSelected = true
                selected = Pair(position, list[position])
                notifyItemChanged(position)
            }

            onClickGetSelectedItem.invoke(selected?.second)
        }
    }




}
