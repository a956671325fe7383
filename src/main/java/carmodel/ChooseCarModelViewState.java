/*
 * Replays CarModelSource calls for the car model chooser through Moxy's command queue. Every
 * override builds its command, files it with beforeApply, returns early when no view is attached,
 * forwards the call to each attached view, then finishes with afterApply. The strategy passed to
 * each command decides whether it is dropped after delivery or kept for a later view. Only
 * setItems keeps its latest list. The views and the queue come from MvpViewState and are shared by
 * all the methods.
 */
package carmodel;

import android.os.Bundle;

import java.util.List;

import app.carselect.ItemViewObject;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each CarModelSource call as a command, so a view attached later receives the queued
 * state by replay.
 */
public class ChooseCarModelViewState extends MvpViewState<CarModelSource> implements CarModelSource {

    /**
     * One-shot: the command waits only while no view is attached and is removed once a view has
     * run it.
     */
    public class ShowContentCommand extends ViewCommand<CarModelSource> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CarModelSource mvpView) {
            mvpView.showContent();
        }
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        // The strategy must see the command before the attached-view check. Otherwise a call made
        // while detached would be lost instead of replayed.
        viewCommands.beforeApply(command);

        // Without a view the method ends here and the command stays in the queue for the next
        // attach.
        if (hasNotView()) {
            return;
        }

        for (CarModelSource view : views) {
            view.showContent();
        }

        // afterApply removes the just-delivered one-shot command from the queue.
        viewCommands.afterApply(command);
    }

    public class ExitCommand extends ViewCommand<CarModelSource> {

        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CarModelSource mvpView) {
            mvpView.exit();
        }
    }

    @Override
    public void exit() {
        // An exit made while detached is replayed when a view attaches, then dropped.
        ExitCommand command = new ExitCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CarModelSource view : views) {
            view.exit();
        }

        viewCommands.afterApply(command);
    }

    public class HideKeyboardCommand extends ViewCommand<CarModelSource> {

        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CarModelSource mvpView) {
            mvpView.hideKeyboard();
        }
    }

    @Override
    public void hideKeyboard() {
        // Hiding the keyboard is one-shot, so a recreated view does not hide it again from this
        // command.
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CarModelSource view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    public class ShowErrorBundleCommand extends ViewCommand<CarModelSource> {
        /**
         * The bundle is passed to the view as stored, both now and on replay.
         */
        public final Bundle state;

        ShowErrorBundleCommand(Bundle state) {
            // The command is named after the view method it calls, showError, not after its class.
            super("showError", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(CarModelSource mvpView) {
            mvpView.showError(state);
        }
    }

    @Override
    public void showError(Bundle state) {
        ShowErrorBundleCommand command = new ShowErrorBundleCommand(state);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CarModelSource view : views) {
            view.showError(state);
        }

        viewCommands.afterApply(command);
    }

    public class SetItemsCommand extends ViewCommand<CarModelSource> {
        public final List<? extends ItemViewObject> items;

        SetItemsCommand(List<? extends ItemViewObject> items) {
            // AddToEndSingleStrategy removes any earlier SetItemsCommand and keeps this one after
            // it is applied, so a later view sees only the latest list.
            super("setItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(CarModelSource mvpView) {
            mvpView.setItems(items);
        }
    }

    @Override
    public void setItems(List<? extends ItemViewObject> items) {
        SetItemsCommand command = new SetItemsCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CarModelSource view : views) {
            view.setItems(items);
        }

        // For this command afterApply keeps it queued, so a view attached later still gets the
        // latest list.
        viewCommands.afterApply(command);
    }

    public class SearchDoneCommand extends ViewCommand<CarModelSource> {
        public final ItemViewObject item;
        public final String query;

        SearchDoneCommand(ItemViewObject item, String query) {
            // A search result reaches the view once; reattaching after delivery does not repeat
            // it.
            super("searchDone", OneExecutionStateStrategy.class);
            this.item = item;
            this.query = query;
        }

        @Override
        public void apply(CarModelSource mvpView) {
            mvpView.searchDone(item, query);
        }
    }

    @Override
    public void searchDone(ItemViewObject item, String query) {
        // The item and the query travel in one command, so a replay keeps them paired.
        SearchDoneCommand command = new SearchDoneCommand(item, query);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CarModelSource view : views) {
            view.searchDone(item, query);
        }

        viewCommands.afterApply(command);
    }


    public class ShowLoadingCommand extends ViewCommand<CarModelSource> {

        ShowLoadingCommand() {
            // Loading runs once. A view recreated after delivery is not returned to the loading
            // state by this command.
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CarModelSource mvpView) {
            mvpView.showLoading();
        }
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CarModelSource view : views) {
            view.showLoading();
        }

        // afterApply drops the delivered loading command, matching the other one-shot commands
        // here.
        viewCommands.afterApply(command);
    }
}
