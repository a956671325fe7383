/*
 * Moxy view state for RestoredNotificationsView. Each view method wraps its call in a command,
 * queues it with viewCommands.beforeApply, sends it to every attached view, and then calls
 * afterApply. All three commands use OneExecutionStateStrategy, so a command is held only until it
 * has run once. A call made while no view is attached stays queued and runs when a view attaches.
 */
package app.feed.restored;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class NotificationsDialogViewState extends MvpViewState<RestoredNotificationsView> implements RestoredNotificationsView {

    /**
     * Tag "close". When a view attaches later, apply replays close() on that view.
     */
    public class CloseCommand extends ViewCommand<RestoredNotificationsView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RestoredNotificationsView mvpView) {
            mvpView.close();
        }
    }

    /**
     * The tag is "showError", but apply replays showRestoredNotifications(). The class name and
     * tag do not match the method that is called.
     */
    public class ShowErrorCommand extends ViewCommand<RestoredNotificationsView> {
        ShowErrorCommand() {
            super("showError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RestoredNotificationsView mvpView) {
            mvpView.showRestoredNotifications();
        }
    }

    /**
     * Keeps the list by reference under the tag "showDisabledNotificationsDialog" and replays it
     * through showCarNumbers. Changes made to the list before the replay will show up in it.
     */
    public class ShowDisabledNotificationsDialogCommand extends ViewCommand<RestoredNotificationsView> {
        public final List<String> notifications;

        ShowDisabledNotificationsDialogCommand(List<String> notifications) {
            super("showDisabledNotificationsDialog", OneExecutionStateStrategy.class);
            this.notifications = notifications;
        }

        @Override
        public void apply(RestoredNotificationsView mvpView) {
            mvpView.showCarNumbers(notifications);
        }
    }

    @Override
    public void close() {
        CloseCommand viewCommand = new CloseCommand();
        // Queuing must come before the view check, so the command survives when no view is
        // attached and can be replayed later.
        viewCommands.beforeApply(viewCommand);

        // Returning early skips afterApply. Under OneExecutionStateStrategy that keeps the command
        // pending, so the next view to attach receives it once.
        if(hasNotView()) {
            return;
        }


        for(RestoredNotificationsView view : views) {
            view.close();
        }


        // For a one-execution command, afterApply removes it from the queue after every attached
        // view has run it. Views that attach later do not receive it again.
        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showRestoredNotifications() {
        ShowErrorCommand viewCommand = new ShowErrorCommand();
        viewCommands.beforeApply(viewCommand);

        if(hasNotView()) {
            return;
        }


        for(RestoredNotificationsView view : views) {
            view.showRestoredNotifications();
        }


        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showCarNumbers(List<String> carNumbers) {
        ShowDisabledNotificationsDialogCommand viewCommand = new ShowDisabledNotificationsDialogCommand(carNumbers);
        viewCommands.beforeApply(viewCommand);

        if(hasNotView()) {
            return;
        }


        for(RestoredNotificationsView view : views) {
            view.showCarNumbers(carNumbers);
        }


        viewCommands.afterApply(viewCommand);
    }
}
