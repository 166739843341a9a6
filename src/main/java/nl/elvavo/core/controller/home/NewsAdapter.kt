/*
 * Binds each entry of CoreDataStorage.homeResponse.news to a news_overview_item row. The item
 * count comes from the same list, so row positions match list indices. Tapping a row puts that
 * news entry in CoreDataStorage.passedIntentData and then moves to the news detail destination.
 */
package nl.elvavo.core.controller.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.elvavo.R
import nl.elvavo.core.helper.CoreDataStorage
import nl.elvavo.core.helper.navController
import nl.wemamobile.api.Router
import nl.wemamobile.wemalibrary.globalContext
import nl.wemamobile.wemalibrary.loadImage
import nl.wemamobile.wemalibrary.toReadableDate

class NewsAdapter : RecyclerView.Adapter<NewsAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The row is inflated against the parent without attaching it, because RecyclerView adds the
     * row itself, and the parent still supplies its layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            globalContext.layoutInflater.inflate(
                R.layout.news_overview_item,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        /**
         * Only the first image of overview_image is shown. Items without one skip loading and clear
         * the image a recycled row may still show.
         */
        if (CoreDataStorage.homeResponse.news[position].overview_image.stringarray.isNotEmpty()) {
            holder.itemView.findViewById<ImageView>(R.id.news_img).loadImage(
                Router.getMediaUrl(CoreDataStorage.homeResponse.news[position].overview_image.stringarray[0])
            )
        } else {
            holder.itemView.findViewById<ImageView>(R.id.news_img).setImageDrawable(null)
        }
        holder.itemView.findViewById<TextView>(R.id.news_title).text =
            CoreDataStorage.homeResponse.news[position].title.string
        /**
         * The raw publish_datetime string is converted by toReadableDate before it is shown.
         */
        holder.itemView.findViewById<TextView>(R.id.news_date).text =
            CoreDataStorage.homeResponse.news[position].publish_datetime.string.toReadableDate()

        holder.itemView.setOnClickListener {
            // adapterPosition is read when the row is clicked, not taken from the bound position,
            // so the click follows the row's current place in the list. The entry is stored before
            // navigating, so it is already set when the navigation call runs.
            CoreDataStorage.passedIntentData =
                CoreDataStorage.homeResponse.news[holder.adapterPosition]

            navController.navigate(R.id.action_homeScreen_to_newsDetail)

        }
    }

    override fun getItemCount(): Int {
        return CoreDataStorage.homeResponse.news.size
    }
}
