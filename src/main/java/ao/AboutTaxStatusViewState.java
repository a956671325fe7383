/*
 * Moxy view state for AboutTaxStatusView. Each view call is wrapped in a command object, queued
 * through viewCommands and forwarded to every attached view; views that attach later get the
 * queued commands replayed through each command's apply. The strategy class given to each
 * command's constructor decides how long it stays queued. AddToEndSingleStrategy keeps the latest
 * command of its kind as lasting screen state, while OneExecutionStateStrategy drops a command
 * once it has reached a view. Commands hold their arguments as given, so a replay repeats the
 * exact call.
 */
package ao;

import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import payments.partial.PartialPaymentsItemViewObject;

public class AboutTaxStatusViewState extends MvpViewState<AboutTaxStatusView> implements AboutTaxStatusView {

    @Override
    public void showExplanation(int textResId) {
        ShowExplanationCommand command = new ShowExplanationCommand(textResId);
        // beforeApply runs even with no view attached, so the queue records the command for later
        // replay. For AddToEndSingleStrategy it also replaces the older showExplanation command.
        this.viewCommands.beforeApply(command);
        // With no view, the method returns before afterApply, so a one-execution command stays
        // queued until a view attaches and receives it.
        if (hasNotView()) {
            return;
        }
        for (AboutTaxStatusView view : this.views) {
            view.showExplanation(textResId);
        }
        // afterApply comes only after every attached view got the call; for one-execution commands
        // this is where they leave the queue.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showTitle(int titleResId) {
        ShowTitleCommand command = new ShowTitleCommand(titleResId);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AboutTaxStatusView view : this.views) {
            view.showTitle(titleResId);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void finishWithResult() {
        // FinishWithResultCommand is one-execution, so a view attaching after delivery does not
        // receive it again.
        FinishWithResultCommand command = new FinishWithResultCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AboutTaxStatusView view : this.views) {
            view.finishWithResult();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showDate(String date) {
        // A new date replaces the queued one, so a view that attaches later gets only the latest
        // date.
        ShowDateCommand command = new ShowDateCommand(date);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AboutTaxStatusView view : this.views) {
            view.showDate(date);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showPartialDocumentError() {
        ShowPartialDocumentErrorCommand command = new ShowPartialDocumentErrorCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AboutTaxStatusView view : this.views) {
            view.showPartialDocumentError();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showSendEmailDialog(String message) {
        // The dialog command is one-execution. If no view is attached, the message waits in the
        // queue and is shown once on the next attach.
        ShowSendEmailDialogCommand command = new ShowSendEmailDialogCommand(message);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AboutTaxStatusView view : this.views) {
            view.showSendEmailDialog(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showPartialPayment(String paidAmountText, String fullAmountText, int progress, List<PartialPaymentsItemViewObject> historyItems) {
        // The command keeps the same historyItems list object it was given, and a replay passes
        // that object again.
        ShowPartialPaymentCommand command = new ShowPartialPaymentCommand(paidAmountText, fullAmountText, progress, historyItems);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AboutTaxStatusView view : this.views) {
            view.showPartialPayment(paidAmountText, fullAmountText, progress, historyItems);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentFeatures() {
        ShowPaymentFeaturesCommand command = new ShowPaymentFeaturesCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AboutTaxStatusView view : this.views) {
            view.showPaymentFeatures();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void openReceipt(long paymentId, String fileUrl) {
        // Opening a receipt is one-execution, so paymentId and fileUrl reach a view once and are
        // not replayed on re-attach.
        OpenReceiptCommand command = new OpenReceiptCommand(paymentId, fileUrl);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AboutTaxStatusView view : this.views) {
            view.openReceipt(paymentId, fileUrl);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showPayPartButton() {
        // Showing the pay-part button is kept as state and replayed to views that attach later.
        ShowPayPartButtonCommand command = new ShowPayPartButtonCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AboutTaxStatusView view : this.views) {
            view.showPayPartButton();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Inner command classes are non-static, so each instance also holds a reference to this view
     * state. Their constructors are package-private, so commands are built only here and in the
     * same package.
     */
    public class ShowExplanationCommand extends ViewCommand<AboutTaxStatusView> {
        public final int textResId;

        ShowExplanationCommand(int textResId) {
            // The first argument is the command's tag; the second picks the queue strategy.
            super("showExplanation", AddToEndSingleStrategy.class);
            this.textResId = textResId;
        }

        @Override
        public void apply(AboutTaxStatusView mvpView) {
            mvpView.showExplanation(this.textResId);
        }
    }

    public class ShowTitleCommand extends ViewCommand<AboutTaxStatusView> {
        public final int titleResId;

        ShowTitleCommand(int titleResId) {
            super("showTitle", AddToEndSingleStrategy.class);
            this.titleResId = titleResId;
        }

        @Override
        public void apply(AboutTaxStatusView mvpView) {
            mvpView.showTitle(this.titleResId);
        }
    }

    public class FinishWithResultCommand extends ViewCommand<AboutTaxStatusView> {
        FinishWithResultCommand() {
            super("finishWithResult", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AboutTaxStatusView mvpView) {
            mvpView.finishWithResult();
        }
    }

    public class ShowDateCommand extends ViewCommand<AboutTaxStatusView> {
        public final String date;

        ShowDateCommand(String date) {
            super("showDate", AddToEndSingleStrategy.class);
            this.date = date;
        }

        @Override
        public void apply(AboutTaxStatusView mvpView) {
            mvpView.showDate(this.date);
        }
    }

    /**
     * Error display is one-execution: it is delivered to the views once, then removed from the
     * queue.
     */
    public class ShowPartialDocumentErrorCommand extends ViewCommand<AboutTaxStatusView> {
        ShowPartialDocumentErrorCommand() {
            super("showPartialDocumentError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AboutTaxStatusView mvpView) {
            mvpView.showPartialDocumentError();
        }
    }

    public class ShowSendEmailDialogCommand extends ViewCommand<AboutTaxStatusView> {
        public final String message;

        ShowSendEmailDialogCommand(String message) {
            super("showSendEmailDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AboutTaxStatusView mvpView) {
            mvpView.showSendEmailDialog(this.message);
        }
    }

    /**
     * All four values travel in one command, so a replay redraws paid text, full text, progress
     * and history as one consistent set.
     */
    public class ShowPartialPaymentCommand extends ViewCommand<AboutTaxStatusView> {
        public final String paidAmountText;
        public final String fullAmountText;
        public final int progress;
        public final List<PartialPaymentsItemViewObject> historyItems;

        ShowPartialPaymentCommand(String paidAmountText, String fullAmountText, int progress, List<PartialPaymentsItemViewObject> historyItems) {
            super("showPartialPayment", AddToEndSingleStrategy.class);
            this.paidAmountText = paidAmountText;
            this.fullAmountText = fullAmountText;
            this.progress = progress;
            this.historyItems = historyItems;
        }

        @Override
        public void apply(AboutTaxStatusView mvpView) {
            mvpView.showPartialPayment(this.paidAmountText, this.fullAmountText, this.progress, this.historyItems);
        }
    }

    public class ShowPaymentFeaturesCommand extends ViewCommand<AboutTaxStatusView> {
        ShowPaymentFeaturesCommand() {
            super("showPaymentFeatures", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AboutTaxStatusView mvpView) {
            mvpView.showPaymentFeatures();
        }
    }

    /**
     * Keeps the primitive long paymentId and the fileUrl, so openReceipt is called again with the
     * same values.
     */
    public class OpenReceiptCommand extends ViewCommand<AboutTaxStatusView> {
        public final long paymentId;
        public final String fileUrl;

        OpenReceiptCommand(long paymentId, String fileUrl) {
            super("openReceipt", OneExecutionStateStrategy.class);
            this.paymentId = paymentId;
            this.fileUrl = fileUrl;
        }

        @Override
        public void apply(AboutTaxStatusView mvpView) {
            mvpView.openReceipt(this.paymentId, this.fileUrl);
        }
    }

    /**
     * Built with AddToEndSingleStrategy, so unlike FinishWithResultCommand it is replayed to any
     * view attaching later.
     */
    public class ShowPayPartButtonCommand extends ViewCommand<AboutTaxStatusView> {
        ShowPayPartButtonCommand() {
            super("showPayPartButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AboutTaxStatusView mvpView) {
            mvpView.showPayPartButton();
        }
    }
}
