package app.startup

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.annotation.StringRes
import app.log.LogEntry
import app.util.ApiLevel
import app.util.applySingleSchedulers
import app.util.isNetworkError
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.rosinsurances.android.R
import usecase.SingleParamUseCase

class ConnectionCheckUseCase<Z>(
    private val context: Context,
    private val androidVersionProvider: ApiLevel,
    private val database: Database,
) : SingleParamUseCase<Throwable, Z>() {
    override fun execute(params: Throwable): Single<Z> {
        return logAndHandleError(params)
                .applySingleSchedulers()
    }

    /**
     * Used inside a chain that applies its own schedulers.
     */
    fun buildWithoutSchedulers(params: Throwable): Single<Z> {
        return logAndHandleError(params)
    }

    private fun logAndHandleError(throwable: Throwable): Single<Z> {
        // The identity check separates the original error, which logErrorToDatabase re-emits, from
        // a failure of the log insert itself; an insert failure passes through unchanged and skips
        // the connectivity check.
        return logErrorToDatabase(throwable).onErrorResumeNext { error: Throwable ->
            if (error === throwable) fallbackOnError(throwable) else Single.error<Z>(error)
        }
    }

    private fun logErrorToDatabase(throwable: Throwable): Single<Z> {
        // The error is emitted only after the log insert completes.
        val error = Single.error<Z>(throwable)
        val logEntry = LogEntry(
            timestamp = System.currentTimeMillis(),
            log = throwable.stackTraceToString(),
        )
        return database.logDao()
            .observeLogs(logEntry)
            .andThen(error)
    }

    private fun fallbackOnError(throwable: Throwable): Single<Z> {
        // Errors that isNetworkError does not match are rethrown unchanged, with no connectivity
        // check.
        return if (throwable.isNetworkError()) {
            handleError(throwable)
        } else {
            Single.error(throwable)
        }
    }

    private fun handleError(throwable: Throwable): Single<Z> {
        // Both checks recover from their own exceptions, so this zip fails only if logging the
        // results fails.
        return Single.zip(
                checkNetworkConnection(),
                checkGoogleConnection()
        ) { networkResult, googleResult ->
            ConnectionReport(throwable, networkResult, googleResult)
        }.flatMap { connectionReport ->
            saveResult(connectionReport)
        }.flatMap { connectionReport ->
            when {
                // Network up and ping answered gives ConnectionCheckPassedException, network up
                // and ping failed gives GoogleConnectionFailedException, and network down rethrows
                // the original error whatever the ping result.
                connectionReport.networkConnection.isSuccess -> {
                    if (connectionReport.googleConnection.isSuccess) {
                        Single.error(ConnectionCheckPassedException())
                    } else {
                        Single.error(GoogleConnectionFailedException())
                    }
                }
                else -> Single.error(connectionReport.throwable)
            }
        }
    }

    // ========== network ==========

    private fun checkNetworkConnection(): Single<ConnectionResult> {
        return Single.fromCallable { hasNetworkConnection() }
                .map(::toConnectionResult)
                .onErrorReturn(::failedConnectionResult)
    }

    private fun hasNetworkConnection(): Boolean {
        // The safe cast turns a missing service into a null manager, which yields false below.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // On newer systems, an active network counts only if it has a cellular, Wi-Fi, ethernet or
        // Bluetooth transport, and missing capabilities mean false. Older systems use the
        // deprecated isConnected flag.
        return if (androidVersionProvider.isAtLeastAndroid10) {
            val networkCapabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
            networkCapabilities != null && (
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                    )
        } else {
            @Suppress("DEPRECATION")
            val activeNetworkInfo = connectivityManager?.activeNetworkInfo
            activeNetworkInfo?.isConnected ?: false
        }
    }

    private fun toConnectionResult(success: Boolean): ConnectionResult {
        return ConnectionResult(success)
    }

    /**
     * An exception thrown during the check is recorded and counted as no connection.
     */
    private fun failedConnectionResult(throwable: Throwable): ConnectionResult {
        return ConnectionResult(false, throwable)
    }

    // ========== connections log ==========

    private fun saveResult(result: ConnectionReport): Single<ConnectionReport> {
        // Writes the network entry and then the ping entry, then passes the same report on.
        return Single.fromCallable { result }
                .flatMap { logNetworkError(result) }
                .map { result }
    }

    private fun logNetworkError(result: ConnectionReport): Single<ConnectionResult> {
        return insertLogEntry(result.networkConnection, R.string.error_log_network_connection)
                .flatMap { logGoogleError(result) }
    }

    private fun logGoogleError(result: ConnectionReport): Single<ConnectionResult> {
        return insertLogEntry(result.googleConnection, R.string.error_log_google_connection)
    }

    private fun insertLogEntry(connectionResult: ConnectionResult,
                               @StringRes messageRes: Int): Single<ConnectionResult> {
        val logDao = database.logDao()
        // The message resource is formatted with two arguments: the success flag as text and the
        // error's stack trace, or empty text when there is none.
        val logEntry = LogEntry(
            timestamp = System.currentTimeMillis(),
            log = context.getString(
                messageRes,
                connectionResult.isSuccess.toString(),
                connectionResult.error?.stackTraceToString().orEmpty(),
            )
        )
        return logDao.observeLogs(logEntry)
                .andThen(Single.just(connectionResult))
    }

    // ========== google connection ==========

    private fun checkGoogleConnection(): Single<ConnectionResult> {
        return Single.fromCallable { pingGoogle() }
                .map(::toGoogleConnectionResult)
                .onErrorReturn(::failedGoogleConnection)
    }

    private fun failedGoogleConnection(throwable: Throwable): ConnectionResult {
        return ConnectionResult(false, throwable)
    }

    private fun pingGoogle(): Boolean {
        // Runs the shell ping with a single packet, so exit code 0 means a reply arrived. waitFor
        // blocks the subscribing thread until ping exits, and destroy in finally ends the process
        // even if waiting is interrupted.
        val process = Runtime.getRuntime().exec("ping -c 1 www.google.com")
        return try {
            process.waitFor() == 0
        } finally {
            process.destroy()
        }
    }

    private fun toGoogleConnectionResult(success: Boolean): ConnectionResult {
        return ConnectionResult(success)
    }

    /**
     * error is set only when the check threw.
     */
    private class ConnectionResult(
        val isSuccess: Boolean,
        val error: Throwable? = null,
    )

    private class ConnectionReport(
        val throwable: Throwable,
        val networkConnection: ConnectionResult,
        val googleConnection: ConnectionResult,
    )

    /**
     * Emitted when both checks pass; the original error is not attached.
     */
    class ConnectionCheckPassedException : Throwable()

    /**
     * Emitted when a network is active but the ping fails.
     */
    class GoogleConnectionFailedException : Throwable()
}
