// Stand-in for the maker's shared library (not served): the app's saved settings.
package nl.wemamobile.wemalibrary

import android.content.Context

object SharedPreferenceHelper {
    const val PUSH_ENABLED = "PUSH_ENABLED"

    private val preferences get() = globalContext.getSharedPreferences("settings", Context.MODE_PRIVATE)

    fun getPreferenceBoolean(key: String, default: Boolean) = preferences.getBoolean(key, default)

    fun savePreferenceBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}
