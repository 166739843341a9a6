// Stand-in for the image-slider library (not served): its pager is androidx's ViewPager.
package com.glide.slider.library.tricks

import android.content.Context
import androidx.viewpager.widget.ViewPager

class ViewPagerEx(context: Context) : ViewPager(context) {
    interface OnPageChangeListener : ViewPager.OnPageChangeListener
}
