/*
 * Forwards loading and error events to an MvpView2 obtained through the lambda on every call, so
 * whichever view it currently returns is reached.
 */
package app.loading

import android.os.Bundle
import androidx.core.os.bundleOf
import app.util.ignoreThrowable
import ru.syredex.android.common.network.InternalServerException

class ErrorHandler(private val view: () -> MvpView2) {

    fun startLoading() {
        view().showLoading()
    }

    fun finishLoading() {
        view().hideLoading()
    }

    fun handleError(throwable: Throwable) {
        throwable.ignoreThrowable()
        view().hideLoading()

        // Only InternalServerException contributes a message, under "error_message"; any other
        // error yields an empty Bundle.
        val arguments = when (throwable) {
            is InternalServerException -> {
                bundleOf("error_message" to throwable.error.errorMessage)
            }
            else -> {
                Bundle.EMPTY
            }
        }
        view().showError(arguments)
    }
}
