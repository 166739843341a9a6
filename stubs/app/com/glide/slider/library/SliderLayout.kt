// Stand-in for the image-slider library (not served): the members this app calls, on androidx's
// ViewPager.
package com.glide.slider.library

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import com.glide.slider.library.slidertypes.BaseSliderView
import com.glide.slider.library.tricks.ViewPagerEx

/**
 * Pages through its slides, moving on by itself every few seconds until stopAutoCycle.
 */
class SliderLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val slides = ArrayList<BaseSliderView>()
    private val pager = ViewPagerEx(context).also { addView(it) }
    private val cycle: Runnable = Runnable {
        if (slides.isNotEmpty()) pager.currentItem = (pager.currentItem + 1) % slides.size
        postDelayed(cycle, 4000)
    }

    val currentPosition get() = pager.currentItem

    init {
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = slides.size
            override fun isViewFromObject(view: View, item: Any) = view === item
            override fun instantiateItem(container: ViewGroup, position: Int) =
                slides[position].getView().also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        postDelayed(cycle, 4000)
    }

    fun addSlider(slider: BaseSliderView) {
        slides.add(slider)
        pager.adapter!!.notifyDataSetChanged()
    }

    fun stopAutoCycle() {
        removeCallbacks(cycle)
    }

    fun addOnPageChangeListener(listener: ViewPagerEx.OnPageChangeListener) = pager.addOnPageChangeListener(listener)
}
