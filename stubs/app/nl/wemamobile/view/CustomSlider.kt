// Stand-in for the maker's shared library (not served): the app's slide.
package nl.wemamobile.view

import android.view.View
import android.widget.ImageView
import com.glide.slider.library.slidertypes.BaseSliderView
import nl.wemamobile.wemalibrary.globalContext
import nl.wemamobile.wemalibrary.loadImage

/**
 * A slide showing its image, or a blank slide without one; a tap goes to its click listener.
 */
class CustomSlider : BaseSliderView(globalContext) {
    override fun getView(): View = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        if (url.isNotEmpty()) loadImage(url)
        setOnClickListener { clickListener?.onSliderClick(this@CustomSlider) }
    }
}
