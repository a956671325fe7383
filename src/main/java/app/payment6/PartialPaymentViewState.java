/*
 * Records and delivers the two argument-free calls of a partial-payment view, each as a one-shot
 * command. beforeApply queues the command, and any attached views get the call at once. afterApply
 * runs only if some view was attached. If none is attached, the command waits in the queue and
 * apply replays it later.
 */
package app.payment6;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PartialPaymentViewState extends MvpViewState<PartialPayInfoView> implements PartialPayInfoView {

    public class OpenPartialPaymentCommand extends ViewCommand<PartialPayInfoView> {
        OpenPartialPaymentCommand() {
            // apply calls sendResultAndClose. Under OneExecutionStateStrategy the command is
            // dropped after its first delivery, so the result is sent and the view closed once.
            super("openPartialPayment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PartialPayInfoView mvpView) {
            mvpView.sendResultAndClose();
        }
    }

    @Override
    public void sendResultAndClose() {
        OpenPartialPaymentCommand command = new OpenPartialPaymentCommand();
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (PartialPayInfoView v : this.views) {
                v.sendResultAndClose();
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class CloseDialogCommand extends ViewCommand<PartialPayInfoView> {
        CloseDialogCommand() {
            super("closeDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PartialPayInfoView mvpView) {
            mvpView.closeDialog();
        }
    }

    @Override
    public void closeDialog() {
        CloseDialogCommand command = new CloseDialogCommand();
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (PartialPayInfoView v : this.views) {
                v.closeDialog();
            }
            this.viewCommands.afterApply(command);
        }
    }
}
