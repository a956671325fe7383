/*
 * Records each AddressView call as a Moxy command and forwards it to every attached view, so a
 * view that attaches later can have missed calls replayed. Each public method wraps its arguments
 * in a command and passes it to viewCommands.beforeApply, where the command's strategy decides how
 * it is queued. It then calls the same method on every view and finishes with afterApply. With no
 * view attached the method returns between those two steps, so the command stays queued. On
 * replay, each command's apply calls the original view method with the stored arguments.
 */
package app.address;

import android.os.Bundle;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ui.address.AddressViewObject;

public class SearchViewState extends MvpViewState<AddressView> implements AddressView {
    @Override
    public void showError(String text) {
        // This command uses OneExecutionStateStrategy: beforeApply queues it and afterApply
        // removes it once the views have the text, so an error already shown is not shown again
        // when a view reattaches.
        SetSearchTextCommand setSearchTextCommand = new SetSearchTextCommand(text);
        this.viewCommands.beforeApply(setSearchTextCommand);
        if (hasNotView())
            return;
        for (AddressView addressView : this.views)
            addressView.showError(text);
        this.viewCommands.afterApply(setSearchTextCommand);
    }

    @Override
    public void showAddress(AddressArgument category, String text) {
        SearchDoneCommand searchDoneCommand = new SearchDoneCommand(category, text);
        this.viewCommands.beforeApply(searchDoneCommand);
        // Returning here skips afterApply, so a one-execution command stays queued; for example,
        // showAddress(category, "x") called while detached reaches the next attached view once.
        if (hasNotView())
            return;
        for (AddressView addressView : this.views)
            addressView.showAddress(category, text);
        this.viewCommands.afterApply(searchDoneCommand);
    }

    @Override
    public void showLoading() {
        HideKeyboardCommand hideKeyboardCommand = new HideKeyboardCommand();
        this.viewCommands.beforeApply(hideKeyboardCommand);
        if (hasNotView())
            return;
        for (AddressView addressView : this.views)
            addressView.showLoading();
        this.viewCommands.afterApply(hideKeyboardCommand);
    }

    @Override
    public void restoreState(Bundle bundle) {
        // restoreState is itself queued as a one-execution command, so the bundle reaches a view
        // exactly once, either now or on the next attach.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(bundle);
        this.viewCommands.beforeApply(showErrorCommand);
        if (hasNotView())
            return;
        for (AddressView addressView : this.views)
            addressView.restoreState(bundle);
        this.viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showAddresses(List<AddressViewObject> items) {
        // SetItemsCommand uses AddToEndSingleStrategy, which drops any earlier SetItemsCommand
        // from the queue; after showAddresses(A) then showAddresses(B), a newly attached view
        // receives only B.
        SetItemsCommand setItemsCommand = new SetItemsCommand(items);
        this.viewCommands.beforeApply(setItemsCommand);
        if (hasNotView())
            return;
        for (AddressView addressView : this.views)
            addressView.showAddresses(items);
        this.viewCommands.afterApply(setItemsCommand);
    }

    public class HideKeyboardCommand extends ViewCommand<AddressView> {
        HideKeyboardCommand() {
            // The string tag and the strategy class given to super decide how beforeApply and
            // afterApply treat this command in the queue.
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddressView view) {
            view.showLoading();
        }
    }

    public class SearchDoneCommand extends ViewCommand<AddressView> {
        public final AddressArgument category;

        public final String text;

        SearchDoneCommand(AddressArgument category, String text) {
            super("searchDone", OneExecutionStateStrategy.class);
            this.category = category;
            this.text = text;
        }

        @Override
        public void apply(AddressView view) {
            view.showAddress(this.category, this.text);
        }
    }

    public class SetItemsCommand extends ViewCommand<AddressView> {
        public final List<AddressViewObject> items;

        SetItemsCommand(List<AddressViewObject> items) {
            super("setItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(AddressView view) {
            view.showAddresses(this.items);
        }
    }

    public class ShowErrorCommand extends ViewCommand<AddressView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(AddressView view) {
            view.restoreState(this.bundle);
        }
    }

    public class SetSearchTextCommand extends ViewCommand<AddressView> {
        public final String text;

        SetSearchTextCommand(String text) {
            super("setSearchText", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(AddressView view) {
            view.showError(this.text);
        }
    }
}
