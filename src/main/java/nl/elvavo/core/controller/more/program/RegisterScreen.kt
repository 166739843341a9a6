/*
 * Handles a tap on the register button: the name field is read, a blank name gets a translated
 * alert, and any other name goes to CoreApi.register behind a progress dialog. The callback runs
 * on the main thread, so it can update views and finish the activity. A null registration shows a
 * second alert and keeps the screen open for another try. An accepted registration is handed back
 * to the opener.
 */
package nl.elvavo.core.controller.more.program

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.gson.Gson
import nl.elvavo.R
import nl.elvavo.core.api.CoreApi
import nl.elvavo.core.helper.CoreDataStorage
import nl.elvavo.core.model.AnimationProgram
import nl.wemamobile.controller.LanguageHelper
import nl.wemamobile.view.TranslatableButton
import nl.wemamobile.wemalibrary.ApplicationActivity
import nl.wemamobile.wemalibrary.DialogHelper

/**
 * Registers the guest for the animation in CoreDataStorage.passedIntentData. The registration is
 * returned with result code 201 as JSON in extra "registration"; one that must still be paid opens
 * its checkout in the browser.
 */
class RegisterScreen : ApplicationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.register_screen)
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), true)
        showBackButton()

        // The cast needs the opener to have stored an AnimationProgram in passedIntentData before
        // starting this screen; any other value throws ClassCastException here.
        val animation = CoreDataStorage.passedIntentData as AnimationProgram
        findViewById<TextView>(R.id.toolbar_title).text = animation.title.string

        findViewById<TranslatableButton>(R.id.register_btn).setOnClickListener {
            // The name is trimmed first, so a name of only spaces counts as empty and is never
            // sent.
            val name = findViewById<EditText>(R.id.name).text.toString().trim()
            if (name.isEmpty()) {
                DialogHelper.showOkAlertDialog(LanguageHelper.translations["register_name_required"].toString())
                return@setOnClickListener
            }
            DialogHelper.showProgressDialog()
            CoreApi.register(animation, name) { registration ->
                DialogHelper.hideProgressDialog()
                if (registration == null) {
                    DialogHelper.showOkAlertDialog(LanguageHelper.translations["register_failed"].toString())
                } else {
                    // An empty checkout_url, the model's default, means nothing is left to pay.
                    // The browser is started before finish, so the checkout still opens although
                    // this screen closes right after.
                    if (registration.checkout_url.isNotEmpty()) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(registration.checkout_url)))
                    }
                    // The result code and extra name have to match what the opener reads.
                    setResult(201, Intent().putExtra("registration", Gson().toJson(registration)))
                    finish()
                }
            }
        }
    }
}
