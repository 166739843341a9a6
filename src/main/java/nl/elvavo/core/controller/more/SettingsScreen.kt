/*
 * Shows a settings screen whose one switch turns push notifications on or off. When the view is
 * created, it sets up the shared toolbar with a back button and a translated title. It then loads
 * the stored push preference into the switch, starting it on when nothing is saved. Each toggle
 * saves the new value first. Turning it on subscribes to the "all" messaging topic and sends the
 * device's instance token to the device profile; turning it off unsubscribes from that topic.
 */
package nl.elvavo.core.controller.more

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.firebase.messaging.FirebaseMessaging
import nl.elvavo.R
import nl.wemamobile.controller.LanguageHelper
import nl.wemamobile.wemalibrary.ApplicationFragment
import nl.wemamobile.wemalibrary.DeviceProfileHelper
import nl.wemamobile.wemalibrary.SharedPreferenceHelper
import nl.wemamobile.wemalibrary.globalContext

class SettingsScreen : ApplicationFragment(){

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(
            R.layout.settings_screen,
            null
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        globalContext.setupToolbar(requireView().findViewById(R.id.toolbar), true)
        globalContext.showBackButton()


        requireView().findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.toolbar_title).text = LanguageHelper.translations["push_settings_title"].toString()


        // Template check is fixed at build time; this app uses template2
        if ("template2" == "template1") {

            val tv = TypedValue()
            if (requireActivity().theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                requireView().findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.toolbar_title).translationX = -TypedValue.complexToDimensionPixelSize(
                    tv.data,
                    resources.displayMetrics
                ).toFloat()
            }

        }




        // The checked state is set before the listener below is attached, so restoring the saved
        // value does not trigger a save or a topic change.
        requireView().findViewById<SwitchCompat>(R.id.push_switch).isChecked = SharedPreferenceHelper.getPreferenceBoolean(
            SharedPreferenceHelper.PUSH_ENABLED, true)

        // The preference is written before any messaging call starts, so the stored value matches
        // the switch whatever those asynchronous requests later return.
        requireView().findViewById<SwitchCompat>(R.id.push_switch).setOnCheckedChangeListener{ _, isChecked->

            SharedPreferenceHelper.savePreferenceBoolean(
                SharedPreferenceHelper.PUSH_ENABLED, isChecked)
            if(isChecked){

                // Turning it on starts two independent asynchronous requests, the topic
                // subscription and the token fetch, and neither waits for the other.
                FirebaseMessaging.getInstance().subscribeToTopic("all")


                FirebaseInstanceId.getInstance().instanceId
                    .addOnCompleteListener(
                        OnCompleteListener<InstanceIdResult?> { task ->
                            if (task.isSuccessful && task.result != null && task.result!!.token != null) {
                                // The token is forwarded only when the task succeeded and both the
                                // result and its token are non-null. The empty callback means
                                // nothing here reacts to the upload's outcome.
                                DeviceProfileHelper.appendPushToken(task.result!!.token.toString(), {})
                            }
                        })





            }else{
                // Turning it off only leaves the topic; nothing here removes the token already
                // sent to the device profile.
                FirebaseMessaging.getInstance().unsubscribeFromTopic("all")
            }

        }

    }


}
