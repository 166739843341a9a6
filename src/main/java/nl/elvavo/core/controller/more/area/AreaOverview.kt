/*
 * Shows the area screen, with a translated toolbar title, a back button and a vertical list of
 * trip categories. Each category row is built by AreaSectionAdapter from the data already held in
 * CoreDataStorage.homeResponse.
 */
package nl.elvavo.core.controller.more.area

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.elvavo.R
import nl.wemamobile.controller.LanguageHelper
import nl.wemamobile.wemalibrary.ApplicationFragment
import nl.wemamobile.wemalibrary.globalContext

class AreaOverview : ApplicationFragment(){


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       return inflater.inflate(
            R.layout.area_overview,
            null
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.toolbar_title).text = LanguageHelper.translations[
                "area_title"]


        globalContext.setupToolbar(requireView().findViewById(R.id.toolbar), true)
        globalContext.showBackButton()


        requireView().findViewById<RecyclerView>(R.id.area_list).layoutManager = LinearLayoutManager(
            globalContext)
        // The adapter takes no arguments and reads categories and trips straight from
        // CoreDataStorage.homeResponse, so that response must already be loaded when this screen
        // opens.
        requireView().findViewById<RecyclerView>(R.id.area_list).adapter = AreaSectionAdapter()




    }




}
