/*
 * Checks BasePresenter's SingleBuilder and CompletableBuilder through a RecordingView that logs
 * each LceView call as a string, so the order of the loading, content and error steps can be
 * compared as a list. Each builder takes a lambda that supplies the view and turns its settings
 * into an RxJava observer. That observer is then subscribed to a Single or Completable that has
 * already finished.
 */
package ru.syredex.android.common.mvp

import android.app.Application
import android.os.Bundle
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.network.InternalServerException
import ru.syredex.android.loading.LceView

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BasePresenterTest {

    /**
     * showError records the bundle's "error_message" string after "error:", so a test sees which
     * message reached the view.
     */
    private class RecordingView : LceView {
        val calls = mutableListOf<String>()
        override fun showLoading() { calls += "loading" }
        override fun showContent() { calls += "content" }
        override fun showError(args: Bundle) { calls += "error:" + args.getString("error_message") }
    }

    private val view = RecordingView()

    @Test
    fun loadingShowsUntilTheResultThenContent() {
        var result: String? = null
        val observer = BasePresenter.SingleBuilder<String> { view }
            .apply { onSuccess { result = it } }
            .asSingleObserver()

        // Single.just emits at once on the calling thread, so every call is recorded before the
        // assertions run.
        Single.just("done").subscribe(observer)

        assertEquals(listOf("loading", "content"), view.calls)
        assertEquals("done", result)
    }

    @Test
    fun serverErrorHidesLoadingAndPassesItsMessage() {
        val observer = BasePresenter.SingleBuilder<String> { view }.asSingleObserver()

        Single.error<String>(InternalServerException(Error(3, "Номер не найден"))).subscribe(observer)

        // The error path still calls showContent before showError, so the log has three steps
        // ending with the message from the exception's Error.
        assertEquals(listOf("loading", "content", "error:Номер не найден"), view.calls)
    }

    @Test
    fun disabledStepsSkipTheViewButRunTheCallback() {
        var started = false
        val observer = BasePresenter.CompletableBuilder { view }
            .apply {
                onStart(false) { started = true }
                onComplete(false)
            }
            .asCompletableObserver()

        io.reactivex.Completable.complete().subscribe(observer)

        // With the start and completion steps passed false, the view gets no calls, while the
        // onStart callback still runs.
        assertEquals(emptyList<String>(), view.calls)
        assertEquals(true, started)
    }
}
