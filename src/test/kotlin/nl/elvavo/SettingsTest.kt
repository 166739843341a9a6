package nl.elvavo

import androidx.appcompat.widget.SwitchCompat
import nl.elvavo.core.helper.goToDeeplinkPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SettingsTest : AppTest() {
    private fun openSettings(): SwitchCompat {
        goToDeeplinkPage("push_settings", "", "")
        waitUntil { destination == R.id.settingsScreen }
        return view(R.id.push_switch)
    }

    private val firebase get() = activity.getSharedPreferences("firebase", 0)

    @Test
    fun pushIsOnWhenNeverSaved() {
        assertTrue(openSettings().isChecked)
        assertEquals("Pushberichten", text(R.id.toolbar_title))
    }

    @Test
    fun switchingSavesTheChoiceSubscribesAndSendsTheToken() {
        openSettings().performClick()
        // An empty set rather than null shows that the topics were written, with none left.
        assertEquals(setOf<String>(), firebase.getStringSet("topics", null))
        activity.onBackPressed()
        val switch = openSettings()
        assertEquals(false, switch.isChecked)

        switch.performClick()
        // Switching on again subscribes to "all" and sends the token to device_profile. The test
        // waits for the token because that request runs off the main thread.
        waitUntil { backend.pushTokens.isNotEmpty() }
        assertEquals(setOf("all"), firebase.getStringSet("topics", null))
        // Exactly one token reaches the backend, and it is the one kept in the firebase
        // preferences.
        assertEquals(listOf(firebase.getString("token", null)), backend.pushTokens)
        activity.onBackPressed()
        assertTrue(openSettings().isChecked)
    }
}
