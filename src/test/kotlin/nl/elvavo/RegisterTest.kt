package nl.elvavo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import nl.elvavo.core.api.CoreApi
import nl.elvavo.core.controller.more.program.RegisterCompleteScreen
import nl.elvavo.core.controller.more.program.RegisterScreen
import nl.elvavo.core.helper.CoreDataStorage
import nl.elvavo.core.helper.goToDeeplinkPage
import nl.wemamobile.api.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class RegisterTest : AppTest() {
    /**
     * Clicks a row only once the programme screen is shown and its day list has an adapter. It
     * then waits for the detail destination, so callers can click the detail's register button
     * straight away.
     */
    private fun openDetail(row: Int) {
        goToDeeplinkPage("program", "", "")
        waitUntil { destination == R.id.programScreen && view<RecyclerView>(R.id.day_list).adapter != null }
        view<RecyclerView>(R.id.program_list).row(row).performClick()
        waitUntil { destination == R.id.programDetail }
    }

    /**
     * Callers check the backend and started activities only after this returns, once the screen is
     * finishing.
     */
    private fun register(screen: RegisterScreen, name: String) {
        screen.findViewById<EditText>(R.id.name).setText(name)
        screen.findViewById<View>(R.id.register_btn).performClick()
        waitUntil { screen.isFinishing }
    }

    /**
     * Reads the message of the most recent dialog. It throws if that dialog is not an AlertDialog
     * or has no message view.
     */
    private fun dialogMessage() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun registeringForAFreeAnimationChangesTheButton() {
        // The checks below expect row 1 to be the animation with id p2 and no amount above zero,
        // so the backend gives it an empty checkout_url.
        openDetail(1)
        view<View>(R.id.register_btn).performClick()
        runStarted(RegisterScreen::class.java) { screen ->
            assertEquals("Voetbal", screen.findViewById<TextView>(R.id.toolbar_title).text)
            // An empty name is refused and nothing is sent.
            screen.findViewById<View>(R.id.register_btn).performClick()
            assertEquals("Vul je naam in", dialogMessage())
            assertFalse(screen.isFinishing)
            // The backend keeps each registration it receives under the animation id, so a size of
            // 0 shows that no request reached it.
            assertEquals(0, backend.registrations.size)
            register(screen, "Sanne")
            // A free registration starts no checkout activity.
            assertNull(shadowOf(screen).nextStartedActivity)
        }
        assertEquals("Inschrijving wijzigen", text(R.id.register_btn))
        assertNotNull(backend.registrations["p2"])

        // Without an amount the registration can be changed: the screen opens again.
        view<View>(R.id.register_btn).performClick()
        // A second click starts RegisterScreen again, for a result.
        assertEquals(RegisterScreen::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)

        // Reloads the programme. The backend's animation_program answer attaches each kept
        // registration to its animation. The stored _id is "reg_" plus the animation id, so p2
        // gives reg_p2, found at weekDays[0].animations[1].
        var reloaded = false
        CoreApi.getAllAnimationProgram { reloaded = true }
        waitUntil { reloaded }
        assertEquals("reg_p2", CoreDataStorage.animationProgram.weekDays[0].animations[1].registration!!._id)
    }

    @Test
    fun aPaidAnimationGoesToCheckoutAndItsReturnAsksThePaymentStatus() {
        // Row 0 is expected to cost more than zero, so the backend answers its registration with a
        // checkout_url.
        openDetail(0)
        view<View>(R.id.register_btn).performClick()
        runStarted(RegisterScreen::class.java) { screen ->
            register(screen, "Sanne")
            // The backend numbers mollie ids with a counter (tr_1, tr_2, …), so the test reads the
            // id the app kept in pendingRegistration.
            val mollieId = CoreDataStorage.pendingRegistration!!.mollie_id
            val checkout = shadowOf(screen).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, checkout.action)
            // The browser goes to Router.baseUrl plus "checkout/" and the id, the same path on
            // which the backend answers the payment status.
            assertEquals(Router.baseUrl + "checkout/" + mollieId, checkout.dataString)
            // Clears the recorded started activities before the later checks on what gets started.
            shadowOf(screen).clearNextStartedActivities()
        }
        assertEquals("Inschrijving wijzigen", text(R.id.register_btn))
        view<View>(R.id.register_btn).performClick()
        assertEquals("Deze inschrijving is al betaald", dialogMessage())
        // No RegisterScreen is started for a result after the message.
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        // The payment's return link, unpaid and then paid.
        val mollieId = CoreDataStorage.pendingRegistration!!.mollie_id
        // The return link carries the same mollie id as the pending registration.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("elvavo://payment?id=$mollieId"))
        assertEquals(RegisterCompleteScreen::class.java.name, activity.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // Runs the return screen twice for the same id. On the first pass the backend answers
        // "open", giving RESULT_CANCELED. On the second, the id has been added to paid, so it
        // answers "paid" and the result is RESULT_OK.
        for (paid in listOf(false, true)) {
            if (paid) backend.paid.add(mollieId)
            val screen = Robolectric.buildActivity(RegisterCompleteScreen::class.java, link).setup().get()
            waitUntil { screen.isFinishing }
            // No dialog may be left showing once the screen finishes.
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            assertEquals(if (paid) Activity.RESULT_OK else Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        }
        // With no registration pending there is nothing to ask: the screen closes.
        CoreDataStorage.pendingRegistration = null
        val screen = Robolectric.buildActivity(RegisterCompleteScreen::class.java, link).setup().get()
        waitUntil { screen.isFinishing }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
