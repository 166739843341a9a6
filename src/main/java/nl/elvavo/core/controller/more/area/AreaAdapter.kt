/*
 * Turns a list of trips into cards that show the title, the distance in km and the first overview
 * image. Tapping a card stores that trip in CoreDataStorage.passedIntentData and then navigates to
 * the area detail screen. The detail screen reads the trip back from that shared field, so the
 * field must be set before navigating.
 */
package nl.elvavo.core.controller.more.area

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.elvavo.R
import nl.elvavo.core.helper.CoreDataStorage
import nl.elvavo.core.helper.navController
import nl.elvavo.core.model.Trip
import nl.wemamobile.api.Router
import nl.wemamobile.wemalibrary.globalContext
import nl.wemamobile.wemalibrary.loadImage

class AreaAdapter(
    var trips: List<Trip>
) :
    RecyclerView.Adapter<AreaAdapter.ViewHolder>() {


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AreaAdapter.ViewHolder {

        val view = globalContext.layoutInflater
            .inflate(
                R.layout.area_overview_item, parent,
                false
            )

        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.itemView.findViewById<TextView>(R.id.area_title).text = trips[position].title.string

        // An empty distance clears the text instead of showing a bare " km". The else branch also
        // resets recycled views still showing another trip's distance.
        if(trips[position].distance.string.isNotEmpty()){
            holder.itemView.findViewById<TextView>(R.id.distance).text = trips[position].distance.string + " km"
        } else {
            holder.itemView.findViewById<TextView>(R.id.distance).text = ""
        }


        // Only the first image is used. With no images the drawable is cleared, so a recycled view
        // does not keep another trip's picture.
        if(trips[position].overview_image.stringarray.isNotEmpty()){
            holder.itemView.findViewById<ImageView>(R.id.imageView4).loadImage(Router.getMediaUrl(trips[position].overview_image.stringarray[0]))
        } else {
            holder.itemView.findViewById<ImageView>(R.id.imageView4).setImageDrawable(null)
        }

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // adapterPosition is read when the click happens rather than captured at bind
                // time, so the stored trip matches the holder's current place in the list.
                CoreDataStorage.passedIntentData = trips[holder.adapterPosition]
                navController.navigate(R.id.action_areaOverview_to_areaDetail)
            }
        })


    }

    override fun getItemCount(): Int {
        return trips.size
    }


}
