// Stand-in for the maker's shared library (not served): the content blocks of a detail page.
package nl.wemamobile.wemalibrary

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.wemamobile.api.Router

/**
 * One block of a page's content: a text, or an image given by its media path.
 */
class DynamicContentBlock(val text: String = "", val image: String = "")

/**
 * Shows each content block in order: an image block as its image, any other as its text.
 */
class DynamicContentAdapter(val content: List<DynamicContentBlock>) : RecyclerView.Adapter<DynamicContentAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemViewType(position: Int) = if (content[position].image.isEmpty()) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(if (viewType == 0) TextView(parent.context).apply { setPadding(24, 8, 24, 8) } else ImageView(parent.context).apply { adjustViewBounds = true })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView
        if (view is TextView) view.text = content[position].text else (view as ImageView).loadImage(Router.getMediaUrl(content[position].image))
    }

    override fun getItemCount() = content.size
}
