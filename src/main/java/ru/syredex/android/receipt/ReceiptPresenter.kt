package ru.syredex.android.receipt

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.annotation.StringRes
import analytics2.EventTracker
import app.settings3.FeatureManager
import app.loading.BaseErrorPresenter
import app.loading.BaseSuccessPresenter
import app.models.ChargeType
import app.receipt.ReceiptFileRepository
import app.receipt.ReceiptView
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.response.PaymentOrderFileStatusResponse
import ru.rosinsurances.android.R
import app.util.ApiLevel
import app.util.DateUtils
import app.util.checkSelfPermission
import app.util.enqueueDownload

/**
 * Presenter for receipt screen, which results user action:
 * loading fine pdf. Also, it has logic for loading receipt.
 *
 * @property context context used for permission checks.
 * @property receiptModel model which works with receipt data.
 * @property featureManager manager for getting information about all features.
 * @property analyticsManager manager for sending analytics events.
 * @property androidVersionProvider provider which allows to get information about Android version.
 * @property downloadManager system service for receiving files.
 */
class ReceiptPresenter(
    private val context: Context,
    private val receiptModel: ReceiptFileRepository,
    private val featureManager: FeatureManager,
    private val analyticsManager: EventTracker,
    private val androidVersionProvider: ApiLevel,
    private val downloadManager: DownloadManager
) : BasePresenter<ReceiptView>() {

    /**
     * ID of document which will be open.
     */
    private var receiptId: Long = 0

    /**
     * URL for loading pdf.
     */
    private lateinit var url: String

    /**
     * Type of document which will be open.
     */
    private lateinit var type: ChargeType

    /**
     * Type of file: payment or fine.
     */
    private lateinit var fileType: ReceiptActivity.FileType

    /**
     * Relies on readArguments having run with non-null extras. Otherwise the lateinit url and
     * fileType throw on first access.
     */
    override fun onFirstViewAttach() {
        analyticsManager.logEvent(R.string.event_receipt_screen)

        when (fileType) {
            ReceiptActivity.FileType.PAYMENT -> {
                viewState.setToolbarTitle(R.string.receipt_title)
            }
            ReceiptActivity.FileType.FINE -> {
                viewState.setToolbarTitle(R.string.receipt_title_fine)
            }
        }
        viewState.loadUrl(url)

        // For FINE the bar stays hidden because checkPaymentStatus skips the status request for
        // that type.
        if (fileType == ReceiptActivity.FileType.FINE) {
            viewState.setBottomBarVisible(false)
        }

        checkPaymentStatus()
    }

    /**
     * Load the payment document status and apply it to the view.
     */
    private fun checkPaymentStatus() {
        if (fileType == ReceiptActivity.FileType.PAYMENT) {
            subscribeSingle(receiptModel.loadFileStatus(receiptId, type),
                object : BaseSuccessPresenter<PaymentOrderFileStatusResponse>({ viewState }) {
                    override fun onDataLoaded(result: PaymentOrderFileStatusResponse) {
                        applyFileStatus(result.ppStatus)
                    }
                })
        }
    }

    /**
     * Change the visibility of bottom bar and progress depends on the receipt status.
     *
     * @param status current state of document file.
     */
    private fun applyFileStatus(status: Int) {
        // Status values other than 0, 1 and 2 leave the view unchanged.
        when (status) {
            0 -> {
                // With status 0 the bottom bar is shown unless the upload-receipt feature flag is
                // enabled.
                val isBottomBarVisible = !featureManager.isFeatureEnabled(FL_UPLOAD_RECEIPT_AND_NO_PAY_LINK)
                viewState.setBottomBarVisible(isBottomBarVisible)
                viewState.setSuccessVisible(false)
            }
            1 -> {
                viewState.setSuccessVisible(true)
                viewState.setBottomBarVisible(false)
            }
            2 -> {
                viewState.setSuccessVisible(false)
                viewState.setBottomBarVisible(false)
            }
        }
    }

    /**
     * Adds the pdf parameter to the URL unless it already ends with it.
     */
    private fun appendPdfParam(url: String) =
        if (!url.endsWith("?pdf=1")) url + "?pdf=1" else url

    /**
     * Check storage permission.
     *
     * @return result for storage permission: true if permission has been granted
     *         or false if has not.
     */
    private fun hasStoragePermission() =
        context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    /**
     * Receive passed while starting document data.
     *
     * @param extras bundle from activity, on which current screen has been started.
     */
    fun readArguments(extras: Bundle?) {
        // Null extras leave every field untouched, so the lateinit properties remain unset.
        extras?.let {
            // A missing id reads as 0, which downloadPdf treats as no id.
            receiptId = it.getLong("extra_id")
            url = it.getString("extra_pdf_url") ?: ""
            type = ChargeType.fromValue(it.getString("extra_type") ?: "")
            // A missing file type reads as "", which fromValue maps to PAYMENT.
            fileType = ReceiptActivity.FileType.fromValue(it.getString("extra_file_type") ?: "")
        }
    }

    /**
     * Send analytics event depends on current file type.
     *
     * @param resId resource's id in which event text is contained.
     */
    private fun trackEvent(@StringRes resId: Int) {
        // The "type" parameter carries the raw value, "payment" or "pdf", not the enum name.
        analyticsManager.emit(resId, mapOf("type" to fileType.value))
    }

    /**
     * Starts downloading file for user through the system file downloading service (DownloadManager).
     */
    fun downloadPdf() {
        // With id 42 the file is named sampleapp-invoice_42_<dd-MM-yyyy>.pdf. With id 0 only the
        // underscore precedes the date.
        val receiptLabel = (if (receiptId != 0L) receiptId.toString() else "") +
            "_" + DateUtils.formatMillis(System.currentTimeMillis(), "dd-MM-yyyy")
        val fileName = FILE_NAME_PREFIX + receiptLabel + FILE_NAME_EXTENSION

        downloadManager.enqueueDownload(appendPdfParam(url), fileName)
        viewState.showDownloadStarted()
    }

    /**
     * Handle click on button 'Download': download right away if storage permission
     * is not needed or already granted, otherwise request it.
     */
    fun onDownloadClick() {
        trackEvent(R.string.event_receipt_download_click)
        when {
            // On Android 10 and later the download starts without checking the storage permission.
            androidVersionProvider.isAtLeastAndroid10 -> downloadPdf()
            hasStoragePermission() -> downloadPdf()
            else -> viewState.requestStoragePermission()
        }
    }

    /**
     * Show storage permission hint.
     */
    fun showLoading() {
        viewState.showStoragePermissionHint()
    }

    /**
     * Show storage permission dialog.
     */
    fun hideLoading() {
        viewState.showStoragePermissionDialog()
    }

    /**
     * Start downloading file again.
     */
    fun onRetryDownload() {
        downloadPdf()
    }

    /**
     * Initiate the document file generation process.
     */
    fun requestFileGeneration() {
        subscribeCompletable(receiptModel.downloadFile(receiptId, type),
            object : BaseErrorPresenter({ viewState }) {
                override fun onLoadingStarted() {
                    // Status 1 is applied as soon as loading starts. This shows success and hides
                    // the bottom bar before the request finishes.
                    applyFileStatus(1)
                }
            })
    }

    /**
     * Open the receipt file.
     */
    fun showRetry() {
        viewState.openReceiptFile()
    }

    /**
     * Handle click on button 'Share'.
     */
    fun onShareClick() {
        trackEvent(R.string.event_receipt_share_click)
        viewState.shareReceipt(appendPdfParam(url))
    }

    companion object {
        private const val FILE_NAME_PREFIX = "sampleapp-invoice_"
        private const val FILE_NAME_EXTENSION = ".pdf"
        /**
         * Feature identifier checked when status 0 decides bottom bar visibility.
         */
        private const val FL_UPLOAD_RECEIPT_AND_NO_PAY_LINK = 30
    }
}
