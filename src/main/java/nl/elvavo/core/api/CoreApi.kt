package nl.elvavo.core.api

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.net.URLEncoder
import nl.elvavo.core.helper.CoreDataStorage
import nl.elvavo.core.model.AnimationProgram
import nl.elvavo.core.model.AnimationProgramResponse
import nl.elvavo.core.model.HomeResponse
import nl.elvavo.core.model.News
import nl.elvavo.core.model.PendingRegistration
import nl.wemamobile.api.Router
import nl.wemamobile.controller.LanguageHelper

/**
 * The backend's calls. Each loads off the main thread through Router, stores what it gets in
 * CoreDataStorage and calls back on the main thread; a failed call keeps what was stored.
 */
object CoreApi {
    private val gson = Gson()

    fun getTranslations(callback: () -> Unit) = Router.request("translations") {
        if (it != null) LanguageHelper.translations.putAll(gson.fromJson<Map<String, String>>(it, object : TypeToken<Map<String, String>>() {}.type))
        callback()
    }

    fun getHome(callback: () -> Unit) = Router.request("home") {
        if (it != null) CoreDataStorage.homeResponse = gson.fromJson(it, HomeResponse::class.java)
        callback()
    }

    fun getAllNews(callback: () -> Unit) = Router.request("news") {
        if (it != null) CoreDataStorage.news = gson.fromJson(it, Array<News>::class.java).toList()
        callback()
    }

    /**
     * Loads the programme of the selected week filter, or the backend's default week without one.
     */
    fun getAllAnimationProgram(callback: () -> Unit) = Router.request(
        "animation_program" + (CoreDataStorage.selectedWeekFilter?.let { "?week=" + URLEncoder.encode(it.value, "UTF-8") } ?: "")
    ) {
        if (it != null) CoreDataStorage.animationProgram = gson.fromJson(it, AnimationProgramResponse::class.java)
        callback()
    }

    /**
     * Registers name for the animation; the callback gets the registration, or null when it failed.
     */
    fun register(animation: AnimationProgram, name: String, callback: (PendingRegistration?) -> Unit) =
        Router.request("registration", gson.toJson(mapOf("animation" to animation._id, "name" to name))) {
            val registration = it?.let { gson.fromJson(it, PendingRegistration::class.java) }
            if (registration != null) CoreDataStorage.pendingRegistration = registration
            callback(registration)
        }

    /**
     * The payment status of a checkout, such as "open" or "paid"; empty when it could not be asked.
     */
    fun getCheckoutStatus(mollieId: String, callback: (String) -> Unit) = Router.request("checkout/$mollieId") {
        callback(if (it == null) "" else JsonParser.parseString(it).asJsonObject["status"].asString)
    }
}
