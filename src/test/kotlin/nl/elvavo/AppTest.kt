/*
 * Before each test, every CoreDataStorage property is reset to its default and the backend's
 * registrations and push tokens are emptied. Then MainActivity is built and the test waits until
 * the home list is in the layout. CoreDataStorage and the backend object outlive a single test, so
 * without this reset the data one test loads would leak into the next. waitUntil drives the main
 * looper while replies arrive on other threads, and runStarted plays a child activity's round
 * trip.
 */
package nl.elvavo

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import java.io.File
import java.net.URL
import nl.elvavo.core.helper.CoreDataStorage
import nl.elvavo.core.helper.navController
import nl.elvavo.core.model.AnimationProgramResponse
import nl.elvavo.core.model.HomeResponse
import nl.wemamobile.wemalibrary.globalContext
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the app as a user does, against the backend stand-in serving the test content, with
 * nothing kept from an earlier test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var main: ActivityController<MainActivity>
    val activity get() = main.get()

    @Before
    fun startApp() {
        CoreDataStorage.apply {
            homeResponse = HomeResponse(); news = listOf(); animationProgram = AnimationProgramResponse()
            passedIntentData = null; selectedAgeFilter = null; selectedWeekFilter = null; pendingRegistration = null
        }
        backend.registrations.clear()
        backend.pushTokens.clear()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { activity.findViewById<View>(R.id.home_item_list) != null }
    }

    /**
     * Allows up to 500 rounds, about five seconds plus looper work. Each round first runs every
     * due main-looper task, so Router callbacks are delivered. It then checks the condition and
     * sleeps 10 ms so that background requests can progress.
     */
    fun waitUntil(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    fun <T : View> view(id: Int): T = globalContext.findViewById(id)

    fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * Throws when the nav host has no current destination yet.
     */
    val destination get() = navController.currentDestination!!.id

    fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        waitUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Runs the activity the app started last, as Android does, until it finishes, then hands its
     * result back to the launcher in front again.
     */
    fun <T : Activity> runStarted(type: Class<T>, use: (T) -> Unit) {
        // Takes the intent the launcher passed to startActivityForResult, then clears the queue so
        // that a later check does not see it again.
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).clearNextStartedActivities()
        // The launcher is paused while the child runs and resumed after it receives the result, as
        // on a device.
        main.pause()
        val screen = Robolectric.buildActivity(type, started.intent).setup().get()
        use(screen)
        waitUntil { screen.isFinishing }
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        main.resume()
    }

    companion object {
        /**
         * Built once for the whole test run and serves src/test/resources/content on the port that
         * api_base_url names.
         */
        val backend by lazy {
            val port = URL(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).port
            BackendStandIn(File("src/test/resources/content"), port)
        }
    }
}
