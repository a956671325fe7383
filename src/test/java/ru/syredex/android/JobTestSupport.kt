package ru.syredex.android

import android.os.Looper
import app.models.User
import app.settings3.UserRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.robolectric.Shadows.shadowOf
import ru.syredex.android.common.app.App
import stubs.server.StubStore

/** A user registered on the stand-in and stored in the app as after the start (J01). */
fun signIn(server: stubs.server.StubServer): StubStore.User = server.store.createUser("adid").also {
    UserRepository(App.appComponent.database()).saveUser(User(it.id.toInt(), it.salt)).subscribeOn(Schedulers.io()).blockingAwait()
}

/** Runs the main looper until the condition holds, for at most about five seconds. */
fun waitFor(condition: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(25)
    }
}

/** A database read, off the main thread as Room requires. */
fun <T : Any> Single<T>.onIo(): T = subscribeOn(Schedulers.io()).blockingGet()
