/*
 * Queues and forwards every AddOrganizationView call as a Moxy command, so the search screen's
 * presenter can drive the view across detach and reattach. Each method builds a command, registers
 * it with viewCommands.beforeApply, stops if no view is attached, calls the method on each
 * attached view, then calls afterApply. Progress visibility, search-button state and the
 * organization list use AddToEndSingleStrategy and keep their latest value for any view that
 * attaches later. The rest are one-shot OneExecutionStateStrategy commands, delivered once either
 * now or to the next attached view, then removed.
 */
package app.search;

import android.os.Bundle;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SearchViewState extends MvpViewState<AddOrganizationView> implements AddOrganizationView {
	@Override
	public void showProgress(boolean visible) {
		// Only the latest progress flag is kept: showProgress(true) followed by
		// showProgress(false) leaves one command holding false for replay.
		SetVisibleProgressbarCommand command = new SetVisibleProgressbarCommand(visible);
		viewCommands.beforeApply(command);

		// The early return skips afterApply; for AddToEndSingle commands this changes nothing,
		// since they stay queued either way.
		if (hasNotView()) return;

		for (AddOrganizationView view : this.views) {
			view.showProgress(visible);
		}

		viewCommands.afterApply(command);
	}

	public class SetVisibleProgressbarCommand extends ViewCommand<AddOrganizationView> {
		public final boolean visible;

		SetVisibleProgressbarCommand(boolean visible) {
			super("setVisibleProgressbar", AddToEndSingleStrategy.class);
			this.visible = visible;
		}

		@Override
		public void apply(AddOrganizationView view) {
			view.showProgress(visible);
		}
	}

	@Override
	public void showContent() {
		ShowContentCommand command = new ShowContentCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddOrganizationView view : this.views) {
			view.showContent();
		}

		viewCommands.afterApply(command);
	}

	public class ShowContentCommand extends ViewCommand<AddOrganizationView> {
		ShowContentCommand() {
			super("showContent", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(AddOrganizationView view) {
			view.showContent();
		}
	}

	@Override
	public void setButtonEnabled(boolean active) {
		SetActiveSearchButtonCommand command = new SetActiveSearchButtonCommand(active);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddOrganizationView view : this.views) {
			view.setButtonEnabled(active);
		}

		viewCommands.afterApply(command);
	}

	public class SetActiveSearchButtonCommand extends ViewCommand<AddOrganizationView> {
		public final boolean active;

		SetActiveSearchButtonCommand(boolean active) {
			super("setActiveSearchButton", AddToEndSingleStrategy.class);
			this.active = active;
		}

		@Override
		public void apply(AddOrganizationView view) {
			view.setButtonEnabled(active);
		}
	}

	@Override
	public void showOrganizations(List<?> organizations) {
		// The constructor stores the list reference as given, so a replay passes the same list
		// object; a change made to that list afterwards is what a reattached view receives.
		SetItemsCommand command = new SetItemsCommand(organizations);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddOrganizationView view : this.views) {
			view.showOrganizations(organizations);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Keeps the latest organization list for replay; a null list is stored and passed on as it is.
	 */
	public class SetItemsCommand extends ViewCommand<AddOrganizationView> {
		public final List<?> items;

		SetItemsCommand(List<?> items) {
			super("setItems", AddToEndSingleStrategy.class);
			this.items = items;
		}

		@Override
		public void apply(AddOrganizationView view) {
			view.showOrganizations(items);
		}
	}

	@Override
	public void closeScreen() {
		ExitCommand command = new ExitCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddOrganizationView view : this.views) {
			view.closeScreen();
		}

		viewCommands.afterApply(command);
	}

	public class ExitCommand extends ViewCommand<AddOrganizationView> {
		ExitCommand() {
			super("exit", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(AddOrganizationView view) {
			view.closeScreen();
		}
	}

	@Override
	public void showKeyboard() {
		// showKeyboard is wrapped in a command tagged and named hideKeyboard; apply still calls
		// showKeyboard.
		HideKeyboardCommand command = new HideKeyboardCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddOrganizationView view : this.views) {
			view.showKeyboard();
		}

		viewCommands.afterApply(command);
	}

	public class HideKeyboardCommand extends ViewCommand<AddOrganizationView> {
		HideKeyboardCommand() {
			super("hideKeyboard", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(AddOrganizationView view) {
			view.showKeyboard();
		}
	}

	@Override
	public void setAdjustResize() {
		// setAdjustResize uses the class ShowKeyboardCommand; since class names and tags differ
		// from the view methods, match commands to methods by their apply bodies.
		ShowKeyboardCommand command = new ShowKeyboardCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddOrganizationView view : this.views) {
			view.setAdjustResize();
		}

		viewCommands.afterApply(command);
	}

	public class ShowKeyboardCommand extends ViewCommand<AddOrganizationView> {
		ShowKeyboardCommand() {
			super("showKeyboard", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(AddOrganizationView view) {
			view.setAdjustResize();
		}
	}

	@Override
	public void showError(Bundle bundle) {
		ShowErrorCommand command = new ShowErrorCommand(bundle);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddOrganizationView view : this.views) {
			view.showError(bundle);
		}

		viewCommands.afterApply(command);
	}

	public class ShowErrorCommand extends ViewCommand<AddOrganizationView> {
		public final Bundle bundle;

		ShowErrorCommand(Bundle bundle) {
			super("showError", OneExecutionStateStrategy.class);
			this.bundle = bundle;
		}

		@Override
		public void apply(AddOrganizationView view) {
			view.showError(bundle);
		}
	}

	@Override
	public void openNextScreen() {
		// Navigation to the next screen is one-shot, so a view that attaches after delivery does
		// not open it again.
		OpenManualAddingCommand command = new OpenManualAddingCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddOrganizationView view : this.views) {
			view.openNextScreen();
		}

		viewCommands.afterApply(command);
	}

	public class OpenManualAddingCommand extends ViewCommand<AddOrganizationView> {
		OpenManualAddingCommand() {
			super("openManualAdding", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(AddOrganizationView view) {
			view.openNextScreen();
		}
	}

	@Override
	public void showMessage(String message) {
		// The message string is stored as supportText and replayed unchanged through showMessage.
		OpenSupportDialogCommand command = new OpenSupportDialogCommand(message);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddOrganizationView view : this.views) {
			view.showMessage(message);
		}

		viewCommands.afterApply(command);
	}

	public class OpenSupportDialogCommand extends ViewCommand<AddOrganizationView> {
		public final String supportText;

		OpenSupportDialogCommand(String supportText) {
			super("openSupportDialog", OneExecutionStateStrategy.class);
			this.supportText = supportText;
		}

		@Override
		public void apply(AddOrganizationView view) {
			view.showMessage(supportText);
		}
	}

	@Override
	public void showLoading() {
		ShowLoadingCommand command = new ShowLoadingCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddOrganizationView view : this.views) {
			view.showLoading();
		}

		viewCommands.afterApply(command);
	}

	public class ShowLoadingCommand extends ViewCommand<AddOrganizationView> {
		ShowLoadingCommand() {
			super("showLoading", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(AddOrganizationView view) {
			view.showLoading();
		}
	}

	@Override
	public void setResultAndFinish() {
		// If no view is attached, this stays queued, so the first view to attach sets the result
		// and finishes; after delivery it is dropped.
		SetActivityResultCommand command = new SetActivityResultCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddOrganizationView view : this.views) {
			view.setResultAndFinish();
		}

		viewCommands.afterApply(command);
	}

	public class SetActivityResultCommand extends ViewCommand<AddOrganizationView> {
		SetActivityResultCommand() {
			super("setActivityResult", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(AddOrganizationView view) {
			view.setResultAndFinish();
		}
	}
}
