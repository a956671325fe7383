/*
 * Turns errors into user-facing text: request throwables become a pair of icon resource and
 * message, and Error entities become a short toast. resolveError and resolveErrorText share the
 * same mapping and differ only in taking a Context or Resources, so they must be changed together.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.widget.Toast

import java.net.ConnectException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

import retrofit2.HttpException

import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.network.InternalServerException
import ru.rosinsurances.android.R

object ErrorHelper {

    private fun errorMessage(context: Context, error: Error): String {
        val resources = context.resources

        // Code 1 always shows the generic connection text and ignores any carried message. Other
        // codes use the carried message or an empty string.
        return if (error.errorCode == 1) {
            resources.getString(R.string.error_connection)
        } else {
            error.errorMessage ?: ""
        }
    }

    // Обработка полученной ошибки. Сюда поступает ошибка со всей возможной информацией (или без нее)
    fun resolveError(context: Context, throwable: Throwable): Pair<Int, String> {
        // Only the throwable itself is tested, so a network exception wrapped as another
        // exception's cause falls through to a later branch.
        val isNetworkError = throwable is UnknownHostException
                || throwable is ConnectException
                || throwable is SSLException

        // This server-error icon remains for InternalServerException and for unknown errors.
        var iconResource = R.drawable.ic_app_server_error
        val errorMessage: String

        // Order matters: network errors first, then HTTP, then a server error carrying its own
        // message.
        when {
            isNetworkError -> {
                iconResource = R.drawable.ic_app_network_error
                errorMessage = context.getString(R.string.error_list_connection_full)
            }
            throwable is HttpException -> {
                iconResource = R.drawable.ic_build
                errorMessage = context.getString(R.string.error_list_http_title)
            }
            throwable is InternalServerException -> {
                val error = throwable.error
                // The server's message wins, and without one the unknown-error text is used.
                errorMessage = error.errorMessage ?: context.getString(R.string.error_list_unknown)
            }
            else -> {
                errorMessage = context.getString(R.string.error_list_unknown)
            }
        }

        return Pair(iconResource, errorMessage)
    }

    fun resolveErrorText(resources: Resources, throwable: Throwable): Pair<Int, String> {
        // Same mapping as resolveError, resolved through Resources.
        val isNetworkError = throwable is UnknownHostException
                || throwable is ConnectException
                || throwable is SSLException

        var iconResource = R.drawable.ic_app_server_error
        val errorMessage: String

        when {
            isNetworkError -> {
                iconResource = R.drawable.ic_app_network_error
                errorMessage = resources.getString(R.string.error_list_connection_full)
            }
            throwable is HttpException -> {
                iconResource = R.drawable.ic_build
                errorMessage = resources.getString(R.string.error_list_http_title)
            }
            throwable is InternalServerException -> {
                val error = throwable.error
                errorMessage = error.errorMessage ?: resources.getString(R.string.error_list_unknown)
            }
            else -> {
                errorMessage = resources.getString(R.string.error_list_unknown)
            }
        }

        return Pair(iconResource, errorMessage)
    }

    fun showError(context: Context, error: Error) {
        // Code 0 with text shows that text directly. Everything else goes through errorMessage, so
        // code 0 without text yields an empty string.
        if (error.errorCode == 0 && !TextUtils.isEmpty(error.errorMessage)) {
            Toast.makeText(context, error.errorMessage, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, errorMessage(context, error), Toast.LENGTH_SHORT).show()
        }
    }

}
