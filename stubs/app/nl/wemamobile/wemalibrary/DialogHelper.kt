// Stand-in for the maker's shared library (not served): dialogs on the activity in front.
package nl.wemamobile.wemalibrary

import android.app.ProgressDialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

object DialogHelper {
    private var progressDialog: ProgressDialog? = null

    fun showProgressDialog() {
        hideProgressDialog()
        progressDialog = ProgressDialog.show(globalContext, null, null, true)
    }

    fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Offers items; listener gets the index of the one chosen.
     */
    fun showChoiceDialog(items: MutableList<String>, listener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(globalContext).setItems(items.toTypedArray(), listener).show()
    }

    fun showOkAlertDialog(message: String) {
        AlertDialog.Builder(globalContext).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}
