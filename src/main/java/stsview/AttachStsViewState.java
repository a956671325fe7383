/*
 * Forwards AttachStsView calls to the attached dialog views and queues them as commands for views
 * that attach later. Each public method builds a command and passes it through
 * viewCommands.beforeApply. It then calls the method on every view in views and finally calls
 * afterApply. If no view is attached, it returns right after beforeApply and leaves the command
 * queued. Each command class sits next to the method that creates it and calls that same method
 * back in apply.
 */
package stsview;

import android.os.Bundle;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import java.util.List;

/**
 * Moxy view state of the attach-STS dialog: the organisation list keeps its latest value for a recreated view; the rest run once.
 */
public class AttachStsViewState extends MvpViewState<AttachStsView> implements AttachStsView {

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        // Without a view, afterApply is never reached, so a one-execution command like this one is
        // delivered when the next view attaches instead of being lost.
        if (hasNotView()) return;
        for (AttachStsView view : views) {
            view.showLoading();
        }
        // For OneExecutionStateStrategy this removes the command, so a view that attaches
        // afterwards does not show the loading state again.
        viewCommands.afterApply(command);
    }

    public class ShowLoadingCommand extends ViewCommand<AttachStsView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AttachStsView mvpView) {
            mvpView.showLoading();
        }
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (AttachStsView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    public class ShowContentCommand extends ViewCommand<AttachStsView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AttachStsView mvpView) {
            mvpView.showContent();
        }
    }

    @Override
    public void showError(Bundle bundle) {
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (AttachStsView view : views) {
            view.showError(bundle);
        }
        viewCommands.afterApply(command);
    }

    public class ShowErrorCommand extends ViewCommand<AttachStsView> {
        public final Bundle bundle;
        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(AttachStsView mvpView) {
            mvpView.showError(bundle);
        }
    }

    @Override
    public void setOrganizationItems(List<?> items) {
        SetOrganizationItemsCommand command = new SetOrganizationItemsCommand(items);
        // Any earlier SetOrganizationItemsCommand is dropped here, so the queue keeps only the
        // latest list.
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (AttachStsView view : views) {
            view.setOrganizationItems(items);
        }
        viewCommands.afterApply(command);
    }

    public class SetOrganizationItemsCommand extends ViewCommand<AttachStsView> {
        /**
         * The wildcard list matches the List<Any> parameter of the Kotlin interface, and the items
         * reach the view unchanged.
         */
        public final List<?> items;
        SetOrganizationItemsCommand(List<?> items) {
            super("setOrganizationItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(AttachStsView mvpView) {
            mvpView.setOrganizationItems(items);
        }
    }

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);
        // If close is called while no view is attached, the command stays queued and closes the
        // next view that attaches.
        if (hasNotView()) return;
        for (AttachStsView view : views) {
            view.close();
        }
        viewCommands.afterApply(command);
    }

    public class CloseCommand extends ViewCommand<AttachStsView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AttachStsView mvpView) {
            mvpView.close();
        }
    }
}
