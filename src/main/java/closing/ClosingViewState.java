/*
 * Queues the single close call as a one-shot Moxy command and forwards it to every attached view.
 * With no view attached, the command stays queued and closes the first view that attaches, then
 * leaves the queue.
 */
package closing;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ClosingViewState extends MvpViewState<InvalidatePolicyView> implements InvalidatePolicyView {

    @Override
    public void close() {
        ClosingViewState.CloseCommand command = new ClosingViewState.CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (InvalidatePolicyView view : views) {
            view.close();
        }
        // Removing the delivered command here keeps a later reattach from closing the screen a
        // second time.
        viewCommands.afterApply(command);
    }

    public class CloseCommand extends ViewCommand<InvalidatePolicyView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InvalidatePolicyView view) {
            view.close();
        }
    }

}
