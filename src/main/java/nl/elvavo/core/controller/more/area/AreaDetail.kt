/*
 * Shows one trip's detail page: its title, its images and a list of dynamic content blocks. The
 * trip comes from CoreDataStorage.passedIntentData, which the trip list sets just before
 * navigating here. The cast fails if that field holds anything other than a Trip. Two or more
 * images go into a slider, and a single image goes into a plain image view. With no images,
 * neither view is touched. In both image cases a tap opens the whole image list full screen.
 */
package nl.elvavo.core.controller.more.area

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
import nl.elvavo.core.model.Trip
import nl.wemamobile.api.Router
import nl.wemamobile.view.CustomSlider
import nl.wemamobile.wemalibrary.ApplicationFragment
import nl.wemamobile.wemalibrary.DynamicContentAdapter
import nl.wemamobile.wemalibrary.globalContext
import nl.wemamobile.wemalibrary.loadImage
import nl.wemamobile.wemalibrary.openFullScreen

class AreaDetail : ApplicationFragment(){
    /**
     * Assigned in onViewCreated, so any read before that throws because the property is lateinit.
     */
    lateinit var area: Trip

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.default_detail,
            null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        area = CoreDataStorage.passedIntentData as Trip



        globalContext.setupToolbar(requireView().findViewById(R.id.toolbar), true)
        globalContext.showBackButton()


        requireView().findViewById<TextView>(R.id.area_title).text = area.title.string

        if(area.overview_image.stringarray.isNotEmpty()){

            // The slider is made visible only in this branch, with one slide added for each image.
            // For example, three images give three slides, while a single image takes the else
            // branch instead.
            if(area.overview_image.stringarray.size > 1){

                requireView().findViewById<SliderLayout>(R.id.slider).visibility = View.VISIBLE

                for (image in  area.overview_image.stringarray){

                    requireView().findViewById<SliderLayout>(R.id.slider).addSlider(CustomSlider()
                        .image(Router.getMediaUrl(image))
                        .setOnSliderClickListener(object : BaseSliderView.OnSliderClickListener {
                            override fun onSliderClick(slider: BaseSliderView) {
                                // Every slide passes the same full image list, whichever slide was
                                // tapped.
                                requireView().findViewById<SliderLayout>(R.id.slider)
                                    .openFullScreen(area.overview_image.stringarray)
                            }
                        }))

                }



            }else{

                requireView().findViewById<ImageView>(R.id.img).loadImage(Router.getMediaUrl(
                    area.overview_image.stringarray[0]))


                requireView().findViewById<ImageView>(R.id.img).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        requireView().findViewById<ImageView>(R.id.img)
                            .openFullScreen(area.overview_image.stringarray)

                    }

                })

            }

        }

        requireView().findViewById<RecyclerView>(R.id.content_list).layoutManager = LinearLayoutManager(
            globalContext
        )

        // The trip's content blocks are shown in a vertical list by the shared
        // DynamicContentAdapter.
        requireView().findViewById<RecyclerView>(R.id.content_list).adapter = DynamicContentAdapter(area.dynamic_content.content)

    }




}
