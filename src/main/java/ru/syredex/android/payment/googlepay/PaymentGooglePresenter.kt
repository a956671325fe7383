/*
 * Runs a payment flow and reports its outcome to the view. On first attach it fetches the owners
 * for the charge IDs, creates a payment, and then polls the payment's status until the status is
 * SUCCESS or ERROR. restoreState must run before onFirstViewAttach, because paymentData is
 * lateinit and both loadOwners and the analytics call read it. The created PaymentResponse is kept
 * in a field so the result screens can show its transaction ID and submitPayment can cancel it.
 * Success and pre-success refresh fines or taxes and then widgets, while error shows the payment
 * details again.
 */
package ru.syredex.android.payment.googlepay

import android.content.Context
import android.os.Bundle
import analytics2.EventTracker
import app.debt.TransportNumber
import app.di.presenters.WidgetRepository
import app.zenlefen.ZenleFenModel
import app.zenlefen.TaxesLoader
import app.loading.BaseSuccessPresenter
import app.models.ChargeType
import app.settings3.FeatureManager
import app.util.requireValue
import fines.payment.kit.PaymentData
import payment2.PaymentRepository
import payment2.PaymentRepository.ProcessingResult
import result.view.PolicyView
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.syredex.android.payment.entities.PaymentResponse
import ru.syredex.android.payment.entities.PaymentStatusResponse
import ru.rosinsurances.android.R
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PaymentGooglePresenter(
    private val context: Context,
    private val model: PaymentRepository,
    private val analyticsManager: EventTracker,
    private val taxSyncModel: TaxesLoader,
    private val zenleFenModel: ZenleFenModel,
    private val widgetSyncModel: WidgetRepository,
    private val featureManager: FeatureManager,
) : BasePresenter<PolicyView>() {

    companion object

    /**
     * Null until createPayment emits a response. While it is null, sendPayment does nothing and
     * the result handlers skip their screens.
     */
    private var paymentResponse: PaymentResponse? = null
    /**
     * Assigned only in restoreState.
     */
    private lateinit var paymentData: PaymentData
    private var paymentNumberInfo: TransportNumber? = null
    private var description: String? = null
    private var email: String? = null

    fun submitPayment() {
        sendPayment()
    }

    /**
     * Asks the repository to cancel the stored payment on the io scheduler without waiting for it.
     * onErrorComplete discards any failure.
     */
    private fun sendPayment() {
        paymentResponse?.let {
            model.cancelPayment(paymentData.hasMultipleItems(), it.paymentId, paymentData.type)
                .onErrorComplete()
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
    }

    private fun requestPaymentStatus(paymentId: Int): Single<ProcessingResult> {
        val isMultiPayment = paymentData.hasMultipleItems()
        val paymentType = paymentData.type
        // Repeats the status request every 3 seconds until the payment is final;
        // after 30 seconds without a final status the payment is treated as pre-success.
        return model.paymentStatus(paymentId, paymentType)
            .flatMap {
                // Any status other than SUCCESS or ERROR becomes an error so that retryWhen below
                // asks again.
                when (it.paymentStatus) {
                    PaymentStatusResponse.PaymentStatus.SUCCESS -> finishPayment(isMultiPayment, paymentId, paymentType, ProcessingResult.SUCCESS)
                    PaymentStatusResponse.PaymentStatus.ERROR -> finishPayment(isMultiPayment, paymentId, paymentType, ProcessingResult.ERROR)
                    else -> Single.error(Exception())
                }
            }
            .onErrorResumeNext {
                // A server error ends polling at once with ERROR. Only errors reach retryWhen, so
                // every other failure, including the non-final placeholder, is retried.
                if (it is InternalServerException) {
                    Single.just(ProcessingResult.ERROR)
                } else {
                    Single.error(it)
                }
            }
            .retryWhen { it.flatMap { Flowable.timer(3, TimeUnit.SECONDS) } }
            .timeout(30, TimeUnit.SECONDS)
            .onErrorReturn {
                // When the timeout fires, the result is PRE_SUCCESS. For example, a payment still
                // pending after 30 seconds, which is up to about ten polls 3 seconds apart, is
                // treated as pre-success.
                if (it is InternalServerException) {
                    ProcessingResult.ERROR
                } else {
                    ProcessingResult.PRE_SUCCESS
                }
            }
    }

    fun closeView() {
        viewState.hideProgress()
    }

    private fun finishPayment(
        isMultiPayment: Boolean,
        paymentId: Int,
        paymentType: ChargeType,
        status: ProcessingResult,
    ): Single<ProcessingResult> {
        // Sends the final status value to the server and emits the same status once that call
        // completes. If it fails, the error goes through onErrorResumeNext in
        // requestPaymentStatus.
        return model.finishPayment(isMultiPayment, paymentId, status.value, paymentType)
            .toSingle { status }
    }

    private fun showPaymentDetails() {
        viewState.showDetails(paymentData, paymentResponse?.transactionId, description, email, paymentNumberInfo)
    }

    private fun showPreSuccess(response: PaymentResponse) {
        viewState.showWarning(paymentData, response.transactionId, paymentNumberInfo)
    }

    private fun showSuccess(response: PaymentResponse) {
        viewState.showNotice(paymentData, response.transactionId, paymentNumberInfo)
    }

    fun loadOwners() {
        val paymentType = paymentData.type
        // Owners are fetched for the fine, order and tax IDs, and the payment is created with
        // them. The response is stored before polling starts, so the result handlers can read it.
        val res = model.getOwners(
            paymentType,
            paymentData.fineIds,
            paymentData.orderIds,
            paymentData.taxIds,
        )
            .flatMap { model.createPayment(paymentData, it) }
            .flatMap {
                paymentResponse = it
                requestPaymentStatus(it.paymentId)
            }

        subscribeSingle(
            res,
            object : BaseSuccessPresenter<ProcessingResult>({ viewState }) {
                override fun onDataLoaded(t: ProcessingResult) {
                    // SUCCESS and PRE_SUCCESS both refresh cached data before showing their
                    // screen. ERROR skips the refresh.
                    when (t) {
                        ProcessingResult.SUCCESS -> {
                            syncModels()
                            paymentResponse?.let { showSuccess(it) }
                        }
                        ProcessingResult.ERROR -> {
                            showPaymentDetails()
                        }
                        ProcessingResult.PRE_SUCCESS -> {
                            syncModels()
                            paymentResponse?.let { showPreSuccess(it) }
                        }
                    }
                }
            },
        )
    }

    fun restoreState(bundle: Bundle?) {
        // A null bundle leaves paymentData unset, and the later read in loadOwners throws
        // UninitializedPropertyAccessException.
        bundle?.let {
            paymentData = requireValue(it.getParcelable<PaymentData>("extra_payment_data"))
            // The transport number is optional and stays null when the bundle lacks it.
            paymentNumberInfo = it.getParcelable<TransportNumber>("extra_payment_number_info")
        }
    }

    override fun onFirstViewAttach() {
        loadOwners()
        analyticsManager.trackPaymentResult(R.string.event_payment_screen, paymentData)
    }

    private fun syncModels() {
        // Only fines and taxes have a loader to refresh. Other charge types refresh the widgets
        // alone.
        when (paymentData.type) {
            ChargeType.FINE -> zenleFenModel.syncFines()
            ChargeType.TAX -> taxSyncModel.refreshIfNeeded()
            else -> Unit
        }
        widgetSyncModel.refreshWidgets()
    }
}
