/*
 * Buffers the view calls of the notifications screen so the presenter can issue them whether or
 * not a view is attached. Each of the three methods wraps its call in a command and registers it
 * with viewCommands. If no view is attached it returns at that point. Otherwise it forwards the
 * call to every attached view and then reports the command as applied. All three commands use
 * OneExecutionStateStrategy, so a call that reaches a view is not replayed to views that attach
 * later.
 */
package app.notifications;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RestoredNotificationsViewState extends MvpViewState<DisabledNotificationsView> implements DisabledNotificationsView {
    @Override
    public void showCarNumbersDialog(List<String> transportNumbers) {
        // Registering the command before checking for views means the call is kept even when
        // nothing is attached, and an attaching view receives it then.
        RestoredNotificationsViewState.ShowRestoredNotificationsCommand command =
                new RestoredNotificationsViewState.ShowRestoredNotificationsCommand(transportNumbers);
        viewCommands.beforeApply(command);

        // Returning early skips afterApply, which leaves the command queued for the next view that
        // attaches.
        if (hasNotView()) return;

        for (DisabledNotificationsView view : views)
            view.showCarNumbersDialog(transportNumbers);

        // afterApply lets the one-execution strategy drop the command now that the current views
        // have it, so a recreated view does not reopen the dialog.
        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        RestoredNotificationsViewState.CloseCommand command =
                new RestoredNotificationsViewState.CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DisabledNotificationsView view : views)
            view.close();

        viewCommands.afterApply(command);
    }

    @Override
    public void showInfoDialog() {
        RestoredNotificationsViewState.ShowErrorCommand command =
                new RestoredNotificationsViewState.ShowErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DisabledNotificationsView view : views)
            view.showInfoDialog();

        viewCommands.afterApply(command);
    }

    public class ShowRestoredNotificationsCommand extends ViewCommand<DisabledNotificationsView> {

        /**
         * Holds the caller's list reference unchanged, so the queued command sees any later
         * changes made to that list before it is applied.
         */
        public final List<String> notifications;

        ShowRestoredNotificationsCommand(List<String> transportNumbers) {
            super("showRestoredNotifications", OneExecutionStateStrategy.class);
            this.notifications = transportNumbers;
        }

        @Override
        public void apply(DisabledNotificationsView view) {
            view.showCarNumbersDialog(notifications);
        }
    }

    public class CloseCommand extends ViewCommand<DisabledNotificationsView> {

        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DisabledNotificationsView view) {
            view.close();
        }
    }

    public class ShowErrorCommand extends ViewCommand<DisabledNotificationsView> {

        ShowErrorCommand() {
            super("showError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DisabledNotificationsView view) {
            view.showInfoDialog();
        }
    }
}
