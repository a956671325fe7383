/*
 * Logs each DriverNamesView call as a Moxy command and then forwards it to every attached view, so
 * a view that attaches later is caught up by replaying what is still queued. Every override
 * follows the same order: build the command, call beforeApply, return early if no view is
 * attached, call the view, then call afterApply. Only the driver list uses AddToEndSingleStrategy
 * and stays in the queue across reattaches. Every other call is one-shot and leaves the queue once
 * a view has received it.
 */
package app.model.driver;

import android.os.Bundle;

import java.util.List;

import app.model.chooser.NameViewObject;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SearchViewState extends MvpViewState<DriverNamesView> implements DriverNamesView {

    @Override
    public void showError(String message) {
        // The error message travels in a SetSearchTextCommand, so a call made while detached is
        // delivered once to the next view that attaches.
        SearchViewState.SetSearchTextCommand command = new SearchViewState.SetSearchTextCommand(message);
        // beforeApply runs before the view check so the call is queued even with no view attached.
        // Moving it below the early return would silently drop calls made while detached.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DriverNamesView view : views) {
            view.showError(message);
        }
        // For a one-shot command, afterApply removes it from the queue, so views that attach later
        // do not get this message again. The early return above skips this step, which is what
        // leaves an undelivered call waiting.
        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoading() {
        // hideLoading is carried by HideKeyboardCommand, so look for that class when tracing what
        // the queue holds.
        SearchViewState.HideKeyboardCommand command = new SearchViewState.HideKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DriverNamesView view : views) {
            view.hideLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showNameField(DriverNameArgument argument, String query) {
        // argument and query are captured together, so a replay calls showNameField with the same
        // pair the presenter passed.
        SearchViewState.SearchDoneCommand command = new SearchViewState.SearchDoneCommand(argument, query);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DriverNamesView view : views) {
            view.showNameField(argument, query);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(Bundle args) {
        SearchViewState.ShowSearchErrorCommand command = new SearchViewState.ShowSearchErrorCommand(args);
        viewCommands.beforeApply(command);

        // With no view attached, showErrorMessage waits in the queue and is applied to the first view
        // that attaches.
        if (hasNotView()) return;

        for (DriverNamesView view : views) {
            view.showErrorMessage(args);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDrivers(List<NameViewObject> drivers) {
        // The command keeps the list reference it is given, so later changes to that list are
        // visible when the command is replayed.
        SearchViewState.SetItemsCommand command = new SearchViewState.SetItemsCommand(drivers);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DriverNamesView view : views) {
            view.showDrivers(drivers);
        }
        viewCommands.afterApply(command);
    }

    /**
     * With AddToEndSingleStrategy, beforeApply drops any earlier SetItemsCommand and appends this
     * one, and afterApply leaves it queued. Every view that attaches therefore receives only the
     * newest showDrivers list. For example, after lists A and B, a reattached view is given B
     * only.
     */
    public class SetItemsCommand extends ViewCommand<DriverNamesView> {

        public final List<NameViewObject> drivers;

        SetItemsCommand(List<NameViewObject> drivers) {
            super("setItems", AddToEndSingleStrategy.class);

            this.drivers = drivers;
        }

        @Override
        public void apply(DriverNamesView view) {
            view.showDrivers(drivers);
        }
    }

    public class HideKeyboardCommand extends ViewCommand<DriverNamesView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DriverNamesView view) {
            view.hideLoading();
        }
    }

    /**
     * One-shot. The Bundle reaches showErrorMessage once and is not re-applied on later attaches.
     */
    public class ShowSearchErrorCommand extends ViewCommand<DriverNamesView> {
        public final Bundle args;

        ShowSearchErrorCommand(Bundle args) {
            super("showError", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(DriverNamesView view) {
            view.showErrorMessage(args);
        }
    }

    /**
     * One-shot, like the other commands here apart from SetItemsCommand. It is applied once to the
     * first view present and then discarded.
     */
    public class SearchDoneCommand extends ViewCommand<DriverNamesView> {

        public final DriverNameArgument argument;
        public final String query;

        SearchDoneCommand(DriverNameArgument argument, String query) {
            super("searchDone", OneExecutionStateStrategy.class);

            this.argument = argument;
            this.query = query;
        }

        @Override
        public void apply(DriverNamesView view) {
            view.showNameField(argument, query);
        }
    }

    /**
     * Replays showError with the stored message. The strategy is one-shot, so it is not shown
     * again on later attaches.
     */
    public class SetSearchTextCommand extends ViewCommand<DriverNamesView> {
        public final String message;

        SetSearchTextCommand(String message) {
            super("setSearchText", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(DriverNamesView view) {
            view.showError(message);
        }
    }

}
