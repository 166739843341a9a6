/*
 * Shows one facility in full: a toolbar with a back button, the facility's images, its title and
 * its dynamic content list. The facility comes from CoreDataStorage.passedIntentData, which
 * FacilityAdapter fills just before navigating here. If the screen is opened any other way, that
 * value may be unset or hold another type. The images go either to a swipeable slider or to a
 * single image view, and tapping either one opens all of the facility's images full screen.
 */
package nl.elvavo.core.controller.facility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.glide.slider.library.SliderLayout

import nl.elvavo.R
import nl.elvavo.core.helper.CoreDataStorage
import nl.elvavo.core.model.Facility
import nl.wemamobile.api.Router
import nl.wemamobile.view.CustomSlider
import nl.wemamobile.wemalibrary.ApplicationFragment
import nl.wemamobile.wemalibrary.DynamicContentAdapter
import nl.wemamobile.wemalibrary.globalContext
import nl.wemamobile.wemalibrary.loadImage
import nl.wemamobile.wemalibrary.openFullScreen

class FacilityDetail : ApplicationFragment() {
    lateinit var facility: Facility
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.default_detail, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the stored value is null or is not a Facility.
        facility = CoreDataStorage.passedIntentData as Facility


        globalContext.setupToolbar(requireView().findViewById<Toolbar>(R.id.toolbar), true)
        globalContext.showBackButton()

        if (facility.overview_image.stringarray.isEmpty().not()) {
            // With several images, for example three, the slider is shown with three slides. With
            // exactly one image, the plain ImageView gets it. With none, neither view is filled.
            if (facility.overview_image.stringarray.size > 1) {
                requireView().findViewById<SliderLayout>(R.id.slider).visibility = View.VISIBLE
                facility.overview_image.stringarray.forEach {
                    // Every slide opens the full image list, not only its own image.
                    requireView().findViewById<SliderLayout>(R.id.slider).addSlider(CustomSlider().image(Router.getMediaUrl(it)).setOnSliderClickListener {
                        requireView().findViewById<SliderLayout>(R.id.slider)
                            .openFullScreen(facility.overview_image.stringarray)
                    })
                }
            } else {
                requireView().findViewById<ImageView>(R.id.img)
                    .loadImage(Router.getMediaUrl(facility.overview_image.stringarray[0]))
                requireView().findViewById<ImageView>(R.id.img)
                    .setOnClickListener {
                        requireView().findViewById<ImageView>(R.id.img)
                            .openFullScreen(facility.overview_image.stringarray)
                    }
            }
        }
        requireView().findViewById<TextView>(R.id.area_title).text = facility.title.string
        requireView().findViewById<RecyclerView>(R.id.content_list).layoutManager =
            LinearLayoutManager(globalContext)
        // The facility body is handed to DynamicContentAdapter and laid out as a vertical list.
        requireView().findViewById<RecyclerView>(R.id.content_list).adapter = DynamicContentAdapter(facility.dynamic_content.content)
    }
}
