/*
 * Binds each News entry to a row of the news overview list, showing its first overview image,
 * title and readable publish date. Tapping a row stores that entry in
 * CoreDataStorage.passedIntentData and then navigates to the detail screen, which reads it back
 * from there. The store must happen before the navigate call.
 */
package nl.elvavo.core.controller.more.news

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import nl.elvavo.R
import nl.elvavo.core.helper.CoreDataStorage
import nl.elvavo.core.helper.navController
import nl.elvavo.core.model.News
import nl.wemamobile.api.Router
import nl.wemamobile.wemalibrary.globalContext
import nl.wemamobile.wemalibrary.loadImage
import nl.wemamobile.wemalibrary.toReadableDate

class NewsAdapter(
    var news: List<News>
) :
    RecyclerView.Adapter<NewsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = globalContext.layoutInflater.inflate(R.layout.news_overview_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only the first overview image appears in the list row. Entries without images skip
        // loading and clear the image a recycled row may still show.
        if(news[position].overview_image.stringarray.isNotEmpty()){
            holder.itemView.findViewById<ImageView>(R.id.news_img).loadImage(Router.getMediaUrl(news[position].overview_image.stringarray[0]))
        } else {
            holder.itemView.findViewById<ImageView>(R.id.news_img).setImageDrawable(null)
        }
        holder.itemView.findViewById<TextView>(R.id.news_title).text = news[position].title.string
        holder.itemView.findViewById<TextView>(R.id.news_date).text = news[position].publish_datetime.string.toReadableDate()

        holder.itemView.setOnClickListener {
            // Reads holder.adapterPosition at tap time instead of the position captured during
            // binding, so the stored entry matches the row's current place in the list.
            CoreDataStorage.passedIntentData = news[holder.adapterPosition]
            navController.navigate(R.id.action_newsOverview_to_newsDetail)
        }
    }

    /**
     * The row count follows the news list. Assigning a new list to the var does not refresh rows
     * on its own; RecyclerView only rebinds after being notified of the change.
     */
    override fun getItemCount() = news.size

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)
}
