// Stand-in for the maker's shared library (not served): the device's profile on the backend.
package nl.wemamobile.wemalibrary

import com.google.gson.Gson
import nl.wemamobile.api.Router

object DeviceProfileHelper {
    /**
     * Sends the push token to the backend's device profile, then calls callback.
     */
    fun appendPushToken(token: String, callback: () -> Unit) =
        Router.request("device_profile", Gson().toJson(mapOf("push_token" to token))) { callback() }
}
