package ru.syredex.android.prepay

import android.content.Intent
import android.webkit.WebView
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.payment.AppJobTest
import ru.syredex.android.uin.PayByUinActivity

/** J21: checkout of a fine by card: the gate's page opens, the payment stays unpaid until it is paid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CheckoutJobTest : AppJobTest() {

    @Test
    fun aFinePaidByCardEndsOnTheSuccessScreen() {
        signIn()
        val checkout: Intent = payByUin("18810177220000000011")
        val activity = Robolectric.buildActivity(PrepayActivity::class.java, checkout).setup().get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.flContainer) as NavHostFragment).navController
        idleUntil { activity.findViewById<EditText>(R.id.etSurname) != null }
        activity.findViewById<EditText>(R.id.etSurname).setText("Ivanov")
        activity.findViewById<EditText>(R.id.etName).setText("Ivan")
        activity.findViewById<EditText>(R.id.etPatronymic).setText("Ivanovich")
        activity.findViewById<View>(R.id.btnPay).performClick()

        val forms = server.store.lastUser()!!.extra
        idleUntil { forms["paymentForms"] != null && activity.findViewById<WebView>(R.id.webView) != null }
        assertEquals(R.id.paymentWebFragment, nav.currentDestination?.id)
        val paymentId = (forms["paymentForms"] as Map<*, *>).keys.single().toString().toLong()
        val web = activity.findViewById<WebView>(R.id.webView)
        idleUntil { shadowOf(web).lastLoadedUrl != null }
        assertEquals(server.paymentUrl + "pay/$paymentId", shadowOf(web).lastLoadedUrl)

        // The gate returns to its last page; the payment reads unpaid until the stand-in is told it is paid.
        shadowOf(web).webViewClient.onPageFinished(web, server.paymentUrl + "step2.jsp")
        idleUntil { false }
        assertEquals(R.id.paymentWebFragment, nav.currentDestination?.id)
        server.store.markPaid(paymentId)
        idleUntil { nav.currentDestination?.id == R.id.paymentSuccessFragment }
        assertEquals(R.id.paymentSuccessFragment, nav.currentDestination?.id)
    }
}
