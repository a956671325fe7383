/*
 * Records each call on the bank-card screen view as a Moxy command and forwards it to every
 * attached ProfileBankCardView, so the presenter can call it whether or not a view is attached.
 * Each public method runs the same steps in order: build the command, pass it to
 * viewCommands.beforeApply, return early if no view is attached, call the method on each view,
 * then call viewCommands.afterApply. Every command here uses OneExecutionStateStrategy. A call
 * made while no view is attached therefore stays queued, is replayed once to the next view that
 * attaches, and is then dropped.
 */
package app.cards;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CardsViewState extends MvpViewState<ProfileBankCardView> implements ProfileBankCardView {
	@Override
	public void showContent() {
		ShowContentCommand command = new ShowContentCommand();
		// beforeApply must run before the no-view check so the command is queued even when nothing
		// is attached; otherwise a call made while the screen is detached would be lost.
		viewCommands.beforeApply(command);

		// Returning here skips afterApply, and under OneExecutionStateStrategy that is what leaves
		// the command queued for replay when a view attaches.
		if (hasNotView()) return;

		for (ProfileBankCardView view : this.views) {
			view.showContent();
		}

		// afterApply removes the one-shot command once the views have received it, so a later
		// attach does not show the content a second time.
		viewCommands.afterApply(command);
	}

	public class ShowContentCommand extends ViewCommand<ProfileBankCardView> {
		ShowContentCommand() {
			super("showContent", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(ProfileBankCardView view) {
			view.showContent();
		}
	}

	@Override
	public void showMessage(int resId) {
		ShowToastCommand command = new ShowToastCommand(resId);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (ProfileBankCardView view : this.views) {
			view.showMessage(resId);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Carries the message resource id so a queued message is replayed with the same value; its tag
	 * is showToast while apply calls showMessage.
	 */
	public class ShowToastCommand extends ViewCommand<ProfileBankCardView> {
		public final int resId;

		ShowToastCommand(int resId) {
			super("showToast", OneExecutionStateStrategy.class);
			this.resId = resId;
		}

		@Override
		public void apply(ProfileBankCardView view) {
			view.showMessage(resId);
		}
	}

	@Override
	public void showCard(String pan, int bankBitmapRes) {
		// The card number and bank image resource are captured in the command, so a replay uses
		// the values from this call.
		ShowCardCommand command = new ShowCardCommand(pan, bankBitmapRes);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (ProfileBankCardView view : this.views) {
			view.showCard(pan, bankBitmapRes);
		}

		viewCommands.afterApply(command);
	}

	public class ShowCardCommand extends ViewCommand<ProfileBankCardView> {
		public final String pan;
		public final int bankBitmapRes;

		ShowCardCommand(String pan, int bankBitmapRes) {
			super("showCard", OneExecutionStateStrategy.class);
			this.pan = pan;
			this.bankBitmapRes = bankBitmapRes;
		}

		@Override
		public void apply(ProfileBankCardView view) {
			view.showCard(pan, bankBitmapRes);
		}
	}

	@Override
	public void showDeleteConfirmation() {
		ShowDeleteDialogCommand command = new ShowDeleteDialogCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (ProfileBankCardView view : this.views) {
			view.showDeleteConfirmation();
		}

		viewCommands.afterApply(command);
	}

	public class ShowDeleteDialogCommand extends ViewCommand<ProfileBankCardView> {
		ShowDeleteDialogCommand() {
			super("showDeleteDialog", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(ProfileBankCardView view) {
			view.showDeleteConfirmation();
		}
	}

	@Override
	public void showSendEmailDialog(String email) {
		ShowSupportDialogCommand command = new ShowSupportDialogCommand(email);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (ProfileBankCardView view : this.views) {
			view.showSendEmailDialog(email);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * The email arrives as email, is stored in the field text, and is passed back unchanged to
	 * showSendEmailDialog on replay.
	 */
	public class ShowSupportDialogCommand extends ViewCommand<ProfileBankCardView> {
		public final String text;

		ShowSupportDialogCommand(String text) {
			super("showSupportDialog", OneExecutionStateStrategy.class);
			this.text = text;
		}

		@Override
		public void apply(ProfileBankCardView view) {
			view.showSendEmailDialog(text);
		}
	}

	@Override
	public void goBack() {
		ExitCommand command = new ExitCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (ProfileBankCardView view : this.views) {
			view.goBack();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Tagged exit but replays goBack; being one-shot, it is not re-run after a view has handled
	 * it.
	 */
	public class ExitCommand extends ViewCommand<ProfileBankCardView> {
		ExitCommand() {
			super("exit", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(ProfileBankCardView view) {
			view.goBack();
		}
	}

	@Override
	public void showError(Bundle bundle) {
		// The constructor keeps the Bundle reference as given, so a replay passes the same Bundle
		// object to showError.
		ShowErrorCommand command = new ShowErrorCommand(bundle);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (ProfileBankCardView view : this.views) {
			view.showError(bundle);
		}

		viewCommands.afterApply(command);
	}

	public class ShowErrorCommand extends ViewCommand<ProfileBankCardView> {
		public final Bundle details;

		ShowErrorCommand(Bundle details) {
			super("showError", OneExecutionStateStrategy.class);
			this.details = details;
		}

		@Override
		public void apply(ProfileBankCardView view) {
			view.showError(details);
		}
	}

	@Override
	public void showLoading() {
		ShowLoadingCommand command = new ShowLoadingCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (ProfileBankCardView view : this.views) {
			view.showLoading();
		}

		viewCommands.afterApply(command);
	}

	public class ShowLoadingCommand extends ViewCommand<ProfileBankCardView> {
		ShowLoadingCommand() {
			super("showLoading", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(ProfileBankCardView view) {
			view.showLoading();
		}
	}
}
