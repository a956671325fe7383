/*
 * Routes both ConsentView calls through one-shot Moxy commands. Each call is queued, forwarded to
 * every attached view and then removed. A call made with no view attached waits in the queue and
 * is applied to the next view that attaches. setActionsEnabled carries its three flags in
 * ShowErrorsCommand, and showLoading goes through OpenThanksCommand.
 */
package consent;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class FeedbackViewState extends MvpViewState<ConsentView> implements ConsentView {

    @Override
    public void setActionsEnabled(boolean emailError, boolean phoneError, boolean codeError) {
        // The three flags are stored in the same order, so a replay calls setActionsEnabled with
        // the same email, phone and code values as the original call.
        FeedbackViewState.ShowErrorsCommand command = new FeedbackViewState.ShowErrorsCommand(emailError, phoneError, codeError);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ConsentView view : views) {
            view.setActionsEnabled(emailError, phoneError, codeError);
        }
        // After delivery the command is removed, so a reattached view does not get these flags
        // again.
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        FeedbackViewState.OpenThanksCommand command = new FeedbackViewState.OpenThanksCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ConsentView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Has no fields, and its apply only calls showLoading on the view.
     */
    public class OpenThanksCommand extends ViewCommand<ConsentView> {
        OpenThanksCommand() {
            super("openThanks", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ConsentView view) {
            view.showLoading();
        }
    }

    public class ShowErrorsCommand extends ViewCommand<ConsentView> {
        public final boolean emailError;
        public final boolean phoneError;
        public final boolean codeError;

        ShowErrorsCommand(boolean emailError, boolean phoneError, boolean codeError) {
            super("showErrors", OneExecutionStateStrategy.class);
            this.emailError = emailError;
            this.phoneError = phoneError;
            this.codeError = codeError;
        }

        @Override
        public void apply(ConsentView view) {
            view.setActionsEnabled(emailError, phoneError, codeError);
        }
    }
}
