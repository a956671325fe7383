/*
 * Moxy view state for the screen behind AddSnilsView. Each view method becomes a ViewCommand that
 * is queued by its strategy, sent to every attached view, and then marked applied, so views that
 * attach later are caught up by replaying the queue. One-off actions such as errors, loading, the
 * keyboard, the about dialog and the taxes screen use the one-execution strategy. The validation
 * result, registration visibility and the two SNILS input error commands use add-to-end-single, so
 * their latest value survives for replay.
 */
package registration.view2;

import android.os.Bundle;

import java.util.Map;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RegistrationViewState extends MvpViewState<AddSnilsView> implements AddSnilsView {

    @Override
    public void showContent() {
        // beforeApply queues the command first. If no view is attached, the method returns before
        // afterApply, so the command waits in the queue and is applied when a view attaches.
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (AddSnilsView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showSnilsError(int snils) {
        // The int is passed through unchanged into ShowSnilsInputErrorCommand and back to
        // showSnilsError on replay.
        ShowSnilsInputErrorCommand command = new ShowSnilsInputErrorCommand(snils);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (AddSnilsView view : views) {
            view.showSnilsError(snils);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openTaxesWithDocNumber(String number) {
        // The document number is delivered once, so a view attaching after it has been applied
        // will not reopen the taxes screen.
        OpenTaxesCommand command = new OpenTaxesCommand(number);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (AddSnilsView view : views) {
            view.openTaxesWithDocNumber(number);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setRegistrationVisible(boolean visible) {
        // Only the newest visibility flag is kept queued. Calling true then false leaves a single
        // false command, so a reattached view ends with the actions hidden.
        ShowRegistrationActionsCommand command = new ShowRegistrationActionsCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (AddSnilsView view : views) {
            view.setRegistrationVisible(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (AddSnilsView view : views) {
            view.hideKeyboard();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle bundle) {
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (AddSnilsView view : views) {
            view.showError(bundle);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void clearSnilsError() {
        // showSnilsError and clearSnilsError queue different command classes. Each keeps its own
        // latest entry, and their relative order in the queue decides the replayed result.
        HideSnilsInputErrorCommand command = new HideSnilsInputErrorCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (AddSnilsView view : views) {
            view.clearSnilsError();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showValidationErrors(Map<Integer, String> validationRes) {
        ShowCredentialsValidationResultCommand command = new ShowCredentialsValidationResultCommand(validationRes);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (AddSnilsView view : views) {
            view.showValidationErrors(validationRes);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showAboutDialog() {
        // showAboutDialog is recorded under the OpenSnilsHelpCommand class and replays
        // showAboutDialog.
        OpenSnilsHelpCommand command = new OpenSnilsHelpCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (AddSnilsView view : views) {
            view.showAboutDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (AddSnilsView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each nested command captures one call's arguments and repeats that call on a given view in
     * apply.
     */
    public class ShowErrorCommand extends ViewCommand<AddSnilsView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            // The error bundle is delivered once, to the views present or to the first view to
            // attach, and is then dropped from the queue rather than replayed again.
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(AddSnilsView mvpView) {
            mvpView.showError(bundle);
        }
    }

    public class ShowContentCommand extends ViewCommand<AddSnilsView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddSnilsView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<AddSnilsView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddSnilsView mvpView) {
            mvpView.showLoading();
        }
    }

    public class OpenTaxesCommand extends ViewCommand<AddSnilsView> {
        public final String number;

        OpenTaxesCommand(String number) {
            super("openTaxes", OneExecutionStateStrategy.class);
            this.number = number;
        }

        @Override
        public void apply(AddSnilsView mvpView) {
            mvpView.openTaxesWithDocNumber(number);
        }
    }

    public class OpenSnilsHelpCommand extends ViewCommand<AddSnilsView> {
        OpenSnilsHelpCommand() {
            super("openSnilsHelp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddSnilsView mvpView) {
            mvpView.showAboutDialog();
        }
    }

    public class HideKeyboardCommand extends ViewCommand<AddSnilsView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddSnilsView mvpView) {
            mvpView.hideKeyboard();
        }
    }

    public class ShowCredentialsValidationResultCommand extends ViewCommand<AddSnilsView> {
        public final Map<Integer, String> validationRes;

        ShowCredentialsValidationResultCommand(Map<Integer, String> validationRes) {
            // Add-to-end-single keeps just the latest validation map, so a view attached after
            // several validations sees only the last one. The map is held by the same reference
            // that was passed in.
            super("showCredentialsValidationResult", AddToEndSingleStrategy.class);
            this.validationRes = validationRes;
        }

        @Override
        public void apply(AddSnilsView mvpView) {
            mvpView.showValidationErrors(validationRes);
        }
    }

    public class ShowRegistrationActionsCommand extends ViewCommand<AddSnilsView> {
        public final boolean visible;

        ShowRegistrationActionsCommand(boolean visible) {
            super("showRegistrationActions", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(AddSnilsView mvpView) {
            mvpView.setRegistrationVisible(visible);
        }
    }

    public class HideSnilsInputErrorCommand extends ViewCommand<AddSnilsView> {
        HideSnilsInputErrorCommand() {
            // Add-to-end-single here works together with ShowSnilsInputErrorCommand. After
            // showSnilsError(5) then clearSnilsError(), the queue holds show then hide, and replay
            // ends cleared. A further showSnilsError(7) drops the old show and appends the new one
            // after hide, so replay ends showing 7.
            super("hideSnilsInputError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddSnilsView mvpView) {
            mvpView.clearSnilsError();
        }
    }

    public class ShowSnilsInputErrorCommand extends ViewCommand<AddSnilsView> {
        public final int snils;

        ShowSnilsInputErrorCommand(int snils) {
            // Queueing a new ShowSnilsInputErrorCommand removes any earlier one, so only the most
            // recent int value is replayed.
            super("showSnilsInputError", AddToEndSingleStrategy.class);
            this.snils = snils;
        }

        @Override
        public void apply(AddSnilsView mvpView) {
            mvpView.showSnilsError(snils);
        }
    }
}
