/*
 * Queues and replays view calls through Moxy's command machinery. Each interface method wraps its
 * arguments in the matching inner command and passes it to viewCommands.beforeApply, which places
 * it according to the command's strategy class. If at least one view is attached, the method then
 * calls the same method on every view and finishes with afterApply. Most commands use
 * OneExecutionStateStrategy, so they stay queued only until a view has received them once.
 * setUserId and hideGuarantee use AddToEndSingleStrategy, so the latest of each stays queued and
 * is replayed to every view that attaches later.
 */
package app.about;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Stands in for TalraRaView. Every call is recorded as a command in viewCommands and then
 * forwarded to each attached view, so a view that attaches later can be brought up to date from
 * the recorded commands. Every method below follows the same order: record, check for views,
 * deliver, then afterApply.
 */
public class AboutViewState extends MvpViewState<TalraRaView> implements TalraRaView {
	@Override
	public void showUnreadMessages(int value) {
		// The command is built first so that the same object, carrying the count, can be queued by
		// beforeApply and then settled by afterApply.
		ShowUnreadMessagesCommand showUnreadMessagesCommand = new ShowUnreadMessagesCommand(value);
		// beforeApply has to run before the detached check, because it queues the command even
		// when no view is attached, and a view that attaches later then still gets it.
		viewCommands.beforeApply(showUnreadMessagesCommand);

		// Returning here skips afterApply, so a one-execution command stays pending. Example:
		// showUnreadMessages(3) and then showUnreadMessages(5) while detached queues both, and an
		// attaching view receives 3 and then 5, after which both are dropped.
		if (hasNotView())
			return;

		// Attached views get the direct call rather than the command's apply, so every current
		// view sees the value in this one pass.
		for (TalraRaView view : views) {
			view.showUnreadMessages(value);
		}

		// For OneExecutionStateStrategy, afterApply removes the command from the queue, so views
		// that attach later do not receive this count again.
		viewCommands.afterApply(showUnreadMessagesCommand);
	}

	@Override
	public void openPrivacyPolicyScreen() {
		// Takes no arguments, so the command carries no state. Because it is one-execution, a call
		// made while no view is attached opens the screen once on the next attach, and not on
		// every later reattach.
		OpenPrivacyPolicyScreenCommand openPrivacyPolicyScreenCommand = new OpenPrivacyPolicyScreenCommand();
		viewCommands.beforeApply(openPrivacyPolicyScreenCommand);

		if (hasNotView())
			return;

		for (TalraRaView view : views) {
			view.openPrivacyPolicyScreen();
		}

		viewCommands.afterApply(openPrivacyPolicyScreenCommand);
	}

	@Override
	public void showNavigationIcon() {
		ShowNavigationIconCommand showNavigationIconCommand = new ShowNavigationIconCommand();
		viewCommands.beforeApply(showNavigationIconCommand);

		// As in every method here, an early return leaves the command pending for the next view
		// that attaches.
		if (hasNotView())
			return;

		for (TalraRaView view : views) {
			view.showNavigationIcon();
		}

		viewCommands.afterApply(showNavigationIconCommand);
	}

	@Override
	public void openGooglePlay() {
		OpenGooglePlayCommand openGooglePlayCommand = new OpenGooglePlayCommand();
		viewCommands.beforeApply(openGooglePlayCommand);

		if (hasNotView())
			return;

		for (TalraRaView view : views) {
			view.openGooglePlay();
		}

		viewCommands.afterApply(openGooglePlayCommand);
	}

	@Override
	public void openUserAgreementScreen() {
		OpenUserAgreementScreenCommand openUserAgreementScreenCommand = new OpenUserAgreementScreenCommand();
		viewCommands.beforeApply(openUserAgreementScreenCommand);

		if (hasNotView())
			return;

		for (TalraRaView view : views) {
			view.openUserAgreementScreen();
		}

		viewCommands.afterApply(openUserAgreementScreenCommand);
	}

	@Override
	public void initAppVersion(boolean appVersionTestMode) {
		// The test-mode flag is kept in InitAppVersionCommand.value, so a queued copy replays with
		// the same setting.
		InitAppVersionCommand initAppVersionCommand = new InitAppVersionCommand(appVersionTestMode);
		viewCommands.beforeApply(initAppVersionCommand);

		if (hasNotView())
			return;

		for (TalraRaView view : views) {
			view.initAppVersion(appVersionTestMode);
		}

		viewCommands.afterApply(initAppVersionCommand);
	}

	@Override
	public void showChatItem(boolean chatValue) {
		ShowChatItemCommand showChatItemCommand = new ShowChatItemCommand(chatValue);
		viewCommands.beforeApply(showChatItemCommand);

		if (hasNotView())
			return;

		for (TalraRaView view : views) {
			view.showChatItem(chatValue);
		}

		viewCommands.afterApply(showChatItemCommand);
	}

	@Override
	public void setUserId(String userId, boolean needSupport) {
		// Unlike most commands here, SetUserIdCommand uses AddToEndSingleStrategy. Its beforeApply
		// drops any earlier queued command of the same kind and appends this one. Example:
		// setUserId("a", true) followed by setUserId("b", false) leaves only the "b" command
		// queued.
		SetUserIdCommand setUserIdCommand = new SetUserIdCommand(userId, needSupport);
		viewCommands.beforeApply(setUserIdCommand);

		if (hasNotView())
			return;

		for (TalraRaView view : views) {
			view.setUserId(userId, needSupport);
		}

		// Under AddToEndSingleStrategy, afterApply leaves the command in place, so every view that
		// attaches later is handed the latest user id and support flag again.
		viewCommands.afterApply(setUserIdCommand);
	}

	@Override
	public void showUserTransfer(boolean value) {
		ShowUserTransferCommand showUserTransferCommand = new ShowUserTransferCommand(value);
		viewCommands.beforeApply(showUserTransferCommand);

		if (hasNotView())
			return;

		for (TalraRaView view : views) {
			view.showUserTransfer(value);
		}

		viewCommands.afterApply(showUserTransferCommand);
	}

	@Override
	public void openShareDialog() {
		// The command is one-execution, so reattaching a view after the dialog command has been
		// delivered does not open it a second time.
		OpenShareDialogCommand openShareDialogCommand = new OpenShareDialogCommand();
		viewCommands.beforeApply(openShareDialogCommand);

		if (hasNotView())
			return;

		for (TalraRaView view : views) {
			view.openShareDialog();
		}

		viewCommands.afterApply(openShareDialogCommand);
	}

	@Override
	public void showNewAppInfo(boolean chatValue) {
		// The chatValue argument is forwarded unchanged and stored as ShowNewAppInfoCommand.value
		// for replay.
		ShowNewAppInfoCommand showNewAppInfoCommand = new ShowNewAppInfoCommand(chatValue);
		viewCommands.beforeApply(showNewAppInfoCommand);

		if (hasNotView())
			return;

		for (TalraRaView view : views) {
			view.showNewAppInfo(chatValue);
		}

		viewCommands.afterApply(showNewAppInfoCommand);
	}

	@Override
	public void showAppRate(boolean value) {
		ShowAppRateCommand showAppRateCommand = new ShowAppRateCommand(value);
		viewCommands.beforeApply(showAppRateCommand);

		if (hasNotView())
			return;

		for (TalraRaView view : views) {
			view.showAppRate(value);
		}

		viewCommands.afterApply(showAppRateCommand);
	}

	@Override
	public void openGuaranteeScreen() {
		OpenGuaranteeScreenCommand openGuaranteeScreenCommand = new OpenGuaranteeScreenCommand();
		viewCommands.beforeApply(openGuaranteeScreenCommand);

		if (hasNotView())
			return;

		for (TalraRaView view : views) {
			view.openGuaranteeScreen();
		}

		viewCommands.afterApply(openGuaranteeScreenCommand);
	}

	@Override
	public void hideUserTransferTooltip(boolean value) {
		HideUserTransferTooltipCommand hideUserTransferTooltipCommand = new HideUserTransferTooltipCommand(value);
		viewCommands.beforeApply(hideUserTransferTooltipCommand);

		if (hasNotView())
			return;

		for (TalraRaView view : views) {
			view.hideUserTransferTooltip(value);
		}

		viewCommands.afterApply(hideUserTransferTooltipCommand);
	}

	@Override
	public void hideGuarantee() {
		// HideGuaranteeCommand also uses AddToEndSingleStrategy. Once this method is called, the
		// hide is replayed to each newly attached view instead of being used up by the first one,
		// and repeated calls keep a single queued copy.
		HideGuaranteeCommand hideGuaranteeCommand = new HideGuaranteeCommand();
		viewCommands.beforeApply(hideGuaranteeCommand);

		if (hasNotView())
			return;

		for (TalraRaView view : views) {
			view.hideGuarantee();
		}

		viewCommands.afterApply(hideGuaranteeCommand);
	}

	@Override
	public void showUserTransferTooltip(boolean value) {
		// The show, hide and setup tooltip methods each queue their own one-execution command. If
		// several are called while detached, they replay to the next view in the order they were
		// called.
		ShowUserTransferTooltipCommand showUserTransferTooltipCommand = new ShowUserTransferTooltipCommand(value);
		viewCommands.beforeApply(showUserTransferTooltipCommand);

		if (hasNotView())
			return;

		for (TalraRaView view : views) {
			view.showUserTransferTooltip(value);
		}

		viewCommands.afterApply(showUserTransferTooltipCommand);
	}

	@Override
	public void setupUserTransferTooltip(boolean value) {
		SetupUserTransferTooltipCommand setupUserTransferTooltipCommand = new SetupUserTransferTooltipCommand(value);
		viewCommands.beforeApply(setupUserTransferTooltipCommand);

		if (hasNotView())
			return;

		for (TalraRaView view : views) {
			view.setupUserTransferTooltip(value);
		}

		viewCommands.afterApply(setupUserTransferTooltipCommand);
	}

	@Override
	public void openChat() {
		OpenChatCommand openChatCommand = new OpenChatCommand();
		viewCommands.beforeApply(openChatCommand);

		if (hasNotView())
			return;

		for (TalraRaView view : views) {
			view.openChat();
		}

		viewCommands.afterApply(openChatCommand);
	}

	@Override
	public void setYear(int year) {
		// The year is a one-execution command, so a view that attaches after it has been delivered
		// once does not receive the year again.
		SetYearCommand setYearCommand = new SetYearCommand(year);
		viewCommands.beforeApply(setYearCommand);

		if (hasNotView())
			return;

		for (TalraRaView view : views) {
			view.setYear(year);
		}

		viewCommands.afterApply(setYearCommand);
	}

	@Override
	public void openReportAfterHelp() {
		OpenReportAfterHelpCommand openReportAfterHelpCommand = new OpenReportAfterHelpCommand();
		viewCommands.beforeApply(openReportAfterHelpCommand);

		if (hasNotView())
			return;

		for (TalraRaView view : views) {
			view.openReportAfterHelp();
		}

		viewCommands.afterApply(openReportAfterHelpCommand);
	}

	@Override
	public void showCopiedMessage() {
		ShowCopiedMessageCommand showCopiedMessageCommand = new ShowCopiedMessageCommand();
		viewCommands.beforeApply(showCopiedMessageCommand);

		if (hasNotView())
			return;

		for (TalraRaView view : views) {
			view.showCopiedMessage();
		}

		viewCommands.afterApply(showCopiedMessageCommand);
	}

	@Override
	public void openUserTransferInfo() {
		OpenUserTransferInfoCommand openUserTransferInfoCommand = new OpenUserTransferInfoCommand();
		viewCommands.beforeApply(openUserTransferInfoCommand);

		if (hasNotView())
			return;

		for (TalraRaView view : views) {
			view.openUserTransferInfo();
		}

		viewCommands.afterApply(openUserTransferInfoCommand);
	}

	@Override
	public void openReportAfterRate(int rate_index) {
		// rate_index is copied into OpenReportAfterRateCommand.value. The name differs, but replay
		// passes the same number to the view.
		OpenReportAfterRateCommand openReportAfterRateCommand = new OpenReportAfterRateCommand(rate_index);
		viewCommands.beforeApply(openReportAfterRateCommand);

		if (hasNotView())
			return;

		for (TalraRaView view : views) {
			view.openReportAfterRate(rate_index);
		}

		viewCommands.afterApply(openReportAfterRateCommand);
	}



	/**
	 * Each inner command pairs a tag naming the view method with a strategy class that tells the
	 * queue whether to keep or drop it. Its apply repeats the call on one view when the queue
	 * replays it.
	 */
	public class ShowUnreadMessagesCommand  extends ViewCommand<TalraRaView> {
		/**
		 * Final, so the replayed count is always the one that was passed to showUnreadMessages.
		 */
		public final int value;
		ShowUnreadMessagesCommand(int value) {
			super("showUnreadMessages", OneExecutionStateStrategy.class);
			this.value= value;
		}

		@Override
		public void apply(TalraRaView mvpView) {
			mvpView.showUnreadMessages(value);
		}
	}
	public class OpenPrivacyPolicyScreenCommand  extends ViewCommand<TalraRaView> {
		OpenPrivacyPolicyScreenCommand() {
			super("openPrivacyPolicyScreen", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(TalraRaView mvpView) {
			mvpView.openPrivacyPolicyScreen();
		}
	}
	public class ShowNavigationIconCommand  extends ViewCommand<TalraRaView> {
		ShowNavigationIconCommand() {
			super("showNavigationIcon", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(TalraRaView mvpView) {
			mvpView.showNavigationIcon();
		}
	}
	public class OpenGooglePlayCommand  extends ViewCommand<TalraRaView> {
		OpenGooglePlayCommand() {
			super("openGooglePlay", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(TalraRaView mvpView) {
			mvpView.openGooglePlay();
		}
	}
	public class OpenUserAgreementScreenCommand  extends ViewCommand<TalraRaView> {
		OpenUserAgreementScreenCommand() {
			super("openUserAgreementScreen", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(TalraRaView mvpView) {
			mvpView.openUserAgreementScreen();
		}
	}
	public class InitAppVersionCommand  extends ViewCommand<TalraRaView> {
		public final boolean value;
		InitAppVersionCommand(boolean value) {
			super("initAppVersion", OneExecutionStateStrategy.class);
			this.value= value;
		}

		@Override
		public void apply(TalraRaView mvpView) {
			mvpView.initAppVersion(value);
		}
	}
	public class ShowChatItemCommand  extends ViewCommand<TalraRaView> {
		public final boolean value;
		ShowChatItemCommand(boolean value) {
			super("showChatItem", OneExecutionStateStrategy.class);
			this.value= value;
		}

		@Override
		public void apply(TalraRaView mvpView) {
			mvpView.showChatItem(value);
		}
	}
	public class SetUserIdCommand extends ViewCommand<TalraRaView> {
		public final String userId;
		/**
		 * Holds the needSupport argument of setUserId under another name, and apply passes it back
		 * in the same position.
		 */
		public final boolean flag;
		SetUserIdCommand(String userId, boolean flag) {
			// AddToEndSingleStrategy keeps only the newest SetUserIdCommand in the queue and does
			// not remove it after delivery.
			super("setUserId", AddToEndSingleStrategy.class);
			this.userId= userId;
			this.flag= flag;
		}

		@Override
		public void apply(TalraRaView mvpView) {
			mvpView.setUserId(userId, flag);
		}
	}
	public class ShowUserTransferCommand  extends ViewCommand<TalraRaView> {
		public final boolean value;
		ShowUserTransferCommand(boolean value) {
			super("showUserTransfer", OneExecutionStateStrategy.class);
			this.value= value;
		}

		@Override
		public void apply(TalraRaView mvpView) {
			mvpView.showUserTransfer(value);
		}
	}
	public class OpenShareDialogCommand  extends ViewCommand<TalraRaView> {
		OpenShareDialogCommand() {
			super("openShareDialog", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(TalraRaView mvpView) {
			mvpView.openShareDialog();
		}
	}
	public class ShowNewAppInfoCommand  extends ViewCommand<TalraRaView> {
		public final boolean value;
		ShowNewAppInfoCommand(boolean value) {
			super("showNewAppInfo", OneExecutionStateStrategy.class);
			this.value= value;
		}

		@Override
		public void apply(TalraRaView mvpView) {
			mvpView.showNewAppInfo(value);
		}
	}
	public class ShowAppRateCommand  extends ViewCommand<TalraRaView> {
		public final boolean value;
		ShowAppRateCommand(boolean value) {
			super("showAppRate", OneExecutionStateStrategy.class);
			this.value= value;
		}

		@Override
		public void apply(TalraRaView mvpView) {
			mvpView.showAppRate(value);
		}
	}
	public class OpenGuaranteeScreenCommand  extends ViewCommand<TalraRaView> {
		OpenGuaranteeScreenCommand() {
			super("openGuaranteeScreen", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(TalraRaView mvpView) {
			mvpView.openGuaranteeScreen();
		}
	}
	public class HideUserTransferTooltipCommand  extends ViewCommand<TalraRaView> {
		public final boolean value;
		HideUserTransferTooltipCommand(boolean value) {
			super("hideUserTransferTooltip", OneExecutionStateStrategy.class);
			this.value= value;
		}

		@Override
		public void apply(TalraRaView mvpView) {
			mvpView.hideUserTransferTooltip(value);
		}
	}
	public class HideGuaranteeCommand  extends ViewCommand<TalraRaView> {
		HideGuaranteeCommand() {
			// Same strategy as SetUserIdCommand. These two are the only commands in this class
			// that remain queued after delivery.
			super("hideGuarantee", AddToEndSingleStrategy.class);
		}

		@Override
		public void apply(TalraRaView mvpView) {
			mvpView.hideGuarantee();
		}
	}
	public class ShowUserTransferTooltipCommand  extends ViewCommand<TalraRaView> {
		public final boolean value;
		ShowUserTransferTooltipCommand(boolean value) {
			super("showUserTransferTooltip", OneExecutionStateStrategy.class);
			this.value= value;
		}

		@Override
		public void apply(TalraRaView mvpView) {
			mvpView.showUserTransferTooltip(value);
		}
	}
	public class SetupUserTransferTooltipCommand  extends ViewCommand<TalraRaView> {
		public final boolean value;
		SetupUserTransferTooltipCommand(boolean value) {
			super("setupUserTransferTooltip", OneExecutionStateStrategy.class);
			this.value= value;
		}

		@Override
		public void apply(TalraRaView mvpView) {
			mvpView.setupUserTransferTooltip(value);
		}
	}
	public class OpenChatCommand  extends ViewCommand<TalraRaView> {
		OpenChatCommand() {
			// One-execution like the other navigation commands, so a queued openChat opens the
			// chat once for the next attached view.
			super("openChat", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(TalraRaView mvpView) {
			mvpView.openChat();
		}
	}
	public class SetYearCommand  extends ViewCommand<TalraRaView> {
		public final int value;
		SetYearCommand(int value) {
			super("setYear", OneExecutionStateStrategy.class);
			this.value= value;
		}

		@Override
		public void apply(TalraRaView mvpView) {
			mvpView.setYear(value);
		}
	}
	public class OpenReportAfterHelpCommand  extends ViewCommand<TalraRaView> {
		OpenReportAfterHelpCommand() {
			super("openReportAfterHelp", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(TalraRaView mvpView) {
			mvpView.openReportAfterHelp();
		}
	}
	public class ShowCopiedMessageCommand  extends ViewCommand<TalraRaView> {
		ShowCopiedMessageCommand() {
			super("showCopiedMessage", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(TalraRaView mvpView) {
			mvpView.showCopiedMessage();
		}
	}
	public class OpenUserTransferInfoCommand  extends ViewCommand<TalraRaView> {
		OpenUserTransferInfoCommand() {
			super("openUserTransferInfo", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(TalraRaView mvpView) {
			mvpView.openUserTransferInfo();
		}
	}
	public class OpenReportAfterRateCommand  extends ViewCommand<TalraRaView> {
		public final int value;
		OpenReportAfterRateCommand(int value) {
			// The tag string equals the view method name, as it does for every command here.
			super("openReportAfterRate", OneExecutionStateStrategy.class);
			this.value= value;
		}

		@Override
		public void apply(TalraRaView mvpView) {
			// Replays with the stored index, so a rating given while no view was attached still
			// reaches the next view exactly once.
			mvpView.openReportAfterRate(value);
		}
	}

}
