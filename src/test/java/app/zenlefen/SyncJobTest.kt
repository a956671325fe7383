/*
 * Each test signs in through AppJobTest's stub server. It fills the store with a profile holding
 * car A123BC and a document holder with an inns document. Then it starts a sync through the app
 * component and polls the Room tables until the expected rows appear. Every table read goes
 * through onIo.
 */
package app.zenlefen

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.syredex.android.AppJobTest
import ru.syredex.android.common.app.App
import ru.syredex.android.onIo
import ru.syredex.android.signIn
import ru.syredex.android.waitFor

/** A sync saves the server's profile, the fines of its documents and the taxes to the tables. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SyncJobTest : AppJobTest() {

    /**
     * A getter, so the database is fetched from the app component on each use.
     */
    private val database get() = App.appComponent.database()

    @Before
    fun start() {
        val user = signIn(server)
        val profile = server.store.createProfile(user)["id"] as Long
        server.store.addCar(profile, "A123BC", "77", "7700123456")
        // The holder's id is read from its map as a Long; the inns document carries the inn number
        // that the sync must save.
        server.store.addDocument(server.store.addDocumentHolder(profile)["id"] as Long, "inns", mapOf("inn" to "500100732259"))
    }

    @Test
    fun pullToRefreshSavesTheProfileAndTheFinesOfItsCar() {
        // refreshData on the fines list presenter is the pull-to-refresh path.
        App.appComponent.finesListPresenter().refreshData()
        // Both the fine list being exactly [501] and some transport marked isFinesLoaded must hold
        // before the checks run.
        waitFor { database.fineDao().getAll().onIo().map { it.id } == listOf(501L) && database.transportDao().getAllTransports().onIo().any { it.isFinesLoaded } }

        assertEquals("A123BC", database.transportDao().getAllTransports().onIo().single().plateNumber)
        assertTrue(database.transportDao().getAllTransports().onIo().single().isFinesLoaded)
        // single() also checks that only one inn was saved.
        assertEquals("500100732259", database.innDao().getAll().onIo().single().number)
        assertEquals(listOf(501L), database.fineDao().getAll().onIo().map { it.id })
    }

    @Test
    fun theTaxSyncSavesTheTaxesOfTheProfilesInn() {
        App.appComponent.taxesSettings().refreshIfNeeded(true)
        waitFor { database.taxDao().getAll().onIo().isNotEmpty() }

        // Exactly one tax, with id 701, is saved.
        assertEquals(listOf(701L), database.taxDao().getAll().onIo().map { it.id })
    }
}
