package notification.view

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.rosinsurances.android.R
import ru.syredex.android.AppJobTest
import ru.syredex.android.common.app.App
import ru.syredex.android.onIo
import ru.syredex.android.signIn
import ru.syredex.android.waitFor

/** J36: an email entered in the contact settings reaches the server; an invalid one is refused in the dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ContactSettingsJobTest : AppJobTest() {


    @Before
    fun start() {
        signIn(server)
    }

    /** Opens the settings, taps the email field and confirms the dialog with this text. */
    private fun enterEmail(email: String): Pair<SettingsNotificationFragment, AlertDialog> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = SettingsNotificationFragment.newInstance(isOpenPushDetails = false, isAskForNotificationsPermission = false)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.requireView().findViewById<TextInputLayout>(R.id.tilEmail).editText!!.performClick()
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextInputLayout>(R.id.tilDialogInput)!!.editText!!.setText(email)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return fragment to dialog
    }

    @Test
    fun aSavedEmailReachesTheServerAndTheScreen() {
        val (fragment, _) = enterEmail("driver@example.com")
        val field = fragment.requireView().findViewById<TextInputLayout>(R.id.tilEmail).editText!!
        waitFor { field.text.toString() == "driver@example.com" }

        assertEquals("driver@example.com", server.store.lastUser()!!.email)
        assertEquals("driver@example.com", field.text.toString())
    }

    @Test
    fun anInvalidEmailIsRefusedInTheDialog() {
        val (_, dialog) = enterEmail("driver-at-example")

        assertEquals(dialog.context.getString(R.string.settings_email_invalid), dialog.findViewById<TextInputLayout>(R.id.tilDialogInput)!!.error)
        assertNull(server.store.lastUser()!!.email)
    }
}
