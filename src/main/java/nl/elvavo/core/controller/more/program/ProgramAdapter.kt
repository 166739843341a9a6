/*
 * Binds a list of AnimationProgram entries to program_list_item rows, filling in the image, title,
 * location, start time and an age label. Rows are coloured alternately. Tapping a row stores its
 * entry in CoreDataStorage.passedIntentData and navigates to the program detail screen. The holder
 * keeps no view references, so each bind looks its views up with findViewById.
 */
package nl.elvavo.core.controller.more.program

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import nl.elvavo.R
import nl.elvavo.core.helper.CoreDataStorage
import nl.elvavo.core.helper.navController
import nl.elvavo.core.model.AnimationProgram
import nl.wemamobile.api.Router
import nl.wemamobile.wemalibrary.getColor
import nl.wemamobile.wemalibrary.globalContext
import nl.wemamobile.wemalibrary.loadRoundedImage

/**
 * animations is read on every bind and for the item count, so assigning a new list does not redraw
 * the rows until the adapter is notified.
 */
class ProgramAdapter(var animations: List<AnimationProgram>) : RecyclerView.Adapter<ProgramAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramAdapter.ViewHolder {
        val view = globalContext.layoutInflater.inflate(R.layout.program_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProgramAdapter.ViewHolder, position: Int) {
        // Even positions get a grey background and odd positions get white. When the home response
        // names Recreatheek as the animation source, the time circle and its text colour change as
        // well.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(getColor(R.color.openingTimeBackgroundGrey))

            if (CoreDataStorage.homeResponse.animationSource == "Recreatheek") {
                holder.itemView.findViewById<ImageView>(R.id.img_overlay).setBackgroundResource(R.drawable.program_circle_highlighted_background)
                holder.itemView.findViewById<TextView>(R.id.time).setTextColor(ResourcesCompat.getColor(globalContext.resources, R.color.white, null))
            }
        } else {
            holder.itemView.setBackgroundColor(getColor(R.color.white))

            if (CoreDataStorage.homeResponse.animationSource == "Recreatheek") {
                holder.itemView.findViewById<ImageView>(R.id.img_overlay).setBackgroundResource(R.drawable.program_circle_highlighted_circle_background)
                holder.itemView.findViewById<TextView>(R.id.time).setTextColor(ResourcesCompat.getColor(globalContext.resources, R.color.programHighlightedCircle, null))
            }
        }

        //Set title, location
        if (animations[position].attachments.stringarray.isNotEmpty()) {
            // Only the first attachment is shown, as a rounded image. With no attachments the
            // drawable is cleared, so a recycled row does not keep another entry's picture.
            holder.itemView.findViewById<ImageView>(R.id.program_img).loadRoundedImage(Router.getMediaUrl(animations[position].attachments.stringarray[0]))
        } else {
            holder.itemView.findViewById<ImageView>(R.id.program_img).setImageDrawable(null)
        }
        holder.itemView.findViewById<TextView>(R.id.animation_title).text = animations[position].title.string
        holder.itemView.findViewById<TextView>(R.id.textView12).text = animations[position].location.string
        holder.itemView.findViewById<TextView>(R.id.time).text = animations[position].start_time.string

        //Set Age Filter
        if (animations[position].age_filter.stringarray.isNotEmpty()) {
            // A single age id is turned into its name by searching the global age filter list, and
            // if no filter has that id the label gets null text. Two or more ids show a generic
            // multiple-ages label. No ids leave the label empty.
            if (animations[position].age_filter.stringarray.size <= 1) {
                holder.itemView.findViewById<TextView>(R.id.age_txt).text =
                    CoreDataStorage.animationProgram.ageFilter.firstOrNull { it._id == animations[position].age_filter.stringarray[0] }?.name?.string
            } else {
                holder.itemView.findViewById<TextView>(R.id.age_txt).text = globalContext.getString(R.string.program_multiple_age_label)
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.age_txt).text = ""
        }

        holder.itemView.setOnClickListener {
            // adapterPosition is read at tap time, so the stored entry matches the row's current
            // place in the list.
            CoreDataStorage.passedIntentData = animations[holder.adapterPosition]
            navController.navigate(R.id.action_programScreen_to_programDetail)
        }
    }

    override fun getItemCount(): Int {
        return animations.size
    }

}
