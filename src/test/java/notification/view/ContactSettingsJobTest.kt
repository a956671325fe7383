/*
 * Tests go through the real screens. From MainActivity opened on the profile tab, the settings
 * menu action starts SettingsActivity. There the notification entry shows
 * SettingsNotificationFragment, and tapping its email field opens an AlertDialog. enterEmail walks
 * that path, types the address and presses the positive button. The tests then check the stub
 * server's last user and either the screen's field or the dialog's error.
 */
package notification.view

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import android.app.Application
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.rosinsurances.android.R
import ru.syredex.android.AppJobTest
import ru.syredex.android.common.app.App
import ru.syredex.android.main.MainActivity
import ru.syredex.android.settings.SettingsActivity
import ru.syredex.android.onIo
import ru.syredex.android.signIn
import ru.syredex.android.waitFor

/** An email entered in the contact settings (profile tab, settings) reaches the server; an invalid one is refused in the dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ContactSettingsJobTest : AppJobTest() {


    @Before
    fun start() {
        // Each test starts signed in, before enterEmail builds any activity.
        signIn(server)
    }

    /** Opens the settings from the profile tab, taps the email field and confirms the dialog with this text. */
    private fun enterEmail(email: String): Pair<SettingsNotificationFragment, AlertDialog> {
        val app = App.appComponent.context() as Application
        // The profile tab is requested through the intent's tag.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, MainActivity.TAG_PROFILE)).setup().get()
        waitFor { main.supportFragmentManager.findFragmentByTag(MainActivity.TAG_PROFILE)?.view != null }
        // Clicks the action view of the toolbar's settings item, as a tap on its icon would.
        main.supportFragmentManager.findFragmentByTag(MainActivity.TAG_PROFILE)!!.requireView()
            .findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_settings).actionView!!.performClick()
        // Robolectric does not launch started activities, so the intent the shadow application
        // recorded is used to build SettingsActivity.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settings.findViewById<View>(R.id.clNotification).performClick()
        // The fragment reaches flContainer through a transaction, so the test waits for it.
        waitFor { settings.supportFragmentManager.findFragmentById(R.id.flContainer) is SettingsNotificationFragment }
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.flContainer) as SettingsNotificationFragment
        fragment.requireView().findViewById<TextInputLayout>(R.id.tilEmail).editText!!.performClick()
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The address goes into the dialog's own input, not the screen's field.
        dialog.findViewById<TextInputLayout>(R.id.tilDialogInput)!!.editText!!.setText(email)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog is returned as well, so a test can read its error after a refused entry.
        return fragment to dialog
    }

    @Test
    fun aSavedEmailReachesTheServerAndTheScreen() {
        val (fragment, _) = enterEmail("driver@example.com")
        val field = fragment.requireView().findViewById<TextInputLayout>(R.id.tilEmail).editText!!
        // The field shows the saved address only after the save completes, so the test waits for
        // it.
        waitFor { field.text.toString() == "driver@example.com" }

        assertEquals("driver@example.com", server.store.lastUser()!!.email)
        assertEquals("driver@example.com", field.text.toString())
    }

    @Test
    fun anInvalidEmailIsRefusedInTheDialog() {
        val (_, dialog) = enterEmail("driver-at-example")

        // The refusal is shown as the error of the dialog's input.
        assertEquals(dialog.context.getString(R.string.settings_email_invalid), dialog.findViewById<TextInputLayout>(R.id.tilDialogInput)!!.error)
        // No email reaches the server's user.
        assertNull(server.store.lastUser()!!.email)
    }
}
