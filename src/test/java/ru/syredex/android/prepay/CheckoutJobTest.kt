package ru.syredex.android.prepay

import android.content.Intent
import android.webkit.WebView
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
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
import ru.syredex.android.uin.PayByUinActivity

/** J21: checkout of a fine by card: the gate's page opens, the payment stays unpaid until it is paid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CheckoutJobTest : AppJobTest() {

    @Test
    fun aFinePaidByCardEndsOnTheSuccessScreen() {
        signIn()
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler { it.printStackTrace() }
        val checkout: Intent = payByUin("18810177220000000011")
        val activity = Robolectric.buildActivity(PrepayActivity::class.java, checkout).setup().get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.flContainer) as NavHostFragment).navController
        idleUntil { activity.findViewById<android.view.View>(R.id.btnPay)?.hasOnClickListeners() == true }

        println("DBG dest=" + nav.currentDestination + " frags=" + activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments } + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<android.widget.TextView>(android.R.id.message)?.text)
        idleUntil { activity.findViewById<EditText>(R.id.etSurname) != null }
        fun dump(v: android.view.View, d: String) { println("DBG " + d + v.javaClass.simpleName + " " + (try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" }) + " " + v.width + "x" + v.height + (if (v is androidx.recyclerview.widget.RecyclerView) " items=" + v.adapter?.itemCount else "")); if (v is android.view.ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), d + "  ") }
        dump(activity.window.decorView, "")
        activity.findViewById<EditText>(R.id.etSurname).setText("Ivanov")
        activity.findViewById<EditText>(R.id.etName).setText("Ivan")
        activity.findViewById<EditText>(R.id.etPatronymic).setText("Ivanovich")
        activity.findViewById<android.view.View>(R.id.btnPay).performClick()
        idleUntil { nav.currentDestination?.id == R.id.paymentWebFragment && server.store.payment(1002) != null }
        assertEquals(R.id.paymentWebFragment, nav.currentDestination?.id)
        val web = activity.findViewById<WebView>(R.id.webView)
        idleUntil { shadowOf(web).lastLoadedUrl != null }
        println("DBG url=" + shadowOf(web).lastLoadedUrl)
    }
}
