/*
 * Checks that an auto-payment can be listed in settings and switched off. The test seeds one
 * active config on the signed-in user, with a car and profile created in the server store. It then
 * goes from the settings row to the list, from the list item to the details activity, and presses
 * the disable button and the confirming dialog. The config map stays shared with the server store,
 * so the test watches its "status" change in place instead of querying again.
 */
package ru.syredex.android.settings.autopayment

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.settings3.FeatureManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.payment.AppJobTest
import ru.syredex.android.settings.SettingsActivity
import ru.syredex.android.settings.autopayment.details.SettingsAutoPaymentDetailsActivity

/** Settings' auto-payment tab lists the user's auto-payment; its details screen disables it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AutoPaymentJobTest : AppJobTest() {

    @Test
    fun anAutoPaymentIsListedAndDisabled() {
        signIn()
        val user = server.store.lastUser()!!
        // The car belongs to a new profile, and the car's id is copied into the config's "sts"
        // entry.
        val car = server.store.addCar(server.store.createProfile(user)["id"] as Long, "A123BC", "77", "7700123456")
        val config = linkedMapOf<String, Any?>("id" to 77L, "status" to "active", "card" to "**** **** **** 4242",
            "sts" to linkedMapOf("id" to car["id"], "stsNumber" to "7700123456", "vehiclePlateNumber" to "A123BC",
                "vehiclePlateRegion" to "77", "vehicleModel" to "Lada Vesta"),
            "conditions" to linkedMapOf("FINE_AMOUNT" to "TO_500"))
        // The list holds the same map object as config, so the server's changes show up in config.
        user.extra["autoPayments"] = mutableListOf<Any?>(config)

        // Profile -> Settings: the auto-payment row shows when the server has switched feature 183 on.
        App.appComponent.preferencesManager().putString(FeatureManager.PREF_FEATURES, "183")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<android.view.View>(R.id.clAutoPayments).performClick()
        idleUntil { settings.findViewById<RecyclerView>(R.id.rvItems) != null }
        val list = settings.findViewById<RecyclerView>(R.id.rvItems)
        // Waits for one item in the adapter and one laid-out child, because getChildAt(0) needs a
        // bound row to click.
        idleUntil { list.adapter?.itemCount == 1 && list.childCount == 1 }
        list.getChildAt(0).performClick()
        // The details intent is popped from the application's queue and then used to build that
        // activity directly.
        val details = shadowOf(settings.application).nextStartedActivity
        assertEquals(SettingsAutoPaymentDetailsActivity::class.java.name, details.component?.className)

        val activity = Robolectric.buildActivity(SettingsAutoPaymentDetailsActivity::class.java, details).setup().get()
        activity.findViewById<android.view.View>(R.id.btnDisable).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The status flips from "active" to "inactive" only after the dialog's positive button
        // sends the request.
        idleUntil { config["status"] == "inactive" }
        assertEquals("inactive", config["status"])
    }
}
