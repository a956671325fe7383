/*
 * Mirrors each ProfileDcView call for the profile card screen as a Moxy command, forwarding it to
 * the attached views and queuing it for views that attach later. Each method builds its command,
 * passes it to viewCommands.beforeApply, returns early when no view is attached, calls every view,
 * then calls afterApply. Two strategies are mixed. Content, filling fields, messages, going back,
 * errors and loading use OneExecutionStateStrategy and leave the queue once delivered. Field
 * state, accept-button visibility, accept-button text and the title use AddToEndSingleStrategy and
 * stay queued, so a reattached view receives their latest values.
 */
package app.profile;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.profile.entities.Dc;

public class ProfileViewState extends MvpViewState<ProfileDcView> implements ProfileDcView {
	@Override
	public void showContent() {
		ShowContentCommand command = new ShowContentCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (ProfileDcView view : this.views) {
			view.showContent();
		}

		viewCommands.afterApply(command);
	}

	public class ShowContentCommand extends ViewCommand<ProfileDcView> {
		ShowContentCommand() {
			super("showContent", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(ProfileDcView view) {
			view.showContent();
		}
	}

	@Override
	public void fillCardFields(Dc profile) {
		// Filling the fields is one-shot: once delivered, a view that attaches later does not get
		// this profile again from the queue.
		FillDataCommand command = new FillDataCommand(profile);
		viewCommands.beforeApply(command);

		// The early return skips afterApply, keeping one-shot commands queued until a view
		// attaches.
		if (hasNotView()) return;

		for (ProfileDcView view : this.views) {
			view.fillCardFields(profile);
		}

		viewCommands.afterApply(command);
	}

	public class FillDataCommand extends ViewCommand<ProfileDcView> {
		public final Dc profile;

		FillDataCommand(Dc profile) {
			super("fillData", OneExecutionStateStrategy.class);
			this.profile = profile;
		}

		@Override
		public void apply(ProfileDcView view) {
			view.fillCardFields(profile);
		}
	}

	@Override
	public void showMessage(int resId) {
		ShowToastCommand command = new ShowToastCommand(resId);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (ProfileDcView view : this.views) {
			view.showMessage(resId);
		}

		viewCommands.afterApply(command);
	}

	public class ShowToastCommand extends ViewCommand<ProfileDcView> {
		public final int resId;

		ShowToastCommand(int resId) {
			super("showToast", OneExecutionStateStrategy.class);
			this.resId = resId;
		}

		@Override
		public void apply(ProfileDcView view) {
			view.showMessage(resId);
		}
	}

	@Override
	public void setFieldsEnabled(boolean hasError, boolean showError) {
		// Under AddToEndSingleStrategy, beforeApply drops any earlier SetErrorCommand before
		// adding this one; after calls with (true, false) then (false, true), a new view is
		// replayed only (false, true).
		SetErrorCommand command = new SetErrorCommand(hasError, showError);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (ProfileDcView view : this.views) {
			view.setFieldsEnabled(hasError, showError);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * The second flag arrives as showError and is stored as showAccept; apply passes it back in
	 * the same position as setFieldsEnabled's second argument.
	 */
	public class SetErrorCommand extends ViewCommand<ProfileDcView> {
		public final boolean hasError;
		public final boolean showAccept;

		SetErrorCommand(boolean hasError, boolean showAccept) {
			super("setError", AddToEndSingleStrategy.class);
			this.hasError = hasError;
			this.showAccept = showAccept;
		}

		@Override
		public void apply(ProfileDcView view) {
			view.setFieldsEnabled(hasError, showAccept);
		}
	}

	@Override
	public void setAcceptButtonVisible(boolean visible) {
		SetVisibleAcceptButtonCommand command = new SetVisibleAcceptButtonCommand(visible);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (ProfileDcView view : this.views) {
			view.setAcceptButtonVisible(visible);
		}

		// For AddToEndSingleStrategy, afterApply leaves the command in the queue, so the latest
		// visibility is re-applied on every reattach.
		viewCommands.afterApply(command);
	}

	public class SetVisibleAcceptButtonCommand extends ViewCommand<ProfileDcView> {
		public final boolean visible;

		SetVisibleAcceptButtonCommand(boolean visible) {
			super("setVisibleAcceptButton", AddToEndSingleStrategy.class);
			this.visible = visible;
		}

		@Override
		public void apply(ProfileDcView view) {
			view.setAcceptButtonVisible(visible);
		}
	}

	@Override
	public void setTitle(int title) {
		// Only the most recent title survives in the queue, so a recreated view shows the last
		// title set, not the first.
		SetToolbarTitleCommand command = new SetToolbarTitleCommand(title);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (ProfileDcView view : this.views) {
			view.setTitle(title);
		}

		viewCommands.afterApply(command);
	}

	public class SetToolbarTitleCommand extends ViewCommand<ProfileDcView> {
		public final int title;

		SetToolbarTitleCommand(int title) {
			super("setToolbarTitle", AddToEndSingleStrategy.class);
			this.title = title;
		}

		@Override
		public void apply(ProfileDcView view) {
			view.setTitle(title);
		}
	}

	@Override
	public void setAcceptButtonText(int text) {
		SetButtonTextCommand command = new SetButtonTextCommand(text);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (ProfileDcView view : this.views) {
			view.setAcceptButtonText(text);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * buttonResId holds the same int that was given to setAcceptButtonText and is returned
	 * unchanged on replay.
	 */
	public class SetButtonTextCommand extends ViewCommand<ProfileDcView> {
		public final int buttonResId;

		SetButtonTextCommand(int buttonResId) {
			super("setButtonText", AddToEndSingleStrategy.class);
			this.buttonResId = buttonResId;
		}

		@Override
		public void apply(ProfileDcView view) {
			view.setAcceptButtonText(buttonResId);
		}
	}

	@Override
	public void goBack() {
		ExitCommand command = new ExitCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (ProfileDcView view : this.views) {
			view.goBack();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Tagged exit but calls goBack; it is one-shot, so a view attaching after delivery does not
	 * navigate back again.
	 */
	public class ExitCommand extends ViewCommand<ProfileDcView> {
		ExitCommand() {
			super("exit", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(ProfileDcView view) {
			view.goBack();
		}
	}

	@Override
	public void showError(Bundle bundle) {
		ShowErrorCommand command = new ShowErrorCommand(bundle);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (ProfileDcView view : this.views) {
			view.showError(bundle);
		}

		viewCommands.afterApply(command);
	}

	public class ShowErrorCommand extends ViewCommand<ProfileDcView> {
		public final Bundle bundle;

		/**
		 * The Bundle is kept by reference, so the replayed showError receives the same object that
		 * was passed in.
		 */
		ShowErrorCommand(Bundle bundle) {
			super("showError", OneExecutionStateStrategy.class);
			this.bundle = bundle;
		}

		@Override
		public void apply(ProfileDcView view) {
			view.showError(bundle);
		}
	}

	@Override
	public void showLoading() {
		ShowLoadingCommand command = new ShowLoadingCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (ProfileDcView view : this.views) {
			view.showLoading();
		}

		viewCommands.afterApply(command);
	}

	public class ShowLoadingCommand extends ViewCommand<ProfileDcView> {
		ShowLoadingCommand() {
			super("showLoading", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(ProfileDcView view) {
			view.showLoading();
		}
	}
}
