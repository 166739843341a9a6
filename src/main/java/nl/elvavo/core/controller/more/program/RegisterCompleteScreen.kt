/*
 * Handles an incoming VIEW intent by asking the checkout API for the stored pending registration's
 * payment status, then finishes with RESULT_OK only when that status is "paid".
 */
package nl.elvavo.core.controller.more.program

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import nl.elvavo.core.api.CoreApi
import nl.elvavo.core.helper.CoreDataStorage
import nl.wemamobile.wemalibrary.ApplicationActivity
import nl.wemamobile.wemalibrary.DialogHelper

class RegisterCompleteScreen : ApplicationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any other intent skips all of this and never calls finish.
        if (intent?.action == Intent.ACTION_VIEW) {
            DialogHelper.showProgressDialog()

            val pendingRegistration = CoreDataStorage.pendingRegistration
            if (pendingRegistration != null) {
                DialogHelper.showProgressDialog()

                // The callback hides the progress dialog before finishing on either outcome, and
                // only the exact string "paid" counts as success.
                CoreApi.getCheckoutStatus(pendingRegistration.mollie_id) {
                    DialogHelper.hideProgressDialog()
                    if (it == "paid") {
                        // Payment completed: report success to the caller.
                        setResult(Activity.RESULT_OK, Intent())
                        finish()
                    } else {
                        // Any other status finishes without setting a result.
                        finish()
                    }
                }
            } else {
                // Without a pending registration there is no status to ask.
                DialogHelper.hideProgressDialog()
                finish()
            }
        }
    }
}
