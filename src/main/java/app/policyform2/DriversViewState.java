/*
 * Queues the presenter's two PolicyFormOwnersView calls as Moxy view commands and forwards them to
 * each attached view. showDriverName uses AddToEndSingleStrategy, so the latest name is replayed
 * to any view that attaches later. openDrivers is one-shot: it waits in the queue if no view is
 * attached and is dropped after delivery.
 */
package app.policyform2;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class DriversViewState extends MvpViewState<PolicyFormOwnersView> implements PolicyFormOwnersView
{
    @Override
    public void showDriverName(String name)
    {
        ViewCommand<PolicyFormOwnersView> command = new ShowDriverNameCommand(name);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PolicyFormOwnersView view : views)
        {
            view.showDriverName(name);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openDrivers()
    {
        ViewCommand<PolicyFormOwnersView> command = new OpenDriversCommand();
        viewCommands.beforeApply(command);

        // With no view attached the open request stays queued, because afterApply is skipped;
        // navigation then happens once a view attaches rather than being lost.
        if (hasNotView()) return;

        for (PolicyFormOwnersView view : views)
        {
            view.openDrivers();
        }

        viewCommands.afterApply(command);
    }

    public class ShowDriverNameCommand extends ViewCommand<PolicyFormOwnersView>
    {
        public final String driverName;

        ShowDriverNameCommand(String driverName)
        {
            super("showDriverName", AddToEndSingleStrategy.class);
            this.driverName = driverName;
        }

        @Override
        public void apply(PolicyFormOwnersView mvpView)
        {
            mvpView.showDriverName(this.driverName);
        }
    }

    public class OpenDriversCommand extends ViewCommand<PolicyFormOwnersView>
    {
        OpenDriversCommand()
        {
            super("openDrivers", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyFormOwnersView mvpView)
        {
            mvpView.openDrivers();
        }
    }
}
