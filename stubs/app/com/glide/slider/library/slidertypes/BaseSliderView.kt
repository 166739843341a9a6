// Stand-in for the image-slider library (not served): one slide of a SliderLayout.
package com.glide.slider.library.slidertypes

import android.content.Context
import android.view.View

abstract class BaseSliderView(val context: Context) {
    protected var url = ""
    protected var clickListener: OnSliderClickListener? = null

    fun image(url: String): BaseSliderView {
        this.url = url
        return this
    }

    fun setOnSliderClickListener(listener: OnSliderClickListener): BaseSliderView {
        clickListener = listener
        return this
    }

    abstract fun getView(): View

    fun interface OnSliderClickListener {
        fun onSliderClick(slider: BaseSliderView)
    }
}
