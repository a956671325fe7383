package ru.syredex.android.prepay

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.fines2.SortType
import app.payment3.PaymentBottomSheetFragment
import app.prepay.state.SelectPayMethodFragment
import app.settings3.FeatureManager
import autopayment.registration.AutoPaymentRegistrationDialog
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.drawnApart
import ru.syredex.android.drawnColour
import ru.syredex.android.fines.details.ZenneRoActivity
import ru.syredex.android.payment.AppJobTest
import ru.syredex.android.payment.success.PaymentSuccessFragment
import ru.syredex.android.prepay.dialog.ConfirmBigSumPaymentDialog
import ru.syredex.android.prepay.paymethod.SelectSbpBankDialog
import ru.syredex.android.shownWhole
import ru.syredex.android.tap
import ru.syredex.android.tapInView
import ru.syredex.android.uin.PayByUinActivity

/**
 * Checkout of a fine by card (the gate's page opens; the payment stays unpaid until it is paid, or ends in
 * error when declined), by Google Pay, by SBP in a bank's app, a big sum paid by a saved card (confirmed first),
 * and in place, in the sheet on fine details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CheckoutJobTest : AppJobTest() {

    private lateinit var activity: PrepayActivity
    private lateinit var nav: NavController
    private lateinit var web: WebView

    @After
    fun noWallet() = PaymentsClient.setWallet(false, null)

    /** The checkout that pay by UIN opens for the fine, with the payer's name filled in unless not [named]; [before] runs once signed in. */
    private fun openCheckout(named: Boolean = true, before: () -> Unit = {}) {
        signIn()
        before()
        val checkout: Intent = payByUin("18810177220000000011")
        activity = Robolectric.buildActivity(PrepayActivity::class.java, checkout).setup().get()
        nav = (activity.supportFragmentManager.findFragmentById(R.id.flContainer) as NavHostFragment).navController
        idleUntil { activity.findViewById<EditText>(R.id.etSurname) != null }
        if (named) typeName()
    }

    /** The payer's name typed into the checkout's name fields. */
    private fun typeName() {
        activity.findViewById<EditText>(R.id.etSurname).setText("Ivanov")
        activity.findViewById<EditText>(R.id.etName).setText("Ivan")
        activity.findViewById<EditText>(R.id.etPatronymic).setText("Ivanovich")
    }

    /** The view of the checkout's dialog or sheet of this type, once it shows. */
    private fun shown(type: Class<out Fragment>): View {
        val host = activity.supportFragmentManager.findFragmentById(R.id.flContainer) as NavHostFragment
        fun find() = host.childFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .firstOrNull { type.isInstance(it) }?.view
        idleUntil { find() != null }
        return find()!!
    }

    /** The id and form of the one payment that the stand-in has been asked for. */
    private fun paymentForm(): Pair<Long, Map<*, *>> {
        val forms = server.store.lastUser()!!.extra
        idleUntil { forms["paymentForms"] != null }
        val (id, form) = (forms["paymentForms"] as Map<*, *>).entries.single()
        return id.toString().toLong() to form as Map<*, *>
    }

    /** Taps the Pay button once it shows whole on the screen, clear of the list of what is paid. */
    private fun tapPay() {
        val pay = activity.findViewById<View>(R.id.btnPay)
        idleUntil { shownWhole(pay) }
        assertTrue(shownWhole(pay) && drawnApart(activity.findViewById(R.id.rvItems), pay))
        // An active button shows its title, not the words it gives when it can't pay; it has a button's height, its title in its middle.
        assertFalse(pay.findViewById<View>(R.id.tvError).isShown)
        val title = pay.findViewById<TextView>(R.id.tvTitle)
        assertTrue(pay.height >= pay.resources.getDimensionPixelSize(R.dimen.payment_buttons_height) && title.gravity == Gravity.CENTER &&
            abs(title.left + title.right - pay.width) <= 1 && abs(title.top + title.bottom - pay.height) <= 1)
        tap(pay)
    }

    /** Checkout of the fine of this UIN, paid by card up to the gate's page; the payment's id. */
    private fun openGatePage(): Long {
        openCheckout()
        tapPay()
        return gatePage()
    }

    /** The gate's page that the payment opens; the payment's id. */
    private fun gatePage(): Long {
        idleUntil { activity.findViewById<WebView>(R.id.webView) != null }
        assertEquals(R.id.paymentWebFragment, nav.currentDestination?.id)
        val paymentId = paymentForm().first
        web = activity.findViewById(R.id.webView)
        idleUntil { shadowOf(web).lastLoadedUrl != null }
        assertEquals(server.paymentUrl + "pay/$paymentId", shadowOf(web).lastLoadedUrl)
        return paymentId
    }

    /** Whether this view or one inside it shows the text. */
    private fun View.shows(text: String): Boolean =
        this is TextView && this.text.contains(text) || this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) }

    @Test
    fun aFinePaidByCardEndsOnTheSuccessScreen() {
        // The user's car is stored, and the server has switched auto-payment on (features 183 and 252).
        openCheckout {
            server.store.addCar(server.store.createProfile(server.store.lastUser()!!)["id"] as Long, "A123BC", "77", "7700123456")
            App.appComponent.preferencesManager().putString(FeatureManager.PREF_FEATURES, "183,252")
            App.appComponent.finesListPresenter().refreshData()
            idleUntil { App.appComponent.database().transportDao().getAll().subscribeOn(Schedulers.io()).blockingGet().isNotEmpty() }
        }
        tapPay()
        val paymentId = gatePage()

        // The gate returns to its last page; the payment reads unpaid until the stand-in is told it is paid.
        shadowOf(web).webViewClient.onPageFinished(web, server.paymentUrl + "step2.jsp")
        idleUntil { false }
        assertEquals(R.id.paymentWebFragment, nav.currentDestination?.id)
        server.store.markPaid(paymentId)
        idleUntil { nav.currentDestination?.id == R.id.paymentSuccessFragment }
        assertEquals(R.id.paymentSuccessFragment, nav.currentDestination?.id)

        // The success screen says under its icon that the payment went through, and lists the auto-payment offer,
        // the e-mail receipt and the details; the offer turns auto-payment on for the car.
        val state = activity.findViewById<View>(R.id.ivPaymentState)
        val heading = (state.parent as View).findViewById<TextView>(R.id.tvStatus)
        assertTrue(shownWhole(state) && drawnApart(state, heading) && heading.text.toString() == activity.getString(R.string.payment_success_heading))
        val rows = activity.findViewById<RecyclerView>(R.id.rvPayments)
        val offer = activity.getString(R.string.payment_add_auto_payment)
        idleUntil { rows.childCount > 0 && rows.getChildAt(0).shows(offer) }
        assertTrue(rows.getChildAt(0).shows(offer))
        val receipt = (0 until rows.childCount).map { rows.getChildAt(it) }.single { it.shows(activity.getString(R.string.send_receipt)) }

        // The receipt's address is saved with the stand-in, and the success screen goes on.
        receipt.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextInputLayout>(R.id.tilDialogInput)!!.editText!!.setText("payer@example.com")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { server.store.lastUser()!!.email != null }
        assertEquals("payer@example.com", server.store.lastUser()!!.email)
        assertFalse(dialog.isShowing)
        assertEquals(R.id.paymentSuccessFragment, nav.currentDestination?.id)

        rows.getChildAt(0).performClick()
        val registration = shown(AutoPaymentRegistrationDialog::class.java)
        idleUntil { registration.findViewById<View>(R.id.pbLoading).visibility != View.VISIBLE }
        registration.findViewById<View>(R.id.btnPlug).performClick()
        val autoPayments = { server.store.lastUser()!!.extra["autoPayments"] as List<*>? }
        idleUntil { autoPayments()?.isNotEmpty() == true }
        assertEquals("7700123456", ((autoPayments()!!.single() as Map<*, *>)["sts"] as Map<*, *>)["stsNumber"])
    }

    @Test
    fun payWithTheNameEmptyMarksTheNameFieldsAndTypedNamesPay() {
        openCheckout(named = false)
        tapPay()
        // Nothing is sent; the name fields are drawn red, and the surname has the focus.
        assertTrue(server.store.lastUser()!!.extra["paymentForms"] == null)
        val red = activity.getColor(R.color.base_red)
        val fields = listOf(R.id.etSurname, R.id.etName, R.id.etPatronymic).map { activity.findViewById<EditText>(it) }
        assertTrue(fields.all { it.backgroundTintList?.getColorForState(it.drawableState, 0) == red })
        assertTrue(fields[0].isFocused)
        typeName()
        tapPay()
        gatePage()
    }

    @Test
    fun aDeclinedPaymentEndsOnTheErrorScreen() {
        val paymentId = openGatePage()

        server.store.payment(paymentId)!!.status = "canceled"
        shadowOf(web).webViewClient.onPageFinished(web, server.paymentUrl + "step2.jsp")
        idleUntil { nav.currentDestination?.id == R.id.paymentErrorFragment }
        assertEquals(R.id.paymentErrorFragment, nav.currentDestination?.id)
        // It says that the payment failed and did not go through, not its layout's sample words.
        assertEquals(listOf(R.string.payment_error_status, R.string.payment_error_name_default).map(activity::getString),
            listOf(R.id.tvStatus, R.id.tvErrorName).map { activity.findViewById<TextView>(it).text.toString() })
        // The screen shows its back arrow whole, where a finger can tap it, and the arrow goes back to the checkout.
        assertTrue(shownWhole(activity.findViewById(R.id.ivArrowBack)))
        tap(activity.findViewById(R.id.ivArrowBack))
        assertEquals(R.id.prepayFragment, nav.currentDestination?.id)
    }

    /** Picks the method at this row of the methods sheet: with no saved card, Google Pay, SBP, then a new card. */
    private fun chooseMethod(row: Int) {
        activity.findViewById<View>(R.id.tvSelectedPayMethod).performClick()
        val list = shown(SelectPayMethodFragment::class.java).findViewById<RecyclerView>(R.id.rvItems)
        idleUntil { list.childCount > row }
        list.getChildAt(row).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aFinePaidWithGooglePayEndsOnTheSuccessScreen() {
        // Only this call makes the stand-in wallet ready and hand back a token.
        PaymentsClient.setWallet(true, """{"paymentMethodData":{"tokenizationData":{"token":"wallet-token"}}}""")
        openCheckout()
        chooseMethod(0)
        activity.findViewById<View>(R.id.btnGPay).performClick()

        val (paymentId, form) = paymentForm()
        assertEquals("GOOGLEPAY", form["paymentType"])
        assertEquals(Base64.encodeToString("wallet-token".toByteArray(), Base64.NO_WRAP), form["paymentToken"])
        assertEquals(R.id.paymentGoogleFragment, nav.currentDestination?.id)
        server.store.markPaid(paymentId)
        idleUntil { nav.currentDestination?.id == R.id.paymentSuccessFragment }
        assertEquals(R.id.paymentSuccessFragment, nav.currentDestination?.id)

        // The payment's details, opened by a tap, read on the screen's ground: the status "Paid" at least 3:1, every other
        // title and value at least 4.5:1.
        val rows = activity.findViewById<RecyclerView>(R.id.rvPayments)
        val paid = activity.getString(R.string.payment_success_status_done)
        fun row(text: String) = (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.shows(text) }
        idleUntil { row(activity.getString(R.string.payment_details)) != null }
        tapInView(row(activity.getString(R.string.payment_details))!!)
        idleUntil { row(paid) != null }
        // Scrolled to the status, as the user does, the ground is drawn beside its row's words.
        val ground = row(paid)!!.let { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true); drawnColour(it, it.width - 1, it.height / 2) }
        val details = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.tvSubtitle)?.parent as View? }
        assertTrue(details.size >= 7 && details.flatMap { listOf(it.findViewById<TextView>(R.id.tvTitle), it.findViewById(R.id.tvSubtitle)) }.all {
            ColorUtils.calculateContrast(it.currentTextColor, ground) >= if (it.text.toString() == paid) 3.0 else 4.5 })
    }

    @Test
    fun withoutAReadyWalletGooglePayFallsBackToTheCard() {
        openCheckout()
        chooseMethod(0)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnGPay).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnPay).visibility)
        // Opened again, the methods sheet closes by its close icon.
        activity.findViewById<View>(R.id.tvSelectedPayMethod).performClick()
        val sheet = shown(SelectPayMethodFragment::class.java)
        tap(sheet.findViewById(R.id.ivClose))
        assertFalse(sheet.isAttachedToWindow)
    }

    @Test
    fun sbpOpensTheChosenBanksAppWithTheLinkTheServerGives() {
        openCheckout()
        // A bank app of the server's SBP list is installed.
        val bank = "ru.sberbankmobile"
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            packageName = bank
            applicationInfo = ApplicationInfo().apply { packageName = bank; name = "Sberbank" }
        })
        shadowOf(activity.packageManager).setApplicationIcon(bank, ColorDrawable(Color.GREEN))
        chooseMethod(1)
        // The SBP button shows its logo; a finger's tap on it asks for the bank.
        val sbp = activity.findViewById<View>(R.id.btnSbp)
        idleUntil { shownWhole(sbp) }
        assertTrue(shownWhole(sbp.findViewById(R.id.ivLogo)))
        tap(sbp)
        // The sheet's heading asks the user to choose their bank.
        val sheet = shown(SelectSbpBankDialog::class.java)
        assertEquals(activity.getString(R.string.prepay_sbp_choose_bank), sheet.findViewById<TextView>(R.id.tvTitle).text.toString())
        val banks = sheet.findViewById<RecyclerView>(R.id.rvBanks)
        idleUntil { banks.childCount == 1 }
        banks.getChildAt(0).performClick()

        val (paymentId, form) = paymentForm()
        val app = shadowOf(activity.application)
        idleUntil { app.peekNextStartedActivity() != null }
        val opened = app.nextStartedActivity
        assertEquals(bank, opened.`package`)
        assertEquals("https://qr.nspk.ru/$paymentId", opened.dataString)
        // The payment goes with the name typed in; the screen waits for the bank's answer.
        assertEquals("Ivanov", form["last_name"])
        idleUntil { nav.currentDestination?.id == R.id.paymentSbpFragment }
        assertEquals(R.id.paymentSbpFragment, nav.currentDestination?.id)
        server.store.markPaid(paymentId)
        idleUntil { nav.currentDestination?.id == R.id.paymentSuccessFragment }
        assertEquals(R.id.paymentSuccessFragment, nav.currentDestination?.id)
        // The bank's logo, which the sheet asked for, answers once the sheet has gone; the answer changes nothing.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); Thread.sleep(25) }
        assertEquals(R.id.paymentSuccessFragment, nav.currentDestination?.id)
    }

    @Test
    fun aBigSumBySavedCardIsConfirmedBeforeTheGatePage() {
        // 30 000 roubles or more, a saved card, and the feature the server switches on (335).
        server.store.fines.first { it["id"] == 501L }["amountToPay"] = 3_000_000L
        openCheckout {
            server.store.lastUser()!!.extra["cards"] = mutableListOf<Any?>(linkedMapOf("transaction_id" to "900",
                "card" to "**** **** **** 4242", "payment_system" to "A3", "bank_name" to ""))
            App.appComponent.preferencesManager().putString(FeatureManager.PREF_FEATURES, "335")
        }
        activity.findViewById<View>(R.id.btnPay).performClick()

        val confirm = shown(ConfirmBigSumPaymentDialog::class.java)
        assertEquals(R.id.confirmBigSumDialog, nav.currentDestination?.id)
        assertTrue(confirm.findViewById<TextView>(R.id.tvCardNumber).text.contains("4242"))
        assertTrue(server.store.lastUser()!!.extra["paymentForms"] == null)
        confirm.findViewById<View>(R.id.btnConfirm).performClick()
        gatePage()
        assertEquals("900", paymentForm().second["recurringTransactionId"])
    }

    @Test
    fun theSheetOnFineDetailsPaysAFineOfTheMonetaGatewayInPlace() {
        // A fine of the moneta gateway with its payer's name, and the feature the server switches on (320).
        server.store.fines.first { it["id"] == 501L }.putAll(mapOf("paymentSystem" to "moneta", "fullName" to "Ivanov Ivan Ivanovich"))
        signIn()
        App.appComponent.preferencesManager().putString(FeatureManager.PREF_FEATURES, "320")
        payByUin("18810177220000000011")
        val details = Robolectric.buildActivity(ZenneRoActivity::class.java,
            ZenneRoActivity.createIntent(RuntimeEnvironment.getApplication(), 501L, SortType.FINE)).setup().get()
        val screen = details.supportFragmentManager.findFragmentById(R.id.flContainer)!!
        fun sheet() = screen.childFragmentManager.fragments.filterIsInstance<PaymentBottomSheetFragment>().firstOrNull()
        // The card button pays once the fine's payment data has come; the sheet a press shows is
        // added at once, so that no second press opens a second payment.
        idleUntil { details.findViewById<View>(R.id.btnRounded).performClick(); screen.childFragmentManager.executePendingTransactions(); sheet() != null }

        val (paymentId, form) = paymentForm()
        assertEquals("moneta", form["paymentSystem"])
        val sheetWeb = sheet()!!.requireView().findViewById<WebView>(R.id.webViewPayment)
        idleUntil { shadowOf(sheetWeb).lastLoadedUrl != null }
        assertEquals(server.paymentUrl + "pay/$paymentId", shadowOf(sheetWeb).lastLoadedUrl)
        server.store.markPaid(paymentId)
        shadowOf(sheetWeb).webViewClient.onPageFinished(sheetWeb, server.paymentUrl + "step2.jsp")
        idleUntil { details.supportFragmentManager.findFragmentById(R.id.flContainer) is PaymentSuccessFragment }
        assertTrue(details.supportFragmentManager.findFragmentById(R.id.flContainer) is PaymentSuccessFragment)
        // A while later the success screen asks to rate the app; its close icon puts the request away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val rate = details.findViewById<View>(R.id.ltRateApp)
        assertTrue(rate.isShown)
        tap(rate.findViewById(R.id.ivClose))
        assertFalse(rate.isShown)
    }
}
