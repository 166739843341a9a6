/*
 * Shows one row for each entry of CoreDataStorage.homeResponse.opening_times in the horizontal day
 * list, with its short day label and day of month. On Lollipop and newer, the row whose index
 * equals selected gets the selected colors and the others get the unselected ones. Tapping a row
 * passes that day to the owning OpeningTimeOverview through selectDay, stores its index and
 * rebinds every row. selected starts at 0, which matches the overview showing the first day on
 * start.
 */
package nl.elvavo.core.controller.openingtime

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import nl.elvavo.R
import nl.elvavo.core.helper.CoreDataStorage
import nl.wemamobile.wemalibrary.getColor
import nl.wemamobile.wemalibrary.globalContext

/**
 * @description RecyclerView Adapter for the item in the day list of the opening time page
 * @constructor the OpeningTimeOverview is needed as the callback for what to do when a button is pressed
 */
class DayAdapter(var callback : OpeningTimeOverview) : RecyclerView.Adapter<DayAdapter.ViewHolder>() {

    /**
     * Variable to indicate which day was selected
     */
    var selected = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = globalContext.layoutInflater.inflate(R.layout.openingtime_day_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows read the shared list directly by position, so binding and getItemCount must see the
        // same list contents.
        holder.itemView.findViewById<TextView>(R.id.day_btn).text = CoreDataStorage.homeResponse.opening_times[position].short_day_label
        holder.itemView.findViewById<TextView>(R.id.day_no).text = CoreDataStorage.homeResponse.opening_times[position].day_of_month


        // Below Lollipop no colors are set here, so the selected row is not highlighted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(position == selected) {
                holder.itemView.findViewById<TextView>(R.id.day_btn).backgroundTintList = globalContext.resources.getColorStateList(R.color.openingTimesDayListSelected)
                holder.itemView.findViewById<TextView>(R.id.day_btn).setTextColor(getColor(R.color.openingTimesDayListSelectedTextColor))
                holder.itemView.findViewById<TextView>(R.id.day_no).setTextColor(getColor(R.color.openingTimesDayListSelected))
            } else {
                holder.itemView.findViewById<TextView>(R.id.day_btn).backgroundTintList = globalContext.resources.getColorStateList(R.color.openingTimesDayListUnSelected)
                holder.itemView.findViewById<TextView>(R.id.day_btn).setTextColor(getColor(R.color.openingTimesDayListUnSelectedTextColor))
                holder.itemView.findViewById<TextView>(R.id.day_no).setTextColor(getColor(R.color.openingTimesDayListUnSelected))
            }
        }


        holder.itemView.setOnClickListener {
            // The position is read at click time instead of capturing position, so the day sent
            // matches what the row shows when it is tapped.
            callback.selectDay(CoreDataStorage.homeResponse.opening_times[holder.adapterPosition])
            selected = holder.adapterPosition
            // A full refresh is used because the row that was selected before must also lose its
            // highlight.
            notifyDataSetChanged()
        }
    }

    /**
     * Get the number of items in the list
     * @return The number of items
     */
    override fun getItemCount(): Int {
        return CoreDataStorage.homeResponse.opening_times.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
