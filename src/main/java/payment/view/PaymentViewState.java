/*
 * Records every call a presenter makes on PaymentListView and forwards it to each attached view,
 * so views that attach later or come back after being recreated can be brought up to date. Each
 * interface method builds a matching ViewCommand, hands it to the inherited viewCommands queue
 * through beforeApply, calls the same method on every view in views, then calls afterApply. The
 * command's strategy decides what the queue keeps. AddToEndSingleStrategy replaces an earlier
 * command of the same class and keeps the new one after delivery. OneExecutionStateStrategy drops
 * the command in afterApply once it has run. When a view attaches, Moxy replays the queued
 * commands in order through their apply methods.
 */
package payment.view;

import app.zenlefen.ZenleFenManager;

import android.os.Bundle;

import java.util.List;

import androidx.recyclerview.widget.DiffUtil;
import app.ui.main.FineTabItem;
import feed.adapter.FeedItem;
import fines.payment.kit.PaymentMethod;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.payment.PaymentTypesModel;

/**
 * Serves as both the presenter-facing PaymentListView and the queue of replayable commands. Every
 * method below follows the same order: beforeApply, view check, fan-out, afterApply. A new method
 * written in that shape, with its own command class, keeps replay working.
 */
public class PaymentViewState extends MvpViewState<PaymentListView> implements PaymentListView {

    /**
     * Tagged showPayButtons, but replays setRefreshing with the stored flag.
     * AddToEndSingleStrategy matches earlier commands by class, so the queue holds at most one of
     * these, and it is always the latest.
     */
    public class ShowPayButtonsCommand extends ViewCommand<PaymentListView> {

        public final boolean visible;

        ShowPayButtonsCommand(boolean visible) {
            super("showPayButtons", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PaymentListView view) {
            view.setRefreshing(visible);
        }
    }

    /**
     * Worked case: with no view attached, setRefreshing(true) and then setRefreshing(false) leave
     * a single queued command holding false. A view attaching afterwards only ever receives
     * setRefreshing(false).
     */
    @Override
    public void setRefreshing(boolean visible) {
        PaymentViewState.ShowPayButtonsCommand command = new PaymentViewState.ShowPayButtonsCommand(visible);
        // beforeApply runs before the view check so the command is queued even when nothing is
        // attached yet. Moving it below the return would lose the state for views that attach
        // later.
        viewCommands.beforeApply(command);

        // hasNotView is true when views is empty. Returning here skips afterApply, which is what
        // leaves one-shot commands queued for the next view. For keep-latest commands like this
        // one, afterApply does nothing either way.
        if (hasNotView()) {
            return;
        }

        // Calls the view method directly rather than command.apply. Both make the same call, so
        // any change to apply must be mirrored in this loop.
        for (PaymentListView view : views) {
            view.setRefreshing(visible);
        }

        // afterApply comes after the fan-out so the strategy acts only once every attached view
        // has been called.
        viewCommands.afterApply(command);
    }

    /**
     * Tagged updatePullToRefreshValues, but replays showDocuments with the stored list. The
     * reference is kept as passed, not copied, so later changes to that list are what a view
     * attaching afterwards will see.
     */
    public class UpdatePullToRefreshValuesCommand extends ViewCommand<PaymentListView> {

        public final List<String> values;

        UpdatePullToRefreshValuesCommand(List<String> values) {
            super("updatePullToRefreshValues", AddToEndSingleStrategy.class);
            this.values = values;
        }

        @Override
        public void apply(PaymentListView view) {
            view.showDocuments(values);
        }
    }

    /**
     * Only the latest list survives in the queue. Two calls made while no view is attached leave
     * just the second list for replay.
     */
    @Override
    public void showDocuments(List<String> values) {
        PaymentViewState.UpdatePullToRefreshValuesCommand command = new PaymentViewState.UpdatePullToRefreshValuesCommand(values);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.showDocuments(values);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Tagged updateProgressView, but replays showFilter with the stored
     * ZenleFenManager.SyncResult. A newer call replaces it in the queue.
     */
    public class UpdateProgressViewCommand extends ViewCommand<PaymentListView> {

        public final ZenleFenManager.SyncResult progress;

        UpdateProgressViewCommand(ZenleFenManager.SyncResult progress) {
            super("updateProgressView", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(PaymentListView view) {
            view.showFilter(progress);
        }
    }

    /**
     * Each attached view receives the same SyncResult instance, and the queued command holds that
     * instance too.
     */
    @Override
    public void showFilter(ZenleFenManager.SyncResult progress) {
        UpdateProgressViewCommand command = new UpdateProgressViewCommand(progress);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.showFilter(progress);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Tagged setTitle, but replays showSnack with the stored text. Being keep-latest, it is not
     * removed after delivery, so a view that attaches later receives the last snack text again.
     */
    public class SetTitleCommand extends ViewCommand<PaymentListView> {

        public final String title;

        SetTitleCommand(String title) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(PaymentListView view) {
            view.showSnack(title);
        }
    }

    /**
     * The title is passed through unchanged; nothing here checks it for null or empty.
     */
    @Override
    public void showSnack(String title) {
        SetTitleCommand command = new SetTitleCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.showSnack(title);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Tagged setSubtitle, but replays showMessage. Its class differs from SetTitleCommand, so a
     * queued showSnack and a queued showMessage sit side by side instead of replacing each other.
     */
    public class SetSubtitleCommand extends ViewCommand<PaymentListView> {

        public final String subtitle;

        SetSubtitleCommand(String subtitle) {
            super("setSubtitle", AddToEndSingleStrategy.class);
            this.subtitle = subtitle;
        }

        @Override
        public void apply(PaymentListView view) {
            view.showMessage(subtitle);
        }
    }

    @Override
    public void showMessage(String subtitle) {
        // A new command is built on every call, even when no view is attached, because the queue
        // needs it for the next view.
        SetSubtitleCommand command = new SetSubtitleCommand(subtitle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.showMessage(subtitle);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Tagged setAmount, but replays showHint. At most one stays queued, holding the last string
     * passed.
     */
    public class SetAmountCommand extends ViewCommand<PaymentListView> {

        public final String amount;

        SetAmountCommand(String amount) {
            super("setAmount", AddToEndSingleStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(PaymentListView view) {
            view.showHint(amount);
        }
    }

    @Override
    public void showHint(String amount) {
        SetAmountCommand command = new SetAmountCommand(amount);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.showHint(amount);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries the item list together with its DiffUtil.DiffResult, so a replay gives the view the
     * same pair that was sent live.
     */
    public class UpdateListCommand extends ViewCommand<PaymentListView> {

        public final List<? extends FeedItem> items;
        public final DiffUtil.DiffResult callback;

        UpdateListCommand(List<? extends FeedItem> items, DiffUtil.DiffResult callback) {
            super("updateList", AddToEndSingleStrategy.class);
            this.items = items;
            this.callback = callback;
        }

        @Override
        public void apply(PaymentListView view) {
            view.updateList(items, callback);
        }
    }

    /**
     * Items and diff result are queued as one command. A newer updateList call replaces both at
     * once, so a replayed pair never mixes values from two different calls.
     */
    @Override
    public void updateList(List<? extends FeedItem> items, DiffUtil.DiffResult callback) {
        UpdateListCommand command = new UpdateListCommand(items, callback);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.updateList(items, callback);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot command that replays showPayment with all six arguments, including the token string
     * and paymentId, exactly as they were passed.
     */
    public class OpenPaymentTestCommand extends ViewCommand<PaymentListView> {

        public final List<Long> ids;
        public final List<Long> otherIds;
        public final PaymentMethod paymentParams;
        public final FineTabItem.DocumentType source;
        public final String token;
        public final long paymentId;

        OpenPaymentTestCommand(List<Long> ids,
                               List<Long> otherIds,
                               PaymentMethod paymentParams,
                               FineTabItem.DocumentType source,
                               String token, long paymentId) {
            // OneExecutionStateStrategy adds the command in beforeApply and removes it in
            // afterApply, so the payment screen is opened only once per call.
            super("openPaymentTest", OneExecutionStateStrategy.class);

            this.ids = ids;
            this.otherIds = otherIds;
            this.paymentParams = paymentParams;
            this.source = source;
            this.token = token;
            this.paymentId = paymentId;
        }

        @Override
        public void apply(PaymentListView view) {
            view.showPayment(ids, otherIds, paymentParams, source, token, paymentId);
        }
    }

    /**
     * Worked case: called with no view attached, the command stays queued. When a view attaches it
     * receives showPayment once, and the command is then removed, so a second attach receives
     * nothing.
     */
    @Override
    public void showPayment(List<Long> ids,
                            List<Long> otherIds,
                            PaymentMethod paymentParams,
                            FineTabItem.DocumentType source,
                            String token,
                            long paymentId) {
        OpenPaymentTestCommand command = new OpenPaymentTestCommand(ids, otherIds, paymentParams, source, token, paymentId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.showPayment(ids, otherIds, paymentParams, source, token, paymentId);
        }

        // For one-shot commands, this afterApply removes the command that beforeApply just queued,
        // because every attached view has already handled it.
        viewCommands.afterApply(command);
    }

    /**
     * Tagged showShareDialog; this one-shot command takes no arguments and replays showEmpty.
     */
    public class ShowShareDialogCommand extends ViewCommand<PaymentListView> {

        ShowShareDialogCommand() {
            super("showShareDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentListView view) {
            view.showEmpty();
        }
    }

    /**
     * Tagged openReport, but replays showTitleRes with the stored int. As a one-shot command it is
     * removed once delivered.
     */
    public class OpenReportCommand extends ViewCommand<PaymentListView> {

        public final int reportType;

        OpenReportCommand(int reportType) {
            super("openReport", OneExecutionStateStrategy.class);
            this.reportType = reportType;
        }

        @Override
        public void apply(PaymentListView view) {
            view.showTitleRes(reportType);
        }
    }

    @Override
    public void showTitleRes(int reportType) {
        // Two calls made before any view attaches are both kept, in order, because
        // OneExecutionStateStrategy only appends. Both are replayed.
        OpenReportCommand command = new OpenReportCommand(reportType);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.showTitleRes(reportType);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Builds ShowShareDialogCommand, declared above, since that class is the one that replays
     * showEmpty.
     */
    @Override
    public void showEmpty() {
        ShowShareDialogCommand command = new ShowShareDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.showEmpty();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Tagged openGooglePlay; replays hideLoading once.
     */
    public class OpenGooglePlayCommand extends ViewCommand<PaymentListView> {

        OpenGooglePlayCommand() {
            super("openGooglePlay", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentListView view) {
            view.hideLoading();
        }
    }

    @Override
    public void hideLoading() {
        OpenGooglePlayCommand command = new OpenGooglePlayCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Tagged openNotificationSettings; replays hideContent once.
     */
    public class OpenNotificationSettingsCommand extends ViewCommand<PaymentListView> {

        OpenNotificationSettingsCommand() {
            super("openNotificationSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentListView view) {
            view.hideContent();
        }
    }

    @Override
    public void hideContent() {
        OpenNotificationSettingsCommand command = new OpenNotificationSettingsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.hideContent();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Tagged openDeeplink, but replays showTitle with the stored string.
     */
    public class OpenDeeplinkCommand extends ViewCommand<PaymentListView> {

        public final String deeplink;

        OpenDeeplinkCommand(String deeplink) {
            super("openDeeplink", OneExecutionStateStrategy.class);
            this.deeplink = deeplink;
        }

        @Override
        public void apply(PaymentListView view) {
            view.showTitle(deeplink);
        }
    }

    @Override
    public void showTitle(String deeplink) {
        OpenDeeplinkCommand command = new OpenDeeplinkCommand(deeplink);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.showTitle(deeplink);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Tagged openUrl, but replays showDescription with the stored url string.
     */
    public class OpenUrlCommand extends ViewCommand<PaymentListView> {

        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(PaymentListView view) {
            view.showDescription(url);
        }
    }

    @Override
    public void showDescription(String url) {
        OpenUrlCommand command = new OpenUrlCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.showDescription(url);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Keep-latest command tagged initPayButtons. It replays showPaymentType with the last
     * PaymentTypesModel.PaymentTypes passed and stays queued after delivery, so views that attach
     * later get it too.
     */
    public class InitPayButtonsCommand extends ViewCommand<PaymentListView> {

        public final PaymentTypesModel.PaymentTypes types;

        InitPayButtonsCommand(PaymentTypesModel.PaymentTypes types) {
            super("initPayButtons", AddToEndSingleStrategy.class);
            this.types = types;
        }

        @Override
        public void apply(PaymentListView view) {
            view.showPaymentType(types);
        }
    }

    @Override
    public void showPaymentType(PaymentTypesModel.PaymentTypes types) {
        // Unlike the one-shot commands nearby, this command survives afterApply, so every view
        // that attaches later receives the payment types.
        InitPayButtonsCommand command = new InitPayButtonsCommand(types);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.showPaymentType(types);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Tagged scrollToTop; replays hideRefresh once.
     */
    public class ScrollToTopCommand extends ViewCommand<PaymentListView> {

        ScrollToTopCommand() {
            super("scrollToTop", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentListView view) {
            view.hideRefresh();
        }
    }

    @Override
    public void hideRefresh() {
        ScrollToTopCommand command = new ScrollToTopCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.hideRefresh();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Tagged showPayButtonError, but replays showCode with the stored int.
     */
    public class ShowPayButtonErrorCommand extends ViewCommand<PaymentListView> {

        public final int errorCode;

        ShowPayButtonErrorCommand(int errorCode) {
            super("showPayButtonError", OneExecutionStateStrategy.class);
            this.errorCode = errorCode;
        }

        @Override
        public void apply(PaymentListView view) {
            view.showCode(errorCode);
        }
    }

    @Override
    public void showCode(int errorCode) {
        // An error code sent while no view is attached is not lost. It is delivered once to the
        // first view that attaches.
        ShowPayButtonErrorCommand command = new ShowPayButtonErrorCommand(errorCode);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.showCode(errorCode);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Tagged openPayment, but replays showSelectedFines with the two id lists and the
     * PaymentMethod, all stored as passed.
     */
    public class OpenPaymentCommand extends ViewCommand<PaymentListView> {

        public final List<Long> ids;
        public final List<Long> otherIds;
        public final PaymentMethod paymentParams;

        OpenPaymentCommand(List<Long> ids, List<Long> otherIds, PaymentMethod paymentParams) {
            super("openPayment", OneExecutionStateStrategy.class);
            this.ids = ids;
            this.otherIds = otherIds;
            this.paymentParams = paymentParams;
        }

        @Override
        public void apply(PaymentListView view) {
            view.showSelectedFines(ids, otherIds, paymentParams);
        }
    }

    @Override
    public void showSelectedFines(List<Long> ids, List<Long> otherIds, PaymentMethod paymentParams) {
        OpenPaymentCommand command = new OpenPaymentCommand(ids, otherIds, paymentParams);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.showSelectedFines(ids, otherIds, paymentParams);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Tagged openPayByUin, but replays showDialog; the command carries no data.
     */
    public class OpenPayByUinCommand extends ViewCommand<PaymentListView> {

        OpenPayByUinCommand() {
            super("openPayByUin", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentListView view) {
            view.showDialog();
        }
    }

    @Override
    public void showDialog() {
        OpenPayByUinCommand command = new OpenPayByUinCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.showDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Tagged openOrderDetail, but replays showTotal with the stored long id.
     */
    public class OpenOrderDetailCommand extends ViewCommand<PaymentListView> {

        public final long orderId;

        OpenOrderDetailCommand(long orderId) {
            super("openOrderDetail", OneExecutionStateStrategy.class);
            this.orderId = orderId;
        }

        @Override
        public void apply(PaymentListView view) {
            view.showTotal(orderId);
        }
    }

    @Override
    public void showTotal(long orderId) {
        OpenOrderDetailCommand command = new OpenOrderDetailCommand(orderId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.showTotal(orderId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Tagged openFineDetail, but replays showOrderId with the stored long.
     */
    public class OpenFineDetailCommand extends ViewCommand<PaymentListView> {

        public final long fineId;

        OpenFineDetailCommand(long fineId) {
            super("openFineDetail", OneExecutionStateStrategy.class);
            this.fineId = fineId;
        }

        @Override
        public void apply(PaymentListView view) {
            view.showOrderId(fineId);
        }
    }

    @Override
    public void showOrderId(long fineId) {
        OpenFineDetailCommand command = new OpenFineDetailCommand(fineId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.showOrderId(fineId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Tagged openTransport, but replays showDeadline with the stored long.
     */
    public class OpenTransportCommand extends ViewCommand<PaymentListView> {

        public final long transportId;

        OpenTransportCommand(long transportId) {
            super("openTransport", OneExecutionStateStrategy.class);
            this.transportId = transportId;
        }

        @Override
        public void apply(PaymentListView view) {
            view.showDeadline(transportId);
        }
    }

    @Override
    public void showDeadline(long transportId) {
        OpenTransportCommand command = new OpenTransportCommand(transportId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.showDeadline(transportId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Tagged openAddSts, but replays showFineId with the stored long.
     */
    public class OpenAddStsCommand extends ViewCommand<PaymentListView> {

        public final long stsId;

        OpenAddStsCommand(long stsId) {
            super("openAddSts", OneExecutionStateStrategy.class);
            this.stsId = stsId;
        }

        @Override
        public void apply(PaymentListView view) {
            view.showFineId(stsId);
        }
    }

    @Override
    public void showFineId(long stsId) {
        OpenAddStsCommand command = new OpenAddStsCommand(stsId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.showFineId(stsId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot command that replays showContent; it is not kept for views that attach after
     * delivery.
     */
    public class ShowContentCommand extends ViewCommand<PaymentListView> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentListView view) {
            view.showContent();
        }
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot command holding the Bundle reference as passed. The queue keeps that Bundle until
     * it has been delivered once.
     */
    public class ShowErrorCommand extends ViewCommand<PaymentListView> {

        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(PaymentListView view) {
            view.showError(bundle);
        }
    }

    @Override
    public void showError(Bundle bundle) {
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.showError(bundle);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Tagged setupPayByUinButton, but replays showPaymentSuccess. This no-argument command is
     * keep-latest, so three calls before any view attaches still produce a single
     * showPaymentSuccess on attach.
     */
    public class SetupPayByUinButtonCommand extends ViewCommand<PaymentListView> {

        SetupPayByUinButtonCommand() {
            super("setupPayByUinButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentListView view) {
            view.showPaymentSuccess();
        }
    }

    @Override
    public void showPaymentSuccess() {
        SetupPayByUinButtonCommand command = new SetupPayByUinButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.showPaymentSuccess();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot command that replays showLoading.
     */
    public class ShowLoadingCommand extends ViewCommand<PaymentListView> {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentListView view) {
            view.showLoading();
        }
    }

    /**
     * showLoading and hideLoading are both one-shot. If both are called with no view attached,
     * both stay queued and replay in call order, so the view ends up with loading hidden.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentListView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }
}
