package ru.syredex.android.payment

import android.os.Looper
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import ru.syredex.android.common.app.App
import stubs.server.StubServer
import user.UserEntity

/**
 * The stand-in server and a signed-in user, for the payment jobs' tests (P08). App starts lazily, so
 * that its component is built after the server is pointed at.
 */
@LazyApplication(LazyLoad.ON)
abstract class AppJobTest {

    protected val server = StubServer().start().useAsHosts()

    @After
    fun stopServer() = server.shutdown()

    /** A user registered with the stand-in and saved in the app, as the start leaves them. */
    protected fun signIn() {
        RuntimeEnvironment.getApplication()
        val user = server.store.createUser("test-adid")
        App.appComponent.database().userDao().insert(UserEntity(user.id.toInt(), user.salt, null, null))
            .subscribeOn(Schedulers.io()).blockingAwait()
    }

    protected fun idleUntil(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }
}
