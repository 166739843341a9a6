// Stand-in for the maker's shared library (not served): requests to the app's backend.
package nl.wemamobile.api

import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

object Router {
    /**
     * The backend's address, which the app sets from its settings.
     */
    var baseUrl = ""

    fun getMediaUrl(path: String) = baseUrl + "media/" + path

    /**
     * GETs path, or POSTs body as JSON, off the main thread; callback gets the answer on the main
     * thread, or null when the request failed.
     */
    fun request(path: String, body: String? = null, callback: (String?) -> Unit) = thread {
        val answer = try {
            val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
            if (body != null) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            connection.inputStream.bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            null
        }
        Handler(Looper.getMainLooper()).post { callback(answer) }
    }
}
