/*
 * Queues and dispatches every call of the welcome screen's view: progress, content, empty and
 * retry states, messages, errors, the welcome dialog and opening registration. Each interface
 * method wraps its arguments in a nested command and passes it to beforeApply on the shared
 * viewCommands queue. Only if at least one view is attached does it call that method on every
 * attached view and then call afterApply. Every command uses OneExecutionStateStrategy, so a call
 * made while no view is attached waits and is applied once to the next view, and a delivered call
 * is not replayed.
 */
package app.registration.welcome;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.registration.welcome.WelcomeFragment;

import dialog.ErrorBottomDialog;

public class WelcomeViewState extends MvpViewState<WelcomeView> implements WelcomeView {

    public class CheckAndRequestNotificationsPermissionCommand extends ViewCommand<WelcomeView> {
        CheckAndRequestNotificationsPermissionCommand() {
            // The string passed to super is the command's tag. Whatever its wording, apply
            // forwards to showContent.
            super("checkAndRequestNotificationsPermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.showContent();
        }
    }

    @Override
    public void showContent() {
        CheckAndRequestNotificationsPermissionCommand command = new CheckAndRequestNotificationsPermissionCommand();
        this.viewCommands.beforeApply(command);
        // The hasNotView check decides delivery. With no view attached, both the loop and
        // afterApply are skipped, leaving the command queued for the next attach.
        if (!hasNotView()) {
            for (WelcomeView v : this.views) {
                v.showContent();
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class OpenGalmelorMainCommand extends ViewCommand<WelcomeView> {
        OpenGalmelorMainCommand() {
            super("openGalmelorMain", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.showRetry();
        }
    }

    @Override
    public void showRetry() {
        OpenGalmelorMainCommand command = new OpenGalmelorMainCommand();
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (WelcomeView v : this.views) {
                v.showRetry();
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class OpenSupportDialogCommand extends ViewCommand<WelcomeView> {
        /**
         * Kept on the command so that a call queued while detached replays the same text to the
         * view that later attaches.
         */
        public final String dialogText;

        OpenSupportDialogCommand(String dialogText) {
            super("openSupportDialog", OneExecutionStateStrategy.class);
            this.dialogText = dialogText;
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.showMessage(this.dialogText);
        }
    }

    @Override
    public void showMessage(String dialogText) {
        OpenSupportDialogCommand command = new OpenSupportDialogCommand(dialogText);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (WelcomeView v : this.views) {
                v.showMessage(dialogText);
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class OpenRegistrationCommand extends ViewCommand<WelcomeView> {
        public final String firstName;
        public final String lastName;
        /**
         * The id and both names are stored so a queued command replays identical values.
         * registrationId is a boxed Long and is forwarded unchanged, null included.
         */
        public final Long registrationId;

        OpenRegistrationCommand(Long registrationId, String firstName, String lastName) {
            super("openRegistration", OneExecutionStateStrategy.class);
            this.registrationId = registrationId;
            this.firstName = firstName;
            this.lastName = lastName;
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.openRegistration(this.registrationId, this.firstName, this.lastName);
        }
    }

    @Override
    public void openRegistration(Long registrationId, String firstName, String lastName) {
        OpenRegistrationCommand command = new OpenRegistrationCommand(registrationId, firstName, lastName);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (WelcomeView v : this.views) {
                // Attached views are called directly here; apply is used only when the queue
                // replays the command to a newly attached view.
                v.openRegistration(registrationId, firstName, lastName);
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class SendNotificationSystemTokenCommand extends ViewCommand<WelcomeView> {
        SendNotificationSystemTokenCommand() {
            super("sendNotificationSystemToken", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WelcomeView mvpView) {
            // apply calls hideProgress, so a hide issued while detached reaches the next view
            // exactly once.
            mvpView.hideProgress();
        }
    }

    @Override
    public void hideProgress() {
        SendNotificationSystemTokenCommand command = new SendNotificationSystemTokenCommand();
        this.viewCommands.beforeApply(command);
        // afterApply comes after the loop, so the command leaves the queue only once the attached
        // views have received the call.
        if (!hasNotView()) {
            for (WelcomeView v : this.views) {
                v.hideProgress();
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class OpenSettingsCommand extends ViewCommand<WelcomeView> {
        OpenSettingsCommand() {
            super("openSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.showEmptyState();
        }
    }

    @Override
    public void showEmptyState() {
        OpenSettingsCommand command = new OpenSettingsCommand();
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (WelcomeView v : this.views) {
                v.showEmptyState();
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class ShowErrorCommand extends ViewCommand<WelcomeView> {
        public final ErrorBottomDialog.ErrorAction error;
        public final int code;
        public final String message;

        /**
         * The constructor takes message, code and error in the same order as
         * showRegistrationError's errorMessage, id and error, and apply passes them back in that
         * order.
         */
        ShowErrorCommand(String message, int code, ErrorBottomDialog.ErrorAction error) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
            this.code = code;
            this.error = error;
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.showRegistrationError(this.message, this.code, this.error);
        }
    }

    @Override
    public void showRegistrationError(String errorMessage, int id, ErrorBottomDialog.ErrorAction error) {
        ShowErrorCommand command = new ShowErrorCommand(errorMessage, id, error);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (WelcomeView v : this.views) {
                v.showRegistrationError(errorMessage, id, error);
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class OpenWelcomeCommand extends ViewCommand<WelcomeView> {
        /**
         * The WelcomeType from WelcomeFragment is held as is and handed to showWelcomeDialog on
         * replay.
         */
        public final WelcomeFragment.WelcomeType welcomeArgs;

        OpenWelcomeCommand(WelcomeFragment.WelcomeType welcomeArgs) {
            super("openWelcome", OneExecutionStateStrategy.class);
            this.welcomeArgs = welcomeArgs;
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.showWelcomeDialog(this.welcomeArgs);
        }
    }

    @Override
    public void showWelcomeDialog(WelcomeFragment.WelcomeType welcomeArgs) {
        OpenWelcomeCommand command = new OpenWelcomeCommand(welcomeArgs);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (WelcomeView v : this.views) {
                v.showWelcomeDialog(welcomeArgs);
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class OpenMainCommand extends ViewCommand<WelcomeView> {
        OpenMainCommand() {
            super("openMain", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WelcomeView mvpView) {
            // apply calls showProgress.
            mvpView.showProgress();
        }
    }

    @Override
    public void showProgress() {
        OpenMainCommand command = new OpenMainCommand();
        this.viewCommands.beforeApply(command);
        // showProgress and hideProgress are separate one-shot commands. If both are called while
        // detached, both stay queued and replay in call order to the next view.
        if (!hasNotView()) {
            for (WelcomeView v : this.views) {
                v.showProgress();
            }
            this.viewCommands.afterApply(command);
        }
    }
}
