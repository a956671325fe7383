package app.push

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.models.User
import app.settings3.UserRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.syredex.android.common.app.App
import ru.syredex.android.common.notification.services.NotificationListenerService
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import stubs.server.StubServer

/** J10 and J11: a push reloads what it names and shows a notification; the token is sent; the sendLogs action uploads the logs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PushJobTest {

    private val server = StubServer().start().useAsHosts()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun signIn() {
        val user = server.store.createUser("adid")
        UserRepository(App.appComponent.database()).saveUser(User(user.id.toInt(), user.salt)).blockingAwait()
    }

    @After
    fun stopServer() = server.shutdown()

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
    }

    /** A message as Firebase hands it to the app's service. */
    private fun receive(vararg data: Pair<String, String>) = Robolectric.buildService(NotificationListenerService::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("app").setData(mapOf("pushType" to "3", "type" to "SIMPLE", "trackingId" to "t-1", "title" to "New fine") + data).build())

    @Test
    fun aPushWithAFineIdReloadsTheFineAndShowsIt() {
        receive("ids" to """{"fineIds":[501]}""")
        waitFor { notifications.isNotEmpty() }

        assertEquals("New fine", shadowOf(notifications.single()).contentTitle)
        assertEquals(501L, App.appComponent.database().fineDao().getAll().blockingGet().single().id)
        assertTrue((server.store.lastUser()!!.extra["pushEvents"] as List<*>).isNotEmpty())
    }

    @Test
    fun theTokenReachesTheServer() {
        App.appComponent.pushTokenRepository().sendToken("fcm-token", PushEventLogger.Provider.FIREBASE.value).blockingAwait()
        assertEquals("fcm-token", server.store.lastUser()!!.extra["deviceToken"])
    }

    @Test
    fun theSendLogsActionUploadsTheLogsAndShowsNothing() {
        receive("action" to """{"link":"brandapp://action/sendLogs"}""")
        waitFor { server.store.lastUser()!!.extra["clientLogs"] != null }

        assertTrue((server.store.lastUser()!!.extra["clientLogs"] as String).contains("RemoteMessage received"))
        assertTrue(notifications.isEmpty())
    }
}
