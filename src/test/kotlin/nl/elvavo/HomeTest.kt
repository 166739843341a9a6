/*
 * These tests drive the home screen: the two buttons, the CTA under the slider and the news list.
 * Each must reach the page, detail or browser that the served home data points to, and back paths
 * must return to home. A separate home with no slides checks that the CTA keeps its layout text
 * and does nothing when tapped.
 */
package nl.elvavo

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import nl.elvavo.core.helper.CoreDataStorage
import nl.elvavo.core.helper.navController
import nl.elvavo.core.model.HomeResponse
import nl.elvavo.core.model.News
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeTest : AppTest() {
    @Test
    fun buttonsAndSlidesFollowTheirActions() {
        view<Button>(R.id.first_btn).performClick()
        waitUntil { destination == R.id.facilityOverview }
        // Back pops the facility overview off the nav stack and returns to homeScreen.
        activity.onBackPressed()
        waitUntil { destination == R.id.homeScreen }

        view<Button>(R.id.second_btn).performClick()
        // nextStartedActivity takes the browser intent off the queue. A web action leaves the nav
        // destination as it was.
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://example.org/park", browser.dataString)

        assertEquals("Naar het programma", text(R.id.home_btn))
        // The programme is not loaded yet: it is loaded first, then the animation opens.
        view<Button>(R.id.home_btn).performClick()
        // The wait covers both the programme request and the navigation to the animation's detail.
        waitUntil { destination == R.id.programDetail }
        assertEquals("Knutselen", text(R.id.textView13))
        // The age label combines a translated prefix with the animation's age text.
        assertEquals("Leeftijd: 4-6 jaar", text(R.id.age))
        activity.onBackPressed()
        waitUntil { destination == R.id.homeScreen }

        // The slider moves on by itself; the CTA follows the slide in view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // After four seconds of looper time the slider has moved on at least once, so the CTA now
        // shows the next slide's text and action.
        assertEquals("Lees over de kerstmarkt", text(R.id.home_btn))
        view<Button>(R.id.home_btn).performClick()
        waitUntil { destination == R.id.newsDetail }
        assertEquals("Kerstmarkt", text(R.id.area_title))
    }

    @Test
    fun newsRowOpensItsDetailAndBackArrowReturns() {
        // Row 1 of the home list is the news item opened here.
        view<RecyclerView>(R.id.home_item_list).row(1).performClick()
        waitUntil { destination == R.id.newsDetail }
        assertEquals("Kerstmarkt", text(R.id.area_title))
        assertEquals("10 december 2026", text(R.id.date))

        // android.R.id.home is the toolbar's up arrow, which here acts like back.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        waitUntil { destination == R.id.homeScreen }
    }

    @Test
    fun withoutSlidesTheCtaKeepsItsLayoutText() {
        // This home has one news item and no slides. Navigating to homeScreen builds the screen
        // again from that data.
        CoreDataStorage.homeResponse = HomeResponse(news = listOf(News(_id = "n9")))
        navController.navigate(R.id.homeScreen)
        waitUntil { view<TextView>(R.id.home_btn) != null }
        assertEquals("Ontdek", text(R.id.home_btn))
        // With no slide to follow, a tap on it opens nothing.
        view<Button>(R.id.home_btn).performClick()
        // Checked right after the tap without waiting, because no navigation should have been
        // queued.
        assertEquals(R.id.homeScreen, destination)
    }
}
