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

import com.google.gson.Gson

import nl.elvavo.R
import nl.elvavo.core.helper.CoreDataStorage
import nl.elvavo.core.model.AnimationProgram
import nl.elvavo.core.model.PendingRegistration
import nl.wemamobile.api.Router
import nl.wemamobile.controller.LanguageHelper
import nl.wemamobile.view.TranslatableButton
import nl.wemamobile.wemalibrary.ApplicationFragment
import nl.wemamobile.wemalibrary.DialogHelper
import nl.wemamobile.wemalibrary.DynamicContentAdapter
import nl.wemamobile.wemalibrary.globalContext
import nl.wemamobile.wemalibrary.loadImage
import nl.wemamobile.wemalibrary.openFullScreen

/**
 * ProgramDetail
 *--------------------------------------
 * Program detail screen
 */
class ProgramDetail : ApplicationFragment() {

    //Animation program item
    lateinit var animation: AnimationProgram

    /**
     * The layout depends on the program source: only the exact, case-sensitive value "Recreatheek"
     * gets the Recreatheek layout; every other source uses the default program detail layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return if (CoreDataStorage.homeResponse.animationSource == "Recreatheek") {
            inflater.inflate(R.layout.program_detail_recreatheek, null)
        } else {
            inflater.inflate(R.layout.program_detail, null)
        }
    }

    /**
     * Expects CoreDataStorage.passedIntentData to hold an AnimationProgram, set by the screen that
     * opened this one; any other value makes the cast throw a ClassCastException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Get passed animation data
        animation = CoreDataStorage.passedIntentData as AnimationProgram

        //Setup toolbar
        globalContext.setupToolbar(requireView().findViewById<Toolbar>(R.id.toolbar), true)
        globalContext.showBackButton()

        //Set toolbar title
        // A missing translation key becomes the text "null" through toString() instead of failing.
        requireView().findViewById<TextView>(R.id.toolbar_title).text = LanguageHelper.translations["program_title"].toString()

        //Setup detail view
        setupDetail()
    }

    /**
     * Setup detail view
     */
    private fun setupDetail() {
        //Check if any image is available
        if (animation.attachments.stringarray.isNotEmpty()) {
            //Load first image to image view and setup click listener
            // Only the first attachment is shown inline; tapping it opens the whole attachment
            // list full screen.
            requireView().findViewById<ImageView>(R.id.imageView8).loadImage(Router.getMediaUrl(animation.attachments.stringarray[0]))

            requireView().findViewById<ImageView>(R.id.imageView8)
                .setOnClickListener {
                    requireView().findViewById<ImageView>(R.id.imageView8)
                        .openFullScreen(animation.attachments.stringarray)
                }
        }

        //Set time text
        // Start and end are joined as plain strings, e.g. "10:00" and "11:30" give "10:00 -
        // 11:30".
        requireView().findViewById<TextView>(R.id.time).text = animation.start_time.string + " - " + animation.end_time.string

        //Set title text
        requireView().findViewById<TextView>(R.id.textView13).text = animation.title.string

        //Set location text
        requireView().findViewById<TextView>(R.id.location).text = animation.location.string

        //Check if any age filter is applied
        if (animation.age_filter.stringarray.isNotEmpty()) {
            //Check every age filter
            for (item in animation.age_filter.stringarray) {
                //Get age filter
                val age =
                    CoreDataStorage.animationProgram.ageFilter.firstOrNull { itAge -> itAge._id == item }

                //Set age text
                if (requireView().findViewById<TextView>(R.id.age).text.toString() != "") {
                    // Every later filter goes on its own line, e.g. two filters named "4-6" and
                    // "7-12" give the label with "4-6", a line break, then "7-12".
                    requireView().findViewById<TextView>(R.id.age).text =
                        requireView().findViewById<TextView>(R.id.age).text.toString() + "\n" + age?.name?.string
                } else {
                    // The first age filter starts the text with the age label. An ID with no match
                    // in the stored age filters appends the text "null".
                    requireView().findViewById<TextView>(R.id.age).text =
                        getString(R.string.age_label) + " " + age?.name?.string
                }
            }
        }

        //Setup description list
        requireView().findViewById<RecyclerView>(R.id.description).layoutManager =
            LinearLayoutManager(globalContext)

        requireView().findViewById<RecyclerView>(R.id.description).adapter =
            DynamicContentAdapter(animation.dynamic_content.content)

        //Check if user has already registered
        if (animation.registration != null) {
            //Update button text
            requireView().findViewById<TranslatableButton>(R.id.register_btn).text =
                LanguageHelper.translations["program_change_registration_btn"].toString()
        }

        //Check if this animation requires registration
        if (animation.registration_required.boolean) {
            // The button is only ever made visible here; when no registration is required it keeps
            // the visibility set in the layout, although its text may still change above.
            requireView().findViewById<TranslatableButton>(R.id.register_btn).visibility =
                View.VISIBLE
        }

        //Register for animation click listener
        requireView().findViewById<TranslatableButton>(R.id.register_btn).setOnClickListener {
            //Check if already registered
            if (animation.registration == null) {
                // The program is handed to RegisterScreen through passedIntentData, not as an
                // intent extra, and 201 is the request code.
                CoreDataStorage.passedIntentData = animation

                //Open register screen activity
                startActivityForResult(
                    Intent(globalContext, RegisterScreen::class.java),
                    201
                )
            } else {
                /*
                Double-check if animation is paid or not
                We can't change registrations of animations that are already paid
                 */
                if (animation.amount.double > 0) {
                    // A registration with an amount above zero cannot be changed, so only a dialog
                    // is shown; an amount of zero or less opens the register screen like a new
                    // registration.
                    DialogHelper.showOkAlertDialog(LanguageHelper.translations["program_already_paid_dialog"].toString())
                } else {
                    CoreDataStorage.passedIntentData = animation

                    //Open register screen activity
                    startActivityForResult(
                        Intent(globalContext, RegisterScreen::class.java),
                        201
                    )
                }
            }
        }
    }

    /**
     * Callback when any other activity is finished and returned to ProgramDetail screen
     * @param requestCode Request code when opening activity
     * @param resultCode Result code when closing activity
     * @param data Passed data (can be null)
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Acts on result code 201 with data, whatever the request code. The registration extra is
        // parsed from JSON into a PendingRegistration and kept on this program, so the next tap
        // takes the change path.
        super.onActivityResult(requestCode, resultCode, data)

        //Check for correct result code and that data was passed
        if (resultCode == 201 && data != null) {
            //Get updated registration & convert to PendingRegistration object
            animation.registration =
                Gson().fromJson(data.getStringExtra("registration"), PendingRegistration::class.java)

            //Update button text
            requireView().findViewById<TranslatableButton>(R.id.register_btn).text =
                LanguageHelper.translations["program_change_registration_btn"].toString()
        }
    }
}
