package nl.elvavo.core.controller.more.program

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import nl.elvavo.R
import nl.elvavo.core.api.CoreApi
import nl.elvavo.core.helper.CoreDataStorage
import nl.elvavo.core.model.WeekDay
import nl.wemamobile.controller.LanguageHelper
import nl.wemamobile.view.TranslatableTextView
import nl.wemamobile.wemalibrary.ApplicationFragment
import nl.wemamobile.wemalibrary.DialogHelper
import nl.wemamobile.wemalibrary.globalContext

/**
 * ProgramScreen
 *-----------------------------
 * Program main screen
 */
class ProgramScreen : ApplicationFragment() {

    //Selected week day item (can be null)
    var selectedWeekDay: WeekDay? = null

    //Filtered week day list
    var filteredWeekDays = listOf<WeekDay>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.program_overview, null)
    }

    /**
     * On both paths filterAndSetupList runs while nothing is selected yet, so it marks and shows
     * the first day; with cached data the flagged day found afterwards is that same first day, set
     * up again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Setup toolbar
        globalContext.setupToolbar(requireView().findViewById<Toolbar>(R.id.toolbar), true)

        //Set toolbar title
        requireView().findViewById<TextView>(R.id.toolbar_title).text = LanguageHelper.translations["program_title"]
        //Show back button
        globalContext.showBackButton()

        //Setup filter click listener
        requireView().findViewById<ImageView>(R.id.filter_btn).setOnClickListener {
            //Open filter screen
            startActivityForResult(
                Intent(globalContext, FilterScreen::class.java),
                200
            )
        }

        //Check if already program data is available
        if (CoreDataStorage.animationProgram.weekDays.isNotEmpty()) {
            //Setup week day lists
            filterAndSetupList()

            //Check for default selected week day
            val weekDay = CoreDataStorage.animationProgram.weekDays.firstOrNull { it.selected }

            //Check for null and setup week day
            if (weekDay != null) {
                //Setup selected week day
                setupSelectedWeekDay(weekDay)
            }
        } else {
            //Show progress dialog
            DialogHelper.showProgressDialog()

            //Load animation program data from API
            CoreApi.getAllAnimationProgram {
                //Close progress dialog
                DialogHelper.hideProgressDialog()

                //Setup week day lists
                filterAndSetupList()
            }
        }
    }

    /**
     * Setup week day list
     */
    private fun setupList() {
        //Setup adapter and layout manager
        requireView().findViewById<RecyclerView>(R.id.day_list).layoutManager =
            LinearLayoutManager(
                globalContext,
                LinearLayoutManager.HORIZONTAL,
                false,
            )
        requireView().findViewById<RecyclerView>(R.id.day_list).adapter =
            ProgramDayAdapter(this)
    }

    /**
     * Callback on click when selecting week day
     * @param weekDay Week day item
     */
    fun setupSelectedWeekDay(weekDay: WeekDay) {
        //Set selected week day
        selectedWeekDay = weekDay

        //Check for any content of the selected age & setup views accordingly
        if (selectedWeekDay!!.animations.any { CoreDataStorage.selectedAgeFilter == null || it.age_filter.stringarray.contains(CoreDataStorage.selectedAgeFilter?._id) }) {
            //Show week list
            requireView().findViewById<TranslatableTextView>(R.id.placeholder).visibility =
                View.GONE
            // Placeholder and program list are always toggled as a pair, one visible and the other
            // gone.
            requireView().findViewById<RecyclerView>(R.id.program_list).visibility =
                View.VISIBLE

            //Setup adapter and layout manager
            requireView().findViewById<RecyclerView>(R.id.program_list).layoutManager =
                LinearLayoutManager(globalContext)
            // Animations are narrowed to those tagged with the selected age filter ID; with no
            // filter the whole day is listed. A day whose animations all miss the filter shows the
            // placeholder, by the check above.
            requireView().findViewById<RecyclerView>(R.id.program_list).adapter =
                ProgramAdapter(selectedWeekDay!!.animations.filter { item ->//Filter animation list
                    //Apply filter if age is selected
                    if (CoreDataStorage.selectedAgeFilter != null) {
                        //Check if item contains the current selected age filter
                        item.age_filter.stringarray.contains(CoreDataStorage.selectedAgeFilter?._id)
                    } else {
                        //Setup full list
                        true
                    }
                })
        } else {
            //Show placeholder
            requireView().findViewById<TranslatableTextView>(R.id.placeholder).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.program_list).visibility =
                View.GONE
        }
    }

    /**
     * Filter list & setup week day list
     */
    private fun filterAndSetupList() {
        //Use the stored week day list
        filteredWeekDays = CoreDataStorage.animationProgram.weekDays

        //Check if week day items are available and no selected day item yet
        if (CoreDataStorage.animationProgram.weekDays.isNotEmpty() && selectedWeekDay == null) {
            //Deselect earlier week day item
            filteredWeekDays.firstOrNull { it.selected }?.selected = false

            //Setup first week day item
            setupSelectedWeekDay(CoreDataStorage.animationProgram.weekDays[0])

            //Mark first position as selected
            CoreDataStorage.animationProgram.weekDays[0].selected = true
        }

        //Check if age filter is currently selected
        if (CoreDataStorage.selectedAgeFilter != null) {
            //Iterate week day items
            for (weekDay in filteredWeekDays) {
                //Filter animation list
                weekDay.animations = weekDay.animations.filter { itProgram ->
                    itProgram.age_filter.stringarray.any {
                        // filteredWeekDays is the same list as the stored week days, so this
                        // replaces the animations kept in CoreDataStorage. Without fresh data in
                        // between, a second filter keeps only animations that carry both IDs. The
                        // !! holds because the filter was checked just above.
                        it == CoreDataStorage.selectedAgeFilter!!._id
                    }
                }
            }
        }

        //Setup week day list
        setupList()
    }

    //Callback when filter screen is closed
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only result code 200 with data triggers a reload, whatever the request code. The old
        // selected day belongs to the replaced data, so it is cleared and filterAndSetupList sets
        // up the first day of the reloaded programme. When the screen was left before the reload
        // answered there is no view to set up; coming back sets it up from the stored data.
        super.onActivityResult(requestCode, resultCode, data)

        //Check if result code is correct and that data was passed
        if (resultCode == 200 && data != null) {
            //Load animation program data
            CoreApi.getAllAnimationProgram {
                selectedWeekDay = null

                //Setup week day lists
                if (view != null) filterAndSetupList()
            }
        }
    }
}
