/*
 * Drives the pay-by-UIN screen under Robolectric against the test server that AppJobTest provides,
 * and each test signs in first. Each test builds the activity fresh, types into the UIN field and
 * clicks the bottom bar. It then waits with idleUntil for results that arrive asynchronously, such
 * as a started activity or a changed title. Started activities are queued on the application's
 * shadow, and nextStartedActivity takes them off that queue one at a time.
 */
package ru.syredex.android.uin

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.settings3.FeatureManager
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.payment.AppJobTest
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.uin.about.PayByUinAboutActivity
import ru.syredex.android.drawnApart

/** A UIN of a wrong length is refused; a valid one finds its charge and opens checkout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PayByUinJobTest : AppJobTest() {

    @Test
    fun aFineUinOpensCheckoutForItsFine() {
        signIn()
        val activity = Robolectric.buildActivity(PayByUinActivity::class.java).setup().get()
        val uin = activity.findViewById<TextInputLayout>(R.id.tilUin)
        val submit = activity.findViewById<Button>(R.id.bottomBar)
        assertEquals(activity.getString(R.string.pay_by_order_find_and_pay), submit.text.toString())

        // Nineteen digits keep the button disabled, and the twenty-digit value on the next line
        // enables it.
        uin.editText!!.setText("1881017722000000001")
        assertFalse(submit.isEnabled)
        uin.editText!!.setText("18810177220000000011")
        assertTrue(submit.isEnabled)
        assertTrue(drawnApart(uin, submit) && drawnApart(uin, activity.findViewById(R.id.tvDescription)))
        submit.performClick()

        val app = shadowOf(activity.application)
        // The lookup and the checkout launch both finish asynchronously, so the test peeks without
        // consuming until an activity is queued, and only then reads and removes it.
        idleUntil { app.peekNextStartedActivity() != null }
        assertEquals(PrepayActivity::class.java.name, app.nextStartedActivity.component?.className)
        // The charge that was found must now be stored locally under id 501. The query is
        // subscribed on the io scheduler and blocked on, so it does not run on the test thread.
        assertEquals(501L, App.appComponent.database().fineDao().fetchById(501).subscribeOn(Schedulers.io()).blockingGet().id)
    }

    @Test
    fun anUnsupportedOrUnknownUinIsRefused() {
        signIn()
        val activity = Robolectric.buildActivity(PayByUinActivity::class.java).setup().get()
        val uin = activity.findViewById<TextInputLayout>(R.id.tilUin)
        val submit = activity.findViewById<Button>(R.id.bottomBar)
        val title = activity.findViewById<TextView>(R.id.tvTitle)

        // This value has the same twenty-digit length as the accepted UIN, yet it is refused with
        // the field error straight after the click, so no wait is needed.
        uin.editText!!.setText("99910177220000000011")
        submit.performClick()
        assertEquals(activity.getString(R.string.pay_by_order_error_uin), uin.error.toString())

        // This UIN is well formed but the server knows no charge for it, so the refusal comes back
        // later as the screen title and no activity starts.
        uin.editText!!.setText("18810177220000000099")
        submit.performClick()
        val notFound = activity.getString(R.string.pay_by_order_title_error_uin_not_found)
        idleUntil { title.text.toString() == notFound }
        assertEquals(notFound, title.text.toString())
        assertNull(shadowOf(activity.application).nextStartedActivity)
    }

    /** With the help feature (342) on a device without a rear camera, the plain form keeps its help menu. */
    @Test
    fun withoutARearCameraTheHelpFeatureKeepsTheHelpMenu() {
        signIn()
        // The feature list is stored before the activity is built, so the screen reads it at
        // creation. Unlike the QR test, this test registers no camera.
        App.appComponent.preferencesManager().putString(FeatureManager.PREF_FEATURES, "342")
        val activity = Robolectric.buildActivity(PayByUinActivity::class.java).setup().get()
        // performIdentifierAction returns true only if the toolbar menu holds the help item and
        // the item is handled.
        assertTrue(activity.findViewById<Toolbar>(R.id.app_toolbar).menu.performIdentifierAction(R.id.action_help, 0))
        assertEquals(PayByUinAboutActivity::class.java.name, shadowOf(activity.application).nextStartedActivity.component?.className)
    }
}
