/*
 * Runs a payment web screen with an MVP presenter. On first attach it loads the owners, creates a
 * payment, passes the gate URL to the view and starts a cancellation timer. WebView callbacks spot
 * a final page or an "app" scheme URL and then poll the payment status, which can repeat after
 * delays set by the server and ends by reporting the result back to the server. The resulting
 * string, SUCCESS, PRE_SUCCESS or ERROR, picks the result screen and whether fine, tax and widget
 * data are refreshed. paymentData is lateinit and is set only in restoreState or
 * reloadWithNewPaymentSystem, so restoreState must get a non-null bundle before onFirstViewAttach.
 */
package ru.syredex.android.payment.web

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import analytics2.EventTracker
import app.debt.TransportNumber
import app.di.presenters.WidgetRepository
import app.zenlefen.ZenleFenModel
import app.zenlefen.TaxesLoader
import app.models.ChargeType
import app.util.enqueueDownload
import app.util.requireNonNullOrThrow
import cards.DocumentIdStore
import fines.payment.kit.PaymentData
import payment2.PaymentRepository
import payment2.PaymentView
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.syredex.android.common.network.interceptors.LoggingInterceptor
import ru.syredex.android.payment.entities.PaymentResponse
import ru.syredex.android.payment.entities.PaymentStatusResponse
import ru.rosinsurances.android.R
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class PaymentWebPresenter(
  private val context: Context,
  private val model: PaymentRepository,
  private val analyticsManager: EventTracker,
  private val taxSyncModel: TaxesLoader,
  private val zenleFenModel: ZenleFenModel,
  private val widgetSyncModel: WidgetRepository,
  private val downloadManager: DownloadManager,
  private val updateBankCardsSubject: DocumentIdStore
) : BasePresenter<PaymentView>() {

  /**
   * Null until a payment is created. While it is null, status polling, cancellation, host checks
   * and the show event are all skipped.
   */
  private var paymentResponse: PaymentResponse? = null
  private lateinit var paymentData: PaymentData
  private var paymentNumberInfo: TransportNumber? = null

  /**
   * Holds the last .pdf URL caught by shouldOverrideUrl, for downloadPdf to enqueue later.
   */
  private var downloadUrl: String? = null
  /**
   * Filled by storeErrorDetails during status polling and passed to showPaymentConfirmation when
   * the outcome is ERROR.
   */
  private var errorCode: String? = null
  private var errorMessage: String? = null

  /**
   * When set through setRestored, onFirstViewAttach neither creates a payment nor tracks the
   * screen event.
   */
  private var restored = false
  /**
   * Kept so that a new timer, a finished payment or a received status can dispose the running
   * timer.
   */
  private var timeoutObserver: DisposableSingleObserver<Long>? = null
  /**
   * Cleared once the payment finishes or a status arrives, which stops logPaymentWebHidden from
   * sending the hide event.
   */
  private var analyticsActive = true

  fun onPaymentFinished() {
    analyticsActive = false
    timeoutObserver?.dispose()
    cancelPaymentRequest()
    clearProgress()
  }

  private fun cancelPaymentRequest() {
    // Runs only if a payment was created. Errors are swallowed and the disposable is discarded, so
    // nothing here can stop the request.
    paymentResponse?.let {
      model
        .cancelPayment(paymentData.hasMultipleItems(), it.paymentId, paymentData.type)
        .onErrorComplete()
        .subscribeOn(Schedulers.io())
        .subscribe()
    }
  }

  private fun loadPaymentStatus(paymentId: Int) {
    subscribeSingle(requestPaymentStatus(paymentId), object : DisposableSingleObserver<String>() {
      override fun onStart() {
        viewState.showStatusCode(R.string.loading_all_right_title_pay_status)
      }

      // Any status at all turns off analytics and the timeout, so the cancelled screen cannot
      // appear after the outcome is known.
      override fun onSuccess(result: String) {
        analyticsActive = false
        timeoutObserver?.dispose()
        // PRE_SUCCESS refreshes data but does not save the card, and it shows the failure screen.
        // A string other than these three does nothing.
        when (result) {
          "SUCCESS" -> {
            refreshSyncModels()
            updateBankCardsIfNeeded()
            paymentResponse?.let { showPaymentSummary(it) }
          }
          "PRE_SUCCESS" -> paymentResponse?.let {
            refreshSyncModels()
            showPaymentInfo(it)
          }
          "ERROR" -> showPaymentResult()
        }
      }

      override fun onError(error: Throwable) {
        // A server error shows its own message if it has one; any other error shows the generic
        // loading text.
        val message = if (error is InternalServerException) {
          error.error.errorMessage ?: context.getString(R.string.loading_error)
        } else {
          context.getString(R.string.loading_error)
        }

        viewState.showErrorDialog(message, false)
      }
    })
  }

  fun onPageLoaded(canGoBack: Boolean, url: String) {
    // A 3DS payment ends at step3.jsp and a non-3DS one at step2.jsp. For example, with is3ds
    // false, a URL containing step2.jsp logs the redirect, shows the prompt and starts polling the
    // status.
    val is3DS = paymentResponse?.is3ds == true
    if (
      (is3DS && url.contains("step3.jsp"))
      || (!is3DS && url.contains("step2.jsp"))
      || shouldFinishOnUrl(url)
    ) {
      val logItem = LoggingInterceptor.LogItem()
      logItem.headers = context.getString(R.string.logs_payment_web_form)
      logItem.parameters = context.getString(R.string.logs_payment_web_for_redirect) + url
      logItem.request = context.getString(R.string.logs_payment_web_form_open_step)
      sendLog(logItem)
      // Авторизация возвратилась на конечный урл. Показываем информацию для пользователя.
      viewState.showOfflinePrompt()
      paymentResponse?.let { loadPaymentStatus(it.paymentId) }
    }

    // Retry visibility follows the WebView's back history on every load, whether or not the page
    // is a final one.
    viewState.setRetryVisible(canGoBack)
  }

  /**
   * Проверяет host урла на соответствие хосту платежного гейта.
   * Если хост совпал, то кнопки активны, иначе кнопки не доступны.
   */
  fun checkUrlHost(url: String) {
    paymentResponse?.let { viewState.setButtonsEnabled(isSameHost(it.gateURL, url)) }
  }

  /**
   * Compares only the host parts; the scheme and path are ignored. Two URLs that both lack a host
   * give null and null, which are equal and so return true.
   */
  private fun isSameHost(firstUrl: String, secondUrl: String): Boolean {
    val firstUri: Uri? = Uri.parse(firstUrl)
    val secondUri: Uri? = Uri.parse(secondUrl)
    return if (firstUri != null && secondUri != null) {
      // проверяем что хосты одинаковые
      firstUri.host == secondUri.host
    } else {
      false
    }
  }

  /**
   * The hide event is sent only until the payment outcome is known.
   */
  fun logPaymentWebHidden() {
    if (analyticsActive) {
      analyticsManager.emit(R.string.event_payment_web_hide, buildAnalyticsParams())
    }
  }

  fun showContent() {
    viewState.showSuccessScreen()
  }

  fun hideContent() {
    viewState.showProgress()
  }

  /**
   * If no PDF URL has been caught, this only hides the progress.
   */
  fun downloadPdf() {
    downloadUrl?.let { downloadManager.enqueueDownload(it) }
    viewState.hideProgress()
  }

  fun onPaymentWebOpened() {
    trackPaymentWebShown()
  }

  fun showRetryScreen() {
    viewState.showRetry()
  }

  /**
   * Переопределяет загрузку страниц
   * @return true - обрабатывает
   * false - системно обрабатывает
   * */
  fun shouldOverrideUrl(url: String): Boolean {
    // Every navigation is logged before the decision is made.
    val logItem = LoggingInterceptor.LogItem()
    logItem.headers = context.getString(R.string.logs_payment_web_form)
    logItem.parameters = context.getString(R.string.logs_payment_web_for_redirect) + url
    sendLog(logItem)

    // A PDF is not loaded: the URL is kept and the screen closed, and returning true stops the
    // WebView. The file is fetched later through downloadPdf.
    return if (url.endsWith(".pdf")) {
      downloadUrl = url
      viewState.closeScreen()
      true
    } else {
      val uri = Uri.parse(url)
      // A return URL with the "app" scheme starts status polling but still returns false, so the
      // WebView handles it itself.
      if ("app" == uri!!.scheme) {
        paymentResponse?.let { loadPaymentStatus(it.paymentId) }
        viewState.showOfflinePrompt()
      }
      false
    }
  }

  // Обработка процесса оплаты

  fun subscribePayment(paymentSingle: Single<PaymentResponse>) {
    // Used for first creation, cancel-and-reload and a change of payment system. Each success
    // replaces paymentResponse and restarts the timer.
    subscribeSingle(paymentSingle, object : DisposableSingleObserver<PaymentResponse>() {
      override fun onStart() {
        viewState.showStatusCode(R.string.loading_all_right_title_payment)
      }

      override fun onSuccess(result: PaymentResponse) {
        paymentResponse = result
        startTimeoutTimer()
        trackPaymentWebShown()
        viewState.setRetryVisible(true)
        viewState.showToast(result.gateURL)
        viewState.showNetworkError()
      }

      override fun onError(error: Throwable) {
        val errorMessage: String?
        val hasUserData: Boolean
        // hasUserData is true only for server errors, which carry their own message.
        if (error is InternalServerException) {
          hasUserData = true
          errorMessage = error.error.errorMessage ?: context.getString(R.string.loading_error)
        } else {
          hasUserData = false
          errorMessage = context.getString(R.string.error_connection)
        }

        viewState.showErrorDialog(errorMessage, hasUserData)
      }
    })
  }

  /**
   * createPayment runs only after getOwners succeeds, and it receives the owners result.
   */
  private fun loadPaymentResponse(paymentData: PaymentData): Single<PaymentResponse> {
    return model
      .getOwners(paymentData.type, paymentData.fineIds, paymentData.orderIds, paymentData.taxIds)
      .flatMap { model.createPayment(paymentData, it) }
  }

  /**
   * Each successful payment creation starts a new timer, replacing the previous one; after timeout minutes (5) the view
   * shows the payment as cancelled.
   */
  private fun startTimeoutTimer() {
    // Disposing first keeps just one timer active. Errors from the timer are ignored.
    timeoutObserver?.dispose()
    subscribeSingle(Single.timer(timeout.toLong(), TimeUnit.MINUTES), object : DisposableSingleObserver<Long>() {
      override fun onSuccess(result: Long) {
        onTimeout(result)
      }

      fun onTimeout(result: Long) {
        viewState.showPaymentCancelled()
      }

      override fun onError(error: Throwable) {}
    }.also { timeoutObserver = it })
  }

  private fun requestPaymentStatus(paymentId: Int): Single<String> {
    return requestPaymentStatusWithRetry(paymentId, 0)
  }


  /**
   * The first call passes retry 0, and later calls pass the value the server gave. For example, a
   * pending status with wait.timeout 3 and retry 1 waits 3 seconds and then calls
   * paymentStatus(id, type, 1).
   */
  private fun requestPaymentStatusWithRetry(paymentId: Int, retry: Int?): Single<String> {
    val isMulti = paymentData.hasMultipleItems()
    val type = paymentData.type
    return model
      .paymentStatus(paymentId, type, retry)
      .flatMap { payment ->
        when (payment.paymentStatus) {
          PaymentStatusResponse.PaymentStatus.SUCCESS -> {
            finishPayment(isMulti, paymentId, type, PaymentRepository.ProcessingResult.SUCCESS.value)
          }
          PaymentStatusResponse.PaymentStatus.ERROR -> {
            storeErrorDetails(payment.error)
            finishPayment(isMulti, paymentId, type, PaymentRepository.ProcessingResult.ERROR.value)
          }
          else -> {
            // Any other status: ask for it again after the delay given by the server.
            payment.wait?.let { wait ->
              delayedPaymentStatus(paymentId, wait.timeout, wait.params.retry)
            }
          }
        }
      }
      .onErrorResumeNext {
        // Server errors, including those from finishPayment, store their details and become ERROR.
        if (it is InternalServerException) {
          storeErrorDetails(it.error)
          Single.just("ERROR")
        } else Single.error<String>(it)
      }
      .onErrorReturn {
        // Server errors are already turned into ERROR above, so this maps other failures, such as
        // network errors, to PRE_SUCCESS.
        if (it is InternalServerException) {
          storeErrorDetails(it.error)
          "ERROR"
        } else {
          "PRE_SUCCESS"
        }
      }
  }

  /**
   * Reports the processing result to the server. The returned string depends only on the result
   * code given here, not on the server's reply.
   */
  private fun finishPayment(isMulti: Boolean, paymentId: Int, type: ChargeType, result: Int): Single<String> {
    return model
      .finishPayment(isMulti, paymentId, result, type)
      .toSingle {
        if (result == PaymentRepository.ProcessingResult.SUCCESS.value)
          "SUCCESS"
        else
          "ERROR"
      }
  }

  private fun delayedPaymentStatus(paymentId: Int, delay: Int, retry: Int?): Single<String> {
    return Single.timer(delay.toLong(), TimeUnit.SECONDS)
      .flatMap { requestPaymentStatusWithRetry(paymentId, retry) }
  }

  /**
   * For example, a 3DS payment at about:blank with recurringPaymentTransactionId 0 returns true. A
   * null or negative id always returns false.
   */
  private fun shouldFinishOnUrl(url: String): Boolean {
    val is3DS = paymentResponse?.is3ds == true
    val isBlankPage = url.contains("about:blank")
    val isStep3Page = url.contains("step3.jsp")
    val autopaymentExecuted = paymentData.recurringPaymentTransactionId?.let { it >= 0 } == true
    return is3DS && (isStep3Page || isBlankPage) && autopaymentExecuted
  }

  /**
   * Publishes the transaction id only when saveCard is true and the id is not null.
   */
  private fun updateBankCardsIfNeeded() {
    val saveCard = paymentData.saveCard ?: false
    val recurringPaymentTransactionId = paymentData.recurringPaymentTransactionId ?: return

    if (saveCard) {
      updateBankCardsSubject.setSelectedId(recurringPaymentTransactionId)
    }
  }

  private fun refreshSyncModels() {
    // Other charge types skip the type-specific refresh, but widgets are always refreshed.
    when (paymentData.type) {
      ChargeType.FINE -> zenleFenModel.syncFines()
      ChargeType.TAX -> taxSyncModel.refreshIfNeeded()
      else -> {
      }
    }
    widgetSyncModel.refreshWidgets()
  }

  /**
   * A null error clears both fields.
   */
  private fun storeErrorDetails(error: Error?) {
    errorCode = error?.errorName
    errorMessage = error?.errorMessage
  }

  fun clearProgress() {
    viewState.showEmptyState()
  }

  private fun showPaymentResult() {
    viewState.showPaymentConfirmation(paymentData, paymentResponse?.transactionId, errorCode, errorMessage, paymentNumberInfo)
  }

  private fun showPaymentInfo(payment: PaymentResponse) {
    //показываем тот же экран что и при чек-ошибке
    viewState.showPaymentFailure(paymentData, payment.transactionId, paymentNumberInfo)
  }

  private fun showPaymentSummary(payment: PaymentResponse) {
    viewState.showPaymentSuccess(paymentData, payment.transactionId, paymentNumberInfo)
  }

  private fun trackPaymentWebShown() {
    // The show event is sent only after a payment has been created.
    paymentResponse?.let {
      analyticsManager.emit(R.string.event_payment_web_show, buildAnalyticsParams())
    }
  }

  /**
   * A null bundle leaves paymentData unset. paymentNumberInfo is optional, but a bundle without
   * payment data throws.
   */
  fun restoreState(savedInstanceState: Bundle?) {
    savedInstanceState?.let {
      paymentData = it.getParcelable<PaymentData>("extra_payment_data").requireNonNullOrThrow()
      paymentNumberInfo = it.getParcelable("extra_payment_number_info")
    }
  }

  fun setRestored(restored: Boolean) {
    this.restored = restored
  }

  /**
   * Needs paymentData to be set already; a restored presenter skips creating a payment again.
   */
  override fun onFirstViewAttach() {
    if (!restored) {
      subscribePayment(loadPaymentResponse(paymentData))
      analyticsManager.trackPaymentResult(R.string.event_payment_screen, paymentData)
    }
  }

  fun cancelAndReloadPayment() {
    // The local copy allows a smart cast. Creating the new payment waits until the old one's
    // cancellation completes.
    val paymentResponse = paymentResponse
    val cancelObs =
      if (paymentResponse != null) {
        model.cancelPayment(paymentData.hasMultipleItems(), paymentResponse.paymentId, paymentData.type)
          ?: Completable.complete()
      } else
        Completable.complete()

    subscribePayment(cancelObs.andThen(loadPaymentResponse(paymentData)))
  }

  fun reloadWithNewPaymentSystem() {
    subscribePayment(
      model
        .loadPaymentSystem(paymentData)
        .flatMap {
          // The new payment data replaces the field before creation, so later status, finish and
          // analytics calls use it.
          paymentData = it
          loadPaymentResponse(it)
        }
    )
  }

  /**
   * When no payment exists, the transaction entry is the string "null".
   */
  private fun buildAnalyticsParams(): Map<String, String> {
    return mapOf(
      context.getString(R.string.event_from_params) to context.getString(paymentData.startPaymentFromScreen),
      context.getString(R.string.event_amount_params) to paymentData.fullAmount.toString(),
      context.getString(R.string.event_payment_params_transaction) to paymentResponse?.transactionId.toString()
    )
  }

  private fun sendLog(logItem: LoggingInterceptor.LogItem) {
    // A failure to save the log is only printed and does not reach the view.
    subscribeCompletable(model.saveLog(logItem), ErrorLoggingObserver())
  }

  companion object {
    private const val timeout = 5
  }
}

/**
 * Ignores completion and prints the stack trace of any error.
 */
private class ErrorLoggingObserver : DisposableCompletableObserver() {
  override fun onComplete() {
  }

  override fun onError(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
