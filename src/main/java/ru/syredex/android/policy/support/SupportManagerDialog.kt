/*
 * Shows a bottom sheet through which the user reaches support, either by email or through a
 * horizontal row of messenger apps. The presenter supplied by the app container loads the apps and
 * keeps the user id. This dialog only renders the presenter's view-state calls and starts
 * activities. Email and app clicks go to the presenter, which calls back showErrorCode or
 * showAppAt with the stored id, and both of those end by dismissing the dialog.
 */
package ru.syredex.android.policy.support

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SupportManagerBinding
import app.grid.AppAdapter
import app.mvp.messengers.MessengerAppsView
import app.util.copyToClipboard
import app.util.formatErrorCode
import app.util.getErrorMessage
import app.util.showToastMessage
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import share.apps.ShareItem

class SupportManagerDialog : MvpBottomSheetDialogFragment(), MessengerAppsView {

    companion object

    private var _binding: SupportManagerBinding? = null

    /**
     * The delegate finds the stored presenter by this tag, built from the presenter's class name,
     * and runs the factory only when none is stored yet.
     */
    private val presenter by MoxyKtxDelegate(mvpDelegate, "${SupportManagerPresenter::class.java.name}.presenter") {
        App.getInstance().supportManagerPresenter()
    }

    /**
     * This getter is valid only between onCreateView and onDestroyView, while _binding is set;
     * outside that window the !! throws.
     */
    private val binding get() = _binding!!

    /**
     * The adapter is created on first use, which setupViews triggers on the main thread, so no
     * locking is needed.
     */
    private val appsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AppAdapter(::onAppClick)
    }

    private fun setupViews() {
        binding.run {
            ivClose.setOnClickListener { dismiss() }
            btnClear.setOnClickListener { dismiss() }
            tvEmail.setOnClickListener { presenter.onSupportEmailClicked() }

            with(rvApps) {
                layoutManager = LinearLayoutManager(this@SupportManagerDialog.context, RecyclerView.HORIZONTAL, false)
                adapter = appsAdapter
            }
        }
    }

    /**
     * The adapter hands the clicked item back as an untyped id, and it must be a ShareItem or the
     * cast throws.
     */
    private fun onAppClick(itemId: Any, args: Bundle) {
        presenter.onAppSelected(itemId as ShareItem)
    }

    override fun showContent() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Here code is the user id from the presenter; formatErrorCode turns it into the subject of a
     * mailto intent addressed to the support address.
     */
    override fun showErrorCode(code: Int) {
        context?.let {
            val intent = Intent(Intent.ACTION_SENDTO)
                .apply {
                    type = "message/rfc822"
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.support_email)))
                    putExtra(Intent.EXTRA_SUBJECT, it.formatErrorCode(code))
                    addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                }

            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }

        dismiss()
    }

    override fun showApps(apps: List<ShareItem>) {
        // Posting defers the submit to the list view's message queue instead of running it inside
        // the current call.
        binding.rvApps.post { appsAdapter.submitApps(apps) }
    }

    override fun showError(payload: Bundle) {
        context?.let { it.showToastMessage(payload.getErrorMessage(it)) }
    }

    /**
     * The primary URL is tried first, and the alternative only when no activity handles the
     * primary one. The formatted id is copied to the clipboard only when a primary URL exists;
     * with an empty URL the dialog just closes.
     */
    override fun showAppAt(id: Int, appInfo: ShareItem) {
        if (appInfo.url.isNotEmpty()) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.url)))
            } catch (e: ActivityNotFoundException) {
                if (appInfo.alternativeUrl.isNotEmpty()) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.alternativeUrl)))
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }

            context?.let {
                it.copyToClipboard(it.formatErrorCode(id))
                Toast.makeText(it, R.string.copied_message, Toast.LENGTH_SHORT).show()
            }
        }

        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SupportManagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Clearing the binding stops the fragment from holding the destroyed view tree after the
        // view is gone.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
    }
}
