/*
 * Robolectric tests hand messages and tokens straight to NotificationListenerService, built by
 * Robolectric. They then poll with waitFor until the effect shows in the shadow
 * NotificationManager, the app's fine table or the extras the stub server keeps on its last user.
 * The server comes from AppJobTest, and each test signs in before starting the app.
 */
package app.push

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.syredex.android.AppJobTest
import ru.syredex.android.common.app.App
import ru.syredex.android.onIo
import ru.syredex.android.signIn
import ru.syredex.android.startApp
import ru.syredex.android.waitFor
import ru.syredex.android.common.notification.services.NotificationListenerService

/** A push reloads what it names and shows a notification; the token is sent; the sendLogs action uploads the logs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PushJobTest : AppJobTest() {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each read returns the notifications posted so far.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun start() {
        signIn(server)
        startApp()
    }

    /** A message as Firebase hands it to the app's service. */
    private fun service() = Robolectric.buildService(NotificationListenerService::class.java).create().get()

    /**
     * Each call builds a fresh service. The base data carry pushType 3, type SIMPLE, a tracking id
     * and the title. The caller's pairs are added with map plus, so a caller key that repeats a
     * base key replaces its value.
     */
    private fun receive(vararg data: Pair<String, String>) = service().onMessageReceived(RemoteMessage.Builder("app").setData(mapOf("pushType" to "3", "type" to "SIMPLE", "trackingId" to "t-1", "title" to "New fine") + data).build())

    @Test
    fun aPushWithAFineIdReloadsTheFineAndShowsIt() {
        // The ids value is itself a JSON string inside the data map, naming fine 501.
        receive("ids" to """{"fineIds":[501]}""")
        waitFor { notifications.isNotEmpty() }

        assertEquals("New fine", shadowOf(notifications.single()).contentTitle)
        // single() also requires 501 to be the only fine saved.
        assertEquals(501L, App.appComponent.database().fineDao().getAll().onIo().single().id)
        // The stub server keeps push events as a list under the user's extras.
        assertTrue((server.store.lastUser()!!.extra["pushEvents"] as List<*>).isNotEmpty())
    }

    @Test
    fun theTokenReachesTheServer() {
        // Called directly, as Firebase calls a messaging service when it issues a new token.
        service().onNewToken("fcm-token")
        waitFor { server.store.lastUser()!!.extra["deviceToken"] != null }

        assertEquals("fcm-token", server.store.lastUser()!!.extra["deviceToken"])
    }

    @Test
    fun theSendLogsActionUploadsTheLogsAndShowsNothing() {
        // Carries an action link to sendLogs instead of ids.
        receive("action" to """{"link":"brandapp://action/sendLogs"}""")
        waitFor { server.store.lastUser()!!.extra["clientLogs"] != null }

        // The uploaded log text must contain the line written when the message was received.
        assertTrue((server.store.lastUser()!!.extra["clientLogs"] as String).contains("RemoteMessage received"))
        // This push is handled without posting any notification.
        assertTrue(notifications.isEmpty())
    }
}
