package ru.syredex.android.uin.find

import android.widget.TextView
import app.debt.TransportNumber
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.main.MainActivity
import ru.syredex.android.payment.AppJobTest

/** J27: after a UIN payment the driver licence it was found by leads to the fines tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PayByUinFindJobTest : AppJobTest() {

    @Test
    fun theLicenceOfAPaidUinOpensItsFines() {
        signIn()
        val number = TransportNumber(0, false, "7701654321", "DRIVER_NUMBER")
        val intent = PayByUinFindActivity.createIntent(RuntimeEnvironment.getApplication(), number)
        val activity = Robolectric.buildActivity(PayByUinFindActivity::class.java, intent).setup().get()
        assertEquals("7701654321", activity.findViewById<TextView>(R.id.tvNumber).text.toString())

        activity.findViewById<TextView>(R.id.tvOk).performClick()
        val next = shadowOf(activity.application).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals("tag_fines", next.getStringExtra("extra_tag"))
    }
}
