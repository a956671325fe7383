/*
 * Holds the preview and download URLs and turns view events into GalmelorPolicyView calls, logging
 * download and share clicks to analytics. loadArguments must run before onFirstViewAttach, because
 * both URLs are lateinit and would throw if read unset.
 */
package ru.syredex.android.galmelor.policy

import android.app.DownloadManager
import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import analytics2.EventTracker
import app.permission.GalmelorPolicyView
import app.util.DateUtils
import app.util.enqueueDownload
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R

class ShowPolicyPresenter(
    private val context: Context,
    private val analyticsManager: EventTracker,
    private val downloadManager: DownloadManager
) : BasePresenter<GalmelorPolicyView>() {

    private lateinit var previewUrl: String
    private lateinit var downloadUrl: String

    override fun onFirstViewAttach() {
        // An empty URL, meaning the extra was missing, leaves the WebView unloaded.
        if (previewUrl.isNotEmpty()) {
            viewState.showMessage(previewUrl)
        }
    }

    fun loadArguments(arguments: Bundle) {
        // orEmpty turns a missing extra into an empty string, so neither lateinit field stays
        // unset after this call.
        previewUrl =
            arguments.getString("extra_policy_preview_url").orEmpty()
        downloadUrl =
            arguments.getString("extra_policy_download_url").orEmpty()
    }

    fun onPermissionDenied() {
        viewState.showEmpty()
    }

    fun requestStoragePermissionRationale() {
        viewState.showLoading()
    }

    fun onPermissionAllowed() {
        viewState.showRetry()
    }

    fun sharePolicy() {
        trackEvent(R.string.event_share_policy_click)
        viewState.showError(downloadUrl)
    }

    fun downloadPolicy() {
        trackEvent(R.string.event_download_policy_click)

        // The download is queued first; the view's toast follows only after enqueueDownload
        // returns.
        downloadManager.enqueueDownload(downloadUrl, createPolicyFileName())
        viewState.hideLoading()
    }

    private fun createPolicyFileName(): String {
        // Only the day is stamped, in dd-MM-yyyy form, so two downloads on the same day get the
        // same name.
        val idWithDate = DateUtils.formatDate(System.currentTimeMillis(), "dd-MM-yyyy")
        return context.getString(R.string.downloaded_policy_name, idWithDate)
    }

    private fun trackEvent(@StringRes eventName: Int) {
        analyticsManager.trackEvent(eventName)
    }
}
