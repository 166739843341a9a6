/*
 * Renders one row per facility category: a heading with the category's name and a horizontal list
 * of the facilities that belong to it.
 */
package nl.elvavo.core.controller.facility

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import nl.elvavo.R
import nl.elvavo.core.helper.CoreDataStorage
import nl.elvavo.core.model.FacilityCategory
import nl.wemamobile.wemalibrary.globalContext

class FacilitySectionAdapter(var categories: List<FacilityCategory>) : RecyclerView.Adapter<FacilitySectionAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = globalContext.layoutInflater.inflate(R.layout.facility_overview_section_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.section).text = categories[position].name.string
        holder.itemView.findViewById<RecyclerView>(R.id.facility_list).layoutManager = LinearLayoutManager(globalContext, LinearLayoutManager.HORIZONTAL, false)
        // A facility belongs to a category when its category string equals the category's _id. For
        // categories A and B, a facility with category A appears only under A, and a facility that
        // matches neither appears nowhere. The filter runs and a new FacilityAdapter is made on
        // every bind.
        holder.itemView.findViewById<RecyclerView>(R.id.facility_list).adapter = FacilityAdapter(CoreDataStorage.homeResponse.facility.filter { it.category.string == categories[position]._id })
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
