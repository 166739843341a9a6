/*
 * Builds the facility overview screen: a toolbar with a translated title and a vertical list with
 * one section per facility category. FacilitySectionAdapter fills each section with the facilities
 * that belong to it. Both the categories and the facilities come from
 * CoreDataStorage.homeResponse, which must already be loaded when this view is created. A
 * placeholder is shown when there are no facilities at all.
 */
package nl.elvavo.core.controller.facility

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
import nl.wemamobile.controller.LanguageHelper
import nl.wemamobile.view.TranslatableTextView
import nl.wemamobile.wemalibrary.ApplicationFragment
import nl.wemamobile.wemalibrary.globalContext

class FacilityOverview : ApplicationFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.facility_overview, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        globalContext.setupToolbar(requireView().findViewById<Toolbar>(R.id.toolbar), true)
        requireView().findViewById<TextView>(R.id.toolbar_title).text = LanguageHelper.translations["facility_title"]
        requireView().findViewById<RecyclerView>(R.id.facility_list).layoutManager = LinearLayoutManager(globalContext)
        requireView().findViewById<RecyclerView>(R.id.facility_list).adapter = FacilitySectionAdapter(CoreDataStorage.homeResponse.facility_category)

        // The check uses the facility list, not the categories. Categories with no facilities
        // therefore still show their headings while the placeholder is visible.
        if (CoreDataStorage.homeResponse.facility.isEmpty()) {
            requireView().findViewById<TranslatableTextView>(R.id.placeholder).visibility =
                    View.VISIBLE
        } else {
            requireView().findViewById<TranslatableTextView>(R.id.placeholder).visibility =
                    View.GONE
        }
    }
}
