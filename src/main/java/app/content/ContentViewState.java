/*
 * Sends ItemsContract calls from the presenter into a command queue and on to any attached views.
 * The calls cover loading, content, error, the item list, a search result, hiding the keyboard and
 * exit. Each method uses one order: build the command, beforeApply, return if there is no view,
 * loop over views, afterApply. Most commands are one-shot events, but SetItemsCommand uses
 * AddToEndSingleStrategy, so the latest item list stays in the queue and is shown again to each
 * view that attaches.
 */
package app.content;

import android.os.Bundle;

import java.util.List;

import app.carselect.ItemViewObject;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ContentViewState extends MvpViewState<ItemsContract> implements ItemsContract {

    /**
     * showContent and showLoading are both one-execution but have different tags. If both are
     * called while no view is attached, both are replayed on attach in call order, and the view
     * ends in whichever state came last.
     */
    @Override
    public void showContent() {
        ContentViewState.ShowContentCommand command = new ContentViewState.ShowContentCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ItemsContract view : this.views) {
            view.showContent();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void exit() {
        ContentViewState.ExitCommand command = new ContentViewState.ExitCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ItemsContract view : this.views) {
            view.exit();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        ContentViewState.HideKeyboardCommand command = new ContentViewState.HideKeyboardCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ItemsContract view : this.views) {
            view.hideKeyboard();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The Bundle is stored in the command and handed to showError unchanged, null included.
     */
    @Override
    public void showError(Bundle savedState) {
        ContentViewState.ContentShowErrorCommand command = new ContentViewState.ContentShowErrorCommand(savedState);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ItemsContract view : this.views) {
            view.showError(savedState);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Example: setItems(a) then setItems(b) with no view attached leaves only the b command
     * queued, because AddToEndSingleStrategy removes earlier setItems-tagged commands before
     * appending. A view attaching later gets b, and gets it again on each later attach, since
     * afterApply does not remove it.
     */
    @Override
    public void setItems(List<? extends ItemViewObject> items) {
        ContentViewState.SetItemsCommand command = new ContentViewState.SetItemsCommand(items);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ItemsContract view : this.views) {
            view.setItems(items);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * item and text are captured together so that a replay passes both in one call.
     */
    @Override
    public void searchDone(ItemViewObject item, String text) {
        ContentViewState.SearchDoneCommand command = new ContentViewState.SearchDoneCommand(item, text);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ItemsContract view : this.views) {
            view.searchDone(item, text);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ContentViewState.ShowLoadingCommand command = new ContentViewState.ShowLoadingCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ItemsContract view : this.views) {
            view.showLoading();
        }

        this.viewCommands.afterApply(command);
    }

    public class ContentShowErrorCommand extends ViewCommand<ItemsContract> {
        public final Bundle savedState;

        ContentShowErrorCommand(Bundle savedState) {
            super("showError", OneExecutionStateStrategy.class);
            this.savedState = savedState;
        }

        @Override
        public void apply(ItemsContract view) {
            view.showError(this.savedState);
        }
    }

    public class ShowContentCommand extends ViewCommand<ItemsContract> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ItemsContract view) {
            view.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<ItemsContract> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ItemsContract view) {
            view.showLoading();
        }
    }

    public class SetItemsCommand extends ViewCommand<ItemsContract> {
        /**
         * The wildcard type matches setItems, so a list of any ItemViewObject subtype is kept as
         * given.
         */
        public final List<? extends ItemViewObject> items;

        SetItemsCommand(List<? extends ItemViewObject> items) {
            // This is the only command in the class that is not one-execution. The tag setItems is
            // the key the strategy uses to find the previous list to replace.
            super("setItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(ItemsContract view) {
            view.setItems(this.items);
        }
    }

    public class ExitCommand extends ViewCommand<ItemsContract> {
        ExitCommand() {
            // An exit call made while no view is attached is held and delivered once, to the next
            // view that attaches.
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ItemsContract view) {
            view.exit();
        }
    }

    public class HideKeyboardCommand extends ViewCommand<ItemsContract> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ItemsContract view) {
            view.hideKeyboard();
        }
    }

    public class SearchDoneCommand extends ViewCommand<ItemsContract> {
        public final ItemViewObject item;
        /**
         * Filled from the text argument of searchDone.
         */
        public final String query;

        SearchDoneCommand(ItemViewObject item, String query) {
            super("searchDone", OneExecutionStateStrategy.class);
            this.item = item;
            this.query = query;
        }

        @Override
        public void apply(ItemsContract view) {
            view.searchDone(this.item, this.query);
        }
    }
}
