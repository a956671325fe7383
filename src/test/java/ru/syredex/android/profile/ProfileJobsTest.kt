/*
 * Drives the profile tab and its documents end to end under Robolectric. Each test seeds the
 * StubServer store with a user, profile, cars or documents, then runs the profile sync. It acts
 * through real activities, or through presenters from App.appComponent with a recording proxy view
 * attached. It checks both sides: the store's live maps show what reached the server, and the Room
 * DAOs show what the app kept. Work runs on io threads, so helpers idle the main looper and poll,
 * and awaitFinesSync lets a background fines sync finish before the test goes on.
 */
package ru.syredex.android.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.test.core.app.ApplicationProvider
import app.profile4.ProfileSyncUseCase
import app.settings3.FeatureManager
import cards.DocumentType
import app.snils.SnilsEntity
import cards.RecurringPaymentView
import moxy.MvpPresenter
import moxy.MvpView
import org.junit.After
import org.junit.Before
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
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import organization.list.OrganizationItem
import policy.status.ui.DocumentViewObject
import policy.status.ui.TransportViewObject
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.startApp
import ru.syredex.android.press
import ru.syredex.android.pressBack
import ru.syredex.android.tap
import ru.syredex.android.tapInView
import ru.syredex.android.common.ui.widget.DlEditText
import ru.syredex.android.common.ui.widget.GrzEditText
import ru.syredex.android.common.ui.widget.StsEditText
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView
import com.google.android.material.textfield.TextInputLayout
import ru.syredex.android.profile.top.ProfilePresenter
import ru.syredex.android.main.MainActivity
import ru.syredex.android.taxes.add.combo.AddFenveNixActivity
import ru.syredex.android.profile.sts.AddOnlyStsActivity
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.profile.transport.dc.ProfileDcPresenter
import ru.syredex.android.profile.transport.sts.ProfileStsPresenter
import stubs.server.StubServer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.reflect.Proxy

/** The profile tab and its documents through App, its component, the screens and presenters, and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class ProfileJobsTest {

    /**
     * Started when the test instance is built, before start() runs, so the user and profile below
     * already exist when startApp is called.
     */
    private val server = StubServer().start().useAsHosts()
    private val store = server.store
    /**
     * profileId is the profile that every car, document holder and organisation seeded by the
     * tests is attached to.
     */
    private val user = store.createUser("adid")
    private val profileId = store.createProfile(user)["id"] as Long
    /**
     * Each entry is a view method's name and its arguments, in call order; a CopyOnWriteArrayList
     * lets the test iterate it with any, last or count while view calls keep appending.
     */
    private val calls = java.util.concurrent.CopyOnWriteArrayList<Pair<String, List<Any?>>>()
    /** The attached views: Moxy holds a presenter's views weakly, and a screen holds its own. */
    private val views = mutableListOf<Any>()

    /**
     * JUnit runs this after the property initialisers, so the server has been seeded when startApp
     * runs.
     */
    @Before
    fun start() { startApp() }

    /**
     * Stops the server this test instance started, so the next test gets a fresh one.
     */
    @After
    fun stopServer() = server.shutdown()

    /**
     * Up to 200 rounds, each advancing the main looper's clock by 50 ms and sleeping 50 ms, which
     * is at least 10 s of wall time. When the condition never holds it returns without failing, so
     * every caller asserts afterwards.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            // Advancing the paused looper runs the posted and delayed main-thread work that falls
            // within those 50 ms.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (condition()) return
            // The real sleep gives io threads time to progress between rounds, since looper time
            // does not move them.
            Thread.sleep(50)
        }
    }

    /** Lets the io work of a step that shows nothing finish. */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }

    /**
     * Reads the server store's live list, so a change the app sends shows here without any reload.
     */
    @Suppress("UNCHECKED_CAST")
    private fun cars() = user.profiles.first()["cars"] as List<Map<String, Any?>>

    /**
     * A getter, so each use reads the database of the current component rather than one captured
     * when the instance was built, before start() ran.
     */
    private val db get() = App.appComponent.database()

    /**
     * The fines sync engine syncs once when it is first made, as the screens' presenters make it, and
     * again when a car changes: its sync runs to its end before a test acts, so that it stores nothing
     * over what the test changes next. LOADING: the sync has reached its profile load.
     */
    private fun awaitFinesSync(syncState: String = "COMPLETE") {
        // syncState is a private field read by reflection, and its toString is compared, so
        // renaming the field or its state values breaks every test that waits on it.
        val engine = finesEngine()
        val state = engine.javaClass.getDeclaredField("syncState").apply { isAccessible = true }
        // If the state never matches within idleUntil's rounds, this returns anyway and the test
        // goes on.
        idleUntil { state.get(engine).toString() == syncState }
    }

    /** The component's fines sync engine, one for the app. */
    private fun finesEngine(): app.zenlefen.ZenleFenModel = App.appComponent.let { component ->
        (component.javaClass.getDeclaredField("transactionManagerProvider").apply { isAccessible = true }
            .get(component) as javax.inject.Provider<*>).get() as app.zenlefen.ZenleFenModel
    }

    /** The profile sync the start runs (the component hands a new ProfileSyncUseCase to each caller). */
    private fun sync() {
        val component = App.appComponent
        // The fines sync that started with the app must finish first, so that it and the profile
        // sync below do not run over one another.
        awaitFinesSync()
        // accountRepository is called by reflection and its result is cast to ProfileSyncUseCase;
        // blockingAwait on an io thread makes sync return only once the profile sync has
        // completed.
        val useCase = component.javaClass.getMethod("accountRepository").apply { isAccessible = true }.invoke(component)
        (useCase as ProfileSyncUseCase).syncProfile(ProfileSyncUseCase.Params(true)).subscribeOn(Schedulers.io()).blockingAwait()
    }

    /** Attaches a view that records its calls, as the screen's fragment would. */
    private inline fun <reified V : MvpView> MvpPresenter<V>.attach(): MvpPresenter<V> = apply {
        // A dynamic proxy implements V, with identity hashCode and equals and a fixed toString so
        // the presenter can keep and compare it. Every other call is recorded in calls. Methods
        // that return a primitive boolean answer false, because returning null there would fail
        // when the result is unboxed.
        attachView(Proxy.newProxyInstance(V::class.java.classLoader, arrayOf(V::class.java)) { view, m, args ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(view)
                "equals" -> view === args[0]
                "toString" -> "view"
                else -> { calls += m.name to args.orEmpty().toList(); if (m.returnType == java.lang.Boolean.TYPE) false else null }
            }
        }.also { views += it } as V)
        // Runs whatever attachView posted to the main thread before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Subscribes on io and blocks the test thread until the Single emits; blockingGet rethrows its
     * error.
     */
    private fun <T> Single<T>.io(): T = subscribeOn(Schedulers.io()).blockingGet()

    /**
     * True once any recorded view call has this method name, however early it came.
     */
    private fun called(name: String) = calls.any { it.first == name }

    /**
     * Adds a car with plate, region and STS to the profile, then syncs, so the app already has the
     * car when the test opens a screen or presenter.
     */
    private fun addCar(): Map<String, Any?> = store.addCar(profileId, "А123ВС", "77", "77АВ123456").also { sync() }

    @Test
    fun profileTabListsTheSyncedCarsAndDocumentsAndOpensTheAddMenuChoice() {
        // Seeded straight into the store, so the single sync below is what brings the car and the
        // licence into the app.
        store.addCar(profileId, "А123ВС", "77", "77АВ123456")
        val holder = store.addDocumentHolder(profileId)
        store.addDocument(holder["id"] as Long, "driverLicenses", mapOf("driverLicense" to "77АВ654321"))
        sync()

        // Attached with a RecurringPaymentView proxy, then cast back to ProfilePresenter so the
        // test can call onAddOptionSelected.
        val presenter = App.appComponent.profilePresenter().attach<RecurringPaymentView>() as ProfilePresenter
        idleUntil { called("showAll") }

        // The latest showAll carries the list of view objects: the seeded car gives one
        // TransportViewObject and the licence one DocumentViewObject of type DL.
        val items = calls.last { it.first == "showAll" }.second[0] as List<*>
        assertEquals(1, items.filterIsInstance<TransportViewObject>().size)
        assertEquals(DocumentType.DL, items.filterIsInstance<DocumentViewObject>().single().type)
        // Choosing PASSPORT from the add menu makes the presenter call showDocumentCount with that
        // type as its first argument.
        presenter.onAddOptionSelected(ProfilePresenter.AddOption.PASSPORT)
        idleUntil { called("showDocumentCount") }
        assertEquals(DocumentType.PASSPORT, calls.last { it.first == "showDocumentCount" }.second[0])
    }

    @Test
    fun profileTabsAddMenuOpensTheChosenDocumentsAddingScreen() {
        sync()
        val intent = MainActivity.createIntent(ApplicationProvider.getApplicationContext(), MainActivity.TAG_PROFILE)
        // The controller is kept so the activity can be taken through its lifecycle to destroy at
        // the end.
        val tab = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val activity = tab.get()
        idleUntil { activity.findViewById<View>(R.id.fabAddDocs) != null }

        activity.findViewById<View>(R.id.fabAddDocs).performClick()
        // The add menu is a dialog, so the latest dialog is polled until its passport row exists.
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.llPassport) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llPassport).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val next = shadowOf(activity).nextStartedActivity
        // The passport row starts AddFenveNixActivity with extra_add_type set to passport.
        assertEquals(AddFenveNixActivity::class.java.name, next.component!!.className)
        assertEquals("passport", next.getStringExtra("extra_add_type"))
        // Pausing, stopping and destroying the activity ends its lifecycle before the next test.
        tab.pause().stop().destroy()
    }

    @Test
    fun twoCarsTypedInByPlateAndStsReachTheServerAndTheDatabase() {
        sync()
        // Each plate and STS pair goes through its own AddingActivity, one after the other.
        for ((plate, sts) in listOf("А123ВС77" to "77АВ123456", "В456ОР99" to "99СО654321")) {
            val intent = AddingActivity.createIntent(ApplicationProvider.getApplicationContext(), DocumentType.TRANSPORT)
            val activity = Robolectric.buildActivity(AddingActivity::class.java, intent).setup().get()
            // The plate is typed with press on the CustomKeyboardView into the GrzEditText, so the
            // screen's own input handling runs.
            activity.findViewById<CustomKeyboardView>(R.id.keyboard).press(activity.findViewById<GrzEditText>(R.id.etGrz), plate)
            activity.findViewById<View>(R.id.btnAccept).performClick()

            // Accepting the plate moves focus to the STS field, which shows that the screen has
            // reached its second step.
            idleUntil { activity.findViewById<StsEditText>(R.id.etSts)?.isFocused == true }
            activity.findViewById<CustomKeyboardView>(R.id.keyboard).press(activity.findViewById(R.id.etSts), sts)
            // The field groups the ten characters 2, 2 and 6: "77АВ123456" shows as "77 АВ
            // 123456".
            assertEquals(sts.replace(Regex("(..)(..)(.*)"), "$1 $2 $3"), activity.findViewById<StsEditText>(R.id.etSts).text.toString())
            activity.findViewById<View>(R.id.btnAccept).performClick()
            // Both sides keep only the first six characters of the typed plate: "А123ВС77" is
            // stored as "А123ВС". Both must have it before the next car starts.
            idleUntil { cars().any { it["vehiclePlateNumber"] == plate.take(6) } && db.transportDao().getAllTransports().io().any { it.plateNumber == plate.take(6) } }
            // The new car starts a fines sync, and waiting for its end keeps it from overlapping
            // the next car's save.
            awaitFinesSync()
        }

        // The server keeps the cars in the order they were added.
        assertEquals(listOf("А123ВС", "В456ОР"), cars().map { it["vehiclePlateNumber"] })
        assertEquals(listOf("77АВ123456", "99СО654321"), cars().map { (it["sts"] as Map<*, *>)["stsNumber"] })
        assertEquals(2, db.transportDao().getAllTransports().io().size)
    }

    @Test
    fun aDriverLicenceTypedInReachesTheServerAndTheDatabaseAndAnEmptyOneIsRefused() {
        sync()
        val intent = AddingActivity.createIntent(ApplicationProvider.getApplicationContext(), DocumentType.DL)
        val activity = Robolectric.buildActivity(AddingActivity::class.java, intent).setup().get()
        // The DL screen focuses its field when it opens, and that focus shows the screen is ready
        // for input.
        val field = activity.findViewById<DlEditText>(R.id.etDl)
        idleUntil { field.isFocused }

        // An empty number is refused on the screen: its mask flashes and nothing is sent.
        activity.findViewById<View>(R.id.btnAccept).performClick()
        // settle rather than idleUntil, since a refused number changes nothing that could be
        // polled for.
        settle()
        assertTrue(db.dlDao().getAll().io().isEmpty())
        // Every document holder of the profile must still have an empty driverLicenses list.
        assertTrue((user.profiles.first()["profileDocuments"] as List<*>).all { ((it as Map<*, *>)["driverLicenses"] as List<*>).isEmpty() })

        // A digit typed by mistake and deleted again leaves the mask, not the digit, in the hint drawn after the text.
        activity.findViewById<CustomKeyboardView>(R.id.keyboard).press(field, "779")
        // Deletes the character just before the cursor, the 9 typed last, which leaves "77".
        field.text!!.delete(field.selectionStart - 1, field.selectionStart)
        settle()
        // The hint is the typed text followed by the mask from the text's length on: with "77"
        // typed, the mask from index 2 follows it.
        assertEquals(field.text.toString() + activity.getString(R.string.dl_number_mask).substring(field.length()), field.hint.toString())
        // Cleared, so the real number is typed into an empty field.
        field.text!!.clear()

        activity.findViewById<CustomKeyboardView>(R.id.keyboard).press(field, "77АВ654321")
        // The licence field groups its ten characters 2, 2 and 6, just as the STS field does.
        assertEquals("77 АВ 654321", field.text.toString())
        activity.findViewById<View>(R.id.btnAccept).performClick()
        idleUntil { db.dlDao().getAll().io().isNotEmpty() }

        // single: the accepted licence lives in the profile's only document holder, and without
        // spaces.
        val holder = (user.profiles.first()["profileDocuments"] as List<*>).single() as Map<*, *>
        assertEquals("77АВ654321", ((holder["driverLicenses"] as List<*>).single() as Map<*, *>)["driverLicense"])
        // Exactly one licence row is kept locally.
        assertEquals(1, db.dlDao().getAll().io().size)
    }

    @Test
    fun carCardRenamesAndReplatesThenDeletesTheCar() {
        val carId = addCar()["id"] as Long
        // The id and FromScreen.OTHER go in as arguments, in the form the fragment would pass
        // them.
        val presenter = App.appComponent.profileTransportPresenter().apply {
            arguments = bundleOf("argument_id" to carId, "argument_from_screen" to ProfileCommonDocumentActivity.FromScreen.OTHER)
        }
        presenter.attach<app.profile.view.TransferView>()
        idleUntil { called("showTransport") }

        // The server answers the profile request 1500 ms late, so the fines sync that the save
        // starts stays in its profile load long enough to be caught.
        server.answerLate("profile", 1500)
        // Plate and region arrive as one string, "В456ОР 99"; the server keeps "В456ОР" as the
        // plate.
        presenter.saveTransport("В456ОР 99", "Family car")
        // The first showProgress marks the save, and by then the server's car already has the new
        // name and plate.
        idleUntil { called("showProgress") }
        assertEquals("Family car", cars().single()["customName"])
        assertEquals("В456ОР", cars().single()["vehiclePlateNumber"])
        // The change starts a fines sync whose profile comes late: the car is deleted while it loads.
        awaitFinesSync("LOADING")

        // The car is deleted while that sync is still loading, and the checks after it confirm the
        // late profile does not bring the car back.
        presenter.deleteTransport()
        // The second showProgress belongs to the delete, and the local row must be gone as well.
        idleUntil { calls.count { it.first == "showProgress" } == 2 && db.transportDao().getAllTransports().io().isEmpty() }
        // The sync must end before the final checks, so nothing it stores late can go unseen.
        awaitFinesSync()
        assertTrue(cars().isEmpty())
        assertTrue(db.transportDao().getAllTransports().io().isEmpty())
    }

    @Test
    fun carMenuMovesACarFromItsOrganisationToPersonalThenDeletesIt() {
        val car = store.addCar(profileId, "А123ВС", "77", "77АВ123456")
        // The STS map is held live, so the move to personal shows here as its organizationId
        // turning null.
        @Suppress("UNCHECKED_CAST") val sts = car["sts"] as MutableMap<String, Any?>
        sts["organizationId"] = 77L
        sync()
        // Only the menu supplier is needed here; the card it was opened on is ignored.
        val (_, menu) = openCarMenu(car["id"] as Long)
        tap(menu()!!.findViewById(R.id.llMove))
        // The move asks for confirmation in an AlertDialog, and the positive button confirms it.
        tapDialogButton(AlertDialog.BUTTON_POSITIVE)
        idleUntil { sts["organizationId"] == null }
        assertNull(sts["organizationId"])
        // The move starts a fines sync, which must end before the delete.
        awaitFinesSync()

        // The menu stays open over the card: its second row deletes the car.
        assertTrue(menu()!!.isShown)
        // The second move through the same menu deletes the car, and it too is confirmed in a
        // dialog.
        tap(menu()!!.findViewById(R.id.llRemove))
        tapDialogButton(AlertDialog.BUTTON_POSITIVE)
        idleUntil { cars().isEmpty() && db.transportDao().getAllTransports().io().isEmpty() }
        awaitFinesSync()
        assertTrue(cars().isEmpty())
        assertTrue(db.transportDao().getAllTransports().io().isEmpty())
    }

    @Test
    fun carMenuAttachesAPersonalCarToTheOrganisationTappedInItsDialog() {
        @Suppress("UNCHECKED_CAST")
        val organizations = user.profiles.first()["profileOrganizations"] as MutableList<Any?>
        // The organisation is added to the profile's live list before addCar, so the sync inside
        // addCar brings it into the app.
        val organizationId = store.newId()
        organizations += mutableMapOf<String, Any?>("id" to organizationId, "profileId" to profileId, "name" to "Romashka LLC",
            "inn" to "7701234567", "kpp" to "770101001", "address" to "Moscow", "urType" to 1L)
        val car = addCar()
        @Suppress("UNCHECKED_CAST") val sts = car["sts"] as MutableMap<String, Any?>
        // The card is kept because the organisation dialog is looked up in its fragment manager.
        val (card, menu) = openCarMenu(car["id"] as Long)
        tap(menu()!!.findViewById(R.id.llMove))
        // The move opens a ProfileDriverLicenceDialogFragment that lists the profile's
        // organisations in rvOrganizations; a supplier, since the fragment appears only later.
        val dialog = { card.supportFragmentManager.fragments.filterIsInstance<app.ui.profile.ProfileDriverLicenceDialogFragment>().singleOrNull()?.view }
        // Polled until the first organisation row is actually shown, so that the tap lands on it.
        idleUntil { dialog()?.findViewById<ViewGroup>(R.id.rvOrganizations)?.getChildAt(0)?.isShown == true }

        // Picking a row sends nothing, so no progress shows.
        tap(dialog()!!.findViewById<ViewGroup>(R.id.rvOrganizations).getChildAt(0))
        // Picking a row enables btnAttach.
        assertTrue(dialog()!!.findViewById<View>(R.id.btnAttach).isEnabled)
        assertFalse(dialog()!!.findViewById<View>(R.id.pbLoading).isShown)
        // The button lies below the collapsed sheet's edge.
        dialog()!!.findViewById<View>(R.id.btnAttach).performClick()
        // Attaching sets the live STS map's organizationId to the tapped organisation.
        idleUntil { sts["organizationId"] == organizationId }
        assertEquals(organizationId, sts["organizationId"])
    }

    /** Opens the car's card and taps its menu open; gives the card and the menu's view. */
    private fun openCarMenu(carId: Long): Pair<ProfileCommonDocumentActivity, () -> View?> {
        // The start stores the features the server has switched on: 386 gives the car card its menu.
        App.appComponent.taxRepository.putString(FeatureManager.PREF_FEATURES, "386")
        // The card is built for the car as a TRANSPORT document.
        val card = Robolectric.buildActivity(ProfileCommonDocumentActivity::class.java,
            ProfileCommonDocumentActivity.createDocumentIntent(ApplicationProvider.getApplicationContext(), DocumentType.TRANSPORT, carId)).setup().get()
        // Polled until the more action shows, which happens only once the card has loaded with the
        // feature stored above.
        idleUntil { card.findViewById<View>(R.id.action_more)?.isShown == true }
        tap(card.findViewById(R.id.action_more))
        // Handed back as a supplier, not a view, so each caller reads the menu fragment's current
        // view whenever it looks.
        val menu = { card.supportFragmentManager.fragments.filterIsInstance<app.ui.transport.TransportBottomMenuFragment>().singleOrNull()?.view }
        idleUntil { menu()?.isShown == true }
        // Returns the card together with the menu supplier.
        return card to menu
    }

    /** Taps a button of the dialog shown last. */
    private fun tapDialogButton(button: Int) {
        // Waits until the latest dialog is an AlertDialog that shows, then taps the given button,
        // for example BUTTON_POSITIVE.
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(button))
    }

    @Test
    fun diagnosticCardIsAddedToTheCarAndAShortNumberIsNotSent() {
        val carId = addCar()["id"] as Long
        val presenter = App.appComponent.profileDcPresenter()
            .apply { arguments = bundleOf("argument_transport_id" to carId) }
        presenter.attach<app.profile.ProfileDcView>()

        // A five-digit number is refused without any request, so after one idle the car still has
        // no diagnostic card.
        presenter.save(ProfileDcPresenter.DcData("12345", "01.02.2024"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(store.car(carId)!!["diagnosticCard"])

        // Fifteen digits are accepted; the presenter calls goBack once the save is done.
        presenter.save(ProfileDcPresenter.DcData("123456789012345", "01.02.2024"))
        idleUntil { called("goBack") }
        // The number reaches the server in the car's diagnosticCard map.
        assertEquals("123456789012345", (store.car(carId)!!["diagnosticCard"] as Map<*, *>)["cardNumber"])

        // Reopened from the car card, the card shows the day it was saved with.
        val card = Robolectric.buildActivity(ProfileCommonDocumentActivity::class.java,
            ProfileCommonDocumentActivity.createDocumentIntent(ApplicationProvider.getApplicationContext(), DocumentType.TRANSPORT, carId)).setup().get()
        // llExistsDc shows once the card has loaded the car together with its diagnostic card.
        idleUntil { card.findViewById<View>(R.id.llExistsDc)?.isShown == true }
        card.findViewById<View>(R.id.flDc).performClick()
        assertEquals("01.02.2024", reopenedIssueDate(card))
    }

    /** The issue date that the document screen the card opened last shows, once it has loaded. */
    private fun reopenedIssueDate(card: Activity): String {
        // Builds the document screen from the intent the card started last, which also takes that
        // intent off the shadow's queue.
        val screen = Robolectric.buildActivity(ProfileCommonDocumentActivity::class.java, shadowOf(card).nextStartedActivity).setup().get()
        val number = screen.findViewById<TextInputLayout>(R.id.tilNumber).editText!!
        // The number filling in shows that the document has loaded, so the date field can be read.
        idleUntil { number.text.isNotEmpty() }
        return screen.findViewById<TextInputLayout>(R.id.tilIssueDate).editText!!.text.toString()
    }

    @Test
    fun driverLicenceNumberIsRetypedOnItsScreenThenTheLicenceIsDeleted() {
        val holderId = store.addDocumentHolder(profileId)["id"] as Long
        // The licence is seeded with dates in yyyy-MM-dd form and empty name fields.
        val dlId = store.addDocument(holderId, "driverLicenses", mapOf("driverLicense" to "77АВ654321",
            "issueDate" to "2020-05-17", "experienceStartDate" to "2020-05-17", "name" to "", "surname" to "", "patronymic" to ""))["id"] as Long
        sync()
        val intent = ProfileCommonDocumentActivity.createDocumentIntent(ApplicationProvider.getApplicationContext(), DocumentType.DL, dlId)
        val screen = Robolectric.buildActivity(ProfileCommonDocumentActivity::class.java, intent).setup().get()
        val number = screen.findViewById<TextInputLayout>(R.id.tilNumber).editText!!
        idleUntil { number.text.isNotEmpty() }
        // Cleared and refocused so the keyboard types into an empty field.
        number.text.clear()
        number.requestFocus()
        screen.findViewById<CustomKeyboardView>(R.id.keyboard).press(number, "77АВ111111")
        // The field groups the new number 2, 2 and 6.
        assertEquals("77 АВ 111111", number.text.toString())
        // Makes the fines sync that this edit starts get its profile late.
        server.answerLate("profile", 1500)
        screen.findViewById<View>(R.id.btnAccept).performClick()
        // Spaces are stripped before comparing, so both the grouped and the bare form count.
        idleUntil { store.document("driverLicenses", dlId)!!["driverLicense"].toString().replace(" ", "") == "77АВ111111" }
        assertEquals("77АВ111111", store.document("driverLicenses", dlId)!!["driverLicense"].toString().replace(" ", ""))
        // The licence's change starts a fines sync whose profile comes late: the licence is deleted while it loads.
        awaitFinesSync("LOADING")

        // A fresh DL presenter, attached after the edit, loads the licence again.
        val presenter = App.appComponent.profileDlPresenter().apply { arguments = bundleOf("argument_id" to dlId) }
        presenter.attach<app.profile2.DriverLicenseView>()
        idleUntil { called("showLicense") }
        // Reopened, the edited licence shows the dates it was saved with.
        assertEquals(listOf("17.05.2020", "17.05.2020"), (calls.last { it.first == "showLicense" }.second[0] as ru.syredex.android.common.entities.Dl)
            .let { listOf(it.issueDate, it.experienceStartDate) })

        // The delete happens while the late fines sync is still loading.
        presenter.deleteDl()
        // showSuccess and an empty local table must both appear.
        idleUntil { called("showSuccess") && db.dlDao().getAll().io().isEmpty() }
        awaitFinesSync()
        assertNull(store.document("driverLicenses", dlId))
        // Mapped to id and number pairs, so any leftover row shows its contents when the check
        // fails.
        assertEquals(emptyList<Any>(), db.dlDao().getAll().io().map { it.id to it.number })
    }

    @Test
    fun passportEditReachesTheServerAndAShortNumberIsRefused() {
        val holderId = store.addDocumentHolder(profileId)["id"] as Long
        val passportId = store.addDocument(holderId, "passports", mapOf("surname" to "Ivanov", "name" to "Ivan",
            "patronymic" to "", "birthday" to 0L, "number" to "1234567890"))["id"] as Long
        sync()
        val presenter = App.appComponent.profilePassportPresenter().apply { setArguments(bundleOf("argument_id" to passportId)) }
        presenter.attach<passport.view.PassportProfileView>()
        idleUntil { called("showPassport") }
        // Values are keyed by their TextInputLayout ids, the way the screen collects them; the
        // passport number here has nine digits.
        val fields = mapOf(R.id.tilSurname to "Petrov", R.id.tilName to "Ivan", R.id.tilPatronymic to "",
            R.id.tilBirthDate to "05.03.1990", R.id.tilPassportNumber to "4321 09876")

        // Nine digits are refused, so after one idle the server still has the old surname.
        presenter.validateAndSubmit(fields)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ivanov", store.document("passports", passportId)!!["surname"])

        // With a tenth digit the form goes through, and close follows.
        presenter.validateAndSubmit(fields + (R.id.tilPassportNumber to "4321 098765"))
        idleUntil { called("close") }
        assertEquals("Petrov", store.document("passports", passportId)!!["surname"])
        // The server keeps the number without its space: "4321 098765" becomes "4321098765".
        assertEquals("4321098765", store.document("passports", passportId)!!["number"])
    }

    @Test
    fun innIsRenumberedThenDeletedAndTheFinesAndOrdersOfEachNumberGoWithIt() {
        val holderId = store.addDocumentHolder(profileId)["id"] as Long
        val innId = store.addDocument(holderId, "inns", mapOf("inn" to "500100732259", "name" to "Ivan", "surname" to "Ivanov"))["id"] as Long
        // A fine and an order found by each number the INN has.
        listOf("500100732259" to 511L, "500100732260" to 512L).forEach { (number, id) ->
            store.fines += LinkedHashMap(store.fines.first()).apply { this["id"] = id; this["stsNumber"] = null; this["innNumber"] = number }
            // Each INN number gets copies of the first seeded fine (511 or 512) and order (611 or
            // 612), with the STS cleared and the INN set, so only the INN ties them to the
            // profile.
            store.orders += LinkedHashMap(store.orders.first()).apply { this["id"] = id + 100; this["stsNumber"] = null; this["innNumber"] = number }
        }
        sync()
        // The start stores the features the server has switched on: 319 loads the fines and orders of INNs.
        App.appComponent.taxRepository.putString(FeatureManager.PREF_FEATURES, "319")
        // Lists the ids of the fines, then of the orders, stored locally for an INN number.
        val stored = { number: String -> db.fineDao().getFinesByInn(number).io().map { it.id } + db.orderDao().getOrdersByInn(number).io().map { it.id } }
        // Started directly after the feature is stored, so this sync also loads the fines and
        // orders of INNs.
        finesEngine().syncFines(true)
        awaitFinesSync()
        // Only the current number's fine 511 and order 611 are stored.
        assertEquals(listOf(511L, 611L), stored("500100732259"))
        val presenter = App.appComponent.provideInnPresenter().apply { arguments = bundleOf("argument_id" to innId) }
        presenter.attach<app.inn.view.ProfileInnView>()
        idleUntil { called("showInn") }

        // Renumbering the INN drops the old number's fines and orders locally, and the INN row
        // takes the new number.
        presenter.saveInn(ru.syredex.android.profile.inn.ProfileInnPresenter.InnData("500100732260", "Ivan", "Ivanov", ""))
        // Both conditions are polled together, because the row and the dropped fines may land at
        // different times.
        idleUntil { db.innDao().getAll().io().map { it.number } == listOf("500100732260") && stored("500100732259").isEmpty() }
        assertEquals("500100732260", store.document("inns", innId)!!["inn"])
        assertEquals(listOf("500100732260"), db.innDao().getAll().io().map { it.number })
        assertEquals(emptyList<Long>(), stored("500100732259"))
        // A new sync loads the fine 512 and order 612 of the new number.
        finesEngine().syncFines(true)
        awaitFinesSync()
        assertEquals(listOf(512L, 612L), stored("500100732260"))

        // Deleting the INN removes it from the server and the database, together with the fines
        // and orders of its current number.
        presenter.deleteInn()
        // All four conditions are polled together, since they complete separately.
        idleUntil { called("goBack") && store.document("inns", innId) == null && db.innDao().getAll().io().isEmpty() && stored("500100732260").isEmpty() }
        assertTrue(called("goBack"))
        assertNull(store.document("inns", innId))
        assertTrue(db.innDao().getAll().io().isEmpty())
        assertEquals(emptyList<Long>(), stored("500100732260"))
    }

    @Test
    fun snilsEditReachesTheServerAndAWrongControlSumIsRefused() {
        val holderId = store.addDocumentHolder(profileId)["id"] as Long
        // The SNILS is seeded with its digits only and no separators.
        val snilsId = store.addDocument(holderId, "snilss", mapOf("snils" to "12345678964", "surname" to "Ivanov", "name" to "Ivan"))["id"] as Long
        sync()
        // The tax sync stores the profile's SNILS.
        db.snilsDao().insertIfAbsent(SnilsEntity(snilsId, holderId, "12345678964", "Ivanov", "Ivan", null, null)).subscribeOn(Schedulers.io()).blockingAwait()
        val presenter = App.appComponent.profileSnilsPresenter().apply { setArguments(bundleOf("argument_id" to snilsId)) }
        presenter.attach<app.profile.snils.SnilsView>()
        idleUntil { called("showSnils") }
        val fields = mapOf(R.id.tilSurname to "Petrov", R.id.tilName to "Ivan", R.id.tilPatronymic to "")

        // A number whose control sum does not match is refused; settle lets any request finish,
        // and the server keeps the old number.
        presenter.validateAndSubmit("112-233-445 96", fields)
        settle()
        assertEquals("12345678964", store.document("snilss", snilsId)!!["snils"])

        // The same digits with a different last pair pass the check.
        presenter.validateAndSubmit("112-233-445 95", fields)
        idleUntil { called("goBack") }
        // The server keeps the digits without hyphens or spaces: "112-233-445 95" becomes
        // "11223344595".
        assertEquals("11223344595", store.document("snilss", snilsId)!!["snils"])
        assertEquals("Petrov", store.document("snilss", snilsId)!!["surname"])
    }

    @Test
    fun organisationIsDeletedFromTheServer() {
        @Suppress("UNCHECKED_CAST")
        val organizations = user.profiles.first()["profileOrganizations"] as MutableList<Any?>
        // The organisation goes into the profile's live list before the sync, so the app knows it.
        val organizationId = store.newId()
        organizations += mutableMapOf<String, Any?>("id" to organizationId, "profileId" to profileId, "name" to "Romashka LLC",
            "inn" to "7701234567", "kpp" to "770101001", "address" to "Moscow", "urType" to 1L)
        sync()
        val presenter = App.appComponent.getProfileOrganizationPresenter().apply { arguments = bundleOf("argument_id" to organizationId) }
        presenter.attach<app.talvevik.view.OrganizationView>()

        // The delete removes the organisation's map from that same live list, which is checked
        // once goBack arrives.
        presenter.onDeleteClick()
        idleUntil { called("goBack") }
        assertTrue(organizations.isEmpty())
    }

    @Test
    fun policyIsLinkedToTheCarAndAShortNumberIsNotSent() {
        val carId = addCar()["id"] as Long
        val card = Robolectric.buildActivity(ProfileCommonDocumentActivity::class.java,
            ProfileCommonDocumentActivity.createDocumentIntent(ApplicationProvider.getApplicationContext(), DocumentType.TRANSPORT, carId)).setup().get()
        idleUntil { card.findViewById<View>(R.id.adlPolicy)?.isShown == true }
        // Tapping the policy tile opens the PolicyAddingDialog in the card's fragment manager.
        card.findViewById<View>(R.id.flPolicy).performClick()
        val sheet = { card.supportFragmentManager.fragments.filterIsInstance<app.policy.add.PolicyAddingDialog>().singleOrNull()?.view }
        idleUntil { sheet() != null }
        // One tap on the series opens its list.
        tap(sheet()!!.findViewById<TextInputLayout>(R.id.tilSeries).editText!!)
        // The series list is a PopupWindow, which Robolectric records as the application's latest
        // popup.
        val series = shadowOf(card.application).latestPopupWindow
        assertTrue(series?.isShowing == true)
        // Dismissed before the number is typed.
        series.dismiss()
        val number = sheet()!!.findViewById<TextInputLayout>(R.id.tilNumber).editText!!

        // Six digits are not sent, so the car still has no policy after settle.
        number.setText("012345")
        sheet()!!.findViewById<View>(R.id.btnNext).performClick()
        settle()
        assertNull(store.car(carId)!!["insurancePolicy"])

        // Ten digits go through, and the sheet shows clResult.
        number.setText("0123456789")
        sheet()!!.findViewById<View>(R.id.btnNext).performClick()
        idleUntil { sheet()!!.findViewById<View>(R.id.clResult).isShown }
        // The policy the server created for the car.
        val policy = store.car(carId)!!["insurancePolicy"] as Map<*, *>
        // The series is the one the sheet fills in by default.
        assertEquals(listOf("ХХХ", "0123456789"), listOf(policy["series"], policy["number"]))
        // The sheet shows the day the server's policy ends.
        val end = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(policy["endDate"] as String)!!
        // The server's end date is parsed as yyyy-MM-dd, then formatted with Russian month names
        // into the string resource, which must match the text the sheet shows.
        assertEquals(card.getString(R.string.profile_sts_galmelor_end_date, java.text.SimpleDateFormat("dd MMMM yyyy", java.util.Locale("RU")).format(end)),
            sheet()!!.findViewById<TextView>(R.id.tvPolicyEndDate).text.toString())
    }

    @Test
    fun stsIsAddedToACarWithoutOneThatStaysInTheProfileAndAMalformedNumberIsRefused() {
        // Added with plate and region only, so the car has no STS.
        val carId = store.addCar(profileId, "А123ВС", "77")["id"] as Long
        sync()
        val intent = AddOnlyStsActivity.createIntent(ApplicationProvider.getApplicationContext(), carId)
        val activity = Robolectric.buildActivity(AddOnlyStsActivity::class.java, intent).setup().get()
        // settle lets the screen load the car, since no view change marks that it is done.
        settle()

        // A six-character number shows a toast and sends nothing.
        activity.addSts("77АВ12")
        idleUntil { ShadowToast.getLatestToast() != null }
        assertNull(store.car(carId)!!["sts"])
        // The sync started by opening the screen must end before the late answer is set up.
        awaitFinesSync()

        // The fines sync the new STS starts gets its profile late.
        server.answerLate("profile", 1500)
        activity.addSts("77АВ123456")
        // The activity finishes once the STS is saved.
        idleUntil { activity.isFinishing }
        assertEquals("77АВ123456", (store.car(carId)!!["sts"] as Map<*, *>)["stsNumber"])
        // The car is still the only local car, with the same id; the STS is attached to it, not
        // stored as a new car.
        assertEquals(listOf(carId), db.transportDao().getAllTransports().io().map { it.id })
        assertEquals(listOf("77АВ123456"), db.stsDao().getAll().io().map { it.number })
        // The late sync must end before the test does, so it cannot store anything after the
        // checks.
        awaitFinesSync()
    }

    @Test
    fun stsOpenedFromTheCarCardTakesATypedNumberAndSetsBrandModelAndTheOwnerWithAddress() {
        val carId = addCar()["id"] as Long
        val card = Robolectric.buildActivity(ProfileCommonDocumentActivity::class.java,
            ProfileCommonDocumentActivity.createDocumentIntent(ApplicationProvider.getApplicationContext(), DocumentType.TRANSPORT, carId)).setup().get()
        idleUntil { card.findViewById<View>(R.id.llExistsSts)?.isShown == true }
        card.findViewById<View>(R.id.flSts).performClick()
        // The intent is kept both to build the STS screen and to read the STS id it carries.
        val stsIntent = shadowOf(card).nextStartedActivity
        val screen = Robolectric.buildActivity(ProfileCommonDocumentActivity::class.java, stsIntent).setup().get()
        val number = screen.findViewById<TextInputLayout>(R.id.tilNumber).editText!!
        // The number filling in shows that the STS has loaded.
        idleUntil { number.text.isNotEmpty() }
        assertEquals("77АВ123456", number.text.toString().replace(" ", ""))
        // One tap on the model or on the address opens its chooser.
        mapOf(R.id.tilModel to app.carmodel.ChooseModelFragment::class.java, R.id.tilAddress to address.AddressSearchFragment::class.java).forEach { (field, chooser) ->
            tapInView(screen.findViewById<TextInputLayout>(field).editText!!)
            // One tap on the field adds its chooser fragment to the screen.
            assertTrue(screen.supportFragmentManager.fragments.any { chooser.isInstance(it) })
            // The address search's button says what it does.
            screen.supportFragmentManager.fragments.filterIsInstance<address.AddressSearchFragment>().forEach {
                assertEquals(screen.getString(R.string.app_save), it.requireView().findViewById<View>(R.id.btnAccept).findViewById<TextView>(R.id.tvTitle).text.toString())
            }
            // Back closes the chooser before the next field is tried.
            pressBack(screen.window.decorView)
        }
        // Cleared and refocused, then a new number is typed and shown grouped.
        number.text.clear()
        number.requestFocus()
        screen.findViewById<CustomKeyboardView>(R.id.keyboard).press(number, "77АВ654321")
        assertEquals("77 АВ 654321", number.text.toString())

        // The card hands the screen the STS's own id, and so does the presenter here.
        val presenter = App.appComponent.profileStsPresenter().apply { arguments = bundleOf("argument_id" to stsIntent.getLongExtra("argument_document_id", -1)) }
        presenter.attach<app.sts.StsView>()
        // showStsInfo shows the presenter has loaded the STS.
        idleUntil { called("showStsInfo") }

        // Values are passed by position; the brand and model string reaches the server's modelName
        // as the model part alone.
        presenter.saveSts(
            ProfileStsPresenter.StsData("77АВ123456", "01.02.2020", "1", "11", "Lada Vesta", 106.0, "", ""),
            ProfileStsPresenter.RenroToData("Ivanov", "Ivan", "", "Moscow, Tverskaya St. 1"))
        // exit follows the save.
        idleUntil { called("exit") }
        val car = store.car(carId)!!
        assertEquals("Vesta", (car["sts"] as Map<*, *>)["modelName"])
        assertEquals("Moscow, Tverskaya St. 1", (car["carOwner"] as Map<*, *>)["registrationAddress"])
        // Reopened from the card, the STS shows the day it was saved with.
        card.findViewById<View>(R.id.flSts).performClick()
        // The card's STS tile starts the document screen again, and its date is read there.
        assertEquals("01.02.2020", reopenedIssueDate(card))
    }

    @Test
    fun stsAddedFromTheCardOfACarWithoutOneLeavesTheCarInTheProfile() {
        val carId = store.addCar(profileId, "А123ВС", "77")["id"] as Long
        sync()
        val card = Robolectric.buildActivity(ProfileCommonDocumentActivity::class.java,
            ProfileCommonDocumentActivity.createDocumentIntent(ApplicationProvider.getApplicationContext(), DocumentType.TRANSPORT, carId)).setup().get()
        idleUntil { card.findViewById<View>(R.id.adlSts)?.isShown == true }
        card.findViewById<View>(R.id.flSts).performClick()
        val stsIntent = shadowOf(card).nextStartedActivity
        // The card hands the adding screen the car's id, and so does the presenter here.
        val presenter = App.appComponent.profileStsPresenter().apply {
            // An absent extra gives -1.
            arguments = bundleOf("argument_transport_id" to stsIntent.getLongExtra("argument_parent_document_id", -1))
        }
        presenter.attach<app.sts.StsView>()
        // The sync started when the car's card opened must end before the late answer is set up.
        awaitFinesSync()

        // The fines sync the new STS starts gets its profile late.
        server.answerLate("profile", 1500)
        // Empty owner fields and no power value are sent with the new STS.
        presenter.saveSts(
            ProfileStsPresenter.StsData("77АВ123456", "01.02.2020", "1", "11", "Lada Vesta", null, "", ""),
            ProfileStsPresenter.RenroToData("", "", "", ""))
        idleUntil { called("exit") }
        // The STS reaches the server on the car the card named.
        assertEquals("77АВ123456", (store.car(carId)!!["sts"] as Map<*, *>)["stsNumber"])
        // The car stays the only local car, with its id unchanged.
        assertEquals(listOf(carId), db.transportDao().getAllTransports().io().map { it.id })
        assertEquals(listOf("77АВ123456"), db.stsDao().getAll().io().map { it.number })
        awaitFinesSync()
    }

    @Test
    fun ptsTypedInFromTheCarCardReachesTheServer() {
        val carId = addCar()["id"] as Long
        val card = Robolectric.buildActivity(ProfileCommonDocumentActivity::class.java,
            ProfileCommonDocumentActivity.createDocumentIntent(ApplicationProvider.getApplicationContext(), DocumentType.TRANSPORT, carId)).setup().get()
        idleUntil { card.findViewById<View>(R.id.adlPts)?.isShown == true }
        card.findViewById<View>(R.id.flPts).performClick()
        // The PTS screen is built from the intent the card started.
        val screen = Robolectric.buildActivity(ProfileCommonDocumentActivity::class.java, shadowOf(card).nextStartedActivity).setup().get()
        val number = screen.findViewById<TextInputLayout>(R.id.tilNumber).editText!!
        // settle, since a new, empty PTS gives no text to wait for.
        settle()

        number.requestFocus()
        screen.findViewById<CustomKeyboardView>(R.id.keyboard).press(number, "77ТС123456")
        // The PTS field groups its ten characters 2, 2 and 6, just as the STS field does.
        assertEquals("77 ТС 123456", number.text.toString())
        // The issue date is set directly, without the keyboard.
        screen.findViewById<TextInputLayout>(R.id.tilIssueDate).editText!!.setText("01.02.2020")
        screen.findViewById<View>(R.id.btnAccept).performClick()
        idleUntil { store.car(carId)!!["pts"] != null }
        // Spaces are stripped, so a grouped or a bare number on the server both count.
        assertEquals("77ТС123456", (store.car(carId)!!["pts"] as Map<*, *>)["ptsNumber"].toString().replace(" ", ""))

        // Reopened from the card, the PTS shows the date it was saved with.
        idleUntil { card.findViewById<View>(R.id.llExistsPts)?.isShown == true }
        // The card's PTS tile opens the saved PTS.
        card.findViewById<View>(R.id.flPts).performClick()
        val reopened = Robolectric.buildActivity(ProfileCommonDocumentActivity::class.java, shadowOf(card).nextStartedActivity).setup().get()
        idleUntil { reopened.findViewById<TextInputLayout>(R.id.tilNumber).editText!!.text.isNotEmpty() }
        // The date read back must be the one typed.
        assertEquals("01.02.2020", reopened.findViewById<TextInputLayout>(R.id.tilIssueDate).editText!!.text.toString())
    }

    @Test
    fun policyPhotoIsUploadedAndDeletedAndAPdfLeavesOnlyTheAddTile() {
        val car = store.addCar(profileId, "А123ВС", "77", "77АВ123456")
        val policyId = store.newId()
        // images is the live list the policy's imageUrl points at, so uploads and deletes show in
        // it directly.
        val images = mutableListOf<Map<String, Any?>>()
        car["insurancePolicy"] = linkedMapOf("id" to policyId, "carId" to car["id"], "status" to 1L, "series" to "ХХХ",
            "number" to "0123456789", "imageUrl" to images)
        sync()
        val presenter = App.appComponent.policyEditingPresenter().apply { arguments = bundleOf("argument_policy_id" to policyId) }
        presenter.attach<app.policy.photo.PhotoMenuView>()
        // showPolicy shows the presenter has loaded the policy.
        idleUntil { called("showPolicy") }
        // Three bytes written to the cache dir make a file that can be read and sent.
        val photo = File(ApplicationProvider.getApplicationContext<App>().cacheDir, "policy.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        // Request code 2 with the file's URI uploads it as a new image.
        presenter.onActivityResult(2, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        idleUntil { images.isNotEmpty() }
        assertEquals(1, images.size)

        // Request code 0 with extra_event 1 and an image's id deletes that image.
        presenter.onActivityResult(0, Activity.RESULT_OK, Intent().putExtra("extra_event", 1).putExtra("extra_image_id", images[0]["id"] as Long))
        idleUntil { images.isEmpty() }
        assertTrue(images.isEmpty())

        // A PDF uploaded to the policy, now without photos, leaves only the add tile.
        val pdf = File(ApplicationProvider.getApplicationContext<App>().cacheDir, "policy.pdf").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // A PDF goes through the same upload path as the photo.
        presenter.onActivityResult(2, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
        idleUntil { images.isNotEmpty() }
        // settle lets the showItems call that follows the upload arrive.
        settle()
        val shown = calls.last { it.first == "showItems" }.second[0] as List<*>
        // The latest showItems holds just a FirstItem.
        assertEquals(listOf(listitems.FirstItem::class.java), shown.map { it!!.javaClass })
    }

    @Test
    fun organisationFoundBySearchIsAddedToTheProfile() {
        sync()
        val presenter = App.appComponent.addOrganizationActivityPresenter()
        presenter.attach<app.search.AddOrganizationView>()

        // The search runs on the server and answers through showOrganizations.
        presenter.search("Romashka")
        // Polled until a showOrganizations call carries at least one OrganizationItem, since
        // earlier calls may carry other items.
        idleUntil { calls.any { c -> c.first == "showOrganizations" && (c.second[0] as List<*>).any { it is OrganizationItem } } }
        val item = calls.last { it.first == "showOrganizations" }.second[0].let { it as List<*> }.filterIsInstance<OrganizationItem>().single()
        // The bundle carries the found organisation under the key organization.
        presenter.onItemClick(item, bundleOf("organization" to item.organization))
        // closeScreen and the local organisation row must both appear.
        idleUntil { called("closeScreen") && db.organizationDao().getAll().io().isNotEmpty() }

        @Suppress("UNCHECKED_CAST")
        val added = (user.profiles.first()["profileOrganizations"] as List<Map<String, Any?>>).single()
        assertEquals("7701234567", added["inn"])
        // The local row refers to the id the server gave the organisation.
        assertEquals(listOf(added["id"]), db.organizationDao().getAll().io().map { it.organizationId })
    }

    @Test
    fun organisationTypedInByHandIsAddedToTheProfile() {
        sync()
        val intent = AddingActivity.createIntent(ApplicationProvider.getApplicationContext(), DocumentType.ORGANIZATION)
        val activity = Robolectric.buildActivity(AddingActivity::class.java, intent).setup().get()
        settle()
        activity.findViewById<android.widget.EditText>(R.id.etSearch).let {
            // The search field spans its parent's width, starts empty and shows the search hint.
            assertEquals(listOf((it.parent as View).width, "", activity.getString(R.string.organization_search_hint)), listOf(it.width, it.text.toString(), it.hint.toString()))
        }
        // The search screen opens the form by hand when the server cannot search.
        (activity.supportFragmentManager.findFragmentById(R.id.flContainer) as app.search.AddOrganizationFragment).openNextScreen()
        // tilType appearing shows that the hand-typed form is open.
        idleUntil { activity.findViewById<View>(R.id.tilType) != null }

        // Clicking the type field opens a popup list in its own window.
        activity.findViewById<TextInputLayout>(R.id.tilType).editText!!.performClick()
        idleUntil { popupList() != null }
        // Picks the first type, which is saved as urType 2.
        popupList()!!.let { it.performItemClick(null, 0, it.adapter.getItemId(0)) }
        activity.findViewById<TextInputLayout>(R.id.tilName).editText!!.setText("Romashka LLC")
        activity.findViewById<TextInputLayout>(R.id.tilInn).editText!!.setText("7701234567")
        activity.findViewById<TextInputLayout>(R.id.tilKpp).editText!!.setText("770101001")
        val save = activity.findViewById<View>(R.id.btnSave)
        // Save is enabled once type, name, INN and KPP are filled.
        assertTrue(save.isEnabled)
        save.performClick()
        @Suppress("UNCHECKED_CAST")
        val organizations = user.profiles.first()["profileOrganizations"] as List<Map<String, Any?>>
        // The list is live, so polling it waits for the server to add the organisation.
        idleUntil { organizations.isNotEmpty() }

        assertEquals(listOf(listOf("Romashka LLC", "7701234567", "770101001", 2L)), organizations.map { listOf(it["name"], it["inn"], it["kpp"], it["urType"]) })
    }

    /** The list of an open popup menu, in its own window. */
    private fun popupList(): android.widget.ListView? = android.view.WindowManagerGlobal.getInstance().let { windows ->
        windows.viewRootNames.map { windows.getRootView(it) }.flatMap { views(it) }.filterIsInstance<android.widget.ListView>().lastOrNull()
    }

    /**
     * Depth-first list of a view and all its descendants, the view itself first.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun carCardOpensInTheDocumentHubWithItsPlateAndSavesAPlateTypedOnIt() {
        val carId = addCar()["id"] as Long
        val intent = ProfileCommonDocumentActivity.createDocumentIntent(ApplicationProvider.getApplicationContext(), DocumentType.TRANSPORT, carId)
        val activity = Robolectric.buildActivity(ProfileCommonDocumentActivity::class.java, intent).setup().get()

        // Polled until some TextView on the screen shows the plate, which marks the card as
        // loaded.
        idleUntil { texts(activity.window.decorView).any { "А123ВС" in it } }
        // The car card is a TransportFragment hosted in flContainer.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.flContainer) is app.profile.view.TransportFragment)
        assertTrue(texts(activity.window.decorView).any { "А123ВС" in it })

        val plate = activity.findViewById<TextInputLayout>(R.id.tilGrz).editText!!
        // Tapped like a finger so the field takes focus before the keyboard types into it.
        tap(plate)
        plate.text.clear()
        activity.findViewById<CustomKeyboardView>(R.id.keyboard).press(plate, "В456ОР99")
        // The plate field shows the region after a space.
        assertEquals("В456ОР 99", plate.text.toString())
        // Back closes the plate keyboard; the save button is scrolled into view.
        pressBack(plate)
        // The NestedScrollView two levels up is scrolled by btnAccept's bottom so the tap lands on
        // the button.
        tap(activity.findViewById<View>(R.id.btnAccept).apply { (parent.parent as NestedScrollView).scrollTo(0, bottom) })
        // The server keeps "В456ОР" as the plate and the local row must match it; the region is
        // checked below.
        idleUntil { store.car(carId)!!["vehiclePlateNumber"] == "В456ОР" && db.transportDao().getAllTransports().io().single().plateNumber == "В456ОР" }
        // The plate change starts a fines sync, which must end before the final checks.
        awaitFinesSync()
        assertEquals(listOf("В456ОР", "99"), listOf(store.car(carId)!!["vehiclePlateNumber"], store.car(carId)!!["vehiclePlateRegion"]))
        assertEquals("В456ОР", db.transportDao().getAllTransports().io().single().plateNumber)
    }

    /**
     * The texts of every TextView under a view, depth first; other leaf views give none.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
