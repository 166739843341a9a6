/*
 * Shows ProgramScreen.filteredWeekDays as day cells, each with a day number and a short day label.
 * The list lives on the screen and not in the adapter, so both the count and every bind read it
 * through callback. A tap moves the selected flag, reports the new day through
 * setupSelectedWeekDay and redraws all cells.
 */
package nl.elvavo.core.controller.more.program

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import nl.elvavo.R
import nl.wemamobile.wemalibrary.getColor
import nl.wemamobile.wemalibrary.globalContext

class ProgramDayAdapter(var callback: ProgramScreen) : RecyclerView.Adapter<ProgramDayAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramDayAdapter.ViewHolder {
        val view = globalContext.layoutInflater.inflate(R.layout.program_day_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProgramDayAdapter.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.day_no).text = callback.filteredWeekDays[position].dateLabel.dayNumber
        holder.itemView.findViewById<TextView>(R.id.day_btn).text = callback.filteredWeekDays[position].dateLabel.shortDayLabel

        // Selected and unselected colours are applied only on API 21 and higher, because
        // View.backgroundTintList needs that level. Below it, cells keep their layout styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (callback.filteredWeekDays[holder.adapterPosition].selected) {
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
            // Clears the first selected day, then marks the tapped one. With day 0 selected,
            // tapping day 2 leaves only day 2 selected. notifyDataSetChanged then rebinds every
            // cell, so both the old and the new cell change colour.
            callback.filteredWeekDays.firstOrNull { it.selected }?.apply { selected = false }
            callback.filteredWeekDays[holder.adapterPosition].selected = true
            callback.setupSelectedWeekDay(callback.filteredWeekDays[holder.adapterPosition])
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return callback.filteredWeekDays.size
    }

}
