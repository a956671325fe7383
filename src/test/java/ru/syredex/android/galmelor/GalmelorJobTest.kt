package ru.syredex.android.galmelor

import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.galmelor.cars.CarHeader
import app.galmelor.cars.CarWithPolicyStatusesVO
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import ru.syredex.android.startApp
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.galmelor.car.info.GalmelorCarInfo
import ru.syredex.android.galmelor.notifications.GalmelorNotificationsDialog
import ru.syredex.android.main.GalmelorMainActivity
import stubs.server.P11Routes
import stubs.server.StubServer
import user.UserEntity
import ui.multitype.MultiTypeAdapter
import java.net.HttpURLConnection
import java.net.URL

/** J44, J45: the insurance home lists the user's cars with their policy statuses; the bell turns a car's reminders off on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class GalmelorJobTest {

    private val server = StubServer().start().useAsHosts()
    private val user = server.store.createUser("adid-galmelor")

    /** The app starts with the user it registered at its first start. */
    @Before
    fun start() {
        startApp()
        App.appComponent.database().userDao().insert(UserEntity(user.id.toInt(), user.salt, "", null)).subscribeOn(Schedulers.io()).blockingAwait()
    }

    @After
    fun stopServer() = server.shutdown()

    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    /** The car as the user adds it: to the profile, and as a policy form (J40). */
    private fun addCar(number: String, region: String) {
        server.store.addCar(server.store.createProfile(user)["id"] as Long, number, region)
        (URL(server.apiUrl + "insurance/v2/mapi/policy-form").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.write("""{"vehiclePlate":"$number$region"}""".toByteArray())
            assertEquals(200, responseCode)
        }
    }

    private fun openHome(): Pair<GalmelorMainActivity, () -> List<Any>> {
        val activity = Robolectric.buildActivity(GalmelorMainActivity::class.java).setup().get()
        val items = { (activity.findViewById<RecyclerView>(R.id.rvCars)?.adapter as MultiTypeAdapter?)?.items.orEmpty() }
        idleUntil { items().any { it is CarWithPolicyStatusesVO && it.policyStatus != null } }
        return activity to items
    }

    @Test
    fun homeListsTheCarWithItsPolicyStatus() {
        addCar("A123BC", "77")
        val (_, items) = openHome()

        assertEquals(CarHeader, items().first())
        val car = items().filterIsInstance<CarWithPolicyStatusesVO>().single()
        assertEquals("A123BC77", car.car.vehiclePlate)
        assertEquals("Buy an OSAGO policy", car.policyStatus!!.title)
    }

    @Test
    fun bellSwitchesEachCarsRemindersOnTheServerAndLocally() {
        addCar("A123BC", "77")
        addCar("B456CD", "99")
        P11Routes.plates(user, "remindersOff") += "B456CD99"
        val component = App.appComponent
        val info = { plate: String -> GalmelorCarInfo.fromJson(component.preferencesManager().getString("pref_galmelor_car_info_$plate"), component.moshi())!! }
        listOf(GalmelorCarInfo("A123BC77", "My Lada", true), GalmelorCarInfo("B456CD99", "My Kia", false)).forEach {
            component.preferencesManager().putString("pref_galmelor_car_info_${it.vehiclePlate}", GalmelorCarInfo.toJson(it, component.moshi()))
        }
        val (activity, _) = openHome()

        activity.findViewById<View>(R.id.ivNotification).performClick()
        val dialog = { activity.supportFragmentManager.fragments.single().childFragmentManager.fragments
            .filterIsInstance<GalmelorNotificationsDialog>().firstOrNull() }
        val rows = { dialog()?.view?.findViewById<RecyclerView>(R.id.rvNotifications) }
        idleUntil { rows()?.childCount == 2 }
        val switch = { row: Int -> rows()!!.getChildAt(row).findViewById<SwitchCompat>(R.id.swNotification).also { it.performClick() } }
        val save = dialog()!!.requireView().findViewById<View>(R.id.btnSave)

        switch(0); switch(0)
        assertFalse(save.isEnabled)
        switch(0); switch(1)
        save.performClick()
        idleUntil { dialog() == null }

        assertEquals(listOf("A123BC77"), P11Routes.plates(user, "remindersOff"))
        assertEquals(listOf(false, true), listOf(info("A123BC77").isNotificationsOn, info("B456CD99").isNotificationsOn))
    }
}
