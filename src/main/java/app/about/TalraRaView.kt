package app.about

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The help screen's view. Every command runs once and is not replayed to a re-attached view,
 * except the two marked AddToEndSingle.
 */
@OneExecution
interface TalraRaView : MvpView {
    fun showUnreadMessages(count: Int)

    fun openPrivacyPolicyScreen()

    fun showNavigationIcon()

    fun openGooglePlay()

    fun openUserAgreementScreen()

    fun initAppVersion(isNew: Boolean)

    fun showChatItem(show: Boolean)

    /**
     * Kept for replay so a recreated view shows the id again; only the latest call is kept.
     */
    @AddToEndSingle
    fun setUserId(userId: String, isNew: Boolean)

    fun showUserTransfer(show: Boolean)

    fun openShareDialog()

    fun showNewAppInfo(show: Boolean)

    fun showAppRate(show: Boolean)

    fun openGuaranteeScreen()

    fun hideUserTransferTooltip(show: Boolean)

    @AddToEndSingle
    fun hideGuarantee()

    fun showUserTransferTooltip(show: Boolean)

    fun setupUserTransferTooltip(show: Boolean)

    fun openChat()

    fun setYear(year: Int)

    fun openReportAfterHelp()

    fun showCopiedMessage()

    fun openUserTransferInfo()

    fun openReportAfterRate(rating: Int)
}
