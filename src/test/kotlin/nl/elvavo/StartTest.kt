/*
 * Checks that the app starts on the home screen with its home data loaded: the texts of both
 * buttons and the first news rows, whose date is shown in readable Dutch form.
 */
package nl.elvavo

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun startLoadsHomeDataThenShowsHomeScreen() {
        assertEquals(R.id.homeScreen, destination)
        assertEquals("Faciliteiten", text(R.id.first_btn))
        assertEquals("Website", text(R.id.second_btn))
        val news = view<RecyclerView>(R.id.home_item_list)
        assertEquals("Zwembad weer open", news.row(0).findViewById<TextView>(R.id.news_title).text)
        assertEquals("10 december 2026", news.row(1).findViewById<TextView>(R.id.news_date).text)
    }
}
