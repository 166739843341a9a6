/*
 * These tests open the content pages through goToDeeplinkPage, a home button or a row tap. They
 * check the overview lists, detail pages, placeholders for empty data and image display. Counts,
 * titles and dates come from the content the backend serves. Each test starts from the home screen
 * that AppTest prepared. The last test calls the adapters directly to check that a reused row
 * holder is cleared.
 */
package nl.elvavo

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.glide.slider.library.SliderLayout
import nl.elvavo.core.controller.facility.FacilityAdapter
import nl.elvavo.core.controller.more.area.AreaAdapter
import nl.elvavo.core.controller.more.news.NewsAdapter
import nl.elvavo.core.controller.more.program.ProgramAdapter
import nl.elvavo.core.controller.openingtime.OpeningTimeAdapter
import nl.elvavo.core.helper.CoreDataStorage
import nl.elvavo.core.helper.goToDeeplinkPage
import nl.elvavo.core.model.AnimationProgram
import nl.elvavo.core.model.Facility
import nl.elvavo.core.model.Field
import nl.elvavo.core.model.HomeResponse
import nl.elvavo.core.model.News
import nl.elvavo.core.model.OpeningTimeFacility
import nl.elvavo.core.model.Trip
import nl.wemamobile.api.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class ContentTest : AppTest() {
    /**
     * Scrolls to the row first, so rows beyond the visible ones can be read.
     */
    private fun RecyclerView.rowText(position: Int, id: Int) = row(position).findViewById<TextView>(id).text.toString()

    /** The slides of the full-screen dialog that is showing. */
    private fun fullScreenSlides(): Int {
        // The latest dialog is expected to be the full-screen viewer. The first child of its
        // content view is a SliderLayout, and the slider's first child is the ViewPager whose
        // adapter counts the slides.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val slider = dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as SliderLayout
        return (slider.getChildAt(0) as ViewPager).adapter!!.count
    }

    @Test
    fun newsOverviewLoadsNewsAndOpensTheirDetail() {
        // The count is taken before navigating, so the check afterwards sees only the dialogs this
        // load opened.
        val dialogs = ShadowDialog.getShownDialogs().size
        goToDeeplinkPage("news", "", "")
        waitUntil { destination == R.id.newsOverview && view<RecyclerView>(R.id.news_list).adapter != null }
        // A progress dialog was shown while loading, and is gone.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size)
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        val list = view<RecyclerView>(R.id.news_list)
        // The served content has three news items; row 2 is the one opened below.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(View.GONE, view<View>(R.id.placeholder).visibility)
        assertEquals("20 november 2026", list.rowText(2, R.id.news_date))

        list.row(2).performClick()
        waitUntil { destination == R.id.newsDetail }
        assertEquals("Nieuwe speeltuin", text(R.id.area_title))
    }

    @Test
    fun newsOverviewShowsPlaceholderWithoutNews() {
        // MainActivity sets Router.baseUrl again in each test's setup, so this change lasts for
        // this test only. Later requests go to the nothing/ path, where the news list comes back
        // empty.
        Router.baseUrl += "nothing/"
        goToDeeplinkPage("news", "", "")
        waitUntil { destination == R.id.newsOverview && view<View>(R.id.placeholder).visibility == View.VISIBLE }
        // With no news, no adapter is set at all and the placeholder shows its text.
        assertNull(view<RecyclerView>(R.id.news_list).adapter)
        assertEquals("Geen nieuws", text(R.id.placeholder))
    }

    @Test
    fun facilitiesAreRowsPerCategoryAndOpenTheirDetail() {
        // The served home config makes the first home button lead to the facility overview.
        view<View>(R.id.first_btn).performClick()
        waitUntil { destination == R.id.facilityOverview }
        assertEquals("Faciliteiten", text(R.id.toolbar_title))
        assertEquals(View.GONE, view<View>(R.id.placeholder).visibility)
        val sections = view<RecyclerView>(R.id.facility_list)
        assertEquals("Eten en drinken", sections.rowText(1, R.id.section))
        // Each section row holds its own nested RecyclerView with the same id facility_list, so
        // the lookup is scoped to that section's row.
        val row = sections.row(1).findViewById<RecyclerView>(R.id.facility_list)
        assertEquals(listOf("Restaurant", "Snackbar"), (0..1).map { row.rowText(it, R.id.facility_title) })
        // Section 0 holds a single facility, which is opened below.
        assertEquals(1, sections.row(0).findViewById<RecyclerView>(R.id.facility_list).adapter!!.itemCount)

        sections.row(0).findViewById<RecyclerView>(R.id.facility_list).row(0).performClick()
        waitUntil { destination == R.id.facilityDetail }
        assertEquals("Zwembad", text(R.id.area_title))
        // One image is shown plainly, and a tap shows it full screen.
        assertEquals(View.GONE, view<View>(R.id.slider).visibility)
        // The image loads asynchronously, so the test waits for a drawable before tapping it.
        waitUntil { view<ImageView>(R.id.img).drawable != null }
        view<View>(R.id.img).performClick()
        assertEquals(1, fullScreenSlides())
        // The first content row is itself a TextView holding the block's text.
        assertEquals("Binnenbad met glijbaan.", (view<RecyclerView>(R.id.content_list).row(0) as TextView).text)
    }

    @Test
    fun severalImagesGoInTheSliderAndOpenFullScreen() {
        // A detailPage that matches a news _id opens that detail directly. News n1 has two images,
        // so the slider is shown instead of the single image.
        goToDeeplinkPage("news", "n1", "")
        waitUntil { destination == R.id.newsDetail }
        assertEquals("1 december 2026", text(R.id.date))
        val slider = view<SliderLayout>(R.id.slider)
        assertEquals(View.VISIBLE, slider.visibility)
        val pager = slider.getChildAt(0) as ViewPager
        assertEquals(2, pager.adapter!!.count)
        // Pager pages are only created once the looper has run layout.
        waitUntil { pager.childCount > 0 }
        pager.getChildAt(0).performClick()
        assertEquals(2, fullScreenSlides())
    }

    @Test
    fun openingTimesShowThePickedDay() {
        goToDeeplinkPage("opening_times", "", "")
        waitUntil { destination == R.id.openingTimeOverview }
        val days = view<RecyclerView>(R.id.day_list)
        // A day counts as selected when its day number has this text colour.
        val selected = activity.getColor(R.color.openingTimesDayListSelected)
        assertEquals(selected, days.row(0).findViewById<TextView>(R.id.day_no).currentTextColor)
        val list = view<RecyclerView>(R.id.openingtime_list)
        assertEquals("09:00 - 18:00", list.rowText(0, R.id.openingtime))
        // Striped rows.
        assertEquals(activity.getColor(R.color.openingTimeBackgroundGrey), (list.row(0).background as ColorDrawable).color)
        assertEquals(activity.getColor(R.color.white), (list.row(1).background as ColorDrawable).color)

        days.row(1).performClick()
        // Picking day 1 replaces the list with that day's single row.
        waitUntil { list.adapter!!.itemCount == 1 }
        assertEquals("Receptie", list.rowText(0, R.id.title))
        assertEquals(selected, days.row(1).findViewById<TextView>(R.id.day_no).currentTextColor)
        assertEquals(activity.getColor(R.color.openingTimesDayListUnSelected), days.row(0).findViewById<TextView>(R.id.day_no).currentTextColor)
    }

    @Test
    fun pagesWithoutContentShowTheirPlaceholder() {
        // Replacing homeResponse after start empties these pages' data without a network call, so
        // both pages fall back to their placeholder.
        CoreDataStorage.homeResponse = HomeResponse()
        goToDeeplinkPage("facility", "", "")
        waitUntil { destination == R.id.facilityOverview }
        assertEquals(View.VISIBLE, view<View>(R.id.placeholder).visibility)
        goToDeeplinkPage("opening_times", "", "")
        waitUntil { destination == R.id.openingTimeOverview }
        assertEquals(View.VISIBLE, view<View>(R.id.placeholder).visibility)
        assertEquals("Geen openingstijden", text(R.id.placeholder))
    }

    @Test
    fun areaShowsTripsPerCategoryWithTheirDistance() {
        goToDeeplinkPage("area", "", "")
        waitUntil { destination == R.id.areaOverview }
        val sections = view<RecyclerView>(R.id.area_list)
        // Section 0 and section 1 each own a nested list.
        val animals = sections.row(0).findViewById<RecyclerView>(R.id.facility_list)
        val nature = sections.row(1).findViewById<RecyclerView>(R.id.facility_list)
        assertEquals("Natuur", sections.rowText(1, R.id.section))
        // The distance Field "3.5" is shown with the " km" unit. A trip with an empty distance
        // shows an empty text.
        assertEquals("3.5 km", animals.rowText(0, R.id.distance))
        assertEquals("Bos", nature.rowText(0, R.id.area_title))
        assertEquals("", nature.rowText(0, R.id.distance))

        animals.row(0).performClick()
        waitUntil { destination == R.id.areaDetail }
        assertEquals("Dierentuin", text(R.id.area_title))
    }

    /** Binds a row to item 0, which has an image, then recycles it for item 1, which has none. */
    private fun <H : RecyclerView.ViewHolder> RecyclerView.Adapter<H>.recycledRow(image: Int): View {
        // A FrameLayout serves as the parent for inflation, and view type 0 is passed to every
        // adapter. Binding item 1 onto the same holder imitates RecyclerView's reuse, and a
        // leftover drawable fails the assertion.
        val row = onCreateViewHolder(FrameLayout(activity), 0)
        onBindViewHolder(row, 0)
        waitUntil { row.itemView.findViewById<ImageView>(image).drawable != null }
        onBindViewHolder(row, 1)
        assertNull(row.itemView.findViewById<ImageView>(image).drawable)
        return row.itemView
    }

    @Test
    fun aRecycledRowKeepsNothingOfItsFormerItem() {
        // blue.png is the image of item 0 for every adapter; item 1 keeps the models' empty
        // defaults.
        val image = Field(stringarray = listOf("blue.png"))
        CoreDataStorage.homeResponse = HomeResponse(news = listOf(News(overview_image = image), News()))
        // The home NewsAdapter is built with no list, so the news is placed in homeResponse before
        // it. The news page's adapter gets the list directly.
        nl.elvavo.core.controller.home.NewsAdapter().recycledRow(R.id.news_img)
        NewsAdapter(CoreDataStorage.homeResponse.news).recycledRow(R.id.news_img)
        FacilityAdapter(listOf(Facility(overview_image = image), Facility())).recycledRow(R.id.imageView4)
        OpeningTimeAdapter(listOf(OpeningTimeFacility(overview_image = image.stringarray), OpeningTimeFacility())).recycledRow(R.id.openingtime_img)
        // Besides the image, the trip's distance text must also be cleared for the second item.
        val trip = AreaAdapter(listOf(Trip(distance = Field("3.5"), overview_image = image), Trip())).recycledRow(R.id.imageView4)
        assertEquals("", trip.findViewById<TextView>(R.id.distance).text.toString())
        val animation = ProgramAdapter(listOf(AnimationProgram(attachments = image, age_filter = Field(stringarray = listOf("a", "b"))), AnimationProgram()))
            .recycledRow(R.id.program_img)
        // The age text from item 0's two age ids must not remain on the reused row.
        assertEquals("", animation.findViewById<TextView>(R.id.age_txt).text.toString())
    }
}
