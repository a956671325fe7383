/*
 * Renders the help screen as a Moxy view. The presenter is built from the app component holder
 * with the fragment's arguments, and taps are forwarded to it. The presenter calls back the
 * TalraRaView methods to toggle sections, fill in text and open other screens. The screen has two
 * sets of views, a plain and a "New" info block and transfer tooltip, and each callback that takes
 * show or isNew picks one of them. All view access goes through the binding, which exists only
 * from onCreateView to onDestroyView, and the fragment's pause, resume and destroy steps are
 * passed on to the presenter's chat calls.
 */
package ru.syredex.android.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView

import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout

import moxy.ktx.moxyPresenter

import app.about.TalraRaView
import app.binding.HelpBinding
import app.binding.TooltipBubbleBinding
import chat.ChatFragment
import app.util.AppRateManager
import app.util.TooltipHelper
import app.util.openAppInStore
import app.util.shareText
import basefragment.BaseBackFragment
import prepay.PrepayTrustDialog
import usertransfer.UserTransferFragment

import ru.syredex.android.common.app.App
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter

import ru.rosinsurances.android.BuildConfig
import ru.rosinsurances.android.R

class HelpFragment : BaseBackFragment(), TalraRaView {

    companion object

    private var binding: HelpBinding? = null

    /**
     * The arguments are set as the presenter is built, so its lateinit arguments are ready; a
     * fragment without arguments passes Bundle.EMPTY, which makes need_open_chat read as false.
     */
    private val presenterDelegate = moxyPresenter {
        App.getAppComponentHolder().provideHelpPresenter().apply {
            setArguments(this@HelpFragment.arguments ?: Bundle.EMPTY)
        }
    }

    private val presenter: HelpPresenter by presenterDelegate

    private val appVersionText get() = getString(R.string.help_app_version, BuildConfig.VERSION_NAME)

    /**
     * Throws before onCreateView or after onDestroyView, because the binding is null outside that
     * span; every view callback below depends on it.
     */
    @JvmName("requireBinding")
    private fun getBinding(): HelpBinding = binding!!

    private fun setupToolbar() {
        getBinding().toolbar.toolbar.setTitle(R.string.help_title)
        // The screen starts without a back arrow; showNavigationIcon adds one when the presenter
        // asks for it.
        getBinding().toolbar.toolbar.navigationIcon = null
    }


    /**
     * A tap copies this id together with the build's version name through the presenter, which
     * then asks for the copied toast.
     */
    private fun AppCompatTextView.bindUserId(userId: String) {
        text = getString(R.string.help_user_id, userId)
        setOnClickListener {
            presenter.copyUserId(userId, BuildConfig.VERSION_NAME)
        }
    }

    /**
     * Fades the bubble to transparent over 300 ms and only then removes it from layout; a bubble
     * that is not VISIBLE is left alone, so repeated calls do not restart the fade.
     */
    private fun hideTooltipAnimated(tooltip: BubbleLayout) {
        if (tooltip.visibility == View.VISIBLE) {
            tooltip.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction {
                    tooltip.visibility = View.GONE
                }
        }
    }

    private fun showTooltip(tooltip: BubbleLayout, margin: Int) {
        val centerOn = getBinding().userTransferButton
        TooltipHelper.positionHorizontally(tooltip, centerOn, margin)
        tooltip.setArrowDirection(ArrowDirection.TOP)
        tooltip.visibility = View.VISIBLE
    }

    private fun setListeners() {
        val binding = getBinding()
        // Some buttons map to actions with different names: support opens the support dialog,
        // guarantee opens the prepay trust dialog, and user transfer opens the transfer info
        // screen.
        binding.supportButton.setOnClickListener { presenter.openRateDialog() }
        binding.guaranteeButton.setOnClickListener { presenter.openContacts() }
        binding.privacyPolicyButton.setOnClickListener { presenter.openPrivacyPolicy() }
        binding.userAgreementButton.setOnClickListener { presenter.openOffer() }
        binding.shareButton.setOnClickListener { presenter.shareApp() }
        binding.userTransferButton.setOnClickListener { presenter.openFaq() }
        // The float rating is truncated, so 4.5 stars is passed on as 4.
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            presenter.onRatingSelected(rating.toInt())
        }
        binding.chatButton.setOnClickListener { presenter.openChat() }
    }

    private fun bindTransferTooltip(binding: TooltipBubbleBinding): Unit = binding.run {
        title.setText(R.string.tooltip_user_transfer_title)
        text.setText(R.string.tooltip_user_transfer_text)
        // Tapping the bubble goes to the presenter, which replies with hideUserTransferTooltip for
        // the same variant.
        root.setOnClickListener { presenter.showUserTransferTooltip() }
    }

    override fun openPrivacyPolicyScreen() {
        // Does nothing while the fragment has no activity.
        activity?.let { activity ->
            val title = getString(R.string.help_privacy_policy)
            val intent = DocumentActivity.createIntent(activity, title, DocumentPresenter.DocumentType.PRIVACY_POLICY)
            startActivity(intent)
        }
    }

    override fun hideGuarantee() {
        getBinding().guaranteeButton.visibility = View.GONE
    }

    override fun showAppRate(show: Boolean) {
        getBinding().appRateButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun openUserAgreementScreen() {
        activity?.let { activity ->
            val title = getString(R.string.registration_offer_title)
            val intent = DocumentActivity.createIntent(activity, title, DocumentPresenter.DocumentType.OFFER)
            startActivity(intent)
        }
    }

    override fun showNewAppInfo(show: Boolean) {
        // Exactly one container is visible: show=true reveals appInfoNew and hides appInfo, and
        // show=false does the reverse.
        getBinding().appInfo.container.visibility = if (!show) View.VISIBLE else View.GONE
        getBinding().appInfoNew.container.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setUserId(userId: String, isNew: Boolean) {
        if (isNew) {
            getBinding().appInfoNew.userIdText.bindUserId(userId)
        } else {
            getBinding().appInfo.userIdText.bindUserId(userId)
        }
    }

    override fun openGuaranteeScreen() {
        PrepayTrustDialog().show(childFragmentManager, null)
    }

    override fun openShareDialog() {
        context?.let { context ->
            val dialogTitle = getString(R.string.share_app_title)
            val message = getString(R.string.share_app_text_default)
            context.shareText(dialogTitle, message)
        }
    }

    override fun setYear(year: Int) {
        getBinding().yearText.text = getString(R.string.help_app_info, year)
    }

    override fun showUnreadMessages(count: Int) {
        // A count of zero or less hides the badge and keeps its old text; for example, 3 shows the
        // badge with "3".
        getBinding().chatBadge.visibility = if (count > 0) View.VISIBLE else View.GONE
        if (count > 0) {
            getBinding().chatBadge.text = count.toString()
        }
    }

    override fun showChatItem(show: Boolean) {
        getBinding().chatButton.visibility = if (show) View.VISIBLE else View.GONE
        getBinding().supportTitle.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showCopiedMessage() {
        activity?.let { activity ->
            Toast.makeText(activity, R.string.copied_message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showUserTransfer(show: Boolean) {
        getBinding().userTransferButton.visibility = if (show) View.VISIBLE else View.GONE
    }


    /**
     * show selects which bubble to fade: true fades the New variant and false fades the plain one.
     */
    override fun hideUserTransferTooltip(show: Boolean) {
        if (show) {
            hideTooltipAnimated(getBinding().userTransferTooltipNew.root)
        } else {
            hideTooltipAnimated(getBinding().userTransferTooltip.root)
        }
    }

    override fun openUserTransferInfo() {
        parentFragmentManager.beginTransaction().run {
            val fragment = UserTransferFragment()
            // Swaps the content of flHelpContainer in the parent manager and records the step on
            // the back stack, so Back returns to the help screen.
            replace(R.id.flHelpContainer, fragment)
            addToBackStack(null)
            commit()
        }
    }

    override fun showNavigationIcon() {
        getBinding().toolbar.toolbar.run {
            setNavigationIcon(R.drawable.ic_nav_back)
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }
    }

    override fun openChat() {
        val fragment = ChatFragment()
        parentFragmentManager.beginTransaction().run {
            replace(R.id.flHelpContainer, fragment, "tag_chat")
            addToBackStack(null)
            commit()
        }
    }

    override fun openGooglePlay() {
        context?.let {
            it.openAppInStore()
        }
        // The rating block is hidden even when there is no context and the store was not opened.
        showAppRate(false)
    }

    override fun openReportAfterHelp() {
        AppRateManager.instance.showSupportDialog(this, forceOpenStore = false)
    }

    override fun openReportAfterRate(rating: Int) {
        // Unlike openReportAfterHelp, this passes the rating and forceOpenStore=true, and the
        // callback hides the rating block.
        AppRateManager.instance.showSupportDialog(this, rating, forceOpenStore = true) {
            showAppRate(false)
        }
    }

    override fun showUserTransferTooltip(show: Boolean) {
        // Keep the content scrolled to the bottom so the tooltip stays visible
        getBinding().mainContent.viewTreeObserver.addOnGlobalLayoutListener {
            getBinding().mainContent.run {
                // Posting delays the scroll until after the current layout pass.
                post {
                    fullScroll(View.FOCUS_DOWN)
                }
            }
        }
        val tooltipMargin = resources.getDimensionPixelSize(R.dimen.size_l)
        // show picks the New bubble, using the same flag as setupUserTransferTooltip and
        // hideUserTransferTooltip.
        if (show) {
            showTooltip(getBinding().userTransferTooltipNew.root, tooltipMargin)
        } else {
            showTooltip(getBinding().userTransferTooltip.root, tooltipMargin)
        }
    }

    override fun initAppVersion(isNew: Boolean) {
        if (isNew) {
            getBinding().appInfoNew.appVersionText.text = appVersionText
        } else {
            getBinding().appInfo.appVersionText.text = appVersionText
        }
    }

    override fun setupUserTransferTooltip(show: Boolean) {
        if (show) {
            bindTransferTooltip(binding = getBinding().userTransferTooltipNew)
        } else {
            bindTransferTooltip(binding = getBinding().userTransferTooltip)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = HelpBinding.inflate(inflater, container, false)
        setupToolbar()
        setListeners()
        return getBinding().root
    }

    override fun onDestroyView() {
        // Releases the view tree; any callback after this point fails in getBinding.
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The chat session is released only when the fragment itself is destroyed, not when only
        // its view is.
        presenter.releaseChat()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume are passed on so the chat session follows the screen; both do nothing
        // when no session was loaded.
        presenter.pauseChat()
    }

    override fun onResume() {
        super.onResume()
        presenter.resumeChat()
    }
}
