/*
 * Buffers and forwards calls of the PopupView interface for Moxy. Each interface method wraps its
 * arguments in a ViewCommand and lets the shared viewCommands queue record it according to the
 * command's strategy. It then calls the same method on every attached view. When no view is
 * attached the method returns right after beforeApply, so the command stays queued and Moxy later
 * replays it through the command's apply. Eighteen commands use OneExecutionStateStrategy, which
 * keeps a command only until it has run; SetIsShowQrScanIconCommand and ShowWidgetsCommand use
 * AddToEndSingleStrategy, which keeps the latest command per tag for later views.
 */
package app.screen.state;

import java.util.List;
import java.util.Set;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import cards.DocumentType;
import ru.syredex.android.main.popup.v2.item.core.ScreenPopup;
import spotlight.SpotlightDeeplink;

/**
 * The views collection and the viewCommands queue are inherited from MvpViewState. Every
 * overriding method below follows the same four steps in the same order: build the command,
 * beforeApply, an early return when no view is attached, then afterApply.
 */
public class ScreenViewState extends MvpViewState<PopupView> implements PopupView {
    @Override
    public void showEmptyState() {
        // The command is built before the view check so it can be queued even when nothing is
        // attached; its apply calls showEmptyState on whichever view receives it later.
        ScreenViewState.ShowBottomSheetErrorCommand command = new ScreenViewState.ShowBottomSheetErrorCommand();
        // beforeApply lets the command's strategy update the queue; under
        // OneExecutionStateStrategy the command is appended and stays until a view has executed
        // it.
        viewCommands.beforeApply(command);

        // hasNotView is true when the views collection is empty. Returning here skips afterApply,
        // so the command waits in the queue: calling showEmptyState() with no view leaves one
        // command, which Moxy applies to the next view that attaches and then drops.
        if (hasNotView()) return;

        // Attached views get the call directly rather than through the command's apply.
        for (PopupView view : views) {
            view.showEmptyState();
        }

        // afterApply runs only after every attached view has been called; under
        // OneExecutionStateStrategy it removes the command, so views attaching afterwards never
        // see it.
        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        ScreenViewState.ShowContentCommand command = new ScreenViewState.ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPopupMessage(int i, String s, boolean b) {
        // All three arguments are captured in the command, so a replay to a view that attaches
        // later passes the same i, s and b values.
        ScreenViewState.ShowErrorCommand command = new ScreenViewState.ShowErrorCommand(i, s, b);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.showPopupMessage(i,s,b);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDialog(String s, String s1) {
        // Both strings are kept in the command in the same order, s then s1, so a replay calls
        // showDialog with identical arguments.
        ScreenViewState.ShowGalmelorInfoDialogCommand command = new ScreenViewState.ShowGalmelorInfoDialogCommand(s, s1);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.showDialog(s,s1);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDlItems(Set<? extends SpotlightDeeplink> set) {
        // The command stores the same Set object it was given, so a delayed replay reads the set's
        // contents as they are at replay time.
        ScreenViewState.ShowTooltipsCommand command = new ScreenViewState.ShowTooltipsCommand(set);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.showDlItems(set);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDialogModel(DocumentType documentType) {
        // A null documentType is stored and passed on unchanged; nothing here checks it.
        ScreenViewState.OpenAddingCommand command = new ScreenViewState.OpenAddingCommand(documentType);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.showDialogModel(documentType);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showOptions(String s, List<String> list) {
        // The title string and the list travel together in one command, so a replay can never pair
        // one call's string with another call's list.
        ScreenViewState.ShowDisableNotificationsDialogCommand command = new ScreenViewState.ShowDisableNotificationsDialogCommand(s, list);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.showOptions(s,list);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setRefreshing(boolean b) {
        // Under OneExecutionStateStrategy repeated calls while detached all queue up:
        // setRefreshing(true) then setRefreshing(false) leave two commands, applied true then
        // false when a view attaches.
        ScreenViewState.SetRefreshingCommand command = new ScreenViewState.SetRefreshingCommand(b);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.setRefreshing(b);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String s) {
        ScreenViewState.OpenDeeplinkCommand command = new ScreenViewState.OpenDeeplinkCommand(s);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.showMessage(s);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        // showContent takes no arguments, so its command carries no fields and only records that
        // the call happened.
        ScreenViewState.ShowCollectEmailDialogCommand command = new ScreenViewState.ShowCollectEmailDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showList(List<?> list) {
        // The list is held as List<?> and handed back unchanged to showList, so element types are
        // not checked here.
        ScreenViewState.RequestWidgetsUpdateCommand command = new ScreenViewState.RequestWidgetsUpdateCommand(list);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.showList(list);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showScreenPopup(ScreenPopup screenPopup) {
        // The popup object is passed through as given, both to attached views now and to a later
        // view on replay.
        ScreenViewState.ShowPopupsCommand command = new ScreenViewState.ShowPopupsCommand(screenPopup);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.showScreenPopup(screenPopup);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showRetry() {
        // Like the other commands without arguments, this one queues once per call, so three calls
        // while detached replay showRetry three times.
        ScreenViewState.HideTooltipsCommand command = new ScreenViewState.HideTooltipsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.showRetry();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPopupItems(List<?> list, androidx.recyclerview.widget.DiffUtil.DiffResult callback) {
        // ShowWidgetsCommand uses AddToEndSingleStrategy. beforeApply drops any queued command
        // tagged showWidgets and appends this one, and afterApply leaves it queued. If lists A and
        // then B arrive while detached, only B and its DiffResult reach the view that attaches
        // next, and any view attaching later also receives B.
        ScreenViewState.ShowWidgetsCommand command = new ScreenViewState.ShowWidgetsCommand(list, callback);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.showPopupItems(list, callback);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setButtonEnabled(boolean b) {
        // AddToEndSingleStrategy keeps only the newest value: setButtonEnabled(true) then
        // setButtonEnabled(false) means each view that attaches afterwards gets
        // setButtonEnabled(false) exactly once.
        ScreenViewState.SetIsShowQrScanIconCommand command = new ScreenViewState.SetIsShowQrScanIconCommand(b);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.setButtonEnabled(b);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTitle(String s) {
        ScreenViewState.OpenUrlCommand command = new ScreenViewState.OpenUrlCommand(s);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.showTitle(s);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showItemsAt(int i, Set<? extends SpotlightDeeplink> set) {
        // The index and the set are replayed together, so a later view receives the same pair that
        // attached views got.
        ScreenViewState.ToNextTooltipCommand command = new ScreenViewState.ToNextTooltipCommand(i, set);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.showItemsAt(i,set);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void clearScreen() {
        // The command replays clearScreen; being one-shot, a view that attaches after it has run
        // is not cleared again.
        ScreenViewState.ScrollToTopCommand command = new ScreenViewState.ScrollToTopCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.clearScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setVisible2(boolean b) {
        // The boolean is kept per command, and since the strategy is one-shot every queued value
        // replays in call order rather than only the last.
        ScreenViewState.ShowLoadingCommand command = new ScreenViewState.ShowLoadingCommand(b);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.setVisible2(b);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showStrings(List<String> list) {
        // Only the list is captured; compare showOptions, whose command also carries a string.
        ScreenViewState.ShowDisabledNotificationsDialogCommand command = new ScreenViewState.ShowDisabledNotificationsDialogCommand(list);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.showStrings(list);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Commands are inner classes, so each one holds a reference to this ScreenViewState; their
     * constructors are package-private, so only code in this package builds them.
     */
    public class ShowCollectEmailDialogCommand extends ViewCommand<PopupView> {

        /**
         * The first argument is the command's tag, which the strategy uses to identify commands;
         * the second picks how it is kept in the queue.
         */
        ShowCollectEmailDialogCommand() {
            super("showCollectEmailDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PopupView mvpView) {
            mvpView.showContent();
        }
    }

    /**
     * The popup is held in a public final field, so code that inspects the queue can read what
     * will be shown.
     */
    public class ShowPopupsCommand extends ViewCommand<PopupView> {
        public final ScreenPopup screenPopup;

        ShowPopupsCommand(ScreenPopup screenPopup) {
            super("showPopups", OneExecutionStateStrategy.class);
            this.screenPopup = screenPopup;
        }

        @Override
        public void apply(PopupView mvpView) {
            mvpView.showScreenPopup(screenPopup);
        }
    }

    public class ShowDisabledNotificationsDialogCommand extends ViewCommand<PopupView> {
        public final List<String> items;

        ShowDisabledNotificationsDialogCommand(List<String> items) {
            super("showDisabledNotificationsDialog", OneExecutionStateStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(PopupView mvpView) {
            mvpView.showStrings(items);
        }
    }

    /**
     * Field s holds the first argument of showOptions and items holds the list.
     */
    public class ShowDisableNotificationsDialogCommand extends ViewCommand<PopupView> {
        public final String s;
        public final List<String> items;

        ShowDisableNotificationsDialogCommand(String s, List<String> items) {
            super("showDisableNotificationsDialog", OneExecutionStateStrategy.class);
            this.s = s;
            this.items = items;
        }

        @Override
        public void apply(PopupView mvpView) {
            mvpView.showOptions(s,items);
        }
    }

    public class ShowGalmelorInfoDialogCommand extends ViewCommand<PopupView> {
        public final String s;
        public final String s1;

        ShowGalmelorInfoDialogCommand(String s, String s1) {
            super("showGalmelorInfoDialog", OneExecutionStateStrategy.class);
            this.s = s;
            this.s1 = s1;
        }

        @Override
        public void apply(PopupView mvpView) {
            mvpView.showDialog(s,s1);
        }
    }

    /**
     * The tag is hideTooltips, while apply calls showRetry; the tag only names the command inside
     * the queue.
     */
    public class HideTooltipsCommand extends ViewCommand<PopupView> {

        HideTooltipsCommand() {
            super("hideTooltips", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PopupView mvpView) {
            mvpView.showRetry();
        }
    }

    /**
     * Field i is the int argument of showItemsAt and set is its set.
     */
    public class ToNextTooltipCommand extends ViewCommand<PopupView> {
        public final int i;
        public final Set<? extends SpotlightDeeplink> set;

        ToNextTooltipCommand(int i, Set<? extends SpotlightDeeplink> set) {
            super("toNextTooltip", OneExecutionStateStrategy.class);
            this.i = i;
            this.set = set;
        }

        @Override
        public void apply(PopupView mvpView) {
            mvpView.showItemsAt(i,set);
        }
    }

    public class ShowTooltipsCommand extends ViewCommand<PopupView> {
        public final Set<? extends SpotlightDeeplink> set;

        ShowTooltipsCommand(Set<? extends SpotlightDeeplink> set) {
            super("showTooltips", OneExecutionStateStrategy.class);
            this.set = set;
        }

        @Override
        public void apply(PopupView mvpView) {
            mvpView.showDlItems(set);
        }
    }

    public class ScrollToTopCommand extends ViewCommand<PopupView> {

        ScrollToTopCommand() {
            super("scrollToTop", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PopupView mvpView) {
            mvpView.clearScreen();
        }
    }

    /**
     * The tag is showBottomSheetError, and replaying this command calls showEmptyState.
     */
    public class ShowBottomSheetErrorCommand extends ViewCommand<PopupView> {

        ShowBottomSheetErrorCommand() {
            super("showBottomSheetError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PopupView mvpView) {
            mvpView.showEmptyState();
        }
    }

    /**
     * The three fields mirror showPopupMessage's parameters in order, so apply rebuilds that exact
     * call.
     */
    public class ShowErrorCommand extends ViewCommand<PopupView> {
        public final int i;
        public final String s;
        public final boolean b;

        ShowErrorCommand(int i, String s, boolean b) {
            super("showError", OneExecutionStateStrategy.class);
            this.i = i;
            this.s = s;
            this.b = b;
        }

        @Override
        public void apply(PopupView mvpView) {
            mvpView.showPopupMessage(i,s,b);
        }
    }

    /**
     * Replaying this command calls hideProgress with no arguments.
     */
    public class ShowContentCommand extends ViewCommand<PopupView> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PopupView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * Field b is the value later passed to setVisible2.
     */
    public class ShowLoadingCommand extends ViewCommand<PopupView> {
        public final boolean b;

        ShowLoadingCommand(boolean b) {
            super("showLoading", OneExecutionStateStrategy.class);
            this.b = b;
        }

        @Override
        public void apply(PopupView mvpView) {
            mvpView.setVisible2(b);
        }
    }

    public class SetRefreshingCommand extends ViewCommand<PopupView> {
        public final boolean b;

        SetRefreshingCommand(boolean b) {
            super("setRefreshing", OneExecutionStateStrategy.class);
            this.b = b;
        }

        @Override
        public void apply(PopupView mvpView) {
            mvpView.setRefreshing(b);
        }
    }

    /**
     * Field params holds the DocumentType and is passed to showDialogModel on replay.
     */
    public class OpenAddingCommand extends ViewCommand<PopupView> {
        public final DocumentType params;

        OpenAddingCommand(DocumentType params) {
            super("openAdding", OneExecutionStateStrategy.class);
            this.params = params;
        }

        @Override
        public void apply(PopupView mvpView) {
            mvpView.showDialogModel(params);
        }
    }

    /**
     * Field deeplink holds the string that apply hands to showMessage.
     */
    public class OpenDeeplinkCommand extends ViewCommand<PopupView> {
        public final String deeplink;

        OpenDeeplinkCommand(String deeplink) {
            super("openDeeplink", OneExecutionStateStrategy.class);
            this.deeplink = deeplink;
        }

        @Override
        public void apply(PopupView mvpView) {
            mvpView.showMessage(deeplink);
        }
    }

    /**
     * Field url holds the string that apply hands to showTitle.
     */
    public class OpenUrlCommand extends ViewCommand<PopupView> {
        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(PopupView mvpView) {
            mvpView.showTitle(url);
        }
    }

    /**
     * Field widgets holds the list that apply hands to showList.
     */
    public class RequestWidgetsUpdateCommand extends ViewCommand<PopupView> {
        public final List<?> widgets;

        RequestWidgetsUpdateCommand(List<?> widgets) {
            super("requestWidgetsUpdate", OneExecutionStateStrategy.class);
            this.widgets = widgets;
        }

        @Override
        public void apply(PopupView mvpView) {
            mvpView.showList(widgets);
        }
    }

    /**
     * Unlike most commands here, this one uses AddToEndSingleStrategy, so the queue keeps a single
     * setIsShowQrScanIcon entry holding the most recent value.
     */
    public class SetIsShowQrScanIconCommand extends ViewCommand<PopupView> {
        public final boolean isShowQrScanIcon;

        SetIsShowQrScanIconCommand(boolean isShowQrScanIcon) {
            super("setIsShowQrScanIcon", AddToEndSingleStrategy.class);
            this.isShowQrScanIcon = isShowQrScanIcon;
        }

        @Override
        public void apply(PopupView mvpView) {
            mvpView.setButtonEnabled(isShowQrScanIcon);
        }
    }

    /**
     * Holds both the list and its DiffResult so a replay hands the view a matching pair; with
     * AddToEndSingleStrategy only the newest pair is kept.
     */
    public class ShowWidgetsCommand extends ViewCommand<PopupView> {
        public final List<?> widgets;
        public final androidx.recyclerview.widget.DiffUtil.DiffResult adapterCallback;

        ShowWidgetsCommand(List<?> widgets, androidx.recyclerview.widget.DiffUtil.DiffResult adapterCallback) {
            super("showWidgets", AddToEndSingleStrategy.class);
            this.widgets = widgets;
            this.adapterCallback = adapterCallback;
        }

        @Override
        public void apply(PopupView mvpView) {
            // Both fields are passed on together in one call, keeping the list and its DiffResult
            // paired.
            mvpView.showPopupItems(widgets, adapterCallback);
        }
    }
}
