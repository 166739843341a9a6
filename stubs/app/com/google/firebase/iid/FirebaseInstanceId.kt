// Stand-in for Firebase's instance id, which needs Google Play services: one random token per
// install, kept in this device's preferences.
package com.google.firebase.iid

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID
import nl.wemamobile.wemalibrary.globalContext

class InstanceIdResult(val token: String)

class FirebaseInstanceId private constructor() {
    val instanceId: Task<InstanceIdResult>
        get() {
            val preferences = globalContext.getSharedPreferences("firebase", Context.MODE_PRIVATE)
            val token = preferences.getString("token", null) ?: UUID.randomUUID().toString()
            preferences.edit().putString("token", token).apply()
            return Tasks.forResult(InstanceIdResult(token))
        }

    companion object {
        @JvmStatic
        fun getInstance() = FirebaseInstanceId()
    }
}
