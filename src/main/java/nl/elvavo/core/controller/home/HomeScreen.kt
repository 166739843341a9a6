/*
 * Builds the home page from the shared CoreDataStorage.homeResponse. Two fixed buttons take their
 * titles and deeplink targets from defaultConfig, a slider gets one slide per homeSlider entry,
 * and a vertical news list is filled by NewsAdapter. The home button's label follows the selected
 * slide through a page-change listener, and its click opens the current slide's action. Values are
 * read from homeResponse when the view is built and again when a button is clicked, so a click
 * uses whatever homeResponse holds at that moment.
 */
package nl.elvavo.core.controller.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.glide.slider.library.SliderLayout
import com.glide.slider.library.tricks.ViewPagerEx
import nl.elvavo.R
import nl.elvavo.core.helper.CoreDataStorage
import nl.elvavo.core.helper.goToDeeplinkPage
import nl.wemamobile.api.Router
import nl.wemamobile.view.CustomSlider
import nl.wemamobile.view.TranslatableButton
import nl.wemamobile.wemalibrary.ApplicationFragment
import nl.wemamobile.wemalibrary.globalContext

class HomeScreen : ApplicationFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
        inflater.inflate(R.layout.home_screen, null)

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)

        requireView().findViewById<TranslatableButton>(R.id.first_btn).text =
            CoreDataStorage.homeResponse.defaultConfig.btn_1_title.string;

        // The action, detail page and URL are read from defaultConfig when the button is clicked,
        // not when the listener is set, and are passed unchanged to goToDeeplinkPage.
        requireView().findViewById<TranslatableButton>(R.id.first_btn).setOnClickListener {
            goToDeeplinkPage(
                CoreDataStorage.homeResponse.defaultConfig.btn_1_action.data.action,
                CoreDataStorage.homeResponse.defaultConfig.btn_1_action.data.detail_page,
                CoreDataStorage.homeResponse.defaultConfig.btn_1_url.string
            )
        }

        requireView().findViewById<TranslatableButton>(R.id.second_btn).text =
            CoreDataStorage.homeResponse.defaultConfig.btn_2_title.string;

        // Works the same way as the first button, using the btn_2 fields.
        requireView().findViewById<TranslatableButton>(R.id.second_btn).setOnClickListener {
            goToDeeplinkPage(
                CoreDataStorage.homeResponse.defaultConfig.btn_2_action.data.action,
                CoreDataStorage.homeResponse.defaultConfig.btn_2_action.data.detail_page,
                CoreDataStorage.homeResponse.defaultConfig.btn_2_url.string
            )
        }

        // The first slide's CTA text is the starting label, because the slider opens on position
        // 0. With an empty list the guard avoids reading index 0, and the button keeps the text
        // from its layout.
        if (CoreDataStorage.homeResponse.homeSlider.isNotEmpty())
            requireView().findViewById<TranslatableButton>(R.id.home_btn).text =
                CoreDataStorage.homeResponse.homeSlider[0].cta_text.string


        // Each entry adds exactly one slide, even without an image, so slide position N always
        // matches homeSlider[N]. Only the first overview image is used, so an entry with three
        // images still gives one slide.
        CoreDataStorage.homeResponse.homeSlider.forEach {

            if (it.overview_image.stringarray.isNotEmpty()) {
                requireView().findViewById<SliderLayout>(R.id.sliderLayout)
                    .addSlider(CustomSlider().image(Router.getMediaUrl(it.overview_image.stringarray[0])))
            } else {
                requireView().findViewById<SliderLayout>(R.id.sliderLayout).addSlider(
                    CustomSlider()
                )
            }

        }

        // The slide position is read when the button is clicked and used as an index into
        // homeSlider, which relies on the one-slide-per-entry rule above; without slides it does nothing.
        requireView().findViewById<TranslatableButton>(R.id.home_btn).setOnClickListener {
            if (CoreDataStorage.homeResponse.homeSlider.isNotEmpty()) goToDeeplinkPage(
                CoreDataStorage.homeResponse.homeSlider[requireView().findViewById<SliderLayout>(R.id.sliderLayout).currentPosition].cta_action.data.action,
                CoreDataStorage.homeResponse.homeSlider[requireView().findViewById<SliderLayout>(R.id.sliderLayout).currentPosition].cta_action.data.detail_page,
                CoreDataStorage.homeResponse.homeSlider[requireView().findViewById<SliderLayout>(R.id.sliderLayout).currentPosition].web_redirect.string
            )
        }

        // With a single entry there is nothing to cycle to, so automatic paging is turned off.
        if (CoreDataStorage.homeResponse.homeSlider.size == 1) {
            requireView().findViewById<SliderLayout>(R.id.sliderLayout).stopAutoCycle()
        }

        requireView().findViewById<SliderLayout>(R.id.sliderLayout).addOnPageChangeListener(object :
            ViewPagerEx.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Position indexes homeSlider directly, which holds because each entry has its own
            // slide.
            override fun onPageSelected(position: Int) {
                // Page callbacks can still arrive after the fragment has been removed, when
                // requireView would throw, so the label update is skipped then.
                if (isAdded) {
                    requireView().findViewById<TranslatableButton>(R.id.home_btn).text =
                        CoreDataStorage.homeResponse.homeSlider[position].cta_text.string
                }

            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // The list uses the app-wide globalContext for its layout manager, not the fragment's
        // context.
        requireView().findViewById<RecyclerView>(R.id.home_item_list).layoutManager =
            LinearLayoutManager(globalContext)

        requireView().findViewById<RecyclerView>(R.id.home_item_list).adapter = NewsAdapter()

    }
}
