/*
 * Records each presenter call aimed at the main pager view as a command object and forwards it to
 * every attached view, so that a view attaching later can replay what it missed. Every override
 * builds its command and passes it to viewCommands.beforeApply so the queue strategy can record
 * it. It returns early when no view is attached; otherwise it calls the same method on each view
 * in views and then calls afterApply. Sixteen commands use the one-execution strategy, while
 * invalidateViews, setData and setFabOrganizationVisibility use add-to-end-single, so their latest
 * value is kept for replay.
 */
package app.ui.main;

import android.os.Bundle;

import java.util.List;

import app.popup.CustomBottomDialogFragment;
import cards.DocumentType;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements FinesPagerView itself, so a presenter can call it exactly as it would call the view;
 * the views collection and the viewCommands queue are inherited from MvpViewState.
 */
public class MainViewState extends MvpViewState<FinesPagerView> implements FinesPagerView {
    /**
     * The early return when no view is attached skips afterApply, so under the one-execution
     * strategy the popup command stays queued and is delivered once to the next view that
     * attaches. When views are attached, afterApply removes it after each of them has shown the
     * popup, which keeps the popup from reappearing on a later reattachment.
     */
    @Override public void showCustomPopup(CustomBottomDialogFragment.CustomBottomDialogData popupData) { ShowCustomPopupCommand command = new ShowCustomPopupCommand(popupData); viewCommands.beforeApply(command); if (hasNotView()) return; for (FinesPagerView v : views) { v.showCustomPopup(popupData); } viewCommands.afterApply(command); }
    /**
     * Holds the popup data, so a deferred replay through apply shows exactly the content the
     * presenter passed in.
     */
    public class ShowCustomPopupCommand extends ViewCommand<FinesPagerView> { public final CustomBottomDialogFragment.CustomBottomDialogData popupData; ShowCustomPopupCommand(CustomBottomDialogFragment.CustomBottomDialogData popupData) { super("showCustomPopup", OneExecutionStateStrategy.class); this.popupData = popupData; } @Override public void apply(FinesPagerView mvpView) { mvpView.showCustomPopup(this.popupData); } }

    @Override public void showContent() { ShowContentCommand command = new ShowContentCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (FinesPagerView v : views) { v.showContent(); } viewCommands.afterApply(command); }
    public class ShowContentCommand extends ViewCommand<FinesPagerView> { ShowContentCommand() { super("showContent", OneExecutionStateStrategy.class); } @Override public void apply(FinesPagerView mvpView) { mvpView.showContent(); } }

    @Override public void collapseMenu() { CollapseMenuCommand command = new CollapseMenuCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (FinesPagerView v : views) { v.collapseMenu(); } viewCommands.afterApply(command); }
    public class CollapseMenuCommand extends ViewCommand<FinesPagerView> { CollapseMenuCommand() { super("collapseMenu", OneExecutionStateStrategy.class); } @Override public void apply(FinesPagerView mvpView) { mvpView.collapseMenu(); } }

    /**
     * Both arguments are captured in the command in the order the view method takes them, so a
     * queued replay reopens adding for the same document type and position.
     */
    @Override public void openAdding(DocumentType type, int position) { OpenAddingCommand command = new OpenAddingCommand(type, position); viewCommands.beforeApply(command); if (hasNotView()) return; for (FinesPagerView v : views) { v.openAdding(type, position); } viewCommands.afterApply(command); }
    public class OpenAddingCommand extends ViewCommand<FinesPagerView> { public final int position; public final DocumentType target; OpenAddingCommand(DocumentType target2, int position2) { super("openAdding", OneExecutionStateStrategy.class); this.target = target2; this.position = position2; } @Override public void apply(FinesPagerView mvpView) { mvpView.openAdding(this.target, this.position); } }

    @Override public void openAddingSts() { OpenAddingStsCommand command = new OpenAddingStsCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (FinesPagerView v : views) { v.openAddingSts(); } viewCommands.afterApply(command); }
    public class OpenAddingStsCommand extends ViewCommand<FinesPagerView> { OpenAddingStsCommand() { super("openAddingSts", OneExecutionStateStrategy.class); } @Override public void apply(FinesPagerView mvpView) { mvpView.openAddingSts(); } }

    @Override public void openAddingDl(int position) { OpenAddingDlCommand command = new OpenAddingDlCommand(position); viewCommands.beforeApply(command); if (hasNotView()) return; for (FinesPagerView v : views) { v.openAddingDl(position); } viewCommands.afterApply(command); }
    public class OpenAddingDlCommand extends ViewCommand<FinesPagerView> { public final int position; OpenAddingDlCommand(int position2) { super("openAddingDl", OneExecutionStateStrategy.class); this.position = position2; } @Override public void apply(FinesPagerView mvpView) { mvpView.openAddingDl(this.position); } }

    @Override public void invalidateViews(int position) { InvalidateViewsCommand command = new InvalidateViewsCommand(position); viewCommands.beforeApply(command); if (hasNotView()) return; for (FinesPagerView v : views) { v.invalidateViews(position); } viewCommands.afterApply(command); }
    /**
     * Add-to-end-single means a new invalidateViews drops any earlier queued command of this type
     * and appends itself; for example, calls with 2 and then 5 leave only 5 to replay on
     * reattachment.
     */
    public class InvalidateViewsCommand extends ViewCommand<FinesPagerView> { public final int position; InvalidateViewsCommand(int position2) { super("invalidateViews", AddToEndSingleStrategy.class); this.position = position2; } @Override public void apply(FinesPagerView mvpView) { mvpView.invalidateViews(this.position); } }

    @Override public void openAddingOrganization() { OpenAddingOrganizationCommand command = new OpenAddingOrganizationCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (FinesPagerView v : views) { v.openAddingOrganization(); } viewCommands.afterApply(command); }
    public class OpenAddingOrganizationCommand extends ViewCommand<FinesPagerView> { OpenAddingOrganizationCommand() { super("openAddingOrganization", OneExecutionStateStrategy.class); } @Override public void apply(FinesPagerView mvpView) { mvpView.openAddingOrganization(); } }

    @Override public void selectTab(long documentId) { SelectTabCommand command = new SelectTabCommand(documentId); viewCommands.beforeApply(command); if (hasNotView()) return; for (FinesPagerView v : views) { v.selectTab(documentId); } viewCommands.afterApply(command); }
    /**
     * The tab is chosen by a long document id, kept in the field tabId and passed back unchanged
     * to selectTab when the command is applied.
     */
    public class SelectTabCommand extends ViewCommand<FinesPagerView> { public final long tabId; SelectTabCommand(long tabId2) { super("selectTab", OneExecutionStateStrategy.class); this.tabId = tabId2; } @Override public void apply(FinesPagerView mvpView) { mvpView.selectTab(this.tabId); } }

    @Override public void showTooltip(FinesPagerTooltip anchor) { ShowTooltipCommand command = new ShowTooltipCommand(anchor); viewCommands.beforeApply(command); if (hasNotView()) return; for (FinesPagerView v : views) { v.showTooltip(anchor); } viewCommands.afterApply(command); }
    public class ShowTooltipCommand extends ViewCommand<FinesPagerView> { public final FinesPagerTooltip anchor; ShowTooltipCommand(FinesPagerTooltip anchor2) { super("showTooltip", OneExecutionStateStrategy.class); this.anchor = anchor2; } @Override public void apply(FinesPagerView mvpView) { mvpView.showTooltip(this.anchor); } }

    @Override public void openNotificationSettings() { OpenNotificationSettingsCommand command = new OpenNotificationSettingsCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (FinesPagerView v : views) { v.openNotificationSettings(); } viewCommands.afterApply(command); }
    public class OpenNotificationSettingsCommand extends ViewCommand<FinesPagerView> { OpenNotificationSettingsCommand() { super("openNotificationSettings", OneExecutionStateStrategy.class); } @Override public void apply(FinesPagerView mvpView) { mvpView.openNotificationSettings(); } }

    @Override public void setData(List<FineTabItem> items, boolean animatePages) { SetDataCommand command = new SetDataCommand(items, animatePages); viewCommands.beforeApply(command); if (hasNotView()) return; for (FinesPagerView v : views) { v.setData(items, animatePages); } viewCommands.afterApply(command); }
    /**
     * Because this command is add-to-end-single, only the latest setData stays queued; a view
     * attaching after two calls receives just the second list with its own animatePages flag, not
     * both calls in turn.
     */
    public class SetDataCommand extends ViewCommand<FinesPagerView> { public final boolean animatePages; public final List<FineTabItem> items; SetDataCommand(List<FineTabItem> items2, boolean animatePages2) { super("setData", AddToEndSingleStrategy.class); this.items = items2; this.animatePages = animatePages2; } @Override public void apply(FinesPagerView mvpView) { mvpView.setData(this.items, this.animatePages); } }

    /**
     * An error raised while no view is attached is still shown once when a view attaches, and is
     * then dropped from the queue, so it does not repeat on later attaches.
     */
    @Override public void showError(Bundle bundle) { ShowErrorCommand command = new ShowErrorCommand(bundle); viewCommands.beforeApply(command); if (hasNotView()) return; for (FinesPagerView v : views) { v.showError(bundle); } viewCommands.afterApply(command); }
    public class ShowErrorCommand extends ViewCommand<FinesPagerView> { public final Bundle bundle; ShowErrorCommand(Bundle bundle2) { super("showError", OneExecutionStateStrategy.class); this.bundle = bundle2; } @Override public void apply(FinesPagerView mvpView) { mvpView.showError(this.bundle); } }

    @Override public void setFabOrganizationVisibility(boolean visible) { SetFabOrganizationVisibilityCommand command = new SetFabOrganizationVisibilityCommand(visible); viewCommands.beforeApply(command); if (hasNotView()) return; for (FinesPagerView v : views) { v.setFabOrganizationVisibility(visible); } viewCommands.afterApply(command); }
    /**
     * Button visibility is kept as restorable state: with add-to-end-single, a reattached view
     * gets only the last flag, for example true then false replays only false.
     */
    public class SetFabOrganizationVisibilityCommand extends ViewCommand<FinesPagerView> { public final boolean visible; SetFabOrganizationVisibilityCommand(boolean visible2) { super("setFabOrganizationVisibility", AddToEndSingleStrategy.class); this.visible = visible2; } @Override public void apply(FinesPagerView mvpView) { mvpView.setFabOrganizationVisibility(this.visible); } }

    @Override public void openCollectEmailDialog() { OpenCollectEmailDialogCommand command = new OpenCollectEmailDialogCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (FinesPagerView v : views) { v.openCollectEmailDialog(); } viewCommands.afterApply(command); }
    public class OpenCollectEmailDialogCommand extends ViewCommand<FinesPagerView> { OpenCollectEmailDialogCommand() { super("openCollectEmailDialog", OneExecutionStateStrategy.class); } @Override public void apply(FinesPagerView mvpView) { mvpView.openCollectEmailDialog(); } }

    @Override public void openAddingInn() { OpenAddingInnCommand command = new OpenAddingInnCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (FinesPagerView v : views) { v.openAddingInn(); } viewCommands.afterApply(command); }
    public class OpenAddingInnCommand extends ViewCommand<FinesPagerView> { OpenAddingInnCommand() { super("openAddingInn", OneExecutionStateStrategy.class); } @Override public void apply(FinesPagerView mvpView) { mvpView.openAddingInn(); } }

    @Override public void openQrScanActivity() { OpenQrScanActivityCommand command = new OpenQrScanActivityCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (FinesPagerView v : views) { v.openQrScanActivity(); } viewCommands.afterApply(command); }
    public class OpenQrScanActivityCommand extends ViewCommand<FinesPagerView> { OpenQrScanActivityCommand() { super("openQrScanActivity", OneExecutionStateStrategy.class); } @Override public void apply(FinesPagerView mvpView) { mvpView.openQrScanActivity(); } }

    @Override public void scrollInnerFragment() { ScrollInnerFragmentCommand command = new ScrollInnerFragmentCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (FinesPagerView v : views) { v.scrollInnerFragment(); } viewCommands.afterApply(command); }
    public class ScrollInnerFragmentCommand extends ViewCommand<FinesPagerView> { ScrollInnerFragmentCommand() { super("scrollInnerFragment", OneExecutionStateStrategy.class); } @Override public void apply(FinesPagerView mvpView) { mvpView.scrollInnerFragment(); } }

    /**
     * Loading is one-execution like showContent, so once delivered neither stays in the queue; a
     * view attaching afterwards is not shown a loading state that an earlier view already
     * received.
     */
    @Override public void showLoading() { ShowLoadingCommand command = new ShowLoadingCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (FinesPagerView v : views) { v.showLoading(); } viewCommands.afterApply(command); }
    public class ShowLoadingCommand extends ViewCommand<FinesPagerView> { ShowLoadingCommand() { super("showLoading", OneExecutionStateStrategy.class); } @Override public void apply(FinesPagerView mvpView) { mvpView.showLoading(); } }
}
