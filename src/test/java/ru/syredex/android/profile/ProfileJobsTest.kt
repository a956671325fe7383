package ru.syredex.android.profile

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.profile4.ProfileSyncUseCase
import cards.DocumentType
import cards.RecurringPaymentView
import moxy.MvpPresenter
import moxy.MvpView
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import policy.status.ui.DocumentViewObject
import policy.status.ui.TransportViewObject
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.top.ProfilePresenter
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.profile.transport.dc.ProfileDcPresenter
import stubs.server.StubServer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy

/** J28-J35 through App, its component, the screens and presenters, and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProfileJobsTest {

    private val store = server.store
    private val user = store.createUser("adid")
    private val profileId = store.createProfile(user)["id"] as Long
    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    companion object {
        // App reads the hosts when it starts, before a test's own fields are made.
        private lateinit var server: StubServer

        @JvmStatic @BeforeClass
        fun startServer() { server = StubServer().start().useAsHosts() }

        @JvmStatic @AfterClass
        fun stopServer() = server.shutdown()
    }

    private fun idleUntil(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun cars() = user.profiles.first()["cars"] as List<Map<String, Any?>>

    private val db get() = App.appComponent.database()

    /** The profile sync the start runs (the component hands a new ProfileSyncUseCase to each caller). */
    private fun sync() {
        val component = App.appComponent
        val useCase = component.javaClass.getMethod("accountRepository").apply { isAccessible = true }.invoke(component)
        (useCase as ProfileSyncUseCase).syncProfile(ProfileSyncUseCase.Params(true)).subscribeOn(Schedulers.io()).blockingAwait()
    }

    /** Attaches a view that records its calls, as the screen's fragment would. */
    private inline fun <reified V : MvpView> MvpPresenter<V>.attach(): MvpPresenter<V> = apply {
        attachView(Proxy.newProxyInstance(V::class.java.classLoader, arrayOf(V::class.java)) { view, m, args ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(view)
                "equals" -> view === args[0]
                "toString" -> "view"
                else -> { calls += m.name to args.orEmpty().toList(); if (m.returnType == java.lang.Boolean.TYPE) false else null }
            }
        } as V)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T> Single<T>.io(): T = subscribeOn(Schedulers.io()).blockingGet()

    private fun called(name: String) = calls.any { it.first == name }

    private fun addCar(): Map<String, Any?> = store.addCar(profileId, "А123ВС", "77", "77АВ123456").also { sync() }

    @Test
    fun profileTabListsTheSyncedCarsAndDocumentsAndOpensTheAddMenuChoice() {
        store.addCar(profileId, "А123ВС", "77", "77АВ123456")
        val holder = store.addDocumentHolder(profileId)
        store.addDocument(holder["id"] as Long, "driverLicenses", mapOf("driverLicense" to "77АВ654321"))
        sync()

        val presenter = App.appComponent.profilePresenter().attach<RecurringPaymentView>() as ProfilePresenter
        idleUntil { called("showAll") }

        val items = calls.last { it.first == "showAll" }.second[0] as List<*>
        assertEquals(1, items.filterIsInstance<TransportViewObject>().size)
        assertEquals(DocumentType.DL, items.filterIsInstance<DocumentViewObject>().single().type)
        presenter.onAddOptionSelected(ProfilePresenter.AddOption.PASSPORT)
        assertEquals(DocumentType.PASSPORT, calls.last { it.first == "showDocumentCount" }.second[0])
    }

    @Test
    fun addingACarByPlateAndStsReachesTheServerAndTheDatabase() {
        sync()
        val intent = AddingActivity.createIntent(ApplicationProvider.getApplicationContext(), DocumentType.TRANSPORT)
        val activity = Robolectric.buildActivity(AddingActivity::class.java, intent).setup().get()

        activity.handleArguments("77АВ123456", "А123ВС 77")
        idleUntil { cars().isNotEmpty() && db.transportDao().getAllTransports().io().isNotEmpty() }

        assertEquals("А123ВС", cars().single()["vehiclePlateNumber"])
        assertEquals("77АВ123456", (cars().single()["sts"] as Map<*, *>)["stsNumber"])
        assertEquals(1, db.transportDao().getAllTransports().io().size)
    }

    @Test
    fun addingADriverLicenceReachesTheServerAndTheDatabase() {
        sync()
        val intent = AddingActivity.createIntent(ApplicationProvider.getApplicationContext(), DocumentType.DL)
        val activity = Robolectric.buildActivity(AddingActivity::class.java, intent).setup().get()

        activity.handleArguments(driverLicense = "77АВ654321")
        idleUntil { db.dlDao().getAll().io().isNotEmpty() }

        val holder = (user.profiles.first()["profileDocuments"] as List<*>).single() as Map<*, *>
        assertEquals("77АВ654321", ((holder["driverLicenses"] as List<*>).single() as Map<*, *>)["driverLicense"])
        assertEquals(1, db.dlDao().getAll().io().size)
    }

    @Test
    fun carCardRenamesAndReplatesThenDeletesTheCar() {
        val carId = addCar()["id"] as Long
        val presenter = App.appComponent.profileTransportPresenter()
            .apply { arguments = bundleOf("argument_id" to carId) }
        presenter.attach<app.profile.view.TransferView>()
        idleUntil { called("showTransport") }

        presenter.saveTransport("В456ОР 99", "Family car")
        idleUntil { cars().single()["customName"] == "Family car" }
        assertEquals("В456ОР", cars().single()["vehiclePlateNumber"])

        presenter.deleteTransport()
        idleUntil { cars().isEmpty() && db.transportDao().getAllTransports().io().isEmpty() }
        assertTrue(cars().isEmpty())
        assertTrue(db.transportDao().getAllTransports().io().isEmpty())
    }

    @Test
    fun diagnosticCardIsAddedToTheCarAndAShortNumberIsNotSent() {
        val carId = addCar()["id"] as Long
        val presenter = App.appComponent.profileDcPresenter()
            .apply { arguments = bundleOf("argument_transport_id" to carId) }
        presenter.attach<app.profile.ProfileDcView>()

        presenter.save(ProfileDcPresenter.DcData("12345", "01.02.2024"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(store.car(carId)!!["diagnosticCard"])

        presenter.save(ProfileDcPresenter.DcData("123456789012345", "01.02.2024"))
        idleUntil { called("goBack") }
        assertEquals("123456789012345", (store.car(carId)!!["diagnosticCard"] as Map<*, *>)["cardNumber"])
    }
}
