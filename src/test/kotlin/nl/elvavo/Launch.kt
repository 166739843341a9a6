package nl.elvavo

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import nl.elvavo.core.helper.goToDeeplinkPage
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command: opens the app against the backend stand-in and saves the screen it shows as
 * target/start.png. -Dpage=ACTION opens that page first, as a home button would.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launch : AppTest() {
    @Test
    fun start() {
        System.getProperty("page")?.let { goToDeeplinkPage(it, System.getProperty("detail", ""), "") }
        repeat(30) { waitUntil { true }; Thread.sleep(20) }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
