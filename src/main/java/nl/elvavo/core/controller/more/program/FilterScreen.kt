/*
 * Lets the user pick a week and an age filter from the lists in CoreDataStorage.animationProgram,
 * and writes each choice straight into CoreDataStorage.selectedWeekFilter or selectedAgeFilter.
 * onCreate builds both choice lists, then fills the two fields with any earlier selection. The
 * apply button shows a progress dialog and calls CoreApi.getAllAnimationProgram. Once its callback
 * runs, the screen sets result code 200 and closes.
 */
package nl.elvavo.core.controller.more.program

import android.content.Intent
import android.os.Bundle
import android.widget.EditText

import androidx.appcompat.widget.Toolbar

import nl.elvavo.R
import nl.elvavo.core.api.CoreApi
import nl.elvavo.core.helper.CoreDataStorage
import nl.wemamobile.controller.LanguageHelper
import nl.wemamobile.view.TranslatableButton
import nl.wemamobile.wemalibrary.ApplicationActivity
import nl.wemamobile.wemalibrary.DialogHelper

/**
 * A FilterScreen is a screen that is used for taking action on the app filtering
 * activity.
 */
class FilterScreen : ApplicationActivity() {
    /**
     * Labels for the age choice dialog: one per age filter, in the same order, followed by the
     * cancel label.
     */
    var ageFilters: MutableList<String> = ArrayList()
    var weekFilter: MutableList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.program_filter_screen)

        setupToolbar(findViewById<Toolbar>(R.id.toolbar), true)
        showBackButton()

        initWeekFilter()
        initAgeFilter()

        // Restores a selection from an earlier visit, since the selected filters are kept in
        // CoreDataStorage and not in this screen.
        if (CoreDataStorage.selectedAgeFilter != null) {
            findViewById<EditText>(R.id.age_filter).setText(CoreDataStorage.selectedAgeFilter!!.name.string)
        }

        if (CoreDataStorage.selectedWeekFilter != null) {
            findViewById<EditText>(R.id.week_btn).setText(CoreDataStorage.selectedWeekFilter!!.value)
        }

        findViewById<TranslatableButton>(R.id.apply_filter_btn).setOnClickListener {
            DialogHelper.showProgressDialog()
            CoreApi.getAllAnimationProgram {
                setResult(200, Intent())

                finish()
            }
        }
    }

    /**
     * This finds the week date filter using EditText and set the onClickListener.
     */
    private fun initWeekFilter() {
        // Cleared first so the labels are never added twice if this runs again.
        weekFilter.clear()
        weekFilter.addAll(CoreDataStorage.animationProgram.weekFilter.map { it.value })
        weekFilter.add(LanguageHelper.translations["filter_cancel_label"].toString())

        findViewById<EditText>(R.id.week_btn).setOnClickListener {
            // The dialog gets a copy of the list. An index equal to the number of week filters is
            // the appended cancel row. With three filters the dialog shows four rows, and picking
            // row 3 empties the field and clears the stored selection. Any smaller index maps to
            // the filter at the same position.
            DialogHelper.showChoiceDialog(weekFilter.toMutableList(), { _, x ->
                if (x != CoreDataStorage.animationProgram.weekFilter.size) {
                    findViewById<EditText>(R.id.week_btn).setText(weekFilter[x])

                    CoreDataStorage.selectedWeekFilter = CoreDataStorage.animationProgram.weekFilter[x]
                } else {
                    findViewById<EditText>(R.id.week_btn).setText("")

                    CoreDataStorage.selectedWeekFilter = null
                }
            })
        }
    }

    /**
     * This finds the age date filter using EditText and set the onClickListener.
     */
    private fun initAgeFilter() {
        ageFilters.clear()
        ageFilters.addAll(CoreDataStorage.animationProgram.ageFilter.map { it.name.string })
        ageFilters.add(LanguageHelper.translations["filter_cancel_label"].toString())

        findViewById<EditText>(R.id.age_filter).setOnClickListener {
            DialogHelper.showChoiceDialog(ageFilters.toMutableList(), { _, x ->
                if (x != CoreDataStorage.animationProgram.ageFilter.size) {
                    findViewById<EditText>(R.id.age_filter).setText(ageFilters[x])

                    CoreDataStorage.selectedAgeFilter = CoreDataStorage.animationProgram.ageFilter[x]
                } else {
                    // Cancelling here shows the translated age placeholder, whereas the week field
                    // is left empty.
                    findViewById<EditText>(R.id.age_filter).setText(LanguageHelper.translations["program_age_filter"])

                    CoreDataStorage.selectedAgeFilter = null
                }
            })
        }
    }
}
