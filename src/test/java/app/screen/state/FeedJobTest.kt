package app.screen.state

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerBlockViewObject
import app.banner.BannerItem
import feed.cards.CardItemViewObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.main.MainActivity
import stubs.server.StubServer
import user.UserEntity
import ru.syredex.android.galmelor.debugRequests
import ui.recycler.delegate.MultiTypeAdapter

/** J46: the feed tab draws the server's widgets, and each card loader is swapped for the card fetched from its url. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeedJobTest {

    private val server = StubServer().start().useAsHosts()
    // The user the app registered at its start.
    private val user = server.store.createUser("adid-feed").also { App.appComponent.database().userDao().insert(UserEntity(it.id.toInt(), it.salt, "", null)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingAwait() }

    @After
    fun stopServer() { server.debugRequests(); server.shutdown() }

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
        val items = { (activity.findViewById<RecyclerView>(R.id.rvWidgets)?.adapter as MultiTypeAdapter?)?.items.orEmpty() }
        idleUntil { items().filterIsInstance<CardItemViewObject>().size == 2 }

        val banner = items().filterIsInstance<BannerBlockViewObject>().single()
        assertEquals(listOf("Save on your insurance"), banner.items.map { (it as BannerItem).title })
        assertEquals(listOf("250 ₽", "800 ₽"), items().filterIsInstance<CardItemViewObject>().map { it.amount })
    }
}
