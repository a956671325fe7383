package observers

import android.os.Bundle
import androidx.core.os.bundleOf
import app.util.ignoreThrowable
import io.reactivex.observers.DisposableSingleObserver
import ru.syredex.android.common.network.InternalServerException

/**
 * Shows loading on start, hands the result to [onResult] and then shows the content; an error is
 * shown with the server's message when there is one. view() is called on every use, so a
 * recreated view is picked up.
 */
abstract class ResultObserver<T : Any>(private val view: () -> ResultView) : DisposableSingleObserver<T>() {

    abstract fun onResult(result: T)

    override fun onStart() {
        view().showLoading()
    }

    override fun onSuccess(result: T) {
        onResult(result)
        view().showContent()
    }

    override fun onError(throwable: Throwable) {
        throwable.ignoreThrowable()
        val payload = if (throwable is InternalServerException) {
            bundleOf("error_message" to throwable.error.errorMessage)
        } else {
            Bundle.EMPTY
        }
        view().showError(payload)
    }
}
