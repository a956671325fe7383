/*
 * Records every CtaView call a presenter makes as a ViewCommand and forwards it to the attached
 * receipt screens, so a call made while no screen is attached is not lost. Each public method
 * follows the same order: build the command from its arguments, pass it to
 * viewCommands.beforeApply, stop if no view is attached, call the same method on each view, and
 * then call afterApply. The command objects share no state. Each one holds only the arguments of
 * its own call, which apply uses to replay that call on a view.
 */
package app.cta;

import android.os.Bundle;

import java.util.List;

import app.debt.TransportNumber;
import app.models.ChargeType;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Each CtaView call is first recorded in viewCommands, then forwarded to every attached view. Most
 * commands use OneExecutionStateStrategy: they are delivered once and then dropped, so a recreated
 * view does not see them again; this includes returnToList and showFindNumberScreen. updateList
 * uses AddToEndSingleStrategy. That command stays queued and is replayed whenever a
 * view attaches. Many command classes and tags are named differently from the method they replay;
 * apply alone decides which view method runs.
 */
public class ReceiptViewState extends MvpViewState<CtaView> implements CtaView {

    @Override
    public void showErrorResId(Integer widgetErrorResId) {
        ShowDialogErrorCommand showDialogErrorCommand = new ShowDialogErrorCommand(widgetErrorResId);
        this.viewCommands.beforeApply(showDialogErrorCommand);
        // Returning here skips afterApply, so a one-shot command stays queued and goes to the next
        // view that attaches. Example: showLoading is called while no view is attached, so
        // HideKeyboardCommand is queued. When a view attaches, apply calls showLoading on it once
        // and the command is then removed, so a second attach gets nothing.
        if (hasNotView()) {
            return;
        }

        // Each attached view receives the call directly in this loop. The command object matters
        // only for views that attach later.
        for (CtaView view : views) {
            view.showErrorResId(widgetErrorResId);
        }

        this.viewCommands.afterApply(showDialogErrorCommand);
    }

    /**
     * Replays showErrorResId under the showDialogError tag. The resource id is a boxed Integer
     * stored as errorCode and passed through unchanged, so a null id reaches the view as null.
     */
    public class ShowDialogErrorCommand extends ViewCommand<CtaView> {
        public final Integer errorCode;

        ShowDialogErrorCommand(Integer errorCode) {
            super("showDialogError", OneExecutionStateStrategy.class);
            this.errorCode = errorCode;
        }

        @Override
        public void apply(CtaView view) {
            view.showErrorResId(this.errorCode);
        }
    }

    @Override
    public void returnToList(ChargeType chargeType) {
        ReturnToListCommand returnToListCommand = new ReturnToListCommand(chargeType);
        this.viewCommands.beforeApply(returnToListCommand);
        if (hasNotView()) {
            return;
        }

        for (CtaView view : views) {
            view.returnToList(chargeType);
        }

        this.viewCommands.afterApply(returnToListCommand);
    }

    /**
     * OneExecutionStateStrategy delivers each call once and then drops it, so it does not
     * replay on a later attach.
     */
    public class ReturnToListCommand extends ViewCommand<CtaView> {
        /**
         * The ChargeType is stored as item, and the same reference is given back to returnToList
         * on replay.
         */
        public final ChargeType item;

        ReturnToListCommand(ChargeType chargeType) {
            super("returnToList", OneExecutionStateStrategy.class);
            this.item = chargeType;
        }

        @Override
        public void apply(CtaView view) {
            view.returnToList(this.item);
        }
    }

    @Override
    public void setBackButtonName(int backButtonRes) {
        SetBackButtonNameCommand setBackButtonNameCommand = new SetBackButtonNameCommand(backButtonRes);
        this.viewCommands.beforeApply(setBackButtonNameCommand);
        if (hasNotView()) {
            return;
        }

        for (CtaView view : views) {
            view.setBackButtonName(backButtonRes);
        }

        this.viewCommands.afterApply(setBackButtonNameCommand);
    }

    /**
     * Holds the back button's resource id as a primitive int, so unlike the error id it cannot be
     * null.
     */
    public class SetBackButtonNameCommand extends ViewCommand<CtaView> {
        public final int backButtonName;

        SetBackButtonNameCommand(int backButtonName) {
            super("setBackButtonName", OneExecutionStateStrategy.class);
            this.backButtonName = backButtonName;
        }

        @Override
        public void apply(CtaView view) {
            view.setBackButtonName(this.backButtonName);
        }
    }

    @Override
    public void expandBottomSheet() {
        ExpandBottomSheetCommand expandBottomSheetCommand = new ExpandBottomSheetCommand();
        this.viewCommands.beforeApply(expandBottomSheetCommand);
        if (hasNotView()) {
            return;
        }

        for (CtaView view : views) {
            view.expandBottomSheet();
        }

        this.viewCommands.afterApply(expandBottomSheetCommand);
    }

    public class ExpandBottomSheetCommand extends ViewCommand<CtaView> {
        ExpandBottomSheetCommand() {
            super("expandBottomSheet", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CtaView view) {
            view.expandBottomSheet();
        }
    }

    @Override
    public void collapseBottomSheet() {
        CollapseBottomSheetCommand collapseBottomSheetCommand = new CollapseBottomSheetCommand();
        this.viewCommands.beforeApply(collapseBottomSheetCommand);
        if (hasNotView()) {
            return;
        }

        for (CtaView view : views) {
            view.collapseBottomSheet();
        }

        this.viewCommands.afterApply(collapseBottomSheetCommand);
    }

    /**
     * Expand and collapse are separate one-shot commands. If both are called while no view is
     * attached, both stay queued and replay in call order on attach. Example: expand then collapse
     * leaves the sheet collapsed.
     */
    public class CollapseBottomSheetCommand extends ViewCommand<CtaView> {
        CollapseBottomSheetCommand() {
            super("collapseBottomSheet", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CtaView view) {
            view.collapseBottomSheet();
        }
    }

    /**
     * The parameter is named chargeType but carries the amount text. It is stored as amount and
     * passed to showAmount unchanged.
     */
    @Override
    public void showAmount(String chargeType) {
        ShowAmountCommand showAmountCommand = new ShowAmountCommand(chargeType);
        this.viewCommands.beforeApply(showAmountCommand);
        if (hasNotView()) {
            return;
        }

        for (CtaView view : views) {
            view.showAmount(chargeType);
        }

        this.viewCommands.afterApply(showAmountCommand);
    }

    public class ShowAmountCommand extends ViewCommand<CtaView> {
        public final String amount;

        ShowAmountCommand(String amount) {
            super("showAmount", OneExecutionStateStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(CtaView view) {
            view.showAmount(this.amount);
        }
    }

    /**
     * As in showAmount, the value passed as chargeType is stored as transactionId and forwarded
     * untouched.
     */
    @Override
    public void showTransactionId(String chargeType) {
        ShowTransactionIdCommand showTransactionIdCommand = new ShowTransactionIdCommand(chargeType);
        this.viewCommands.beforeApply(showTransactionIdCommand);
        if (hasNotView()) {
            return;
        }

        for (CtaView view : views) {
            view.showTransactionId(chargeType);
        }

        this.viewCommands.afterApply(showTransactionIdCommand);
    }

    public class ShowTransactionIdCommand extends ViewCommand<CtaView> {
        public final String transactionId;

        ShowTransactionIdCommand(String transactionId) {
            super("showTransactionId", OneExecutionStateStrategy.class);
            this.transactionId = transactionId;
        }

        @Override
        public void apply(CtaView view) {
            view.showTransactionId(this.transactionId);
        }
    }

    /**
     * Stores the list reference exactly as passed, under the showCTA tag. The constructor makes no
     * copy, so changes made to the list before a queued replay are visible when apply runs.
     */
    public class ShowCtaCommand extends ViewCommand<CtaView> {
        public final List<?> ctaList;

        ShowCtaCommand(List<?> ctaList) {
            super("showCTA", OneExecutionStateStrategy.class);
            this.ctaList = ctaList;
        }

        @Override
        public void apply(CtaView view) {
            view.showCta(this.ctaList);
        }
    }

    @Override
    public void showCta(List<?> ctaList) {
        ShowCtaCommand showCTACommand = new ShowCtaCommand(ctaList);
        this.viewCommands.beforeApply(showCTACommand);
        if (hasNotView()) {
            return;
        }

        for (CtaView view : views) {
            view.showCta(ctaList);
        }

        this.viewCommands.afterApply(showCTACommand);
    }

    /**
     * Holds the deeplink string for openDeeplink. Because the command is one-shot, the link opens
     * at most once, even if the screen is recreated after delivery.
     */
    public class OpenDeeplinkCommand extends ViewCommand<CtaView> {
        public final String deeplink;

        OpenDeeplinkCommand(String deeplink) {
            super("openDeeplink", OneExecutionStateStrategy.class);
            this.deeplink = deeplink;
        }

        @Override
        public void apply(CtaView view) {
            view.openDeeplink(this.deeplink);
        }
    }

    @Override
    public void openDeeplink(String deeplink) {
        OpenDeeplinkCommand openDeeplinkCommand = new OpenDeeplinkCommand(deeplink);
        this.viewCommands.beforeApply(openDeeplinkCommand);
        if (hasNotView()) {
            return;
        }

        for (CtaView view : views) {
            view.openDeeplink(deeplink);
        }

        this.viewCommands.afterApply(openDeeplinkCommand);
    }

    /**
     * Works like OpenDeeplinkCommand but replays openWebUrl with a plain url string.
     */
    public class OpenWebUrlCommand extends ViewCommand<CtaView> {
        public final String url;

        OpenWebUrlCommand(String url) {
            super("openWebUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(CtaView view) {
            view.openWebUrl(this.url);
        }
    }

    @Override
    public void openWebUrl(String url) {
        OpenWebUrlCommand openWebUrlCommand = new OpenWebUrlCommand(url);
        this.viewCommands.beforeApply(openWebUrlCommand);
        if (hasNotView()) {
            return;
        }

        for (CtaView view : views) {
            view.openWebUrl(url);
        }

        this.viewCommands.afterApply(openWebUrlCommand);
    }

    /**
     * Under AddToEndSingleStrategy, a new updateList command replaces the earlier queued one
     * instead of adding to it. Example: updateList(A) followed by updateList(B) leaves only B, so
     * an attaching view receives updateList(B) alone.
     */
    public class UpdateListCommand extends ViewCommand<CtaView> {
        public final List<?> items;

        UpdateListCommand(List<?> items) {
            super("updateList", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(CtaView view) {
            view.updateList(this.items);
        }
    }

    @Override
    public void updateList(List<?> items) {
        UpdateListCommand updateListCommand = new UpdateListCommand(items);
        this.viewCommands.beforeApply(updateListCommand);
        if (hasNotView()) {
            return;
        }

        for (CtaView view : views) {
            view.updateList(items);
        }

        this.viewCommands.afterApply(updateListCommand);
    }

    /**
     * Recorded by showRetry, and its apply calls showRetry. The receipt info name and tag do not
     * describe what it replays.
     */
    public class ShowReceiptInfoCommand extends ViewCommand<CtaView> {
        ShowReceiptInfoCommand() {
            super("showReceiptInfo", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CtaView view) {
            view.showRetry();
        }
    }

    /**
     * Recorded by showMessage. The receiptId field holds the message text, which apply passes back
     * to showMessage.
     */
    public class ShowSendingReceiptDialogCommand extends ViewCommand<CtaView> {
        public final String receiptId;

        ShowSendingReceiptDialogCommand(String receiptId) {
            super("showSendingReceiptDialog", OneExecutionStateStrategy.class);
            this.receiptId = receiptId;
        }

        @Override
        public void apply(CtaView view) {
            view.showMessage(this.receiptId);
        }
    }

    @Override
    public void showMessage(String receiptId) {
        ShowSendingReceiptDialogCommand showSendingReceiptDialogCommand = new ShowSendingReceiptDialogCommand(receiptId);
        this.viewCommands.beforeApply(showSendingReceiptDialogCommand);
        if (hasNotView()) {
            return;
        }

        for (CtaView view : views) {
            view.showMessage(receiptId);
        }

        this.viewCommands.afterApply(showSendingReceiptDialogCommand);
    }

    /**
     * Recorded by showEmptyState, which its apply calls. Nothing in this command hides a dialog.
     */
    public class HideDialogCommand extends ViewCommand<CtaView> {
        HideDialogCommand() {
            super("hideDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CtaView view) {
            view.showEmptyState();
        }
    }

    @Override
    public void showEmptyState() {
        HideDialogCommand closeExProgressDialogCommand = new HideDialogCommand();
        this.viewCommands.beforeApply(closeExProgressDialogCommand);
        if (hasNotView()) {
            return;
        }
        for (CtaView view : views) {
            view.showEmptyState();
        }

        this.viewCommands.afterApply(closeExProgressDialogCommand);
    }

    /**
     * Recorded by hideContent, and its apply calls hideContent, not any auto-payment method.
     */
    public class ShowAutoPaymentCommand extends ViewCommand<CtaView> {
        ShowAutoPaymentCommand() {
            super("showAutoPayment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CtaView view) {
            view.hideContent();
        }
    }

    @Override
    public void hideContent() {
        ShowAutoPaymentCommand showAutoPaymentCommand = new ShowAutoPaymentCommand();
        this.viewCommands.beforeApply(showAutoPaymentCommand);
        if (hasNotView()) {
            return;
        }
        for (CtaView view : views) {
            view.hideContent();
        }

        this.viewCommands.afterApply(showAutoPaymentCommand);
    }

    /**
     * Recorded by hideLoading, while HideKeyboardCommand below is recorded by showLoading. Their
     * names do not match the view calls they replay, so check apply before reusing either class.
     */
    public class OpenGooglePlayCommand extends ViewCommand<CtaView> {
        OpenGooglePlayCommand() {
            super("openGooglePlay", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CtaView view) {
            view.hideLoading();
        }
    }

    public class HideKeyboardCommand extends ViewCommand<CtaView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CtaView view) {
            view.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        OpenGooglePlayCommand openGooglePlayCommand = new OpenGooglePlayCommand();
        this.viewCommands.beforeApply(openGooglePlayCommand);
        if (hasNotView()) {
            return;
        }
        for (CtaView view : views) {
            view.hideLoading();
        }

        this.viewCommands.afterApply(openGooglePlayCommand);
    }

    @Override
    public void showLoading() {
        HideKeyboardCommand hideKeyboardCommand = new HideKeyboardCommand();
        this.viewCommands.beforeApply(hideKeyboardCommand);
        if (hasNotView()) {
            return;
        }
        for (CtaView view : views) {
            view.showLoading();
        }

        this.viewCommands.afterApply(hideKeyboardCommand);
    }

    /**
     * There are two content commands: this one replays showMainContent, and HideAppRateCommand
     * below replays showContent.
     */
    public class ShowContentCommand extends ViewCommand<CtaView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CtaView view) {
            view.showMainContent();
        }
    }

    @Override
    public void showMainContent() {
        ShowContentCommand showMainContentCommand = new ShowContentCommand();
        this.viewCommands.beforeApply(showMainContentCommand);
        if (hasNotView()) {
            return;
        }
        for (CtaView view : views) {
            view.showMainContent();
        }

        this.viewCommands.afterApply(showMainContentCommand);
    }

    public class HideAppRateCommand extends ViewCommand<CtaView> {
        HideAppRateCommand() {
            super("hideAppRate", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CtaView view) {
            view.showContent();
        }
    }

    @Override
    public void showContent() {
        HideAppRateCommand showContentCommand = new HideAppRateCommand();
        this.viewCommands.beforeApply(showContentCommand);
        if (hasNotView()) {
            return;
        }
        for (CtaView view : views) {
            view.showContent();
        }

        this.viewCommands.afterApply(showContentCommand);
    }

    /**
     * Replays showProgress. The showLoading call is replayed by HideKeyboardCommand instead.
     */
    public class ShowLoadingCommand extends ViewCommand<CtaView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CtaView view) {
            view.showProgress();
        }
    }

    @Override
    public void showProgress() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        this.viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }
        for (CtaView view : views) {
            view.showProgress();
        }

        this.viewCommands.afterApply(showLoadingCommand);
    }

    /**
     * Recorded by showDataLoaded, and its apply calls showDataLoaded.
     */
    public class ShowSadRateImageCommand extends ViewCommand<CtaView> {
        ShowSadRateImageCommand() {
            super("showSadRateImage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CtaView view) {
            view.showDataLoaded();
        }
    }

    @Override
    public void showDataLoaded() {
        ShowSadRateImageCommand showSadRateImageCommand = new ShowSadRateImageCommand();
        this.viewCommands.beforeApply(showSadRateImageCommand);
        if (hasNotView()) {
            return;
        }

        for (CtaView view : views) {
            view.showDataLoaded();
        }

        this.viewCommands.afterApply(showSadRateImageCommand);
    }

    /**
     * Recorded by showSuccess, and its apply calls showSuccess.
     */
    public class ShowAppRateCommand extends ViewCommand<CtaView> {
        ShowAppRateCommand() {
            super("showAppRate", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CtaView view) {
            view.showSuccess();
        }
    }

    @Override
    public void showSuccess() {
        ShowAppRateCommand showAppRateCommand = new ShowAppRateCommand();
        this.viewCommands.beforeApply(showAppRateCommand);
        if (hasNotView()) {
            return;
        }

        for (CtaView view : views) {
            view.showSuccess();
        }

        this.viewCommands.afterApply(showAppRateCommand);
    }

    @Override
    public void showRetry() {
        // showRetry records ShowReceiptInfoCommand, defined above, because no command is named
        // after showRetry.
        ShowReceiptInfoCommand showReceiptInfoCommand = new ShowReceiptInfoCommand();
        this.viewCommands.beforeApply(showReceiptInfoCommand);

        if (hasNotView()) {
            return;
        }

        for (CtaView view : views) {
            view.showRetry();
        }

        this.viewCommands.afterApply(showReceiptInfoCommand);
    }

    /**
     * Replays showMessageRes with the int id stored as reportId.
     */
    public class OpenReportCommand extends ViewCommand<CtaView> {
        public final int reportId;

        OpenReportCommand(int reportId) {
            super("openReport", OneExecutionStateStrategy.class);
            this.reportId = reportId;
        }

        @Override
        public void apply(CtaView view) {
            view.showMessageRes(this.reportId);
        }
    }

    @Override
    public void showMessageRes(int reportId) {
        OpenReportCommand openReportCommand = new OpenReportCommand(reportId);
        this.viewCommands.beforeApply(openReportCommand);

        if (hasNotView()) {
            return;
        }

        for (CtaView view : views) {
            view.showMessageRes(reportId);
        }

        this.viewCommands.afterApply(openReportCommand);
    }

    /**
     * Holds the Bundle reference passed to showError and gives the same object to the view on
     * replay.
     */
    public class ShowErrorBundleCommand extends ViewCommand<CtaView> {
        public final Bundle bundle;

        ShowErrorBundleCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(CtaView view) {
            view.showError(bundle);
        }
    }

    /**
     * This command uses OneExecutionStateStrategy, so each call is delivered once and then
     * dropped; it does not replay on a later attach.
     */
    @Override
    public void showFindNumberScreen(TransportNumber transactionId, ChargeType chargeType) {
        // Both arguments are kept so that a queued call replays with the same transport number and
        // charge type.
        ShowFindNumberScreenCommand showFindNumberScreenCommand =
                new ShowFindNumberScreenCommand(transactionId, chargeType);
        viewCommands.beforeApply(showFindNumberScreenCommand);
        if (hasNotView()) {
            return;
        }

        for (CtaView view : views) {
            view.showFindNumberScreen(transactionId, chargeType);
        }

        viewCommands.afterApply(showFindNumberScreenCommand);
    }

    public class ShowFindNumberScreenCommand extends ViewCommand<CtaView> {
        public final TransportNumber number;
        public final ChargeType account;

        ShowFindNumberScreenCommand(TransportNumber number, ChargeType account) {
            super("showFindNumberScreen", OneExecutionStateStrategy.class);
            this.number = number;
            this.account = account;
        }

        @Override
        public void apply(CtaView view) {
            view.showFindNumberScreen(this.number, this.account);
        }
    }

    @Override
    public void showError(Bundle bundle) {
        ShowErrorBundleCommand showErrorCommand = new ShowErrorBundleCommand(bundle);
        this.viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (CtaView view : views) {
            view.showError(bundle);
        }

        this.viewCommands.afterApply(showErrorCommand);
    }
}
