package nl.elvavo.core.controller.openingtime

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import nl.elvavo.R
import nl.elvavo.core.model.OpeningTimeFacility
import nl.wemamobile.api.Router
import nl.wemamobile.wemalibrary.getColor
import nl.wemamobile.wemalibrary.globalContext
import nl.wemamobile.wemalibrary.loadRoundedImage

/**
 * @description RecyclerView Adapter for the items in the opening time list
 * @param facilities the list with the opening times
 */
class OpeningTimeAdapter(var facilities : List<OpeningTimeFacility>) : RecyclerView.Adapter<OpeningTimeAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = globalContext.layoutInflater.inflate(R.layout.openingtime_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Even rows get grey and odd rows white, giving stripes. Both branches set a colour
        // because a recycled view keeps its previous background.
        if(position % 2 == 0) {
            holder.itemView.setBackgroundColor(getColor(R.color.openingTimeBackgroundGrey))
        } else {
            holder.itemView.setBackgroundColor(getColor(R.color.white))
        }

        // Only the first overview image is shown, and facilities without images skip the load and
        // clear the image a recycled row may still show.
        if(facilities[position].overview_image.isNotEmpty()) {
            holder.itemView.findViewById<ImageView>(R.id.openingtime_img).loadRoundedImage(Router.getMediaUrl(facilities[position].overview_image[0]))
        } else {
            holder.itemView.findViewById<ImageView>(R.id.openingtime_img).setImageDrawable(null)
        }
        holder.itemView.findViewById<TextView>(R.id.title).text = facilities[position].facility
        holder.itemView.findViewById<TextView>(R.id.openingtime).text = facilities[position].time_label
    }

    /**
     * Get the number of items in the dataset
     * @return The number of items
     */
    override fun getItemCount(): Int {
        return facilities.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
