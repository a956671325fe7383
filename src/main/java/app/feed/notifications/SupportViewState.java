/*
 * Moxy view state for SupportDialogView. showSupportDialog queues a one-execution command before
 * checking for views, so a call made while detached opens the dialog once when a view next
 * attaches. A call made with views attached opens it on each of them and then drops the command.
 */
package app.feed.notifications;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SupportViewState extends MvpViewState<SupportDialogView> implements SupportDialogView {

    @Override
    public void showSupportDialog() {
        ShowSupportScreenCommand showSupportScreenCommand = new ShowSupportScreenCommand();
        this.viewCommands.beforeApply(showSupportScreenCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<SupportDialogView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            SupportDialogView v = iterator.next();
            v.showSupportDialog();
        }

        this.viewCommands.afterApply(showSupportScreenCommand);
    }

    /**
     * Carries no data; apply is the call the queue replays when a view attaches.
     */
    public class ShowSupportScreenCommand extends ViewCommand<SupportDialogView> {
        ShowSupportScreenCommand() {
            super("showSupportScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SupportDialogView mvpView) {
            mvpView.showSupportDialog();
        }
    }
}
