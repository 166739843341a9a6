/*
 * Shows a list of facilities, one row each with its first overview image and its title. Tapping a
 * row stores that facility in CoreDataStorage.passedIntentData and then navigates to the detail
 * screen, which reads the facility back from there, so the store must happen before the navigate
 * call. FacilitySectionAdapter creates one of these adapters for each category row.
 */
package nl.elvavo.core.controller.facility

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import nl.elvavo.R
import nl.elvavo.core.helper.CoreDataStorage
import nl.elvavo.core.helper.navController
import nl.elvavo.core.model.Facility
import nl.wemamobile.api.Router
import nl.wemamobile.wemalibrary.globalContext
import nl.wemamobile.wemalibrary.loadImage

class FacilityAdapter(var facilities: List<Facility>) : RecyclerView.Adapter<FacilityAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Rows use facility_overview_item, and attachToRoot is false because RecyclerView adds the
        // view to the parent itself.
        val view = globalContext.layoutInflater.inflate(R.layout.facility_overview_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only the first overview image is shown here. Facilities without images get no load call,
        // and the image a recycled row may still show is cleared.
        if (facilities[position].overview_image.stringarray.isEmpty().not()) holder.itemView.findViewById<ImageView>(R.id.imageView4).loadImage(Router.getMediaUrl(facilities[position].overview_image.stringarray[0]))
        else holder.itemView.findViewById<ImageView>(R.id.imageView4).setImageDrawable(null)
        holder.itemView.findViewById<TextView>(R.id.facility_title).text = facilities[position].title.string
        // The listener reads facilities[position] when the row is tapped, using the position
        // captured when the row was bound.
        holder.itemView.setOnClickListener {
            CoreDataStorage.passedIntentData = facilities[position]
            navController.navigate(R.id.action_facilityOverview_to_facilityDetail)
        }
    }

    override fun getItemCount(): Int {
        return facilities.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
