package nl.elvavo.core.controller.openingtime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import nl.elvavo.R
import nl.elvavo.core.helper.CoreDataStorage
import nl.elvavo.core.model.OpeningTimeDay
import nl.wemamobile.controller.LanguageHelper
import nl.wemamobile.view.TranslatableTextView
import nl.wemamobile.wemalibrary.ApplicationFragment
import nl.wemamobile.wemalibrary.globalContext

/**
 * @description The view to display the opening times
 */
class OpeningTimeOverview : ApplicationFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.openingtime_overview, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //Setup the toolbar
        globalContext.setupToolbar(requireView().findViewById<Toolbar>(R.id.toolbar), true)
        requireView().findViewById<TextView>(R.id.toolbar_title).text = LanguageHelper.translations["opening_time_title"]

        //Setup the day list
        requireView().findViewById<RecyclerView>(R.id.day_list).layoutManager = LinearLayoutManager(globalContext,RecyclerView.HORIZONTAL, false)
        // Passing the fragment lets a tapped day call selectDay back on it.
        requireView().findViewById<RecyclerView>(R.id.day_list).adapter = DayAdapter(this)

        //Select the first item of the day list if not empty
        if(CoreDataStorage.homeResponse.opening_times.isNotEmpty()) {
            // The placeholder shows only when there are no days. Otherwise the first day is
            // loaded, matching the day adapter's default selected index of 0.
            requireView().findViewById<TranslatableTextView>(R.id.placeholder).visibility = View.GONE
            selectDay(CoreDataStorage.homeResponse.opening_times[0])
        } else {
            requireView().findViewById<TranslatableTextView>(R.id.placeholder).visibility = View.VISIBLE
        }

    }

    /**
     * Show the correct items when a day is selected
     * @param day The day that is selected
     */
    fun selectDay(day : OpeningTimeDay) {
        //Setup the opening time list with the items
        requireView().findViewById<RecyclerView>(R.id.openingtime_list).layoutManager = LinearLayoutManager(globalContext)
        // A new adapter is built on every selection, replacing the whole list with the chosen
        // day's facilities. requireView means this may only be called while the fragment's view
        // exists.
        requireView().findViewById<RecyclerView>(R.id.openingtime_list).adapter = OpeningTimeAdapter(day.facility)
    }
}
