/*
 * Fills one favourites list row from a Favorito: the nam, dat and idPoint texts go into the row's
 * text views, and a frame is coloured from the element. A progress bar is shown or hidden by
 * checking whether dat is today's date.
 */
package gal.intecmar.perceguru.android.adapters

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import gal.intecmar.perceguru.android.R
import gal.intecmar.perceguru.android.data.local.db.favoritos.Favorito
import gal.intecmar.perceguru.android.utils.toColor

import java.text.SimpleDateFormat
import java.util.Date

data class FavsViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Looks each view up again on every call, so one holder can be rebound to any Favorito.
     */
    fun bind(element: Favorito) {

        val txtConfrariaUser = itemView.findViewById<TextView>(R.id.txt_name_confraria_row)
        txtConfrariaUser.text = element.nam
        val txtTimePrediction = itemView.findViewById<TextView>(R.id.txt_row_time_prediction)
        txtTimePrediction.text = "Predición: ${element.dat}"
        val txtPointId = itemView.findViewById<TextView>(R.id.txt_row_point_id_prediction)
        txtPointId.text = element.idPoint
        // The background colour comes from the toColor extension applied to the whole Favorito.
        itemView.findViewById<FrameLayout>(R.id.today_indicator).setBackgroundColor(element.toColor())
        val dateFormat = SimpleDateFormat("dd MMM yyyy")
        val currentDate = Date()
        // This is exact string equality, so dat must use the same pattern and default-locale month
        // names; any other text leaves the bar visible.
        if (dateFormat.format(currentDate) == element.dat)
            itemView.findViewById<ProgressBar>(R.id.loading).visibility = View.INVISIBLE
        else
            itemView.findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE

    }
}
