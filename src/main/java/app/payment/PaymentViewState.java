/*
 * Records BelleVanView calls as Moxy view commands and forwards them to every attached view, so
 * calls made while no view is attached are replayed when one attaches. Each public method wraps
 * its arguments in a command and hands it to viewCommands.beforeApply, where the command's
 * strategy decides how it is queued. It then calls the same method on each view and finishes with
 * afterApply. When no view is attached, the method returns between beforeApply and afterApply and
 * leaves the command queued. On replay, each command's apply calls the method that created it with
 * the stored arguments, so the original call is repeated exactly.
 */
package app.payment;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import fines.payment.kit.PaymentMethod;
import ru.syredex.android.main.popup.v2.item.core.BelleVan;

/**
 * Moxy view state for BelleVanView. Only InitPayButtonCommand, SetupPayByOrderButtonCommand and
 * UpdateListCommand stay queued after running. Every other command is one-execution: once any
 * attached view has received it, it is removed from the queue.
 */
public class PaymentViewState extends MvpViewState<BelleVanView> implements BelleVanView {
    @Override
    public void showBelleVan(BelleVan popup) {
        // This is a one-execution command: if the popup reaches a live view, afterApply drops it,
        // so reattaching does not show the same popup twice.
        ShowPopupCommand showPopupCommand = new ShowPopupCommand(popup);
        this.viewCommands.beforeApply(showPopupCommand);
        if (hasNotView())
            return;
        for (BelleVanView belleVanView : this.views)
            belleVanView.showBelleVan(popup);
        this.viewCommands.afterApply(showPopupCommand);
    }

    @Override
    public void showTabCount(int amount) {
        // amount is stored as a plain int, so a value passed while detached, such as 5, is the
        // value delivered on the next attach, and only once.
        ShowPartialPaymentTooltipCommand showPartialPaymentTooltipCommand = new ShowPartialPaymentTooltipCommand(amount);
        this.viewCommands.beforeApply(showPartialPaymentTooltipCommand);
        if (hasNotView())
            return;
        for (BelleVanView belleVanView : this.views)
            belleVanView.showTabCount(amount);
        this.viewCommands.afterApply(showPartialPaymentTooltipCommand);
    }

    @Override
    public void openDetails(long detailsId, boolean expanded) {
        // detailsId and expanded are captured together so a replay passes the same pair; two calls
        // made while detached queue two commands, replayed in call order.
        OpenDetailsCommand openDetailsCommand = new OpenDetailsCommand(detailsId, expanded);
        this.viewCommands.beforeApply(openDetailsCommand);
        if (hasNotView())
            return;
        for (BelleVanView belleVanView : this.views)
            belleVanView.openDetails(detailsId, expanded);
        this.viewCommands.afterApply(openDetailsCommand);
    }

    @Override
    public void showMessage(int count, String message) {
        // count and message travel as one command; with no view attached it is held until a view
        // attaches, then removed after its single run.
        ShowNotPaidTooltipCommand showNotPaidTooltipCommand = new ShowNotPaidTooltipCommand(count, message);
        this.viewCommands.beforeApply(showNotPaidTooltipCommand);
        if (hasNotView())
            return;
        for (BelleVanView belleVanView : this.views)
            belleVanView.showMessage(count, message);
        this.viewCommands.afterApply(showNotPaidTooltipCommand);
    }

    @Override
    public void showEmptyState() {
        // There are no arguments to store, but queuing the command still matters, because a call
        // made while detached is then delivered on the next attach.
        OpenAddInnCommand openAddInnCommand = new OpenAddInnCommand();
        this.viewCommands.beforeApply(openAddInnCommand);
        if (hasNotView())
            return;
        for (BelleVanView belleVanView : this.views)
            belleVanView.showEmptyState();
        this.viewCommands.afterApply(openAddInnCommand);
    }

    @Override
    public void hideProgress() {
        // With the same one-execution pattern, a hideProgress issued while detached is kept and
        // runs once when a view attaches.
        OpenSearchInnByPassportCommand openSearchInnByPassportCommand = new OpenSearchInnByPassportCommand();
        this.viewCommands.beforeApply(openSearchInnByPassportCommand);
        if (hasNotView())
            return;
        for (BelleVanView belleVanView : this.views)
            belleVanView.hideProgress();
        this.viewCommands.afterApply(openSearchInnByPassportCommand);
    }

    @Override
    public void scrollToItem(int code) {
        // Duplicate commands are not merged: scrollToItem(2) then scrollToItem(4) while detached
        // replays both, 2 first.
        ShowPaymentUnavailableCommand showPaymentUnavailableCommand = new ShowPaymentUnavailableCommand(code);
        this.viewCommands.beforeApply(showPaymentUnavailableCommand);
        if (hasNotView())
            return;
        for (BelleVanView belleVanView : this.views)
            belleVanView.scrollToItem(code);
        this.viewCommands.afterApply(showPaymentUnavailableCommand);
    }

    @Override
    public void showRefreshing() {
        // A refresh requested before any view attaches is shown once after one does.
        OpenNotificationSettingsCommand openNotificationSettingsCommand = new OpenNotificationSettingsCommand();
        this.viewCommands.beforeApply(openNotificationSettingsCommand);
        if (hasNotView())
            return;
        for (BelleVanView belleVanView : this.views)
            belleVanView.showRefreshing();
        this.viewCommands.afterApply(openNotificationSettingsCommand);
    }

    @Override
    public void showItems(List<?> items, androidx.recyclerview.widget.DiffUtil.DiffResult callback, boolean detectMoves) {
        // beforeApply drops any UpdateListCommand already queued. After showItems with list A and
        // then list B, a new view is given only B, together with its DiffResult and detectMoves
        // flag.
        UpdateListCommand updateListCommand = new UpdateListCommand(items, callback, detectMoves);
        this.viewCommands.beforeApply(updateListCommand);
        if (hasNotView())
            return;
        for (BelleVanView belleVanView : this.views)
            belleVanView.showItems(items, callback, detectMoves);
        this.viewCommands.afterApply(updateListCommand);
    }

    @Override
    public void requestListUpdate(List<?> items, boolean forced) {
        // Unlike showItems, this request is one-execution, so later views do not receive it; each
        // request made while detached is replayed separately, in call order.
        RequestListUpdateCommand requestListUpdateCommand = new RequestListUpdateCommand(items, forced);
        this.viewCommands.beforeApply(requestListUpdateCommand);
        if (hasNotView())
            return;
        for (BelleVanView belleVanView : this.views)
            belleVanView.requestListUpdate(items, forced);
        this.viewCommands.afterApply(requestListUpdateCommand);
    }

    @Override
    public void showTitle(String deeplink) {
        // The string reaches showTitle once: after a live delivery afterApply removes the command,
        // so a reattach does not repeat it.
        OpenDeeplinkCommand openDeeplinkCommand = new OpenDeeplinkCommand(deeplink);
        this.viewCommands.beforeApply(openDeeplinkCommand);
        if (hasNotView())
            return;
        for (BelleVanView belleVanView : this.views)
            belleVanView.showTitle(deeplink);
        this.viewCommands.afterApply(openDeeplinkCommand);
    }

    @Override
    public void showEmpty() {
        // With no arguments, the command only marks that showEmpty was called, so the call can be
        // run once after attach if no view is present now.
        OpenPaymentByOrderCommand openPaymentByOrderCommand = new OpenPaymentByOrderCommand();
        this.viewCommands.beforeApply(openPaymentByOrderCommand);
        if (hasNotView())
            return;
        for (BelleVanView belleVanView : this.views)
            belleVanView.showEmpty();
        this.viewCommands.afterApply(openPaymentByOrderCommand);
    }

    @Override
    public void showDocuments(List<Long> ids, PaymentMethod paymentMethod) {
        // The command keeps the same ids list reference it was given, not a copy, so a deferred
        // replay hands the view that object as it stands at replay time.
        OpenPaymentCommand openPaymentCommand = new OpenPaymentCommand(ids, paymentMethod);
        this.viewCommands.beforeApply(openPaymentCommand);
        if (hasNotView())
            return;
        for (BelleVanView belleVanView : this.views)
            belleVanView.showDocuments(ids, paymentMethod);
        this.viewCommands.afterApply(openPaymentCommand);
    }

    @Override
    public void showLoading() {
        // showLoading and a later hideLoading issued while detached are both one-execution and are
        // replayed in that order, which keeps their relative sequence.
        HideNotPaidTooltipCommand hideNotPaidTooltipCommand = new HideNotPaidTooltipCommand();
        this.viewCommands.beforeApply(hideNotPaidTooltipCommand);
        if (hasNotView())
            return;
        for (BelleVanView belleVanView : this.views)
            belleVanView.showLoading();
        this.viewCommands.afterApply(hideNotPaidTooltipCommand);
    }

    @Override
    public void showDialog(String orderId, String sum, String title) {
        // The three strings are stored together and AddToEndSingleStrategy keeps only the latest
        // set: showDialog("1", s, t) then showDialog("2", s, t) leaves only the second for future
        // views.
        InitPayButtonCommand initPayButtonCommand = new InitPayButtonCommand(orderId, sum, title);
        this.viewCommands.beforeApply(initPayButtonCommand);
        if (hasNotView())
            return;
        for (BelleVanView belleVanView : this.views)
            belleVanView.showDialog(orderId, sum, title);
        this.viewCommands.afterApply(initPayButtonCommand);
    }

    @Override
    public void hideLoading() {
        // With the same one-execution handling, a hideLoading made while detached is not lost and
        // is applied once on attach.
        HidePartialPaymentTooltipCommand hidePartialPaymentTooltipCommand = new HidePartialPaymentTooltipCommand();
        this.viewCommands.beforeApply(hidePartialPaymentTooltipCommand);
        if (hasNotView())
            return;
        for (BelleVanView belleVanView : this.views)
            belleVanView.hideLoading();
        this.viewCommands.afterApply(hidePartialPaymentTooltipCommand);
    }

    @Override
    public void showToast(String url) {
        // On replay the url string is passed back to showToast unchanged; each call fires once,
        // whether now or on the next attach.
        OpenUrlCommand openUrlCommand = new OpenUrlCommand(url);
        this.viewCommands.beforeApply(openUrlCommand);
        if (hasNotView())
            return;
        for (BelleVanView belleVanView : this.views)
            belleVanView.showToast(url);
        this.viewCommands.afterApply(openUrlCommand);
    }

    @Override
    public void clearList() {
        // A clear requested while detached happens once on attach, in its queue position relative
        // to other queued commands.
        ScrollToTopCommand scrollToTopCommand = new ScrollToTopCommand();
        this.viewCommands.beforeApply(scrollToTopCommand);
        if (hasNotView())
            return;
        for (BelleVanView belleVanView : this.views)
            belleVanView.clearList();
        this.viewCommands.afterApply(scrollToTopCommand);
    }

    @Override
    public void showPopup() {
        // beforeApply replaces any earlier SetupPayByOrderButtonCommand, so repeated showPopup
        // calls leave a single command for views that attach later.
        SetupPayByOrderButtonCommand setupPayByOrderButtonCommand = new SetupPayByOrderButtonCommand();
        this.viewCommands.beforeApply(setupPayByOrderButtonCommand);
        if (hasNotView())
            return;
        for (BelleVanView belleVanView : this.views)
            belleVanView.showPopup();
        this.viewCommands.afterApply(setupPayByOrderButtonCommand);
    }

    public class HideNotPaidTooltipCommand extends ViewCommand<BelleVanView> {
        HideNotPaidTooltipCommand() {
            super("hideNotPaidTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BelleVanView view) {
            view.showLoading();
        }
    }

    public class HidePartialPaymentTooltipCommand extends ViewCommand<BelleVanView> {
        HidePartialPaymentTooltipCommand() {
            super("hidePartialPaymentTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BelleVanView view) {
            view.hideLoading();
        }
    }

    public class InitPayButtonCommand extends ViewCommand<BelleVanView> {
        /**
         * orderId, sum and title are stored as given, with no parsing, and are handed back in the
         * same order on replay.
         */
        public final String orderId;

        public final String sum;

        public final String title;

        InitPayButtonCommand(String orderId, String sum, String title) {
            super("initPayButton", AddToEndSingleStrategy.class);
            this.orderId = orderId;
            this.sum = sum;
            this.title = title;
        }

        @Override
        public void apply(BelleVanView view) {
            view.showDialog(this.orderId, this.sum, this.title);
        }
    }

    public class OpenAddInnCommand extends ViewCommand<BelleVanView> {
        OpenAddInnCommand() {
            super("openAddInn", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BelleVanView view) {
            view.showEmptyState();
        }
    }

    public class OpenDeeplinkCommand extends ViewCommand<BelleVanView> {
        public final String deeplink;

        OpenDeeplinkCommand(String deeplink) {
            super("openDeeplink", OneExecutionStateStrategy.class);
            this.deeplink = deeplink;
        }

        @Override
        public void apply(BelleVanView view) {
            view.showTitle(this.deeplink);
        }
    }

    public class OpenDetailsCommand extends ViewCommand<BelleVanView> {
        /**
         * The id is a long and the flag a boolean, so the replayed openDetails call receives
         * exactly the values of the original call.
         */
        public final long detailsId;

        public final boolean expanded;

        OpenDetailsCommand(long detailsId, boolean expanded) {
            super("openDetails", OneExecutionStateStrategy.class);
            this.detailsId = detailsId;
            this.expanded = expanded;
        }

        @Override
        public void apply(BelleVanView view) {
            view.openDetails(this.detailsId, this.expanded);
        }
    }

    public class OpenNotificationSettingsCommand extends ViewCommand<BelleVanView> {
        OpenNotificationSettingsCommand() {
            super("openNotificationSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BelleVanView view) {
            view.showRefreshing();
        }
    }

    public class OpenPaymentByOrderCommand extends ViewCommand<BelleVanView> {
        OpenPaymentByOrderCommand() {
            super("openPaymentByOrder", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BelleVanView view) {
            view.showEmpty();
        }
    }

    public class OpenPaymentCommand extends ViewCommand<BelleVanView> {
        public final List<Long> ids;

        public final PaymentMethod paymentMethod;

        OpenPaymentCommand(List<Long> ids, PaymentMethod paymentMethod) {
            super("openPayment", OneExecutionStateStrategy.class);
            this.ids = ids;
            this.paymentMethod = paymentMethod;
        }

        @Override
        public void apply(BelleVanView view) {
            view.showDocuments(this.ids, this.paymentMethod);
        }
    }

    public class OpenSearchInnByPassportCommand extends ViewCommand<BelleVanView> {
        OpenSearchInnByPassportCommand() {
            super("openSearchInnByPassport", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BelleVanView view) {
            view.hideProgress();
        }
    }

    public class OpenUrlCommand extends ViewCommand<BelleVanView> {
        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(BelleVanView view) {
            view.showToast(this.url);
        }
    }

    public class RequestListUpdateCommand extends ViewCommand<BelleVanView> {
        public final boolean forced;

        public final List<?> items;

        RequestListUpdateCommand(List<?> items, boolean forced) {
            super("requestListUpdate", OneExecutionStateStrategy.class);
            this.items = items;
            this.forced = forced;
        }

        @Override
        public void apply(BelleVanView view) {
            view.requestListUpdate(this.items, this.forced);
        }
    }

    public class ScrollToTopCommand extends ViewCommand<BelleVanView> {
        ScrollToTopCommand() {
            super("scrollToTop", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BelleVanView view) {
            view.clearList();
        }
    }

    public class SetupPayByOrderButtonCommand extends ViewCommand<BelleVanView> {
        SetupPayByOrderButtonCommand() {
            super("setupPayByOrderButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BelleVanView view) {
            view.showPopup();
        }
    }

    public class ShowNotPaidTooltipCommand extends ViewCommand<BelleVanView> {
        public final int count;

        public final String message;

        ShowNotPaidTooltipCommand(int count, String message) {
            super("showNotPaidTooltip", OneExecutionStateStrategy.class);
            this.count = count;
            this.message = message;
        }

        @Override
        public void apply(BelleVanView view) {
            view.showMessage(this.count, this.message);
        }
    }

    public class ShowPartialPaymentTooltipCommand extends ViewCommand<BelleVanView> {
        public final int amount;

        ShowPartialPaymentTooltipCommand(int amount) {
            super("showPartialPaymentTooltip", OneExecutionStateStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(BelleVanView view) {
            view.showTabCount(this.amount);
        }
    }

    public class ShowPaymentUnavailableCommand extends ViewCommand<BelleVanView> {
        public final int code;

        ShowPaymentUnavailableCommand(int code) {
            super("showPaymentUnavailable", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(BelleVanView view) {
            view.scrollToItem(this.code);
        }
    }

    public class ShowPopupCommand extends ViewCommand<BelleVanView> {
        /**
         * The popup object itself is held until the command runs, so a deferred replay delivers
         * the same instance.
         */
        public final BelleVan popup;

        ShowPopupCommand(BelleVan popup) {
            super("showPopup", OneExecutionStateStrategy.class);
            this.popup = popup;
        }

        @Override
        public void apply(BelleVanView view) {
            view.showBelleVan(this.popup);
        }
    }

    public class UpdateListCommand extends ViewCommand<BelleVanView> {
        /**
         * Holds the DiffResult passed to showItems; replaying to a newly attached view hands over
         * this precomputed result with items rather than a new one.
         */
        public final androidx.recyclerview.widget.DiffUtil.DiffResult callback;

        public final boolean detectMoves;

        public final List<?> items;

        UpdateListCommand(List<?> items, androidx.recyclerview.widget.DiffUtil.DiffResult callback, boolean detectMoves) {
            super("updateList", AddToEndSingleStrategy.class);
            this.items = items;
            this.callback = callback;
            this.detectMoves = detectMoves;
        }

        @Override
        public void apply(BelleVanView view) {
            view.showItems(this.items, this.callback, this.detectMoves);
        }
    }
}
