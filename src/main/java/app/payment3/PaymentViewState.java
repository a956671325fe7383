/*
 * Records each PaymentView call as a Moxy command and forwards it to every attached view, so a
 * view that attaches later or is recreated can have the calls replayed. Each interface method
 * builds its command and passes it to viewCommands.beforeApply, which lets the command's strategy
 * update the queue. It returns early when no view is attached, and otherwise calls the same method
 * on each view and then afterApply. Amounts, name, agreement and loading use
 * AddToEndSingleStrategy and keep only their latest command per tag; the rest use
 * OneExecutionStateStrategy and are delivered once, then dropped.
 */
package app.payment3;

import fines.payment.kit.PaymentData;
import payment.info.NativePaymentInfo;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PaymentViewState extends MvpViewState<PaymentView> implements PaymentView {

    /**
     * Tagged fillAmountView with AddToEndSingleStrategy, so calling showAmounts with "10" and then
     * "20" leaves only the command holding "20" in the queue, and a reattached view is shown only
     * the latest amount.
     */
    public class FillAmountViewCommand extends ViewCommand<PaymentView> {
        /**
         * The arguments are kept in final fields so that apply, when replayed later, repeats the
         * original call with the same values.
         */
        public final String amount;
        public final String currency;

        FillAmountViewCommand(String amount, String currency) {
            super("fillAmountView", AddToEndSingleStrategy.class);
            this.amount = amount;
            this.currency = currency;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showAmounts(amount, currency);
        }
    }

    /**
     * Also uses AddToEndSingleStrategy: only the most recent name survives in the queue and is
     * replayed to a view that attaches.
     */
    public class SetPersonNameCommand extends ViewCommand<PaymentView> {
        public final String personName;

        SetPersonNameCommand(String personName) {
            super("setPersonName", AddToEndSingleStrategy.class);
            this.personName = personName;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showFullName(personName);
        }
    }

    /**
     * The text and link are stored together so the agreement is replayed as one call; a newer
     * showAgreement replaces the older queued one.
     */
    public class SetupSpannableLinkCommand extends ViewCommand<PaymentView> {
        public final String text;
        public final String link;

        SetupSpannableLinkCommand(String text, String link) {
            super("setupSpannableLink", AddToEndSingleStrategy.class);
            this.text = text;
            this.link = link;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showAgreement(text, link);
        }
    }

    /**
     * Uses the tag showLoading with AddToEndSingleStrategy, so setLoading(true) followed by
     * setLoading(false) leaves just the false command queued, and a view attaching afterwards
     * receives only false.
     */
    public class ShowPaymentLoadingCommand extends ViewCommand<PaymentView> {
        public final boolean showLoadingFlag;

        ShowPaymentLoadingCommand(boolean showLoadingFlag) {
            super("showLoading", AddToEndSingleStrategy.class);
            this.showLoadingFlag = showLoadingFlag;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.setLoading(showLoadingFlag);
        }
    }

    /**
     * OneExecutionStateStrategy delivers close a single time and then removes it, so recreating
     * the view does not close it again. If no view is attached when close is called, the command
     * waits in the queue for the next attach.
     */
    public class CloseDialogCommand extends ViewCommand<PaymentView> {
        CloseDialogCommand() {
            super("closeDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.close();
        }
    }

    /**
     * A one-execution command: the error is shown once and not repeated when the view is
     * recreated, unlike the amount or loading state.
     */
    public class ShowPaymentErrorCommand extends ViewCommand<PaymentView> {
        public final String errorMessage;
        public final boolean cancelable;

        ShowPaymentErrorCommand(String errorMessage, boolean cancelable) {
            super("showError", OneExecutionStateStrategy.class);
            this.errorMessage = errorMessage;
            this.cancelable = cancelable;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showError(errorMessage, cancelable);
        }
    }

    /**
     * The pre-success and success commands have different tags and both run once, so calling
     * showPreSuccess and then showSuccess with no view attached queues both in that order for
     * replay.
     */
    public class OpenPreSuccessScreenCommand extends ViewCommand<PaymentView> {
        public final PaymentData details;
        public final String successMessage;

        OpenPreSuccessScreenCommand(PaymentData details, String successMessage) {
            super("openPreSuccessScreen", OneExecutionStateStrategy.class);
            this.details = details;
            this.successMessage = successMessage;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showPreSuccess(details, successMessage);
        }
    }

    public class OpenSuccessScreenCommand extends ViewCommand<PaymentView> {
        public final PaymentData details;
        public final String successMessage;

        OpenSuccessScreenCommand(PaymentData details, String successMessage) {
            super("openSuccessScreen", OneExecutionStateStrategy.class);
            this.details = details;
            this.successMessage = successMessage;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showSuccess(details, successMessage);
        }
    }

    /**
     * All four arguments are captured so that a late-attaching view receives the same full error
     * screen call.
     */
    public class OpenErrorScreenCommand extends ViewCommand<PaymentView> {
        public final PaymentData details;
        public final String title;
        public final String message;
        public final String buttonText;

        OpenErrorScreenCommand(PaymentData details, String title, String message, String buttonText) {
            super("openErrorScreen", OneExecutionStateStrategy.class);
            this.details = details;
            this.title = title;
            this.message = message;
            this.buttonText = buttonText;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showPaymentError(details, title, message, buttonText);
        }
    }

    /**
     * Tagged onPaymentClick but replays runJavaScript with paymentMethod; as a one-execution
     * command it is not run a second time on reattach.
     */
    public class OnPaymentClickCommand extends ViewCommand<PaymentView> {
        public final String paymentMethod;

        OnPaymentClickCommand(String paymentMethod) {
            super("onPaymentClick", OneExecutionStateStrategy.class);
            this.paymentMethod = paymentMethod;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.runJavaScript(paymentMethod);
        }
    }

    public class OpenInfoDialogCommand extends ViewCommand<PaymentView> {
        public final NativePaymentInfo infoDialog;

        OpenInfoDialogCommand(NativePaymentInfo infoDialog) {
            super("openInfoDialog", OneExecutionStateStrategy.class);
            this.infoDialog = infoDialog;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showNativePaymentInfo(infoDialog);
        }
    }

    public class OpenLinkCommand extends ViewCommand<PaymentView> {
        public final String url;

        OpenLinkCommand(String url) {
            super("openLink", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openLink(url);
        }
    }

    /**
     * Carries no arguments; it is delivered once and then removed, so a recreated view does not
     * get destroyWebView again.
     */
    public class DestroyWebViewCommand extends ViewCommand<PaymentView> {
        DestroyWebViewCommand() {
            super("destroyWebView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.destroyWebView();
        }
    }

    /**
     * Replays expandWebView once; the tag update3sdUI only names the command in the queue.
     */
    public class Update3sdUICommand extends ViewCommand<PaymentView> {
        Update3sdUICommand() {
            super("update3sdUI", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.expandWebView();
        }
    }

    /**
     * One-execution, so a page URL loaded once is not reloaded when the view is recreated after
     * the command has run.
     */
    public class LoadWebPageCommand extends ViewCommand<PaymentView> {
        public final String url;

        LoadWebPageCommand(String url) {
            super("loadWebPage", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.loadPaymentPage(url);
        }
    }

    /**
     * beforeApply runs before the view check so that the command is queued even when no view is
     * attached. Returning early skips afterApply, which leaves this one-execution command queued
     * until a view attaches and it is replayed.
     */
    @Override
    public void showError(String errorMessage, boolean cancelable) {
        ShowPaymentErrorCommand command = new ShowPaymentErrorCommand(errorMessage, cancelable);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        // Each attached view receives the call directly with the same arguments, rather than
        // through command.apply.
        for (PaymentView view : views) {
            view.showError(errorMessage, cancelable);
        }

        // afterApply lets the one-execution strategy drop the command now that every current view
        // has received it.
        viewCommands.afterApply(command);
    }

    /**
     * Follows the same pattern as showError, but under AddToEndSingleStrategy the command stays
     * queued after afterApply, replacing any earlier fillAmountView command.
     */
    @Override
    public void showAmounts(String amount, String currency) {
        FillAmountViewCommand command = new FillAmountViewCommand(amount, currency);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showAmounts(amount, currency);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentError(PaymentData details, String title, String message, String buttonText) {
        OpenErrorScreenCommand command = new OpenErrorScreenCommand(details, title, message, buttonText);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showPaymentError(details, title, message, buttonText);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command is queued under the tag onPaymentClick, while the views receive runJavaScript
     * directly.
     */
    @Override
    public void runJavaScript(String paymentMethod) {
        OnPaymentClickCommand command = new OnPaymentClickCommand(paymentMethod);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.runJavaScript(paymentMethod);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showNativePaymentInfo(NativePaymentInfo infoDialog) {
        OpenInfoDialogCommand command = new OpenInfoDialogCommand(infoDialog);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showNativePaymentInfo(infoDialog);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openLink(String url) {
        OpenLinkCommand command = new OpenLinkCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.openLink(url);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showFullName(String personName) {
        SetPersonNameCommand command = new SetPersonNameCommand(personName);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showFullName(personName);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showAgreement(String text, String link) {
        SetupSpannableLinkCommand command = new SetupSpannableLinkCommand(text, link);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showAgreement(text, link);
        }

        viewCommands.afterApply(command);
    }

    /**
     * If no view is attached, the close command is kept and runs on the next attach instead of
     * being lost.
     */
    @Override
    public void close() {
        CloseDialogCommand command = new CloseDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void expandWebView() {
        Update3sdUICommand command = new Update3sdUICommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.expandWebView();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void loadPaymentPage(String url) {
        LoadWebPageCommand command = new LoadWebPageCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.loadPaymentPage(url);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void destroyWebView() {
        DestroyWebViewCommand command = new DestroyWebViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.destroyWebView();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The loading flag is queued before the view check, so the latest value is kept even while no
     * view is attached.
     */
    @Override
    public void setLoading(boolean showLoadingFlag) {
        ShowPaymentLoadingCommand command = new ShowPaymentLoadingCommand(showLoadingFlag);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.setLoading(showLoadingFlag);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSuccess(PaymentData details, String successMessage) {
        OpenSuccessScreenCommand command = new OpenSuccessScreenCommand(details, successMessage);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showSuccess(details, successMessage);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Same dispatch as showSuccess, with its own command type and the tag openPreSuccessScreen.
     */
    @Override
    public void showPreSuccess(PaymentData details, String successMessage) {
        OpenPreSuccessScreenCommand command = new OpenPreSuccessScreenCommand(details, successMessage);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showPreSuccess(details, successMessage);
        }

        viewCommands.afterApply(command);
    }
}
