package ru.syredex.android.payment

import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.uin.PayByUinActivity
import stubs.server.StubServer
import user.UserEntity

/**
 * The stand-in server and a signed-in user, for the payment jobs' tests. App starts lazily, so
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

    /** The checkout that pay by UIN opens for this UIN. */
    protected fun payByUin(uin: String): Intent {
        val activity = Robolectric.buildActivity(PayByUinActivity::class.java).setup().get()
        activity.findViewById<TextInputLayout>(R.id.tilUin).editText!!.setText(uin)
        activity.findViewById<View>(R.id.bottomBar).performClick()
        val app = shadowOf(activity.application)
        idleUntil { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity
    }

    protected fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }
}
