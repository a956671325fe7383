/*
 * Starts a user transfer from a code passed in the arguments, then polls its status until it
 * finishes or fails. On first view attach, startTransferPolling checks a 30-second limit kept as a
 * timestamp in preferences, and shows a timeout error if the last start was too recent. Otherwise
 * it asks the server for the current status and calls startUserTransfer only when that status
 * counts as an error. After that it polls the status every five seconds. The shared
 * transferDisposable is disposed when the status is FINISHED, in showError and in cancelTransfer,
 * and disposing it stops the polling.
 */
package ru.syredex.android.registration.inner

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import analytics2.EventTracker
import api.ApiService
import app.settings3.PreferencesManager
import app.transfer.AddGrzView
import app.util.isNetworkError
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.syredex.android.common.network.response.UserTransferStatusResponse
import ru.syredex.android.common.network.response.UserTransferStatusResponse.Status
import ru.rosinsurances.android.R

class UserTransferPresenter(
    private val context: Context,
    private val api: ApiService,
    private val analyticsManager: EventTracker,
    private val preferencesManager: PreferencesManager
) : BasePresenter<AddGrzView>() {

    companion object {
        /**
         * Server error codes for which the server's own errorMessage is shown inside a formatted
         * string, instead of the default error.
         */
        private val IGNORED_ERROR_CODES = setOf(3801, 3802, 3805, 3806, 3809)

        private const val SP_KEY_USER_TRANSFER_LAST_START_TIME = "sp_key_user_transfer_last_start_time"

        const val MIN_CODE_LENGTH = 3
    }

    /**
     * Must be assigned before onFirstViewAttach runs, because startTransferPolling reads it there.
     */
    lateinit var arguments: Bundle

    private var transferDisposable: Disposable? = null

    private fun startTransferPolling() {
        val code = arguments.getString("argument_code").orEmpty()
        var transferId = -1
        var transferCode = "-1"
        // The last two characters are the transfer code, the rest is the numeric transfer id
        if (code.length >= MIN_CODE_LENGTH) {
            val codeNumber = code.substring(0, code.length - 2)
            // A prefix with non-digits, such as "x1ab", gives -1. So does one too large for Int,
            // because toIntOrNull returns null on overflow.
            transferId = if (TextUtils.isDigitsOnly(codeNumber)) codeNumber.toIntOrNull() ?: -1 else -1
            transferCode = code.substring(code.length - 2)
        }

        val canRetry = isRetryAllowed()
        if (canRetry) {
            val defaultError = context.getString(R.string.registration_user_transfer_def_error_status)

            // The time is saved before the request is made, so reopening within 30 seconds hits
            // the timeout branch even if this attempt fails.
            saveLastStartTime()

            transferDisposable = api.getUserTransferStatus()
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { _: Throwable -> Single.just(UserTransferStatusResponse(Status.ERROR)) }
                .map { response: UserTransferStatusResponse -> Status.isNotError(response.status) }
                .flatMapCompletable { transferIsRunOrFinished ->
                    if (transferIsRunOrFinished) {
                        // The transfer is already running or finished, so polling begins without
                        // calling start again.
                        Completable.complete()
                    } else api.startUserTransfer(transferId, transferCode)
                }
                .andThen(
                    Observable
                        .interval(1L, 5L, TimeUnit.SECONDS)
                        .flatMapSingle { api.getUserTransferStatus() }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        when (response.status) {
                            Status.ADDED, Status.PROCESSING -> viewState.showError(response.description)
                            Status.FINISHED -> {
                                // Disposing here, inside onNext, stops the interval so no further
                                // polls arrive after the finish.
                                transferDisposable?.dispose()
                                viewState.showContent()
                            }
                            Status.ERROR -> showError(response.description ?: defaultError)
                        }
                    },
                    { e1 ->
                        var error = defaultError
                        // Only InternalServerException carries a parsed error body. Any other
                        // throwable skips straight to the network-error check.
                        val httpException = e1 as? InternalServerException
                        val errorResponse = httpException?.error
                        if (errorResponse?.errorCode != null &&
                            IGNORED_ERROR_CODES.contains(errorResponse.errorCode)
                        ) {
                            // If the code is in the set but has no message, the default error is
                            // kept.
                            errorResponse.errorMessage?.let { errorMessage ->
                                error =
                                    context.getString(R.string.registration_user_transfer_error_status, errorMessage)
                            }
                        } else if (e1.isNetworkError) {
                            error = context.getString(R.string.error_connection)
                        }
                        showError(error)
                    }
                )
        } else {
            val error = context.getString(R.string.registration_user_transfer_error_timeout_interval)
            showError(error)
        }
    }

    /**
     * Every error path goes through here. It logs the analytics event, stops any polling, and
     * passes the message to viewState.showRegion.
     */
    private fun showError(error: String) {
        analyticsManager.trackEvent(R.string.event_registration_user_transfer_error)
        transferDisposable?.dispose()
        viewState.showRegion(error)
    }

    private fun isRetryAllowed(): Boolean {
        val lastUpdateTime = preferencesManager.getLong(SP_KEY_USER_TRANSFER_LAST_START_TIME)
        // Retry is allowed only when strictly more than 30,000 ms have passed since the saved
        // start time.
        return System.currentTimeMillis() > lastUpdateTime + TimeUnit.SECONDS.toMillis(30L)
    }

    private fun saveLastStartTime() {
        preferencesManager.putLong(SP_KEY_USER_TRANSFER_LAST_START_TIME, System.currentTimeMillis())
    }

    override fun onFirstViewAttach() {
        startTransferPolling()
    }

    fun cancelTransfer() {
        transferDisposable?.dispose()
        viewState.hideProgress()
    }
}
