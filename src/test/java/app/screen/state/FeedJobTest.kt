/*
 * One Robolectric test opens MainActivity against a stub server whose user has been copied into
 * the app's user table. It runs the main looper until the widget list's adapter holds two card
 * items, then checks the single banner block and the cards' amounts. Nothing is read until the
 * wait ends, so the checks see the list after the cards are in place.
 */
package app.screen.state

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerBlockViewObject
import app.banner.BannerItem
import feed.cards.CardItemViewObject
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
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
import ru.syredex.android.main.MainActivity
import stubs.server.StubServer
import user.UserEntity
import ui.recycler.delegate.MultiTypeAdapter

/** The feed tab draws the server's widgets, and each card loader is swapped for the card fetched from its url. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class FeedJobTest {

    /**
     * A new server for each test instance, shut down again in stopServer.
     */
    private val server = StubServer().start().useAsHosts()
    private val user = server.store.createUser("adid-feed")

    /** The app starts with the user it registered at its first start. */
    @Before
    fun start() {
        startApp()
        // Blocks on the io scheduler until the user row is written, so the activity built later
        // finds it.
        App.appComponent.database().userDao().insert(UserEntity(user.id.toInt(), user.salt, "", null)).subscribeOn(Schedulers.io()).blockingAwait()
    }

    @After
    fun stopServer() = server.shutdown()

    /**
     * Up to 200 rounds of running the main looper, returning once the condition holds, else
     * sleeping 50 ms; it does not fail by itself.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun feedShowsTheOfferBannerAndACardPerUnpaidFine() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Reads the adapter's current items on each call; while the list or its adapter is missing
        // it gives an empty list, so the wait can start at once.
        val items = { (activity.findViewById<RecyclerView>(R.id.rvWidgets)?.adapter as MultiTypeAdapter?)?.items.orEmpty() }
        // Two card items means both cards have been fetched and placed in the list.
        idleUntil { items().filterIsInstance<CardItemViewObject>().size == 2 }

        // single() also checks there is exactly one banner block.
        val banner = items().filterIsInstance<BannerBlockViewObject>().single()
        // The banner's items are cast to BannerItem to read their titles.
        assertEquals(listOf("Save on your insurance"), banner.items.map { (it as BannerItem).title })
        // Amounts are compared as formatted text, in list order.
        assertEquals(listOf("250 ₽", "800 ₽"), items().filterIsInstance<CardItemViewObject>().map { it.amount })
    }
}
