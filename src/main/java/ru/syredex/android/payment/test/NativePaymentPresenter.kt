/*
 * Runs an in-app card payment for a single fine. It loads the fine from the local database, builds
 * payment data from restored payment info, asks the payment repository to create a payment and
 * passes the returned gate URL to the view. The host must call restoreState before the first view
 * attach, because loading reads fineId and the lateinit paymentInfo. The view then reports page
 * loads and redirects through onUrlChanged and shouldOverrideUrl, and a recognised finish page
 * starts status polling, which ends in a success, pending or error screen. The payment response,
 * payment data and error fields are shared state filled by these asynchronous callbacks.
 */
package ru.syredex.android.payment.test

import analytics2.EventTracker
import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.settings3.FeatureManager
import app.zenlefen.ZenleFenModel
import app.models.ChargeType
import payment.info.NativePaymentInfo
import fines.payment.kit.PaymentData
import app.payment3.PaymentView
import payment2.PaymentRepository
import profile.model.PersonName
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.database.fine.FineEntity
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.syredex.android.common.network.interceptors.LoggingInterceptor
import ru.syredex.android.payment.entities.PaymentResponse
import ru.syredex.android.payment.entities.PaymentStatusResponse
import ru.syredex.android.prepay.entity.PaymentInfoResponse
import ru.rosinsurances.android.R
import app.util.applySingleSchedulers
import app.util.ignoreThrowable
import app.util.requireNonNullOrThrow
import app.di.presenters.WidgetRepository
import java.util.concurrent.TimeUnit
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Presenter for PaymentView. Its own disposables hold the payment and polling subscriptions, while
 * the cancel call in confirmPayment runs on its own.
 */
class NativePaymentPresenter(
    private val context: Context,
    private val paymentWebModel: PaymentRepository,
    private val database: Database,
    private val zenleFenModel: ZenleFenModel,
    private val widgetSyncModel: WidgetRepository,
    private val featureManager: FeatureManager,
    private val analyticsManager: EventTracker
) : BasePresenter<PaymentView>() {
    /**
     * Set only by restoreState. It is both the database key for the fine and the single id placed
     * in PaymentData.
     */
    private var fineId: Long = 0L
    private lateinit var paymentInfo: PaymentInfoResponse
    private var nativePaymentInfo: NativePaymentInfo? = null
    private var paymentResponse: PaymentResponse? = null
    private var paymentData: PaymentData? = null
    private var errorCode: String? = null
    private var errorMessage: String? = null
    /**
     * Assigned inside the loadFineAndPay chain, so restartPayment can read fine and owners only
     * because its paymentData guard implies that chain already succeeded.
     */
    private lateinit var fine: Fine
    private lateinit var owners: Map<String, Set<String>>
    /**
     * Once set by markExternalRedirect, no shown code clears it, so the loading indicator is no
     * longer driven by page loads.
     */
    private var externalRedirect: Boolean = false
    /**
     * Guards disableTracking so the cancel request in confirmPayment is sent at most once through
     * onPaymentFinished.
     */
    private var finished = false
    private var trackingEnabled = true
    /**
     * Fire-and-forget upload of a web-form log entry. Failures go to PaymentErrorObserver, which
     * passes them to ignoreThrowable.
     */
    private fun saveLog(item: LoggingInterceptor.LogItem) {
        subscribeCompletable(paymentWebModel.saveLog(item), PaymentErrorObserver())
    }

    /**
     * Does nothing until a payment exists. Otherwise it calls cancelPayment for the stored payment
     * id on the io scheduler, turns any error into completion and keeps no disposable.
     */
    private fun confirmPayment() {
        if (paymentResponse != null) paymentWebModel
            .cancelPayment(false, paymentResponse!!.paymentId, ChargeType.FINE)
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    fun disableTracking() {
        if (!finished) {
            trackingEnabled = false
            confirmPayment()
        }
    }

    /**
     * disableTracking must run before finished is set, otherwise its guard would skip the cancel
     * call.
     */
    fun onPaymentFinished() {
        disableTracking()
        finished = true
        viewState.close()
    }

    /**
     * Sends the hide event only while tracking is enabled, which ends when a status result arrives
     * or tracking is disabled.
     */
    fun trackPaymentWebHidden() {
        if (trackingEnabled) analyticsManager.emit(
            R.string.event_payment_web_hide,
            createParams()
        )
    }

    fun showAgreement() {
        // Prefixes the agreement link from resources with a fixed document-viewer address before
        // handing it to the view.
        viewState.openLink(
            "https://docs.google.com/gview?embedded=true&url=" +
                    context.getString(R.string.payment_native_moneta_agreement_link)
        )
    }

    fun showNativePaymentInfo() {
        if (nativePaymentInfo != null) viewState.showNativePaymentInfo(nativePaymentInfo!!)
    }

    override fun onFirstViewAttach() {
        loadFineAndPay()
    }

    /**
     * Only runs after a payment has been created, because paymentData is set only by a successful
     * payment observer. It reloads the payment system for the stored data and then creates a fresh
     * payment with newly built info.
     */
    fun restartPayment() {
        if (paymentData != null) {
            val observer = paymentWebModel.loadPaymentSystem(paymentData!!)
                .flatMap { paymentData: PaymentData ->
                    requestPayment(
                        Result(
                            fine,
                            owners,
                            paymentData,
                            buildNativePaymentInfo(fine)
                        )
                    )
                }
                .applySingleSchedulers()
                .subscribeWith(createPaymentObserver())
            observer.addToDisposables()
        }
    }

    fun onUrlChanged(isLoading: Boolean, url: String) {
        // The 3DS flag chooses the finish page. For example, a 3DS payment finishes on the step3
        // page and a non-3DS one on the step2 page, and a missing response counts as non-3DS.
        val is3ds = paymentResponse?.is3ds ?: false
        // Runs before the finish check so that a redirect away from the expected host suppresses
        // the loading indicator at the end of this method.
        markExternalRedirect(url)

        if ((is3ds && url.contains("step3.jsp"))
            || (!is3ds && url.contains("step2.jsp"))
            || isPaymentComplete(url)
        ) {

            saveLog(
                LoggingInterceptor.LogItem().apply {
                    headers = context.getString(R.string.logs_payment_web_form)
                    parameters = context.getString(R.string.logs_payment_web_for_redirect) + url
                    request = context.getString(R.string.logs_payment_web_form_open_step)
                }
            )
            viewState.destroyWebView()
            // Polling needs the payment id. Without a response the web view is still destroyed,
            // but no status is requested.
            paymentResponse?.let {
                handlePaymentStatus(it.paymentId)
            }
        }

        if (!externalRedirect) viewState.setLoading(isLoading)
    }

    fun shouldOverrideUrl(url: String): Boolean {
        val item = LoggingInterceptor.LogItem().apply {
            headers = context.getString(R.string.logs_payment_web_form)
            parameters = context.getString(R.string.logs_payment_web_for_redirect) + url
        }
        saveLog(item)
        val parsed = Uri.parse(url)

        // A URL with the app scheme means the web form returned to the app. The status check
        // starts before the web view is torn down.
        if (parsed.scheme == "app") {
            paymentResponse?.let {
                handlePaymentStatus(it.paymentId)
            }

            viewState.destroyWebView()
        }

        // Always returns false, so the WebView goes on loading every URL itself, including
        // app-scheme ones.
        return false
    }

    private fun markExternalRedirect(url: String) {
        // Any URL that does not contain the fixed host string counts as an external page, such as
        // a bank's 3DS screen, and the web view is expanded to show it.
        if (!url.contains("moneta.ru")) {
            externalRedirect = true
            viewState.expandWebView()
        }
    }

    /**
     * Asks the view to run a script that clicks the first element with the submit class on the
     * loaded page.
     */
    fun injectSubmitScript() = viewState.runJavaScript(getSubmitScript())

    private fun handlePaymentStatus(paymentId: Int) {
        val status: Single<String> = requestPaymentStatus(paymentId)
        subscribeSingle(status, object : DisposableSingleObserver<String>() {
            override fun onStart() {
                viewState.setLoading(true)
            }

            // Any result ends analytics tracking. Unknown strings fall through the when without
            // showing anything.
            override fun onSuccess(result: String) {
                trackingEnabled = false
                when (result) {
                    "SUCCESS" -> {
                        refreshSyncModels()
                        paymentResponse?.let { showPaymentSuccess(it) }
                    }
                    "PRE_SUCCESS" -> {
                        paymentResponse?.let {
                            refreshSyncModels()
                            showPaymentPreSuccess(it)
                        }
                    }
                    "ERROR" -> showPaymentResultView()
                }
            }

            // Errors are only handed to ignoreThrowable, so the loading indicator set in onStart
            // is left on.
            override fun onError(e: Throwable) {
                ignoreThrowable(e)
            }
        })
    }

    private fun requestPaymentStatus(paymentId: Int): Single<String> =
        requestPaymentStatus(paymentId, 0)

    /**
     * Each retry waits three seconds and then polls again with the next attempt number.
     */
    private fun retryAfterDelay(paymentId: Int, counter: Int): Single<String> {
        return Single.timer(3, TimeUnit.SECONDS)
            .flatMap { requestPaymentStatus(paymentId, counter + 1) }
    }

    // Polls the payment status until it is final or the attempt limit is reached.
    private fun requestPaymentStatus(paymentId: Int, attemptCount: Int): Single<String> {
        // With MAX_ATTEMPTS = 10, attempts 0 to 9 each query the server. If none returns a final
        // status, ten three-second waits pass and attempt 10 answers PRE_SUCCESS without a
        // request.
        val request: Single<String> = if (attemptCount >= MAX_ATTEMPTS) {
            Single.just("PRE_SUCCESS")
        } else {
            paymentWebModel
                .paymentStatus(paymentId, ChargeType.FINE)
                .flatMap<String> { payment ->
                    when (payment.paymentStatus) {
                        // An ERROR status saves its error details for the error screen before the
                        // server is told the payment failed.
                        PaymentStatusResponse.PaymentStatus.ERROR -> {
                            storeError(payment.error)
                            return@flatMap finishPayment(
                                paymentId,
                                PaymentRepository.ProcessingResult.ERROR.value
                            )
                        }
                        PaymentStatusResponse.PaymentStatus.SUCCESS -> return@flatMap finishPayment(
                            paymentId,
                            PaymentRepository.ProcessingResult.SUCCESS.value
                        )
                        else -> return@flatMap retryAfterDelay(paymentId, attemptCount)
                    }
                }
        }

        // An InternalServerException becomes ERROR, and any other failure, such as a network
        // error, is reported as PRE_SUCCESS rather than failing the poll. Because every retry goes
        // through this same wrapper, a failure in a later attempt is resolved there.
        return request
            .onErrorResumeNext(Function<Throwable, SingleSource<String>> { error ->
                if (error is InternalServerException) Single.just("ERROR") else Single.error(error)
            })
            .onErrorReturn { error ->
                if (error is InternalServerException) {
                    storeError(error.error)
                    "ERROR"
                } else {
                    "PRE_SUCCESS"
                }
            }
    }

    /**
     * Reports the final result to the server, then maps it to the string handled by
     * handlePaymentStatus: SUCCESS for the success code and ERROR for anything else.
     */
    private fun finishPayment(paymentId: Int, type: Int): Single<String> {
        return paymentWebModel
            .finishPayment(false, paymentId, type, ChargeType.FINE)
            .toSingle {
                if (type == PaymentRepository.ProcessingResult.SUCCESS.value) {
                    return@toSingle "SUCCESS"
                }

                return@toSingle "ERROR"
            }
    }

    /**
     * Chain order matters: fine must be assigned before owners and payment data are built from it.
     * The payment is created with the owner map, which holds the driverLicense and stsNumber keys
     * only when those numbers exist and is empty if neither does.
     */
    private fun loadFineAndPay() {
        val observer = database
            .fineDao()
            .fetchById(fineId)
            .map { fineEntity: FineEntity ->
                fine = fineEntity.toFine()
            }
            .map { ignore ->
                owners =
                    mutableMapOf<String, Set<String>>().apply {
                        fine.dlNumber?.let {
                            put("driverLicense",
                                setOf(it))
                        }

                        fine
                            .stsNumber
                            ?.let { put("stsNumber", setOf(it)) }
                    }
                Pair(fine, owners)
            }
            .map { input ->
                Result(
                    input.first,
                    input.second,
                    buildPaymentData(input.first),
                    buildNativePaymentInfo(input.first)
                )
            }
            .flatMap { paymentResult ->
                requestPayment(paymentResult)
            }
            .applySingleSchedulers()
            .subscribeWith(createPaymentObserver())

        observer.addToDisposables()
    }

    private fun createPaymentObserver(): DisposableSingleObserver<Pair<PaymentResponse, Result>> {
        return object : DisposableSingleObserver<Pair<PaymentResponse, Result>>() {
            override fun onStart() {
                viewState.setLoading(true)
            }

            /**
             * The fields must be stored before bindPaymentState, which reads nativePaymentInfo for
             * the fee text.
             */
            override fun onSuccess(result: Pair<PaymentResponse, Result>) {
                nativePaymentInfo = result.second.nativePaymentInfo
                paymentResponse = result.first
                paymentData = result.second.paymentData
                bindPaymentState()
                viewState.loadPaymentPage(result.first.gateURL)
            }

            override fun onError(e: Throwable) {
                ignoreThrowable(e)
                // A server error can be retried and shows the server's message or a generic
                // loading error. Any other failure is shown as a connection error that cannot be
                // retried.
                val canRetry: Boolean
                // This local value shadows the errorMessage field, so the field keeps its polling
                // error.
                val errorMessage: String

                if (e is InternalServerException) {
                    canRetry = true
                    errorMessage = e.error.errorMessage
                        ?: context.getString(R.string.loading_error)
                } else {
                    canRetry = false
                    errorMessage = context.getString(R.string.error_connection)
                }

                viewState.showError(errorMessage, canRetry)
            }
        }
    }

    private fun showPaymentPreSuccess(response: PaymentResponse) {
        paymentData?.let {
            viewState.showPreSuccess(it, response.transactionId)
        }
    }

    private fun showPaymentSuccess(response: PaymentResponse) {
        paymentData?.let {
            viewState.showSuccess(it, response.transactionId)
        }
    }

    private fun requestPayment(result: Result): Single<Pair<PaymentResponse, Result>> =
        paymentWebModel
            .createPayment(result.paymentData, result.owners)
            .map { Pair(it, result) }

    private fun buildNativePaymentInfo(fine: Fine): NativePaymentInfo =
        NativePaymentInfo.create(context, fine, paymentInfo)

    private fun buildPaymentData(fine: Fine): PaymentData {
        // The first non-null amount wins. For example, with amountToPay 500 and feeAmount 25 the
        // charged amount is 525, or 500 when the zero-fee flag is set, because the fee is then
        // forced to 0.
        val fullAmount =
            paymentInfo.amountToPay ?: paymentInfo.fineAmount ?: fine.payableAmount
        val isZeroFee = paymentInfo.isZeroFeeSpecial
        val feeAmount = if (!isZeroFee) paymentInfo.feeAmount ?: 0L else 0L
        val amount = fullAmount + feeAmount

        return PaymentData(
            listOf(fineId),
            emptyList(),
            emptyList(),
            ChargeType.FINE,
            PersonName(paymentInfo.fio),
            paymentInfo.isZeroFeeSpecial,
            amount,
            feeAmount,
            getPaymentPurpose(),
            getMerchant(),
            getPaymentItems(),
            startPaymentFromScreen = R.string.event_fine_details_screen,
            saveCard = null,
            usePseudonative = true
        )
    }

    private fun bindPaymentState() {
        bindPaymentTitle(paymentInfo.fio)
        bindNativeFeeText()
        bindAgreement()
    }

    private fun bindNativeFeeText() {
        nativePaymentInfo?.let {
            val descriptionText = context.getString(
                R.string.payment_native_fee_text,
                it.feeAmount
            )
            viewState.showAmounts(it.fullAmount, descriptionText)
        }
    }

    private fun bindPaymentTitle(fullName: String?) {
        // A null name becomes an empty string before it is shortened for the title.
        val personFio = PersonName(fullName.orEmpty())
        viewState.showFullName(personFio.getShortName())
    }

    private fun bindAgreement() {
        val text = context.getString(R.string.payment_native_moneta_agreement)
        val span =
            context.getString(R.string.payment_native_moneta_agreement_span)
        viewState.showAgreement(text, span)
    }

    private fun showPaymentResultView() {
        // Shows the error screen only when both payment data and a response exist. The error code
        // and message are those saved by the latest storeError call, or null if none was saved.
        if (paymentData != null && paymentResponse != null) viewState.showPaymentError(
            paymentData!!,
            paymentResponse!!.transactionId,
            errorCode,
            errorMessage
        )
    }

    private fun refreshSyncModels() {
        zenleFenModel.syncFines()
        widgetSyncModel.refreshWidgets()
    }

    private fun createParams(): Map<String, String> {
        // Missing values still produce entries: the source screen becomes an empty string, and the
        // amount or transaction id becomes the text "null".
        val from = paymentData?.let { context.getString(it.startPaymentFromScreen) } ?: ""
        return hashMapOf(
            context.getString(R.string.event_from_params) to from,
            context.getString(R.string.event_amount_params) to
                    paymentData?.fullAmount.toString(),
            context.getString(R.string.event_payment_params_transaction) to
                    paymentResponse?.transactionId.toString()
        )
    }

    private fun getPaymentPurpose(): String = paymentInfo.paymentSystem

    private fun getPaymentItems(): List<PaymentInfoResponse.CardAuthMethod> = paymentInfo.cardAuthMethods

    /**
     * The first active merchant, or null when the list is empty.
     */
    private fun getMerchant(): PaymentInfoResponse.Merchant? =
        paymentInfo.activeMerchants.getOrNull(0)

    /**
     * Overwrites both fields, and a null error clears them.
     */
    private fun storeError(error: Error?) {
        errorCode = error?.errorName
        errorMessage = error?.errorMessage
    }

    private fun getSubmitScript(): String =
        "javascript:(function()" +
                "{ document.getElementsByClassName(\"submit\")[0].click(); })()"

    /**
     * Must be called before onFirstViewAttach so that the fine id and payment info exist when
     * loading starts.
     */
    fun restoreState(bundle: Bundle) {
        fineId = bundle.getLong("extras_fineId").requireNonNullOrThrow()
        paymentInfo = bundle.getParcelable<PaymentInfoResponse>("extras_payment_info").requireNonNullOrThrow()
    }

    /**
     * True only for a 3DS payment on the step3 or blank page whose payment data has a recurring
     * transaction id of at least 0. For example, 3DS on the blank page with id 0 gives true, and
     * the same page with no id gives false.
     */
    private fun isPaymentComplete(url: String): Boolean {
        val is3ds = paymentResponse?.is3ds ?: false
        val isBlankPage = url.contains("about:blank")
        val isStep3Page = url.contains("step3.jsp")
        var recurringTransactionId: Long? = null
        if (paymentData?.recurringPaymentTransactionId != null)
            recurringTransactionId = (paymentData?.recurringPaymentTransactionId)
        val isRecurring = recurringTransactionId != null && recurringTransactionId >= 0

        return is3ds
                && (isStep3Page || isBlankPage)
                && isRecurring
    }

    /**
     * Completion sink for log uploads. Errors are only passed to ignoreThrowable, and completion
     * does nothing.
     */
    class PaymentErrorObserver internal constructor() : DisposableCompletableObserver() {
        override fun onError(t: Throwable) {
            ignoreThrowable(t)
        }

        override fun onComplete() {}

    }

    /**
     * Carries the fine, owner map, payment data and display info through the Rx chain so that the
     * payment observer receives them together with the response.
     */
    private data class Result(
        val fine: Fine,
        val owners: Map<String, Set<String>>,
        val paymentData: PaymentData,
        val nativePaymentInfo: NativePaymentInfo
    )

    companion object {
        /**
         * Number of status polls before the result is treated as PRE_SUCCESS.
         */
        private const val MAX_ATTEMPTS = 10
    }
}
