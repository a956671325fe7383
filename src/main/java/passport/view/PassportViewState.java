/*
 * Moxy view state for the passport profile screen. Each PassportProfileView method wraps its
 * arguments in a ViewCommand, lets the command queue record it under the command's strategy,
 * forwards the call to every attached view, then marks it applied. While no view is attached the
 * call is only queued, so a view that attaches later is brought up to date by replaying the queue.
 * Most commands use the one-execution strategy and are dropped once delivered. FillDataCommand
 * uses add-to-end-single, so the latest passport stays queued for replay.
 */
package passport.view;

import android.os.Bundle;

import java.util.Map;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.profile.entities.Passport;

public class PassportViewState extends MvpViewState<PassportProfileView> implements PassportProfileView {

    @Override
    public void showContent() {
        // Order matters in every method here. beforeApply must queue the command before delivery
        // so it can be replayed. afterApply runs only after the views have received the call, so
        // the strategy can then drop or keep it.
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        // With no view attached the method returns before afterApply, leaving a one-execution
        // command queued until a view attaches and the queue is replayed.
        if (hasNotView()) return;
        for (PassportProfileView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showPassport(Passport passport) {
        // The command keeps the same Passport reference it is given, and replay hands that
        // reference back to showPassport.
        FillDataCommand command = new FillDataCommand(passport);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (PassportProfileView view : views) {
            view.showPassport(passport);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        ExitCommand command = new ExitCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (PassportProfileView view : views) {
            view.close();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (PassportProfileView view : views) {
            view.hideKeyboard();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle bundle) {
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (PassportProfileView view : views) {
            view.showError(bundle);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        // showMessage is recorded as a ShowDeleteDialogCommand, whose apply passes the same text
        // back to showMessage.
        ShowDeleteDialogCommand command = new ShowDeleteDialogCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (PassportProfileView view : views) {
            view.showMessage(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showSuccess() {
        // showSuccess is recorded as a CheckPassportInputsCommand, which replays showSuccess with
        // no arguments.
        CheckPassportInputsCommand command = new CheckPassportInputsCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (PassportProfileView view : views) {
            view.showSuccess();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDocumentTypes(
            Map<Integer, String> validationResult
    ) {
        // The map is stored as given in a ShowPassportValidationResultCommand and handed to
        // showDocumentTypes on replay. Nothing here checks it for null or empty.
        ShowPassportValidationResultCommand command = new ShowPassportValidationResultCommand(validationResult);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (PassportProfileView view : views) {
            view.showDocumentTypes(validationResult);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (PassportProfileView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each nested command stores the arguments of one view call and repeats that call in apply
     * when the queue delivers it to a view.
     */
    public class ShowErrorCommand extends ViewCommand<PassportProfileView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            // With the one-execution strategy the error bundle is delivered once, to the views
            // present or to the next view to attach, and is then removed from the queue.
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(PassportProfileView mvpView) {
            mvpView.showError(bundle);
        }
    }

    public class ShowContentCommand extends ViewCommand<PassportProfileView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PassportProfileView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<PassportProfileView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PassportProfileView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ExitCommand extends ViewCommand<PassportProfileView> {
        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PassportProfileView mvpView) {
            mvpView.close();
        }
    }

    public class HideKeyboardCommand extends ViewCommand<PassportProfileView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PassportProfileView mvpView) {
            mvpView.hideKeyboard();
        }
    }

    public class ShowDeleteDialogCommand extends ViewCommand<PassportProfileView> {
        public final String text;

        ShowDeleteDialogCommand(String text) {
            super("showDeleteDialog", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(PassportProfileView mvpView) {
            mvpView.showMessage(text);
        }
    }

    public class ShowPassportValidationResultCommand extends ViewCommand<PassportProfileView> {
        public final Map<Integer, String> validationResult;

        ShowPassportValidationResultCommand(Map<Integer, String> validationResult) {
            super("showPassportValidationResult", OneExecutionStateStrategy.class);
            this.validationResult = validationResult;
        }

        @Override
        public void apply(PassportProfileView mvpView) {
            mvpView.showDocumentTypes(validationResult);
        }
    }

    public class CheckPassportInputsCommand extends ViewCommand<PassportProfileView> {
        CheckPassportInputsCommand() {
            super("checkPassportInputs", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PassportProfileView mvpView) {
            mvpView.showSuccess();
        }
    }

    public class FillDataCommand extends ViewCommand<PassportProfileView> {
        public final Passport passport;

        FillDataCommand(Passport passport) {
            // Add-to-end-single means queueing a new FillDataCommand replaces the earlier one and
            // moves it to the end. So after showPassport(a) then showPassport(b), a newly attached
            // view receives only b.
            super("fillData", AddToEndSingleStrategy.class);
            this.passport = passport;
        }

        @Override
        public void apply(PassportProfileView mvpView) {
            mvpView.showPassport(passport);
        }
    }
}
