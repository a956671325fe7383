/*
 * Records and forwards every TaxesView call for the tax-document list screen through Moxy's
 * view-state. Each interface method wraps its arguments in a ViewCommand and passes it to
 * viewCommands.beforeApply, where the command's strategy places it in the stored queue. It then
 * calls the same method on each attached view and finishes with afterApply. With no view attached
 * it returns before afterApply, so the command stays queued and its apply runs when a view
 * attaches. The view method a command replays is the one called in its apply, which for several
 * commands differs from the command's name.
 */
package app.inns;

import android.os.Bundle;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.models.NumberedDocument;
import app.popup.CustomBottomDialogFragment.CustomBottomDialogData;
import cards.DocumentType;
import ru.syredex.android.main.popup.v2.item.core.BelleVan;
import ru.syredex.android.main.popup.v2.item.core.ScreenPopup;

/**
 * Both viewCommands (the command queue) and views (the attached views) are inherited from
 * MvpViewState, and every method below shares them in the same order: queue, forward, then
 * afterApply.
 */
public class InnListViewState extends MvpViewState<TaxesView> implements TaxesView {

    /**
     * OneExecutionStateStrategy keeps this command only until it has run once, so a view attached
     * after it ran does not get showContent again.
     */
    public class ShowContentCommand extends ViewCommand<TaxesView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxesView mvpView) {
            mvpView.showContent();
        }
    }

    /**
     * The command holds the same Bundle reference that was passed to showError, so changes to that
     * Bundle before a deferred replay are what the view receives.
     */
    public class ShowErrorCommand extends ViewCommand<TaxesView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(TaxesView mvpView) {
            mvpView.showError(bundle);
        }
    }

    /**
     * This is a one-shot command: if no view is attached it waits in the queue, is replayed once
     * on attach and is then dropped.
     */
    public class ShowLoadingCommand extends ViewCommand<TaxesView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxesView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * AddToEndSingleStrategy removes any earlier SetRefreshingCommand before queueing this one and
     * never drops it after running. For example, setRefreshing(true) followed by
     * setRefreshing(false) leaves only the false command, which every newly attached view
     * receives.
     */
    public class SetRefreshingCommand extends ViewCommand<TaxesView> {
        public final boolean refreshing;

        SetRefreshingCommand(boolean refreshing) {
            super("setRefreshing", AddToEndSingleStrategy.class);
            this.refreshing = refreshing;
        }

        @Override
        public void apply(TaxesView mvpView) {
            mvpView.setRefreshing(refreshing);
        }
    }

    /**
     * The apply method calls setProgressVisible, so this command carries the progress visibility
     * as a one-shot.
     */
    public class SetTabLayoutVisibilityCommand extends ViewCommand<TaxesView> {
        public final boolean visible;

        SetTabLayoutVisibilityCommand(boolean visible) {
            super("setTabLayoutVisibility", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TaxesView mvpView) {
            mvpView.setProgressVisible(visible);
        }
    }

    /**
     * The apply method replays hideProgress.
     */
    public class HideErrorCommand extends ViewCommand<TaxesView> {
        HideErrorCommand() {
            super("hideError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxesView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * The list is stored by reference and, under AddToEndSingleStrategy, replaces any earlier
     * UpdateViewPagerCommand. Each later attach therefore receives only the newest list, in
     * whatever state that list object is in at replay time.
     */
    public class UpdateViewPagerCommand extends ViewCommand<TaxesView> {
        public final List<? extends NumberedDocument> items;

        UpdateViewPagerCommand(List<? extends NumberedDocument> items) {
            super("updateViewPager", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(TaxesView mvpView) {
            mvpView.showTaxes(items);
        }
    }

    /**
     * Both popup arguments are kept together so a deferred replay shows them in a single
     * showPopups call.
     */
    public class ShowPopupsCommand extends ViewCommand<TaxesView> {
        public final ScreenPopup popup;
        public final List<BelleVan> docPopups;

        ShowPopupsCommand(ScreenPopup popup, List<BelleVan> docPopups) {
            super("showPopups", OneExecutionStateStrategy.class);
            this.popup = popup;
            this.docPopups = docPopups;
        }

        @Override
        public void apply(TaxesView mvpView) {
            mvpView.showPopups(popup, docPopups);
        }
    }

    /**
     * The apply method replays showSortOrder with the stored dialog data.
     */
    public class ShowCustomPopupCommand extends ViewCommand<TaxesView> {
        public final CustomBottomDialogData customPopup;

        ShowCustomPopupCommand(CustomBottomDialogData customPopup) {
            super("showCustomPopup", OneExecutionStateStrategy.class);
            this.customPopup = customPopup;
        }

        @Override
        public void apply(TaxesView mvpView) {
            mvpView.showSortOrder(customPopup);
        }
    }

    /**
     * The apply method passes the stored query string to showMessage.
     */
    public class DispatchChildrenSearchCommand extends ViewCommand<TaxesView> {
        public final String query;

        DispatchChildrenSearchCommand(String query) {
            super("dispatchChildrenSearch", OneExecutionStateStrategy.class);
            this.query = query;
        }

        @Override
        public void apply(TaxesView mvpView) {
            mvpView.showMessage(query);
        }
    }

    /**
     * The apply method replays showErrorMessage, with no arguments.
     */
    public class StartSearchCommand extends ViewCommand<TaxesView> {
        StartSearchCommand() {
            super("startSearch", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxesView mvpView) {
            mvpView.showErrorMessage();
        }
    }

    /**
     * The apply method replays showRetryButton.
     */
    public class StopSearchCommand extends ViewCommand<TaxesView> {
        StopSearchCommand() {
            super("stopSearch", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxesView mvpView) {
            mvpView.showRetryButton();
        }
    }

    /**
     * The apply method replays hideEmptyState.
     */
    public class ShowTaxesHelpDialogCommand extends ViewCommand<TaxesView> {
        ShowTaxesHelpDialogCommand() {
            super("showTaxesHelpDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxesView mvpView) {
            mvpView.hideEmptyState();
        }
    }

    /**
     * The index is stored and passed to selectTab unchanged; no range check happens here.
     */
    public class SetCurrentItemCommand extends ViewCommand<TaxesView> {
        public final int itemIndex;

        SetCurrentItemCommand(int itemIndex) {
            super("setCurrentItem", OneExecutionStateStrategy.class);
            this.itemIndex = itemIndex;
        }

        @Override
        public void apply(TaxesView mvpView) {
            mvpView.selectTab(itemIndex);
        }
    }

    public class OpenWelcomeTabCommand extends ViewCommand<TaxesView> {
        OpenWelcomeTabCommand() {
            super("openWelcomeTab", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxesView mvpView) {
            mvpView.openWelcomeTab();
        }
    }

    /**
     * The apply method replays showTaxInfo with the stored DocumentType.
     */
    public class OpenAddingExternalCommand extends ViewCommand<TaxesView> {
        public final DocumentType external;

        OpenAddingExternalCommand(DocumentType external) {
            super("openAddingExternal", OneExecutionStateStrategy.class);
            this.external = external;
        }

        @Override
        public void apply(TaxesView mvpView) {
            mvpView.showTaxInfo(external);
        }
    }

    /**
     * The apply method replays clearTaxes.
     */
    public class OpenAddingInnCommand extends ViewCommand<TaxesView> {
        OpenAddingInnCommand() {
            super("openAddingInn", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxesView mvpView) {
            mvpView.clearTaxes();
        }
    }

    /**
     * This is one-shot like the other navigation commands here, so a call made while detached
     * opens the screen once, on the next attach.
     */
    public class OpenShowHiddenInnsCommand extends ViewCommand<TaxesView> {
        OpenShowHiddenInnsCommand() {
            super("openShowHiddenInns", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxesView mvpView) {
            mvpView.openShowHiddenInns();
        }
    }

    /**
     * This is the first of the identical forwarding methods; the steps described in this method
     * hold for each one below.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        SetRefreshingCommand command = new SetRefreshingCommand(refreshing);
        // The command is queued before the view check, so a call made with no view attached is not
        // lost.
        viewCommands.beforeApply(command);
        // Returning here skips afterApply: a one-shot command therefore stays queued until a view
        // attaches, while an AddToEndSingle command stays queued regardless.
        if (hasNotView()) return;
        // The call goes straight to the live views rather than through command.apply, although the
        // outcome is the same.
        for (TaxesView mvpView : views) {
            mvpView.setRefreshing(refreshing);
        }
        // For OneExecutionStateStrategy this step removes the command that just ran, so it is not
        // replayed on the next attach.
        viewCommands.afterApply(command);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        SetTabLayoutVisibilityCommand command = new SetTabLayoutVisibilityCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (TaxesView mvpView : views) {
            mvpView.setProgressVisible(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        HideErrorCommand command = new HideErrorCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (TaxesView mvpView : views) {
            mvpView.hideProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showTaxes(List<? extends NumberedDocument> taxesList) {
        // The stored command references taxesList itself, so the caller should not reuse that list
        // object for other content.
        UpdateViewPagerCommand command = new UpdateViewPagerCommand(taxesList);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (TaxesView mvpView : views) {
            mvpView.showTaxes(taxesList);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage() {
        StartSearchCommand command = new StartSearchCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (TaxesView mvpView : views) {
            mvpView.showErrorMessage();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle bundle) {
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (TaxesView mvpView : views) {
            mvpView.showError(bundle);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showRetryButton() {
        StopSearchCommand command = new StopSearchCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (TaxesView mvpView : views) {
            mvpView.showRetryButton();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void clearTaxes() {
        OpenAddingInnCommand command = new OpenAddingInnCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (TaxesView mvpView : views) {
            mvpView.clearTaxes();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showPopups(ScreenPopup newFeaturePopup, List<BelleVan> docPopups) {
        ShowPopupsCommand command = new ShowPopupsCommand(newFeaturePopup, docPopups);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (TaxesView mvpView : views) {
            mvpView.showPopups(newFeaturePopup, docPopups);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showSortOrder(CustomBottomDialogData customPopup) {
        ShowCustomPopupCommand command = new ShowCustomPopupCommand(customPopup);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (TaxesView mvpView : views) {
            mvpView.showSortOrder(customPopup);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String query) {
        DispatchChildrenSearchCommand command = new DispatchChildrenSearchCommand(query);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (TaxesView mvpView : views) {
            mvpView.showMessage(query);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideEmptyState() {
        ShowTaxesHelpDialogCommand command = new ShowTaxesHelpDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (TaxesView mvpView : views) {
            mvpView.hideEmptyState();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showTaxInfo(DocumentType external) {
        OpenAddingExternalCommand command = new OpenAddingExternalCommand(external);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (TaxesView mvpView : views) {
            mvpView.showTaxInfo(external);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The index reaches the views as given, so the views must cope with an out-of-range value.
     */
    @Override
    public void selectTab(int itemIndex) {
        SetCurrentItemCommand command = new SetCurrentItemCommand(itemIndex);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (TaxesView mvpView : views) {
            mvpView.selectTab(itemIndex);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (TaxesView mvpView : views) {
            mvpView.showContent();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openWelcomeTab() {
        OpenWelcomeTabCommand command = new OpenWelcomeTabCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (TaxesView mvpView : views) {
            mvpView.openWelcomeTab();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (TaxesView mvpView : views) {
            mvpView.showLoading();
        }
        viewCommands.afterApply(command);
    }

    /**
     * This follows the same steps as the methods above: queue, return early if detached, call each
     * view, then afterApply.
     */
    @Override
    public void openShowHiddenInns() {
        OpenShowHiddenInnsCommand command = new OpenShowHiddenInnsCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (TaxesView mvpView : views) {
            mvpView.openShowHiddenInns();
        }
        viewCommands.afterApply(command);
    }
}
