/*
 * Builds one row per trip category from CoreDataStorage.homeResponse. Each row holds the category
 * name and a horizontal list of that category's trips, shown by AreaAdapter.
 */
package nl.elvavo.core.controller.more.area

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.elvavo.R
import nl.elvavo.core.helper.CoreDataStorage
import nl.wemamobile.wemalibrary.globalContext

class AreaSectionAdapter() :
    RecyclerView.Adapter<AreaSectionAdapter.ViewHolder>() {


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AreaSectionAdapter.ViewHolder {

        val view = globalContext.layoutInflater
            .inflate(
                R.layout.facility_overview_section_item, parent,
                false
            )

        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        // The position indexes area_trip_category directly, the same list getItemCount counts. If
        // that list changes without the adapter being notified, the index can go out of step.
        holder.itemView.findViewById<TextView>(R.id.section).text = CoreDataStorage.homeResponse.area_trip_category[position].name.string


        // Each bind creates a new horizontal layout manager and a new AreaAdapter for the nested
        // list. The adapter gets the trips whose category string equals the category's _id. A
        // category with no matching trips gives an empty row.
        holder.itemView.findViewById<RecyclerView>(R.id.facility_list).layoutManager = LinearLayoutManager(
            globalContext, LinearLayoutManager.HORIZONTAL, false)


        // Only the trips belonging to this section's category
        holder.itemView.findViewById<RecyclerView>(R.id.facility_list).adapter = AreaAdapter(CoreDataStorage.homeResponse.area_trip
            .filter { it.category.string == CoreDataStorage.homeResponse.area_trip_category[position]._id })



    }

    override fun getItemCount(): Int {
        return CoreDataStorage.homeResponse.area_trip_category.size
    }


}
