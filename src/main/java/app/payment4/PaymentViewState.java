/*
 * Records each TaxPaymentView call as a Moxy ViewCommand and passes it on to the attached views,
 * so a presenter can call the view at any time and a view that attaches later still gets the
 * state. Each interface method builds its command and hands it to viewCommands.beforeApply, which
 * lets the command's strategy add it to the queue or drop older entries. The method then returns
 * early if no view is attached; otherwise it calls the same method on each view and finally calls
 * afterApply. Commands built with AddToEndSingleStrategy stay in the queue as lasting state, while
 * those built with OneExecutionStateStrategy are removed once applied. The queue in viewCommands
 * and the views collection come from MvpViewState and are shared by every method here.
 */
package app.payment4;

import java.util.List;

import fines.payment.kit.PaymentMethod;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.common.entities.Tax;
import ru.syredex.android.payment.PaymentTypesModel;

/**
 * The class is both the MvpViewState for TaxPaymentView and a TaxPaymentView itself, so a
 * presenter can hold it in place of a real view. Adding a method to TaxPaymentView therefore needs
 * a matching override and command class here, or this class no longer compiles.
 */
public class PaymentViewState extends MvpViewState<TaxPaymentView> implements TaxPaymentView {

    /**
     * Shows the loader now, or when a view attaches later. The call is carried by a
     * ShowBackToPrepayBtnCommand, and its add-to-end-single strategy finds earlier entries of that
     * same command class.
     */
    @Override
    public void showLoader() {
        ShowBackToPrepayBtnCommand command = new ShowBackToPrepayBtnCommand();
        // beforeApply runs before the view check, so the call is recorded in the queue even while
        // no view is attached. Moving it below hasNotView would lose calls made while the screen
        // is detached.
        viewCommands.beforeApply(command);

        // With no view attached the method ends here. The queued command is replayed when a view
        // attaches instead of being delivered now.
        if (hasNotView()) return;

        // Each attached view receives the call directly, not through command.apply. If more than
        // one view is attached, each one gets it.
        for (TaxPaymentView view : views) {
            view.showLoader();
        }

        // afterApply lets the strategy act after delivery. For this add-to-end-single command the
        // entry stays queued, so a view that reattaches shows the loader again.
        viewCommands.afterApply(command);
    }

    /**
     * Replays showLoader on a view. The string passed to super is only a label.
     * AddToEndSingleStrategy keeps at most one command of this class in the queue, and it is
     * always the newest one.
     */
    public class ShowBackToPrepayBtnCommand extends ViewCommand<TaxPaymentView> {

        /**
         * The constructor is package-private, so commands are built by the view-state methods in
         * this package and not by outside callers.
         */
        ShowBackToPrepayBtnCommand() {
            super("showBackToPrepayBtn", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showLoader();
        }
    }

    /**
     * Delivers a payment result exactly once. The one-shot command waits in the queue until a view
     * handles it and is then removed in afterApply, so a view attaching afterwards does not
     * receive the same result again.
     */
    @Override
    public void showPaymentResult(PaymentMethod method, long taxId, boolean all, long userInput) {
        // All four arguments are captured in the command because a detached call is replayed
        // later, after this method has returned.
        OpenPartialPaymentCommand command = new OpenPartialPaymentCommand(method, taxId, all, userInput);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showPaymentResult(method, taxId, all, userInput);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the arguments of one showPaymentResult call. The public final fields let code that
     * inspects the queue read them without applying the command.
     */
    public class OpenPartialPaymentCommand extends ViewCommand<TaxPaymentView> {

        /**
         * Fields are stored exactly as passed. method is kept by reference, so changes made to
         * that PaymentMethod after the call are visible if the command is replayed.
         */
        public final PaymentMethod method;
        public final long taxId;
        public final boolean all;
        public final long userInput;

        OpenPartialPaymentCommand(PaymentMethod method, long taxId, boolean all, long userInput) {
            super("openPartialPayment", OneExecutionStateStrategy.class);
            this.method = method;
            this.taxId = taxId;
            this.all = all;
            this.userInput = userInput;
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showPaymentResult(method, taxId, all, userInput);
        }
    }

    /**
     * Gives the same one-shot delivery as showPaymentResult, but without userInput. Each call
     * queues its own command, so two calls made while detached reach the next view as two
     * showCardSelected calls, in order.
     */
    @Override
    public void showCardSelected(PaymentMethod paymentMethod, long taxId, boolean all) {
        OpenPaymentCommand command = new OpenPaymentCommand(paymentMethod, taxId, all);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showCardSelected(paymentMethod, taxId, all);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One queued showCardSelected call. Because its class differs from OpenPartialPaymentCommand,
     * both kinds can wait in the queue side by side.
     */
    public class OpenPaymentCommand extends ViewCommand<TaxPaymentView> {

        public final PaymentMethod method;
        public final long taxId;
        public final boolean all;

        OpenPaymentCommand(PaymentMethod method, long taxId, boolean all) {
            super("openPayment", OneExecutionStateStrategy.class);
            this.method = method;
            this.taxId = taxId;
            this.all = all;
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showCardSelected(method, taxId, all);
        }
    }

    /**
     * The enabled flag is kept as state, and only the newest call survives. For example, calling
     * with true and then false while detached leaves a single command, and the next view gets
     * setPayButtonEnabled(false) once.
     */
    @Override
    public void setPayButtonEnabled(boolean expanded) {
        SetPaidByServiceExpandedCommand command = new SetPaidByServiceExpandedCommand(expanded);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.setPayButtonEnabled(expanded);
        }

        viewCommands.afterApply(command);
    }

    public class SetPaidByServiceExpandedCommand extends ViewCommand<TaxPaymentView> {

        /**
         * The flag passed to setPayButtonEnabled, replayed unchanged on attach.
         */
        public final boolean expanded;

        SetPaidByServiceExpandedCommand(boolean expanded) {
            super("setPaidByServiceExpanded", AddToEndSingleStrategy.class);
            this.expanded = expanded;
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.setPayButtonEnabled(expanded);
        }
    }

    /**
     * The count is delivered once per call and then dropped. A view that attaches after delivery
     * does not receive it unless the presenter calls this again.
     */
    @Override
    public void showTaxCount(int taxCount) {
        ShowPartialPaymentTooltipCommand command = new ShowPartialPaymentTooltipCommand(taxCount);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showTaxCount(taxCount);
        }

        viewCommands.afterApply(command);
    }

    public class ShowPartialPaymentTooltipCommand extends ViewCommand<TaxPaymentView> {

        public final int taxCount;

        ShowPartialPaymentTooltipCommand(int taxCount) {
            super("showPartialPaymentTooltip", OneExecutionStateStrategy.class);
            this.taxCount = taxCount;
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showTaxCount(taxCount);
        }
    }

    /**
     * There are no arguments to capture, so the command only names the view method to call. Being
     * one-shot, the call is not repeated when a view reattaches.
     */
    @Override
    public void showSuccessDialog() {
        ShowPenyDialogCommand command = new ShowPenyDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showSuccessDialog();
        }

        viewCommands.afterApply(command);
    }

    public class ShowPenyDialogCommand extends ViewCommand<TaxPaymentView> {

        ShowPenyDialogCommand() {
            super("showPenyDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showSuccessDialog();
        }
    }

    /**
     * Each step is a separate one-shot command. For example, steps 1, 2 and 3 called while
     * detached are all replayed in that order rather than collapsed to the last step.
     */
    @Override
    public void showProgressStep(int step) {
        ShowPaymentUnavailableCommand command = new ShowPaymentUnavailableCommand(step);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showProgressStep(step);
        }

        viewCommands.afterApply(command);
    }

    public class ShowPaymentUnavailableCommand extends ViewCommand<TaxPaymentView> {

        public final int step;

        ShowPaymentUnavailableCommand(int step) {
            super("showPaymentUnavailable", OneExecutionStateStrategy.class);
            this.step = step;
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showProgressStep(step);
        }
    }

    /**
     * The parameter type is written fully qualified because the bare name Error would resolve to
     * java.lang.Error, which every Java file imports implicitly.
     */
    @Override
    public void showError(ru.syredex.android.common.entities.Error error) {
        ShowDeleteErrorCommand command = new ShowDeleteErrorCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showError(error);
        }

        viewCommands.afterApply(command);
    }

    public class ShowDeleteErrorCommand extends ViewCommand<TaxPaymentView> {

        /**
         * Uses the same full qualification as the method parameter, for the same reason.
         */
        public final ru.syredex.android.common.entities.Error error;

        ShowDeleteErrorCommand(ru.syredex.android.common.entities.Error error) {
            super("showDeleteError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showError(error);
        }
    }

    /**
     * List<?> accepts a list of any element type. The list is kept as state, so a reattaching view
     * receives only the most recent list.
     */
    @Override
    public void showTaxList(List<?> taxPeriodList) {
        ShowDetailsCommand command = new ShowDetailsCommand(taxPeriodList);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showTaxList(taxPeriodList);
        }

        viewCommands.afterApply(command);
    }

    public class ShowDetailsCommand extends ViewCommand<TaxPaymentView> {

        /**
         * Holds the caller's list reference rather than a copy. If the caller later changes that
         * list, a replay shows the changed contents.
         */
        public final List<?> taxPeriodList;

        ShowDetailsCommand(List<?> taxPeriodList) {
            super("showDetails", AddToEndSingleStrategy.class);
            this.taxPeriodList = taxPeriodList;
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showTaxList(taxPeriodList);
        }
    }

    /**
     * userInput and maximum travel together in one command, so a replay always pairs them as they
     * were passed. Nothing here checks that userInput stays within maximum.
     */
    @Override
    public void showAmountRange(long userInput, long maximum) {
        ShowPartialPayBottomDialogCommand command = new ShowPartialPayBottomDialogCommand(userInput, maximum);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showAmountRange(userInput, maximum);
        }

        viewCommands.afterApply(command);
    }

    public class ShowPartialPayBottomDialogCommand extends ViewCommand<TaxPaymentView> {

        public final long userInput;
        public final long maximum;

        ShowPartialPayBottomDialogCommand(long userInput, long maximum) {
            super("showPartialPayBottomDialog", OneExecutionStateStrategy.class);
            this.userInput = userInput;
            this.maximum = maximum;
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showAmountRange(userInput, maximum);
        }
    }

    /**
     * The four display values are kept as one state command, and a later call replaces the whole
     * set. A caller that wants to change one value must therefore pass the other three again.
     */
    @Override
    public void showPaymentDetails(String imageUrl, String name, int status,
                                 long amount) {
        UpdateCurrentTaxCommand command = new UpdateCurrentTaxCommand(imageUrl, name, status, amount);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showPaymentDetails(imageUrl, name, status, amount);
        }

        viewCommands.afterApply(command);
    }

    public class UpdateCurrentTaxCommand extends ViewCommand<TaxPaymentView> {

        public final String imageUrl;
        public final String name;
        public final int status;
        public final long amount;

        UpdateCurrentTaxCommand(String imageUrl, String name, int status, long amount) {
            super("updateCurrentTax", AddToEndSingleStrategy.class);
            this.imageUrl = imageUrl;
            this.name = name;
            this.status = status;
            this.amount = amount;
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showPaymentDetails(imageUrl, name, status, amount);
        }
    }

    /**
     * Uses a different command class from setPayButtonEnabled, so the two flags are deduplicated
     * independently and each keeps one queued entry.
     */
    @Override
    public void setButtonsEnabled(boolean enabled) {
        SetPaidByServiceVisibilityCommand command = new SetPaidByServiceVisibilityCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.setButtonsEnabled(enabled);
        }

        viewCommands.afterApply(command);
    }

    public class SetPaidByServiceVisibilityCommand extends ViewCommand<TaxPaymentView> {

        public final boolean enabled;

        SetPaidByServiceVisibilityCommand(boolean enabled) {
            super("setPaidByServiceVisibility", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.setButtonsEnabled(enabled);
        }
    }

    /**
     * Kept as state even though it has no arguments. Repeated calls still leave only one queued
     * entry, so a reattaching view gets showEmptyState once.
     */
    @Override
    public void showEmptyState() {
        // Replay follows queue order, and add-to-end-single moves the newest entry to the end. For
        // example, showTaxList(a), then showEmptyState(), then showTaxList(b) leaves the queue as
        // empty state followed by list b, and a new view receives them in that order.
        HidePayButtonsCommand command = new HidePayButtonsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showEmptyState();
        }

        viewCommands.afterApply(command);
    }

    public class HidePayButtonsCommand extends ViewCommand<TaxPaymentView> {

        HidePayButtonsCommand() {
            super("hidePayButtons", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showEmptyState();
        }
    }

    /**
     * A one-shot call carrying a single int id, delivered once and then dropped.
     */
    @Override
    public void showTaxPeriod(int taxPeriodId) {
        ShowDeleteDialogCommand command = new ShowDeleteDialogCommand(taxPeriodId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showTaxPeriod(taxPeriodId);
        }

        viewCommands.afterApply(command);
    }

    public class ShowDeleteDialogCommand extends ViewCommand<TaxPaymentView> {

        public final int taxPeriodId;

        ShowDeleteDialogCommand(int taxPeriodId) {
            super("showDeleteDialog", OneExecutionStateStrategy.class);
            this.taxPeriodId = taxPeriodId;
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showTaxPeriod(taxPeriodId);
        }
    }

    /**
     * Kept as state, but its command class differs from the one showLoader uses. So a showLoader
     * entry and a hideProgress entry can both sit in the queue, and replay applies them in the
     * order they were last added.
     */
    @Override
    public void hideProgress() {
        HandleErrorCommand command = new HandleErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    public class HandleErrorCommand extends ViewCommand<TaxPaymentView> {

        HandleErrorCommand() {
            super("handleError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * A one-shot call with no arguments; a view attaching after delivery does not get it.
     */
    @Override
    public void showRetry() {
        ShowPartialPaymentInfoCommand command = new ShowPartialPaymentInfoCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showRetry();
        }

        viewCommands.afterApply(command);
    }

    public class ShowPartialPaymentInfoCommand extends ViewCommand<TaxPaymentView> {
        ShowPartialPaymentInfoCommand() {
            super("showPartialPaymentInfo", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showRetry();
        }
    }

    /**
     * The list is kept as state, and the most recent one replaces any earlier queued list.
     */
    @Override
    public void showPaymentTypes(List<?> details) {
        ShowStatusesCommand command = new ShowStatusesCommand(details);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showPaymentTypes(details);
        }

        viewCommands.afterApply(command);
    }

    public class ShowStatusesCommand extends ViewCommand<TaxPaymentView> {

        public final List<?> details;

        ShowStatusesCommand(List<?> details) {
            super("showStatuses", AddToEndSingleStrategy.class);
            this.details = details;
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showPaymentTypes(details);
        }
    }

    /**
     * One-shot delivery of a Tax object. The command keeps a reference to it until some view
     * applies it.
     */
    @Override
    public void showTax(Tax tax) {
        ShowMoveToPaidDialogCommand command = new ShowMoveToPaidDialogCommand(tax);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showTax(tax);
        }

        viewCommands.afterApply(command);
    }

    public class ShowMoveToPaidDialogCommand extends ViewCommand<TaxPaymentView> {

        public final Tax tax;

        ShowMoveToPaidDialogCommand(Tax tax) {
            super("showMoveToPaidDialog", OneExecutionStateStrategy.class);
            this.tax = tax;
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showTax(tax);
        }
    }

    /**
     * message is passed through unchanged, null included. Whether null is acceptable is up to the
     * view.
     */
    @Override
    public void showMessage(String message) {
        ShowCopyDialogCommand command = new ShowCopyDialogCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    public class ShowCopyDialogCommand extends ViewCommand<TaxPaymentView> {

        public final String message;

        ShowCopyDialogCommand(String message) {
            super("showCopyDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showMessage(message);
        }
    }

    /**
     * Kept as state, so a view that reattaches after this call receives hideContent again during
     * replay.
     */
    @Override
    public void hideContent() {
        ShowDeleteMenuActionCommand command = new ShowDeleteMenuActionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.hideContent();
        }

        viewCommands.afterApply(command);
    }

    public class ShowDeleteMenuActionCommand extends ViewCommand<TaxPaymentView> {

        ShowDeleteMenuActionCommand() {
            super("showDeleteMenuAction", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.hideContent();
        }
    }

    /**
     * One-shot call. After one view has handled it, it leaves the queue.
     */
    @Override
    public void showDialog() {
        CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showDialog();
        }

        viewCommands.afterApply(command);
    }

    public class CloseScreenCommand extends ViewCommand<TaxPaymentView> {

        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showDialog();
        }
    }

    /**
     * One-shot call with no arguments, delivered once and then dropped.
     */
    @Override
    public void showCancelled() {
        ShowDeleteSuccessCommand command = new ShowDeleteSuccessCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showCancelled();
        }

        viewCommands.afterApply(command);
    }

    public class ShowDeleteSuccessCommand extends ViewCommand<TaxPaymentView> {

        ShowDeleteSuccessCommand() {
            super("showDeleteSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showCancelled();
        }
    }

    /**
     * One-shot call. Both values are captured together so a delayed delivery passes the same pair.
     */
    @Override
    public void showInvoice(long taxId, String documentNumber) {
        OpenDocumentInfoCommand command = new OpenDocumentInfoCommand(taxId, documentNumber);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showInvoice(taxId, documentNumber);
        }

        viewCommands.afterApply(command);
    }

    public class OpenDocumentInfoCommand extends ViewCommand<TaxPaymentView> {

        public final long taxId;
        public final String documentNumber;

        OpenDocumentInfoCommand(long taxId, String documentNumber) {
            super("openDocumentInfo", OneExecutionStateStrategy.class);
            this.taxId = taxId;
            this.documentNumber = documentNumber;
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showInvoice(taxId, documentNumber);
        }
    }

    /**
     * showPending and showFinish are both one-shot and use different command classes, so neither
     * removes the other from the queue. If both are called while detached, both run in call order.
     */
    @Override
    public void showPending() {
        HideSbpTooltipCommand command = new HideSbpTooltipCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showPending();
        }

        viewCommands.afterApply(command);
    }

    public class HideSbpTooltipCommand extends ViewCommand<TaxPaymentView> {

        HideSbpTooltipCommand() {
            super("hideSbpTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showPending();
        }
    }

    @Override
    public void showFinish() {
        ShowSbpTooltipCommand command = new ShowSbpTooltipCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showFinish();
        }

        viewCommands.afterApply(command);
    }

    public class ShowSbpTooltipCommand extends ViewCommand<TaxPaymentView> {

        ShowSbpTooltipCommand() {
            super("showSbpTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showFinish();
        }
    }

    /**
     * One-shot delivery of a Tax together with a separate status value. Both are kept by reference
     * until applied.
     */
    @Override
    public void showTaxStatus(Tax tax, Tax.Status screenStatus) {
        ShowStatusDialogCommand command = new ShowStatusDialogCommand(tax, screenStatus);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showTaxStatus(tax, screenStatus);
        }

        viewCommands.afterApply(command);
    }

    public class ShowStatusDialogCommand extends ViewCommand<TaxPaymentView> {

        public final Tax tax;
        public final Tax.Status screenStatus;

        ShowStatusDialogCommand(Tax tax, Tax.Status screenStatus) {
            super("showStatusDialog", OneExecutionStateStrategy.class);
            this.tax = tax;
            this.screenStatus = screenStatus;
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showTaxStatus(tax, screenStatus);
        }
    }

    /**
     * All four options travel in one state command. needCheckAfterShown is replayed with its
     * original value as well, so a reattached view receives the same flag again.
     */
    @Override
    public void showPaymentOptions(int count, long userInput, PaymentTypesModel.PaymentTypes paymentType, boolean needCheckAfterShown) {
        ShowPayButtonsCommand command = new ShowPayButtonsCommand(count, userInput, paymentType, needCheckAfterShown);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showPaymentOptions(count, userInput, paymentType, needCheckAfterShown);
        }

        viewCommands.afterApply(command);
    }

    public class ShowPayButtonsCommand extends ViewCommand<TaxPaymentView> {

        public final int count;
        public final long userInput;
        public final PaymentTypesModel.PaymentTypes paymentType;
        public final boolean needCheckAfterShown;

        ShowPayButtonsCommand(int count, long userInput, PaymentTypesModel.PaymentTypes paymentType, boolean needCheckAfterShown) {
            super("showPayButtons", AddToEndSingleStrategy.class);
            this.count = count;
            this.userInput = userInput;
            this.paymentType = paymentType;
            this.needCheckAfterShown = needCheckAfterShown;
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showPaymentOptions(count, userInput, paymentType, needCheckAfterShown);
        }
    }

    /**
     * Three strings kept as one state command. A later call replaces all three at once.
     */
    @Override
    public void showCardDetails(String icon, String title, String state) {
        ShowPaymentDescriptionCommand command = new ShowPaymentDescriptionCommand(icon, title, state);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.showCardDetails(icon, title, state);
        }

        viewCommands.afterApply(command);
    }

    public class ShowPaymentDescriptionCommand extends ViewCommand<TaxPaymentView> {

        public final String icon;
        public final String title;
        public final String state;

        ShowPaymentDescriptionCommand(String icon, String title, String state) {
            super("showPaymentDescription", AddToEndSingleStrategy.class);
            this.icon = icon;
            this.title = title;
            this.state = state;
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.showCardDetails(icon, title, state);
        }
    }

    /**
     * Kept as state, so a view that attaches after this call receives hideDialog again during
     * replay. The one-shot showDialog command, by contrast, has already left the queue once
     * delivered.
     */
    @Override
    public void hideDialog() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TaxPaymentView view : views) {
            view.hideDialog();
        }

        viewCommands.afterApply(command);
    }

    public class ShowLoadingCommand extends ViewCommand<TaxPaymentView> {

        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxPaymentView mvpView) {
            mvpView.hideDialog();
        }
    }
}
