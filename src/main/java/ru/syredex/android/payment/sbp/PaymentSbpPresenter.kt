/*
 * Polls the payment service until an SBP payment reaches a final status, then sends the view to
 * one of three outcomes. restoreArguments must be called before onFirstViewAttach, which starts
 * polling and reads paymentData. Each status response either finishes the payment as success or
 * error, or waits the server's timeout and asks again with the server's retry value. saveError
 * fills errorCode and errorMessage, which showErrorView later reads. A back press cancels the
 * payment on the io scheduler.
 */
package ru.syredex.android.payment.sbp

import android.content.Context
import android.os.Bundle
import analytics2.EventTracker
import app.debt.TransportNumber
import app.di.presenters.WidgetRepository
import app.zenlefen.ZenleFenModel
import app.zenlefen.TaxesLoader
import app.loading.BaseSuccessPresenter
import app.models.ChargeType
import io.reactivex.schedulers.Schedulers
import app.settings3.FeatureManager
import fines.payment.kit.PaymentData
import io.reactivex.Single
import loading.PopupView
import payment2.PaymentRepository
import payment2.PaymentRepository.ProcessingResult
import payment2.PaymentRepository.ProcessingResult.ERROR
import payment2.PaymentRepository.ProcessingResult.SUCCESS
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.syredex.android.payment.entities.PaymentStatusResponse.PaymentStatus
import ru.rosinsurances.android.R
import app.util.orThrow
import java.util.concurrent.TimeUnit

class PaymentSbpPresenter(
    private val context: Context,
    private val model: PaymentRepository,
    private val analyticsManager: EventTracker,
    private val taxSyncModel: TaxesLoader,
    private val zenleFenModel: ZenleFenModel,
    private val widgetSyncModel: WidgetRepository,
    private val featureManager: FeatureManager
) : BasePresenter<PopupView>() {

    /**
     * Set only by restoreArguments. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentData: PaymentData
    private var paymentNumberInfo: TransportNumber? = null
    /**
     * When null, startStatusPolling does nothing and cancelPayment returns at once.
     */
    private var paymentId: Int? = null
    private var transactionId: String? = null
    /**
     * Overwritten on each saveError call, so showErrorView shows the latest error.
     */
    private var errorCode: String? = null
    private var errorMessage: String? = null

    private fun requestPaymentStatus(
        paymentId: Int,
        retry: Int? = null
    ): Single<ProcessingResult> {
        // Computed once here and reused for every retry in this chain.
        val isMultiPayment = paymentData.hasMultipleItems()
        val paymentType = paymentData.type
        return model.paymentStatus(paymentId, paymentType, retry)
            .flatMap { response ->
                when (response.paymentStatus) {
                    PaymentStatus.SUCCESS -> {
                        finishPayment(isMultiPayment, paymentId, SUCCESS, paymentType)
                    }
                    PaymentStatus.ERROR -> {
                        saveError(response.error)
                        finishPayment(isMultiPayment, paymentId, ERROR, paymentType)
                    }
                    else -> {
                        // Any other status means the server is still processing. It supplies a
                        // wait timeout and retry value for the next request.
                        response.wait?.let { wait ->
                            scheduleStatusRequest(paymentId, wait.timeout, wait.params.retry)
                        }
                    }
                }
            }
            .onErrorResumeNext { throwable ->
                if (throwable is InternalServerException) {
                    // A server exception becomes ERROR right away, without calling finishPayment.
                    saveError(throwable.error)
                    Single.just(ERROR)
                } else {
                    Single.error(throwable)
                }
            }
            .timeout(30, TimeUnit.SECONDS)
            .onErrorReturn { throwable ->
                if (throwable is InternalServerException) {
                    saveError(throwable.error)
                    ERROR
                } else {
                    // Timeouts, finishPayment failures and all other non-server errors are treated
                    // as a pending success rather than a failure.
                    ProcessingResult.PRE_SUCCESS
                }
            }
    }

    private fun saveError(error: Error?) {
        // A null error sets both fields to null.
        this.errorCode = error?.errorName
        this.errorMessage = error?.errorMessage
    }

    private fun finishPayment(
        isMultiPayment: Boolean,
        paymentId: Int,
        status: ProcessingResult,
        paymentType: ChargeType
    ): Single<ProcessingResult> {
        // Reports the final status value, then emits that same status once the call completes. A
        // failure here goes to the error handlers in requestPaymentStatus.
        return model.finishPayment(isMultiPayment, paymentId, status.value, paymentType)
            .toSingle { status }
    }

    private fun showErrorView() =
        viewState.showDialog(
            paymentData,
            transactionId,
            errorCode,
            errorMessage,
            paymentNumberInfo
        )

    private fun showPreSuccessView(transactionId: String) =
        viewState.showPrompt(paymentData, transactionId, paymentNumberInfo)

    private fun showSuccessView(transactionId: String) =
        viewState.showMessage(paymentData, transactionId, paymentNumberInfo)

    private fun scheduleStatusRequest(
        paymentId: Int,
        delay: Int,
        retry: Int?
    ): Single<ProcessingResult> {
        // Waits delay seconds before asking again. For example, delay 5 with retry 2 sends a
        // request with retry 2 after 5 seconds.
        return Single.timer(delay.toLong(), TimeUnit.SECONDS)
            .flatMap { requestPaymentStatus(paymentId, retry) }
    }

    private fun refreshSyncModels() {
        // Fines are synced and taxes refreshed only for their own charge type, while widgets are
        // refreshed for every type.
        when (paymentData.type) {
            ChargeType.FINE -> zenleFenModel.syncFines()
            ChargeType.TAX -> taxSyncModel.refreshIfNeeded()
            else -> Unit
        }

        widgetSyncModel.refreshWidgets()
    }

    private fun cancelPayment() {
        val pid = paymentId ?: return
        // Runs without waiting for the result. The presenter does not keep or dispose the
        // subscription.
        model.cancelPayment(
            paymentData.hasMultipleItems(),
            pid,
            paymentData.type
        )
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    fun onCancel() {
        viewState.hideDialog()
    }

    fun startStatusPolling() {
        paymentId?.let { paymentId ->
            subscribeSingle(requestPaymentStatus(paymentId),
                object : BaseSuccessPresenter<ProcessingResult>({ viewState }) {
                    override fun onDataLoaded(result: ProcessingResult) {
                        // SUCCESS and PRE_SUCCESS refresh the data even when transactionId is
                        // null, but they navigate only when it is present. ERROR navigates without
                        // refreshing.
                        when (result) {
                            SUCCESS -> {
                                refreshSyncModels()
                                transactionId?.let { showSuccessView(it) }
                            }
                            ERROR -> {
                                showErrorView()
                            }
                            ProcessingResult.PRE_SUCCESS -> {
                                refreshSyncModels()
                                transactionId?.let { showPreSuccessView(it) }
                            }
                        }
                    }
                })
        }
    }


    override fun onFirstViewAttach() {
        // Polling starts before the analytics event, and both read paymentData.
        startStatusPolling()
        analyticsManager.trackPaymentScreen(R.string.event_payment_screen, paymentData)
    }

    fun restoreArguments(arguments: Bundle?) {
        if (arguments != null) {
            // Payment data is required and goes through orThrow when it is missing. The number
            // info is optional.
            paymentData = arguments.getParcelable<PaymentData>("extra_payment_data").orThrow()
            paymentNumberInfo = arguments.getParcelable("extra_payment_number_info")
            // When the id is absent or stored as null, paymentId is null
            // after this call.
            paymentId = arguments.get("extra_payment_id") as? Int
            // This is null when the key is absent, which stops the success and pre-success screens
            // from being shown.
            transactionId = arguments.getString("extra_payment_transaction_id")
        }
    }

    fun onBackPressed() {
        cancelPayment()
    }

    companion object {
    }

}
