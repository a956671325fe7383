/*
 * Follows a charge after it is found and paid by UIN. It covers the find screen for the number the
 * charge was found by, payment through checkout, the car's card where the plate is typed, and the
 * screen that adds only a plate. Each activity is built from the intent its predecessor started,
 * picked out by class through started, because other activities may be queued ahead of it. The app
 * writes its state both to maps in server.store and to the local database, so the tests poll both
 * with idleUntil.
 */
package ru.syredex.android.uin.find

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.NavHostFragment
import app.debt.TransportNumber
import app.util.PlateNumberFormatter
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView
import ru.syredex.android.main.MainActivity
import ru.syredex.android.onIo
import ru.syredex.android.payment.AppJobTest
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.profile.grz.AddOnlyGrzActivity
import ru.syredex.android.press
import ru.syredex.android.pressBack
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.syredex.android.tap

/**
 * After a UIN payment the driver licence it was found by leads to the fines tab, and the car of a fine to adding its
 * plate; the screen that adds only the plate asks for it and closes to the fines.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PayByUinFindJobTest : AppJobTest() {

    @Test
    fun theLicenceOfAPaidUinOpensItsFines() {
        signIn()
        // This is a driver-licence number. The find screen shows it exactly as given, and its OK
        // button opens the main screen on the fines tab.
        val number = TransportNumber(0, false, "7701654321", "DRIVER_NUMBER")
        val intent = PayByUinFindActivity.createIntent(RuntimeEnvironment.getApplication(), number)
        val activity = Robolectric.buildActivity(PayByUinFindActivity::class.java, intent).setup().get()
        assertEquals("7701654321", activity.findViewById<TextView>(R.id.tvNumber).text.toString())

        activity.findViewById<TextView>(R.id.tvOk).performClick()
        val next = shadowOf(activity.application).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals("tag_fines", next.getStringExtra("extra_tag"))
    }

    /** The next activity started of this class. */
    private fun started(screen: Class<*>): Intent {
        var intent: Intent? = null
        // On each poll this drains the queue of started activities and drops those of other
        // classes until one of the wanted class turns up. Any activity dropped this way is no
        // longer available to later calls.
        idleUntil {
            intent = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .firstOrNull { it.component?.className == screen.name }
            intent != null
        }
        return intent!!
    }

    @Test
    fun aFinePaidByItsUinLeadsToItsCarToAddThePlate() {
        signIn()
        // The user's car, known by the STS that the seed's fine 501 names and by no plate, as the sync stores it.
        val car = server.store.addCar(server.store.createProfile(server.store.lastUser()!!)["id"] as Long, "", "", "7700123456")
        // The refresh is expected to bring the server's car into the local transports, so the test
        // waits until that table is non-empty.
        App.appComponent.finesListPresenter().refreshData()
        idleUntil { App.appComponent.database().transportDao().getAllTransports().subscribeOn(Schedulers.io()).blockingGet().isNotEmpty() }

        // The fine paid by card from its UIN; the success screen's button leads on.
        val checkout = Robolectric.buildActivity(PrepayActivity::class.java, payByUin("18810177220000000011")).setup().get()
        // The form fields are looked up only once they exist in the checkout layout.
        idleUntil { checkout.findViewById<EditText>(R.id.etSurname) != null }
        mapOf(R.id.etSurname to "Ivanov", R.id.etName to "Ivan", R.id.etPatronymic to "Ivanovich").forEach { (id, text) -> checkout.findViewById<EditText>(id).setText(text) }
        checkout.findViewById<View>(R.id.btnPay).performClick()
        val forms = server.store.lastUser()!!.extra
        val web = { checkout.findViewById<WebView>(R.id.webView) }
        // Payment is under way once the web view has loaded a URL and the server has recorded a
        // payment form for this user.
        idleUntil { web()?.let { shadowOf(it).lastLoadedUrl } != null && forms["paymentForms"] != null }
        // The key of the single recorded form is the payment id that the server marks paid.
        // single() fails if more than one form was created.
        server.store.markPaid((forms["paymentForms"] as Map<*, *>).keys.single().toString().toLong())
        // No page actually loads under Robolectric, so checkout is moved on by calling the web
        // client's onPageFinished directly for the step2 page of the payment URL.
        shadowOf(web()).webViewClient.onPageFinished(web(), server.paymentUrl + "step2.jsp")
        val nav = (checkout.supportFragmentManager.findFragmentById(R.id.flContainer) as NavHostFragment).navController
        // The test waits for both the success destination and its back button, because the
        // fragment's views appear only after navigation.
        idleUntil { nav.currentDestination?.id == R.id.paymentSuccessFragment && checkout.findViewById<View>(R.id.btnBack) != null }
        checkout.findViewById<View>(R.id.btnBack).performClick()

        val find = Robolectric.buildActivity(PayByUinFindActivity::class.java, started(PayByUinFindActivity::class.java)).setup().get()
        // The find screen now shows the car's STS, formatted, and offers to add a plate instead of
        // opening the fines.
        assertEquals(PlateNumberFormatter.instance.format("7700123456"), find.findViewById<TextView>(R.id.tvNumber).text.toString())
        assertEquals(find.getString(R.string.pay_by_order_action_add_vehicle_plate), find.findViewById<TextView>(R.id.tvOk).text.toString())
        find.findViewById<TextView>(R.id.tvOk).performClick()
        val cardIntent = started(ProfileCommonDocumentActivity::class.java)
        // The card must open on the store's car id. A missing extra reads as -1 and fails the
        // comparison.
        assertEquals(car["id"], cardIntent.getLongExtra("argument_document_id", -1))

        // The plate typed key by key on the car's card reaches the server and the database.
        val card = Robolectric.buildActivity(ProfileCommonDocumentActivity::class.java, cardIntent).setup().get()
        val plate = card.findViewById<TextInputLayout>(R.id.tilGrz).editText!!
        idleUntil { plate.isShown }
        tap(plate)
        // The typed value splits on the server into the number "В456ОР" and the region "99", as
        // the assertion further down checks.
        card.findViewById<CustomKeyboardView>(R.id.keyboard).press(plate, "В456ОР99")
        pressBack(plate)
        // The accept button is scrolled to its bottom edge within the enclosing NestedScrollView
        // before it is tapped.
        tap(card.findViewById<View>(R.id.btnAccept).apply { (parent.parent as NestedScrollView).scrollTo(0, bottom) })
        // single() also requires that the refresh left exactly one transport in the local
        // database.
        idleUntil { car["vehiclePlateNumber"] == "В456ОР" && App.appComponent.database().transportDao().getAllTransports().onIo().single().plateNumber == "В456ОР" }
        assertEquals(listOf("В456ОР", "99"), listOf(car["vehiclePlateNumber"], car["vehiclePlateRegion"]))
        assertEquals("В456ОР", App.appComponent.database().transportDao().getAllTransports().onIo().single().plateNumber)
    }

    @Test
    fun theAddPlateScreenAsksForThePlateAndItsCloseIconLeadsToTheFines() {
        signIn()
        // The screen is opened for transport id 1.
        val screen = Robolectric.buildActivity(AddOnlyGrzActivity::class.java, AddOnlyGrzActivity.createIntent(RuntimeEnvironment.getApplication(), 1L)).setup().get()
        assertEquals(screen.getString(R.string.enter_the_car_plate_number), screen.findViewById<TextView>(R.id.tvGrz).text.toString())

        tap(screen.findViewById(R.id.ivClose))
        // The close icon both opens the main screen on the fines tab and finishes this screen.
        assertEquals("tag_fines", started(MainActivity::class.java).getStringExtra("extra_tag"))
        assertTrue(screen.isFinishing)
    }
}
