/*
 * Records each call made on AddressSearchView as a ViewCommand in Moxy's command queue and
 * forwards it to every attached view, so that a view attaching later receives what it missed. Each
 * public method builds the matching inner command and lets the queue apply that command's
 * strategy. It then returns early when no view is attached; otherwise it calls the same method on
 * each view and lets the strategy clean up. The inner command classes hold the call's arguments
 * and replay them through apply. Apart from the item list, every command is one-shot, while item
 * lists accumulate.
 */
package address;

import android.os.Bundle;

import java.util.List;

import address.options.AddressItem;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class AddressSearchViewState extends MvpViewState<AddressSearchView> implements AddressSearchView {

    @Override
    public void setSearchText(String query) {
        ViewCommand<AddressSearchView> command = new AddressSearchViewState.SetSearchTextCommand(query);
        // This must run before the no-view check, because the strategy places the command in the
        // queue here. That queued entry is what lets a view that attaches later replay the call.
        this.viewCommands.beforeApply(command);
        // Returning here skips afterApply, so a one-shot command stays queued and is delivered to
        // the next view that attaches. For example, an error shown while the screen is detached
        // appears when it is reattached.
        if (this.hasNotView()) {
            return;
        }

        // Views already attached get the call directly; the queued copy is only replayed to views
        // that attach later.
        for (AddressSearchView view : views) //Apply changes to views
        {
            view.setSearchText(query);
        }
        // afterApply lets the strategy remove a one-shot command from the queue once it has
        // reached a view, so it is not shown again after a reattach.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        ViewCommand<AddressSearchView> command = new AddressSearchViewState.ShowContentCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (AddressSearchView view : views) //Apply changes to views
        {
            view.showContent();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void goBack() {
        ViewCommand<AddressSearchView> command = new AddressSearchViewState.ExitCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (AddressSearchView view : views) //Apply changes to views
        {
            view.goBack();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        ViewCommand<AddressSearchView> command = new AddressSearchViewState.HideKeyboardCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (AddressSearchView view : views) //Apply changes to views
        {
            view.hideKeyboard();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle bundle) {
        ViewCommand<AddressSearchView> command = new AddressSearchViewState.ShowErrorCommand(bundle);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (AddressSearchView view : views) //Apply changes to views
        {
            view.showError(bundle);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showItems(List<AddressItem> items) {
        // SetItemsCommand uses AddToEndStrategy, so each showItems call stays queued. After three
        // calls, a newly attached view replays all three lists in call order.
        ViewCommand<AddressSearchView> command = new AddressSearchViewState.SetItemsCommand(items);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (AddressSearchView view : views) //Apply changes to views
        {
            view.showItems(items);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setAddressText(String address) {
        ViewCommand<AddressSearchView> command = new AddressSearchViewState.FillAddressCommand(address);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (AddressSearchView view : views) //Apply changes to views
        {
            view.setAddressText(address);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ViewCommand<AddressSearchView> command = new AddressSearchViewState.ShowLoadingCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (AddressSearchView view : views) //Apply changes to views
        {
            view.showLoading();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void returnAddress(String address) {
        // The address passed here is stored in SearchDoneCommand's query field.
        ViewCommand<AddressSearchView> command = new AddressSearchViewState.SearchDoneCommand(address);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (AddressSearchView view : views) //Apply changes to views
        {
            view.returnAddress(address);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * This command is kept in the queue without removal, so a stored list is replayed on every
     * later attach. items is the reference passed in, not a copy.
     */
    public class SetItemsCommand extends ViewCommand<AddressSearchView> {
        public final List<AddressItem> items;

        SetItemsCommand(List<AddressItem> items) {
            super("setItems", AddToEndStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(AddressSearchView view) {
            view.showItems(this.items);
        }
    }

    /**
     * Replays setAddressText with the stored address; as a one-shot command it is removed from the
     * queue after its first delivery.
     */
    public class FillAddressCommand extends ViewCommand<AddressSearchView> {
        public final String address;

        FillAddressCommand(String address) {
            super("fillAddress", OneExecutionStateStrategy.class);
            this.address = address;
        }

        @Override
        public void apply(AddressSearchView view) {
            view.setAddressText(this.address);
        }
    }

    /**
     * The query field holds the address given to returnAddress and is passed back unchanged in
     * apply.
     */
    public class SearchDoneCommand extends ViewCommand<AddressSearchView> {
        public final String query;

        SearchDoneCommand(String query) {
            super("searchDone", OneExecutionStateStrategy.class);
            this.query = query;
        }

        @Override
        public void apply(AddressSearchView view) {
            view.returnAddress(this.query);
        }
    }

    public class SetSearchTextCommand extends ViewCommand<AddressSearchView> {
        public final String text;

        SetSearchTextCommand(String text) {
            super("setSearchText", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(AddressSearchView view) {
            view.setSearchText(this.text);
        }
    }

    /**
     * Carries no data; it only re-issues hideKeyboard once for a view that attaches after the
     * call.
     */
    public class HideKeyboardCommand extends ViewCommand<AddressSearchView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddressSearchView view) {
            view.hideKeyboard();
        }
    }

    /**
     * Replays goBack; being one-shot, a goBack issued while detached is performed once on reattach
     * rather than on every later attach.
     */
    public class ExitCommand extends ViewCommand<AddressSearchView> {
        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddressSearchView view) {
            view.goBack();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<AddressSearchView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddressSearchView view) {
            view.showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand<AddressSearchView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddressSearchView view) {
            view.showContent();
        }
    }

    /**
     * Holds the Bundle by reference, so changes the caller makes to it after showError are seen
     * when the command is replayed.
     */
    public class ShowErrorCommand extends ViewCommand<AddressSearchView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(AddressSearchView view) {
            view.showError(this.bundle);
        }
    }
}
