// Stand-in for Firebase Cloud Messaging, which needs Google Play services and Google's servers:
// keeps the topics this device is subscribed to in its own preferences.
package com.google.firebase.messaging

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import nl.wemamobile.wemalibrary.globalContext

class FirebaseMessaging private constructor() {
    private val preferences get() = globalContext.getSharedPreferences("firebase", Context.MODE_PRIVATE)

    private fun topics() = preferences.getStringSet("topics", setOf())!!

    fun subscribeToTopic(topic: String): Task<Void?> {
        preferences.edit().putStringSet("topics", topics() + topic).apply()
        return Tasks.forResult(null)
    }

    fun unsubscribeFromTopic(topic: String): Task<Void?> {
        preferences.edit().putStringSet("topics", topics() - topic).apply()
        return Tasks.forResult(null)
    }

    companion object {
        @JvmStatic
        fun getInstance() = FirebaseMessaging()
    }
}
