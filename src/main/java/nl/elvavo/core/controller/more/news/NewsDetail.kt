/*
 * Shows one news entry in full: its images, title, publish date and a list of dynamic content
 * blocks. The entry is not passed as an argument but read from CoreDataStorage.passedIntentData,
 * which NewsAdapter sets just before navigating here. How images are shown depends on how many
 * overview images there are. Several go into a swipeable slider, exactly one goes into a plain
 * image view, and none leaves both views as the layout defines them.
 */
package nl.elvavo.core.controller.more.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.glide.slider.library.SliderLayout
import com.glide.slider.library.slidertypes.BaseSliderView

import nl.elvavo.R
import nl.elvavo.core.helper.CoreDataStorage
import nl.elvavo.core.model.News
import nl.wemamobile.api.Router
import nl.wemamobile.view.CustomSlider
import nl.wemamobile.wemalibrary.ApplicationFragment
import nl.wemamobile.wemalibrary.DynamicContentAdapter
import nl.wemamobile.wemalibrary.globalContext
import nl.wemamobile.wemalibrary.loadImage
import nl.wemamobile.wemalibrary.openFullScreen
import nl.wemamobile.wemalibrary.toReadableDate

class NewsDetail : ApplicationFragment() {
    lateinit var news: News
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.default_detail, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if the shared slot holds anything other than a News,
        // so any navigation to this screen must store a News there first.
        news = CoreDataStorage.passedIntentData as News
        globalContext.setupToolbar(requireView().findViewById(R.id.toolbar), true)
        globalContext.showBackButton()

        if (news.overview_image.stringarray.isNotEmpty()) {
            // With three images, for example, the slider is made visible and gets three slides.
            // Tapping any slide opens full screen with the whole image list, not only the tapped
            // image.
            if (news.overview_image.stringarray.size > 1) {
                requireView().findViewById<SliderLayout>(R.id.slider).visibility = View.VISIBLE
                news.overview_image.stringarray.forEach {
                    requireView().findViewById<SliderLayout>(R.id.slider).addSlider(
                        CustomSlider().image(Router.getMediaUrl(it))
                            .setOnSliderClickListener(BaseSliderView.OnSliderClickListener {
                                requireView().findViewById<SliderLayout>(R.id.slider)
                                    .openFullScreen(news.overview_image.stringarray)
                            })
                    )
                }
            } else {
                // With exactly one image, the slider is left untouched and the image loads into
                // the plain view. Tapping that view also opens the full-screen viewer.
                requireView().findViewById<ImageView>(R.id.img).loadImage(
                    Router.getMediaUrl(news.overview_image.stringarray[0])
                )

                requireView().findViewById<ImageView>(R.id.img).setOnClickListener {
                    requireView().findViewById<ImageView>(R.id.img).openFullScreen(news.overview_image.stringarray)
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.content_list).layoutManager =
            LinearLayoutManager(globalContext)
        // Each dynamic content block of the entry becomes a row in this vertical list.
        requireView().findViewById<RecyclerView>(R.id.content_list).adapter =
            DynamicContentAdapter(news.dynamic_content.content)

        requireView().findViewById<TextView>(R.id.area_title).text =
            news.title.string

        requireView().findViewById<TextView>(R.id.date).text =
            news.publish_datetime.string.toReadableDate()
    }
}
