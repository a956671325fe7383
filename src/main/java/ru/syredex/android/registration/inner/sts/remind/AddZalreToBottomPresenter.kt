/*
 * Drives the remind dialog: it sends an "add STS" reminder request for a transport and shows its
 * progress and errors. loadRemindInfo subscribes to the shared transport search results, and the
 * last subscription is kept in remindDisposable. A Complete result triggers the remind request. An
 * Error result retries saving the transport, and on success that retry posts a Complete result
 * back into the same state, which the open subscription turns into the remind request. When the
 * reminder succeeds, the view is notified and closed and a preference flag is stored.
 */
package ru.syredex.android.registration.inner.sts.remind

import android.content.Context
import analytics2.EventTracker
import app.profile.transport.FindTransport
import app.profile.transport.TransportSearchState
import app.scheduling.SchedulerProvider
import app.settings3.PreferencesManager
import app.util.ignoreThrowable
import usecase.RemindAddStsUseCase
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.rosinsurances.android.R
import zalreto.AddZalreToView
import java.net.ConnectException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

class AddZalreToBottomPresenter constructor(
    private val context: Context,
    private val addGrzModel: TransportSearchState,
    private var analyticsManager: EventTracker,
    private var preferencesManager: PreferencesManager,
    private val addOrUpdateTransportUseCase: FindTransport,
    private val remindAddStsUseCase: RemindAddStsUseCase
) : BasePresenter<AddZalreToView>() {

    companion object {
        /**
         * This key is set to true only after a remind request completes.
         */
        private const val PREF_ADD_STS_REMIND_REQUEST_HAS_BEEN_SENT = "pref_add_sts_remind_request_has_been_sent"
    }

    /**
     * Holds the current subscription to search results. It is replaced on each load and disposed
     * on close, so at most one observer stays active.
     */
    private var remindDisposable: Disposable? = null

    /**
     * A null grz skips the call. Success only posts a result, so the reminder itself depends on
     * the subscription made in loadRemindInfo still being active.
     */
    private fun addOrUpdateTransport(id: Long?, grz: String?) {
        grz?.let {
            interact(
                addOrUpdateTransportUseCase,
                FindTransport.Params(id, grz)
            ) {
                setOnStart(false)
                setOnSuccess(false) {
                    addGrzModel.postResult(
                        TransportSearchState.SearchResult.Complete(
                            it.transportId,
                            it.vehicleNumber,
                            it.vehicleRegion
                        )
                    )
                }
                setOnError(false) {
                    viewState.setLoading(false)
                    viewState.showMessage(resolveErrorText(it))
                }
            }
        }
    }

    /**
     * Network and HTTP failures share the connection message. A server error uses its own message,
     * or the unknown-list text when that message is null.
     */
    private fun resolveErrorText(throwable: Throwable): String {
        return when (throwable) {
            is UnknownHostException,
            is ConnectException,
            is HttpException,
            is SSLException -> context.getString(R.string.error_connection)
            is InternalServerException -> throwable.error.message ?: context.getString(R.string.error_list_unknown)
            else -> context.getString(R.string.error_unknown)
        }
    }

    private fun remindAddSts(transportId: Long) {
        interact(remindAddStsUseCase, transportId) {
            setOnStart(false)
            // The order is: notify completion, close the view, then record that the request was
            // sent.
            setOnComplete(false) {
                viewState.completeRemind()
                viewState.close()
                saveRemindRequestSent()
            }
            setOnError(false) {
                viewState.setLoading(false)
                viewState.showMessage(resolveErrorText(it))
            }
        }
    }

    private fun saveRemindRequestSent() {
        preferencesManager.emit(PREF_ADD_STS_REMIND_REQUEST_HAS_BEEN_SENT, true)
    }

    private fun trackRemindClick() {
        analyticsManager.emit(R.string.event_registration_add_sts_remind_click)
    }

    fun onCloseClick() {
        remindDisposable?.dispose()
        viewState.close()
    }

    fun loadRemindInfo() {
        trackRemindClick()

        // Disposing the previous subscription first keeps repeated taps from stacking observers.
        remindDisposable?.dispose()
        remindDisposable = addGrzModel.getResults().subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.io())
            .subscribeWith(object : DisposableObserver<TransportSearchState.SearchResult>() {

                override fun onStart() {
                    // Loading is shown on subscription, before any result arrives.
                    viewState.setLoading(true)
                }

                override fun onNext(result: TransportSearchState.SearchResult) {
                    when (result) {
                        is TransportSearchState.SearchResult.Complete -> remindAddSts(
                            result.transportId
                        )
                        is TransportSearchState.SearchResult.Error -> addOrUpdateTransport(
                            addGrzModel.getTransportId(),
                            addGrzModel.grz
                        )
                        else -> Unit
                    }
                }

                // A stream error hides loading and is otherwise swallowed, with no message shown.
                override fun onError(e: Throwable) {
                    viewState.setLoading(false)
                    ignoreThrowable(e)
                }

                override fun onComplete() {}
            })
        // Registers the subscription with the presenter's disposables so it is released along with
        // them.
        remindDisposable?.addToDisposables()
    }
}
