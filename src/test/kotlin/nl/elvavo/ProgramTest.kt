/*
 * These tests cover the animation programme: day tabs and rows, the age filter applied on load,
 * and the FilterScreen round trip that reloads a chosen week. They also cover leaving while a
 * reload is pending, and detail pages with and without a register button. openProgram opens
 * programScreen and waits until the day list has an adapter. Row texts are read by scrolling to
 * each position, so rows beyond the visible ones count too.
 */
package nl.elvavo

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import java.net.ServerSocket
import nl.elvavo.core.controller.more.program.FilterScreen
import nl.elvavo.core.helper.CoreDataStorage
import nl.elvavo.core.helper.goToDeeplinkPage
import nl.elvavo.core.model.AgeFilter
import nl.wemamobile.api.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ProgramTest : AppTest() {
    private fun openProgram(): RecyclerView {
        goToDeeplinkPage("program", "", "")
        // With an empty detail, goToDeeplinkPage skips its loading branch. The wait therefore has
        // to cover the time until the screen shows the programme.
        waitUntil { destination == R.id.programScreen && view<RecyclerView>(R.id.day_list).adapter != null }
        return view(R.id.program_list)
    }

    private fun RecyclerView.texts(id: Int) = (0 until adapter!!.itemCount).map { row(it).findViewById<TextView>(id).text.toString() }

    /** Picks entry index in the choice dialog that showing, and returns all its entries. */
    private fun choose(index: Int): List<String> {
        // performItemClick on the dialog's ListView acts as a tap on that entry. The entries are
        // read from the adapter after the click.
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        list.performItemClick(null, index, index.toLong())
        return (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
    }

    @Test
    fun programmeShowsThePickedDay() {
        val list = openProgram()
        val days = view<RecyclerView>(R.id.day_list)
        // The first tab starts selected, marked by its day number colour.
        assertEquals(listOf("ma", "di"), days.texts(R.id.day_btn))
        assertEquals(activity.getColor(R.color.openingTimesDayListSelected), days.row(0).findViewById<TextView>(R.id.day_no).currentTextColor)
        assertEquals(listOf("Knutselen", "Voetbal", "Disco"), list.texts(R.id.animation_title))
        // The list row shows one combined label when an animation has several ages. Voetbal is
        // shown this way here, while its detail page puts each age on its own line.
        assertEquals(listOf("4-6 jaar", "Meerdere leeftijden", "7-12 jaar"), list.texts(R.id.age_txt))
        assertEquals("Clubhuis", list.row(0).findViewById<TextView>(R.id.textView12).text)
        // Recreatheek colours: the time on a filled circle, then on a ringed one.
        assertEquals(activity.getColor(R.color.white), list.row(0).findViewById<TextView>(R.id.time).currentTextColor)
        assertEquals(activity.getColor(R.color.programHighlightedCircle), list.row(1).findViewById<TextView>(R.id.time).currentTextColor)

        // Day 1 has no animations, so the list is hidden and the placeholder is shown instead.
        days.row(1).performClick()
        waitUntil { view<View>(R.id.placeholder).visibility == View.VISIBLE }
        assertEquals(View.GONE, list.visibility)
        assertEquals("Geen activiteiten op deze dag", text(R.id.placeholder))
    }

    @Test
    fun aDayIsNarrowedToTheSelectedAge() {
        // Set before opening, so the first load is already narrowed: age2 keeps two of the day's
        // three animations.
        CoreDataStorage.selectedAgeFilter = AgeFilter(_id = "age2")
        assertEquals(listOf("Voetbal", "Disco"), openProgram().texts(R.id.animation_title))
    }

    @Test
    fun filterScreenKeepsTheChoiceAndReloadsThatWeek() {
        openProgram()
        view<View>(R.id.filter_btn).performClick()
        runStarted(FilterScreen::class.java) { filter ->
            filter.findViewById<View>(R.id.week_btn).performClick()
            // Index 1 picks week 52. The list of weeks ends with the entry that clears the filter.
            assertEquals(listOf("51", "52", "Geen filter"), choose(1))
            filter.findViewById<View>(R.id.age_filter).performClick()
            choose(0)
            // Once picked, the age shows on its button.
            assertEquals("4-6 jaar", filter.findViewById<TextView>(R.id.age_filter).text.toString())
            // The last entry clears the filter.
            filter.findViewById<View>(R.id.age_filter).performClick()
            assertEquals(listOf("4-6 jaar", "7-12 jaar", "Geen filter"), choose(2))
            assertNull(CoreDataStorage.selectedAgeFilter)
            assertEquals("Leeftijd", filter.findViewById<TextView>(R.id.age_filter).text.toString())
            // Applying finishes FilterScreen. runStarted waits for that before handing the result
            // to MainActivity.
            filter.findViewById<View>(R.id.apply_filter_btn).performClick()
        }
        // The programme is reloaded for week 52, and its first day is shown.
        val days = view<RecyclerView>(R.id.day_list)
        // Week 52 has one day with one animation, so both counts reach 1 once the reload is shown.
        waitUntil { days.adapter!!.itemCount == 1 }
        waitUntil { view<RecyclerView>(R.id.program_list).adapter!!.itemCount == 1 }
        assertEquals(listOf("Kerstspel"), view<RecyclerView>(R.id.program_list).texts(R.id.animation_title))

        view<View>(R.id.filter_btn).performClick()
        runStarted(FilterScreen::class.java) { filter ->
            assertEquals("52", filter.findViewById<TextView>(R.id.week_btn).text.toString())
            filter.finish()
        }
    }

    @Test
    fun leavingWhileTheFilteredProgrammeReloadsKeepsTheAppRunning() {
        openProgram()
        view<View>(R.id.filter_btn).performClick()
        val filter = shadowOf(activity).nextStartedActivityForResult.intent
        // ServerSocket(0) takes a free port and answers nothing until accept. The reload that the
        // result starts therefore stays pending while the test leaves the programme.
        ServerSocket(0).use { backendOnHold ->
            Router.baseUrl = "http://127.0.0.1:${backendOnHold.localPort}/"
            // A result with code 200 makes the programme screen start its reload against the held
            // port.
            shadowOf(activity).receiveResult(filter, 200, Intent())
            activity.onBackPressed()
            waitUntil { destination == R.id.homeScreen }
            // The reload answers only now that the programme is gone.
            backendOnHold.accept().use {
                val request = it.getInputStream().bufferedReader()
                // Reads the request headers up to the blank line, then writes a minimal HTTP/1.0
                // reply whose body has one empty week day.
                while (request.readLine().isNotEmpty()) continue
                it.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n{\"weekDays\": [{}]}".toByteArray())
            }
        }
        // Reaching one stored week day shows that the callback ran after its screen was gone, and
        // the app kept running.
        waitUntil { CoreDataStorage.animationProgram.weekDays.size == 1 }
    }

    @Test
    fun detailShowsTheAnimation() {
        // Row 1, Voetbal, shows a visible register button; row 2, Disco, hides it.
        openProgram().row(1).performClick()
        waitUntil { destination == R.id.programDetail }
        assertEquals("14:00 - 15:00", text(R.id.time))
        assertEquals("Voetbal", text(R.id.textView13))
        assertEquals("Sportveld", text(R.id.location))
        assertEquals("Leeftijd: 4-6 jaar\n7-12 jaar", text(R.id.age))
        assertEquals(View.VISIBLE, view<View>(R.id.register_btn).visibility)
        assertEquals("Inschrijven", text(R.id.register_btn))

        activity.onBackPressed()
        waitUntil { destination == R.id.programScreen }
        view<RecyclerView>(R.id.program_list).row(2).performClick()
        waitUntil { destination == R.id.programDetail }
        assertEquals(View.GONE, view<View>(R.id.register_btn).visibility)
    }
}
