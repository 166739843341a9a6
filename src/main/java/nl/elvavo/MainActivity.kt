package nl.elvavo

import android.os.Bundle
import nl.elvavo.core.api.CoreApi
import nl.wemamobile.api.Router
import nl.wemamobile.wemalibrary.ApplicationActivity
import nl.wemamobile.wemalibrary.DialogHelper

/**
 * The launcher. HomeScreen reads the home data when its view is created, so the translations and
 * the home data are loaded before the screens, with HomeScreen first, are shown.
 */
class MainActivity : ApplicationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.baseUrl = getString(R.string.api_base_url)
        DialogHelper.showProgressDialog()
        CoreApi.getTranslations {
            CoreApi.getHome {
                DialogHelper.hideProgressDialog()
                setContentView(R.layout.main_activity)
            }
        }
    }
}
