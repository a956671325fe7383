/*
 * Moxy view state for StatusView that turns each view call into a ViewCommand, records it in the
 * shared viewCommands queue and forwards it to every attached view. Every method follows the same
 * order: build the command, call beforeApply, stop if no view is attached, call each view, then
 * call afterApply. The strategy class given to each command decides what the queue keeps for
 * replay when a view attaches later. OneExecutionStateStrategy commands are dropped after one
 * delivery, and AddToEndSingleStrategy keeps only the newest command of its type.
 */
package app.inn.search;

import android.os.Bundle;

import java.util.Map;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RegistrationViewState extends MvpViewState<StatusView> implements StatusView {
    public RegistrationViewState() {
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        // Recording the command before the view check lets a call made while no view is attached
        // still reach the next view that attaches.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so the recorded command stays queued and is delivered
        // when a view attaches instead of being dropped.
        if (hasNotView()) {
            return;
        }

        // All attached views get the same call, and because hasNotView was checked above, the loop
        // runs at least once.
        for (StatusView view : views) {
            view.showContent();
        }

        // afterApply runs only after every attached view got the call, which lets the strategy
        // drop a one-shot command such as this one.
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String str) {
        // The string from showError(String) is kept in OpenTaxesCommand's taxesUrl field and
        // replayed through showError(String), separate from the Bundle overload's
        // ShowErrorCommand.
        OpenTaxesCommand command = new OpenTaxesCommand(str);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StatusView view : views) {
            view.showError(str);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setProgressVisible(boolean z) {
        // AddToEndSingleStrategy keeps only the latest flag, so setProgressVisible(true) followed
        // by setProgressVisible(false) with no view attached leaves a single command holding false
        // to replay.
        ShowRegistrationActionsCommand command = new ShowRegistrationActionsCommand(z);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StatusView view : views) {
            view.setProgressVisible(z);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void clearErrors() {
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StatusView view : views) {
            view.clearErrors();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle bundle) {
        // The Bundle is stored by reference in the command, so changes made to it before a late
        // view attaches show up in the replayed call.
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StatusView view : views) {
            view.showError(bundle);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyState() {
        SendAcceptClickCommand command = new SendAcceptClickCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StatusView view : views) {
            view.showEmptyState();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void checkPassportInputs() {
        CheckPassportInputsCommand command = new CheckPassportInputsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StatusView view : views) {
            view.checkPassportInputs();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showFieldErrors(Map<Integer, String> map) {
        // The map is stored as given, not copied, and a null map is passed through unchanged to
        // showFieldErrors.
        ShowPassportValidationResultCommand command = new ShowPassportValidationResultCommand(map);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StatusView view : views) {
            view.showFieldErrors(map);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showRetry() {
        RequestAddPassportCommand command = new RequestAddPassportCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StatusView view : views) {
            view.showRetry();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StatusView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Captures the Bundle given to showError(Bundle) and replays it through the same overload; as
     * a one-shot command it is not kept after delivery.
     */
    public class ShowErrorCommand extends ViewCommand<StatusView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(StatusView view) {
            view.showError(this.bundle);
        }
    }

    /**
     * The "showContent" tag belongs to this command, which calls showContent. The field check
     * uses the "checkPassportInputs" tag.
     */
    public class ShowContentCommand extends ViewCommand<StatusView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StatusView view) {
            view.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<StatusView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StatusView view) {
            view.showLoading();
        }
    }

    /**
     * Carries the flag passed to setProgressVisible, and as the only AddToEndSingleStrategy
     * command here it is the only one of these commands still replayed to a view that attaches
     * after the others were delivered.
     */
    public class ShowRegistrationActionsCommand extends ViewCommand<StatusView> {
        public final boolean enabled;

        ShowRegistrationActionsCommand(boolean z) {
            super("showRegistrationActions", AddToEndSingleStrategy.class);
            this.enabled = z;
        }

        @Override
        public void apply(StatusView view) {
            view.setProgressVisible(this.enabled);
        }
    }

    /**
     * Replays showEmptyState under the tag "sendAcceptClick"; it takes no arguments, so every
     * queued copy makes the same call.
     */
    public class SendAcceptClickCommand extends ViewCommand<StatusView> {
        SendAcceptClickCommand() {
            super("sendAcceptClick", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StatusView view) {
            view.showEmptyState();
        }
    }

    /**
     * Replays clearErrors under the tag "hideKeyboard".
     */
    public class HideKeyboardCommand extends ViewCommand<StatusView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StatusView view) {
            view.clearErrors();
        }
    }

    public class OpenTaxesCommand extends ViewCommand<StatusView> {
        public final String taxesUrl;

        OpenTaxesCommand(String str) {
            super("openTaxes", OneExecutionStateStrategy.class);
            this.taxesUrl = str;
        }

        @Override
        public void apply(StatusView view) {
            view.showError(this.taxesUrl);
        }
    }

    /**
     * Replays showRetry under the tag "requestAddPassport".
     */
    public class RequestAddPassportCommand extends ViewCommand<StatusView> {
        RequestAddPassportCommand() {
            super("requestAddPassport", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StatusView view) {
            view.showRetry();
        }
    }

    /**
     * Holds the Integer-keyed field-error map from showFieldErrors and hands the same map back to
     * showFieldErrors on replay.
     */
    public class ShowPassportValidationResultCommand extends ViewCommand<StatusView> {
        public final Map<Integer, String> errors;

        ShowPassportValidationResultCommand(Map<Integer, String> map) {
            super("showPassportValidationResult", OneExecutionStateStrategy.class);
            this.errors = map;
        }

        @Override
        public void apply(StatusView view) {
            view.showFieldErrors(this.errors);
        }
    }

    public class CheckPassportInputsCommand extends ViewCommand<StatusView> {
        CheckPassportInputsCommand() {
            super("checkPassportInputs", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StatusView view) {
            view.checkPassportInputs();
        }
    }
}
