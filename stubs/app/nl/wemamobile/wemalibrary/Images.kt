// Stand-in for the maker's shared library (not served): image loading and the full-screen view.
package nl.wemamobile.wemalibrary

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.glide.slider.library.SliderLayout
import java.io.IOException
import java.net.URL
import kotlin.concurrent.thread
import nl.wemamobile.api.Router
import nl.wemamobile.view.CustomSlider

private fun fetch(url: String, show: (Bitmap) -> Unit) = thread {
    val bitmap = try {
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }
    } catch (e: IOException) {
        null
    }
    if (bitmap != null) Handler(Looper.getMainLooper()).post { show(bitmap) }
}

fun ImageView.loadImage(url: String) = fetch(url) { setImageBitmap(it) }

fun ImageView.loadRoundedImage(url: String) = fetch(url) {
    setImageDrawable(RoundedBitmapDrawableFactory.create(resources, it).apply { isCircular = true })
}

/**
 * Shows images (media paths) full screen, one page each.
 */
fun View.openFullScreen(images: List<String>) {
    val slider = SliderLayout(context)
    images.forEach { slider.addSlider(CustomSlider().image(Router.getMediaUrl(it))) }
    Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply { setContentView(slider) }.show()
}
