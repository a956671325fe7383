/*
 * Buffers the policy result screen's view calls so the presenter can send them even while no view
 * is attached. Every PolicyView method follows the same sequence. It builds a command holding the
 * call's arguments and passes it to viewCommands.beforeApply. If no view is attached it returns.
 * Otherwise it calls the same method on each attached view and then passes the command to
 * afterApply. All seven commands use OneExecutionStateStrategy. A call made while no view is
 * attached is therefore delivered when a view attaches, and a call that has already been delivered
 * is not repeated to a recreated view.
 */
package result.view;

import android.os.Bundle;

import fines.payment.kit.PaymentData;
import app.debt.TransportNumber;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ResultViewState extends MvpViewState<PolicyView> implements PolicyView {
    @Override
    public void showContent() {
        // Registering before the view check keeps the call queued when no view is attached.
        ResultViewState.ShowContentCommand command =
                new ResultViewState.ShowContentCommand();
        viewCommands.beforeApply(command);

        // Leaving before afterApply keeps the command pending for the next view to attach.
        if (hasNotView()) return;

        for (PolicyView view : views)
            view.showContent();

        // afterApply lets the strategy drop the command now that the current views have run it.
        viewCommands.afterApply(command);
    }

    @Override
    public void showDetails(PaymentData screen, String error, String policySeries, String policyNumber, TransportNumber transportNumber) {
        // The command copies all five arguments so that a view attaching later gets exactly the
        // same call.
        ResultViewState.OpenErrorScreenCommand command =
                new ResultViewState.OpenErrorScreenCommand(screen, error, policySeries, policyNumber, transportNumber);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PolicyView view : views)
            view.showDetails(screen, error, policySeries, policyNumber, transportNumber);

        viewCommands.afterApply(command);
    }

    @Override
    public void showNotice(PaymentData screen, String policySeries, TransportNumber transportNumber) {
        // The screen, series and transport number are held in the command so the call can be
        // replayed intact after a view attaches.
        ResultViewState.OpenSuccessScreenCommand command =
                new ResultViewState.OpenSuccessScreenCommand(screen, policySeries, transportNumber);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PolicyView view : views)
            view.showNotice(screen, policySeries, transportNumber);

        viewCommands.afterApply(command);
    }

    @Override
    public void showWarning(PaymentData screen, String policySeries, TransportNumber transportNumber) {
        // Follows the same sequence as showNotice, using a separate command type and tag.
        ResultViewState.OpenPreSuccessScreenCommand command =
                new ResultViewState.OpenPreSuccessScreenCommand(screen, policySeries, transportNumber);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PolicyView view : views)
            view.showWarning(screen, policySeries, transportNumber);

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        // hideProgress is recorded with ExitCommand and the tag "exit", and ExitCommand.apply
        // calls hideProgress.
        ResultViewState.ExitCommand command =
                new ResultViewState.ExitCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PolicyView view : views)
            view.hideProgress();

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle error) {
        // The Bundle reference is stored as given, without copying, so changes to it before
        // delivery are what the view receives.
        ResultViewState.ShowErrorCommand command =
                new ResultViewState.ShowErrorCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PolicyView view : views)
            view.showError(error);

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ResultViewState.ShowLoadingCommand command =
                new ResultViewState.ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PolicyView view : views)
            view.showLoading();

        viewCommands.afterApply(command);
    }

    public class ShowErrorCommand extends ViewCommand<PolicyView> {

        /**
         * Holds the Bundle passed to showError, which apply later hands to the view.
         */
        public final Bundle data;

        ShowErrorCommand(Bundle error) {
            super("showError", OneExecutionStateStrategy.class);
            this.data = error;
        }

        @Override
        public void apply(PolicyView view) {
            view.showError(data);
        }
    }

    public class ShowContentCommand extends ViewCommand<PolicyView> {

        ShowContentCommand() {
            // The tag string is what Moxy uses to identify this command in its queue.
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyView view) {
            view.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<PolicyView> {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyView view) {
            view.showLoading();
        }
    }

    public class ExitCommand extends ViewCommand<PolicyView> {

        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyView view) {
            view.hideProgress();
        }
    }

    /**
     * Carries the arguments of showWarning and replays them through apply.
     */
    public class OpenPreSuccessScreenCommand extends ViewCommand<PolicyView> {

        public final PaymentData screen;
        public final String policySeries;
        public final TransportNumber transportNumber;

        OpenPreSuccessScreenCommand(PaymentData screen, String policySeries, TransportNumber transportNumber) {
            super("openPreSuccessScreen", OneExecutionStateStrategy.class);
            this.screen = screen;
            this.policySeries = policySeries;
            this.transportNumber = transportNumber;
        }

        @Override
        public void apply(PolicyView view) {
            view.showWarning(screen, policySeries, transportNumber);
        }
    }

    /**
     * Carries the arguments of showNotice and replays them through apply.
     */
    public class OpenSuccessScreenCommand extends ViewCommand<PolicyView> {

        public final PaymentData screen;
        public final String policySeries;
        public final TransportNumber transportNumber;

        OpenSuccessScreenCommand(PaymentData screen, String policySeries, TransportNumber transportNumber) {
            super("openSuccessScreen", OneExecutionStateStrategy.class);
            this.screen = screen;
            this.policySeries = policySeries;
            this.transportNumber = transportNumber;
        }

        @Override
        public void apply(PolicyView view) {
            view.showNotice(screen, policySeries, transportNumber);
        }
    }

    /**
     * Carries all five showDetails arguments, in call order, and replays them through apply.
     */
    public class OpenErrorScreenCommand extends ViewCommand<PolicyView> {

        public final PaymentData screen;
        public final String error;
        public final String policySeries;
        public final String policyNumber;
        public final TransportNumber transportNumber;

        OpenErrorScreenCommand(PaymentData screen, String error, String policySeries, String policyNumber, TransportNumber transportNumber) {
            super("openErrorScreen", OneExecutionStateStrategy.class);
            this.screen = screen;
            this.error = error;
            this.policySeries = policySeries;
            this.policyNumber = policyNumber;
            this.transportNumber = transportNumber;
        }

        @Override
        public void apply(PolicyView view) {
            view.showDetails(screen, error, policySeries, policyNumber, transportNumber);
        }
    }
}
