package ru.syredex.android.prepay

import android.content.Intent
import android.webkit.WebView
import android.view.View
import android.widget.EditText
import androidx.navigation.NavController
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

/** J21: checkout of a fine by card: the gate's page opens; the payment stays unpaid until it is paid, or ends in error when declined. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CheckoutJobTest : AppJobTest() {

    private lateinit var nav: NavController
    private lateinit var web: WebView

    /** Checkout of the fine of this UIN, paid by card up to the gate's page; the payment's id. */
    private fun openGatePage(): Long {
        signIn()
        val checkout: Intent = payByUin("18810177220000000011")
        val activity = Robolectric.buildActivity(PrepayActivity::class.java, checkout).setup().get()
        nav = (activity.supportFragmentManager.findFragmentById(R.id.flContainer) as NavHostFragment).navController
        idleUntil { activity.findViewById<EditText>(R.id.etSurname) != null }
        activity.findViewById<EditText>(R.id.etSurname).setText("Ivanov")
        activity.findViewById<EditText>(R.id.etName).setText("Ivan")
        activity.findViewById<EditText>(R.id.etPatronymic).setText("Ivanovich")
        activity.findViewById<View>(R.id.btnPay).performClick()

        val forms = server.store.lastUser()!!.extra
        idleUntil { forms["paymentForms"] != null && activity.findViewById<WebView>(R.id.webView) != null }
        assertEquals(R.id.paymentWebFragment, nav.currentDestination?.id)
        val paymentId = (forms["paymentForms"] as Map<*, *>).keys.single().toString().toLong()
        web = activity.findViewById(R.id.webView)
        idleUntil { shadowOf(web).lastLoadedUrl != null }
        assertEquals(server.paymentUrl + "pay/$paymentId", shadowOf(web).lastLoadedUrl)
        return paymentId
    }

    @Test
    fun aFinePaidByCardEndsOnTheSuccessScreen() {
        val paymentId = openGatePage()

        // The gate returns to its last page; the payment reads unpaid until the stand-in is told it is paid.
        shadowOf(web).webViewClient.onPageFinished(web, server.paymentUrl + "step2.jsp")
        idleUntil { false }
        assertEquals(R.id.paymentWebFragment, nav.currentDestination?.id)
        server.store.markPaid(paymentId)
        idleUntil { nav.currentDestination?.id == R.id.paymentSuccessFragment }
        assertEquals(R.id.paymentSuccessFragment, nav.currentDestination?.id)
    }

    @Test
    fun aDeclinedPaymentEndsOnTheErrorScreen() {
        val paymentId = openGatePage()

        server.store.payment(paymentId)!!.status = "canceled"
        shadowOf(web).webViewClient.onPageFinished(web, server.paymentUrl + "step2.jsp")
        idleUntil { nav.currentDestination?.id == R.id.paymentErrorFragment }
        assertEquals(R.id.paymentErrorFragment, nav.currentDestination?.id)
    }
}
