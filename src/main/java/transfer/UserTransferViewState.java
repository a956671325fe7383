/*
 * Queues showWarning calls for the user transfer settings view and passes each one to every
 * attached view. With AddToEndStrategy every call is kept in order, so a view that attaches
 * replays the whole history and ends on the latest flag and text.
 */
package transfer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

import usertransfer.UserTransferView;

/** View state for the user transfer settings (usertransfer.UserTransferView), in the form Moxy generates. */
public class UserTransferViewState extends MvpViewState<UserTransferView> implements UserTransferView {

    public class ShowWarningCommand extends ViewCommand<UserTransferView> {
        public final boolean show;
        public final String warningText;

        ShowWarningCommand(boolean show, String warningText) {
            super("showWarning", AddToEndStrategy.class);
            this.show = show;
            this.warningText = warningText;
        }

        @Override
        public void apply(UserTransferView mvpView) {
            mvpView.showWarning(this.show, this.warningText);
        }
    }

    @Override
    public void showWarning(boolean show, String warningText) {
        ShowWarningCommand command = new ShowWarningCommand(show, warningText);
        this.viewCommands.beforeApply(command);
        // This works like an early return: with no view attached, afterApply is skipped and the
        // command waits in the queue.
        if (!hasNotView()) {
            for (UserTransferView view : this.views) {
                view.showWarning(show, warningText);
            }
            this.viewCommands.afterApply(command);
        }
    }
}
