/*
 * Records each call the presenter makes on PrepayView as a Moxy command and forwards it to every
 * attached view, so that a view attaching later can be brought up to date by replaying the queue.
 * Each interface method builds its matching inner ViewCommand, hands it to
 * viewCommands.beforeApply, returns if no view is attached, otherwise calls the same method on
 * each view in views, then calls afterApply. The strategy class each command passes to its super
 * constructor decides what stays queued: OneExecutionStateStrategy commands are delivered once and
 * then dropped, while AddToEndSingleStrategy commands keep only the latest of their kind. Command
 * class names often differ from the view method they call, so read apply, not the name, to find
 * the target.
 */
package ru.syredex.android.prepay;

import android.os.Bundle;

import java.util.List;

import app.debt.TransportNumber;
import app.models.ChargeType;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import fines.payment.kit.PaymentData;
import fines.payment.kit.PaymentMethod;
import prepay.PrepayView;
import profile.model.PelraNoData;
import com.google.android.gms.tasks.Task;

import ru.syredex.android.payment.PaymentTypesModel;
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse;

/**
 * Extends MvpViewState, which supplies the viewCommands queue, the views collection and
 * hasNotView(); this class adds no state of its own, so every ordering rule comes from that queue
 * and the strategies of the commands below.
 */
public class PrepayViewState extends MvpViewState<PrepayView> implements PrepayView {
    /**
     * The command stores the arguments in fields named requestId and chargeType, in that order,
     * and its apply passes them back in the same order, so the view receives type and requestId
     * exactly as given here.
     */
    @Override
    public void showPaymentMethods(ChargeType type, String requestId, List<PaymentMethod> cards, List<PaymentRecurringInfoResponse.BankCard> bankCards) {
        ShowSelectPayMethodCommand command = new ShowSelectPayMethodCommand(type, requestId, cards, bankCards);
        // beforeApply runs before the view check so that the command is queued even when nothing
        // is attached; moving it after the check would lose the call for a view that attaches
        // later.
        viewCommands.beforeApply(command);

        // With no attached view the method returns after queuing and afterApply is not reached, so
        // a one-execution command stays in the queue until a view attaches and replay delivers it.
        if (hasNotView()) return;

        // Attached views get the call directly rather than through command.apply; the queued copy
        // serves only views that attach later.
        for (PrepayView view : views) {
            view.showPaymentMethods(type, requestId, cards, bankCards);
        }

        // For this OneExecutionStateStrategy command afterApply removes it from the queue, so a
        // view that attaches afterwards does not get the payment method list again.
        viewCommands.afterApply(command);
    }

    /**
     * GetGooglePayTokenCommand holds the Task reference as given; being one-execution, a view
     * attaching later receives that same Task object once, in whatever state it has reached by
     * then.
     */
    @Override
    public void showPaymentsResult(Task<com.google.android.gms.wallet.PaymentData> task) {
        GetGooglePayTokenCommand command = new GetGooglePayTokenCommand(task);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showPaymentsResult(task);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Paired with SetupToolbarTitleCommand under AddToEndSingleStrategy: showErrorCode(5) then
     * showErrorCode(7) leaves only the command holding 7, it stays queued after delivery, and each
     * view that attaches later receives showErrorCode(7) once.
     */
    @Override
    public void showErrorCode(int titleRes) {
        SetupToolbarTitleCommand command = new SetupToolbarTitleCommand(titleRes);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showErrorCode(titleRes);
        }

        viewCommands.afterApply(command);
    }

    /**
     * SetupPayButtonsCommand has no arguments and uses AddToEndSingleStrategy, so at most one such
     * entry is queued no matter how often this is called, and it is replayed to each view that
     * attaches later.
     */
    @Override
    public void showPaymentSuccess() {
        SetupPayButtonsCommand command = new SetupPayButtonsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showPaymentSuccess();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Paired with ScrollToPositionCommand, which is one-execution, so unlike showErrorCode the
     * value reaches a later view at most once and is not kept after delivery.
     */
    @Override
    public void showTitleRes(int titleRes) {
        ScrollToPositionCommand command = new ScrollToPositionCommand(titleRes);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showTitleRes(titleRes);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Calling this twice while detached queues two commands, because one-execution commands are
     * appended rather than merged; a view attaching later receives showContent twice, in call
     * order among the other queued commands.
     */
    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    /**
     * OpenFindNumberScreenCommand keeps the TransportNumber reference, so a replay passes the same
     * object, including any changes made to it after this call.
     */
    @Override
    public void showUinInfo(TransportNumber transportNumber) {
        OpenFindNumberScreenCommand command = new OpenFindNumberScreenCommand(transportNumber);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showUinInfo(transportNumber);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Routed through StartGooglePaymentCommand, while showPaymentDetails uses StartPaymentCommand;
     * both hold a PaymentData and a TransportNumber but are separate classes that reach different
     * view methods.
     */
    @Override
    public void showPaymentDataWithUin(PaymentData data, TransportNumber uin) {
        StartGooglePaymentCommand command = new StartGooglePaymentCommand(data, uin);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showPaymentDataWithUin(data, uin);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The int is stored in ShowWarningDialogCommand and handed back unchanged:
     * showProgressPercent(40) queues a command with p = 40, and a replay calls
     * showProgressPercent(40).
     */
    @Override
    public void showProgressPercent(int p) {
        ShowWarningDialogCommand command = new ShowWarningDialogCommand(p);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showProgressPercent(p);
        }

        viewCommands.afterApply(command);
    }

    /**
     * ShowTrustScreenCommand stores nothing, so replay just repeats the call once and then drops
     * it.
     */
    @Override
    public void showEmptyPayments() {
        ShowTrustScreenCommand command = new ShowTrustScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showEmptyPayments();
        }

        viewCommands.afterApply(command);
    }

    /**
     * discount is a boxed Integer that is only stored and passed on, never unboxed here, so a null
     * discount reaches the view unchanged.
     */
    @Override
    public void showCardPayment(PaymentData paymentData, String dayOfWeek, Integer discount, TransportNumber transportNumber) {
        ShowConfirmBigSumDialogCommand command = new ShowConfirmBigSumDialogCommand(paymentData, dayOfWeek, discount, transportNumber);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showCardPayment(paymentData, dayOfWeek, discount, transportNumber);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries no data; as a one-execution command it stays queued only until its first delivery.
     */
    @Override
    public void showNoConnection() {
        // OpenTalvevikScreenCommand's apply calls showNoConnection.
        OpenTalvevikScreenCommand command = new OpenTalvevikScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showNoConnection();
        }

        viewCommands.afterApply(command);
    }

    /**
     * ExitCommand is one-execution, so if finish is called with no view attached, the next view to
     * attach receives finish once during replay, after any commands queued before it.
     */
    @Override
    public void finish() {
        ExitCommand command = new ExitCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.finish();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Uses the same data and uin pair as showPaymentDataWithUin but is queued as
     * StartPaymentCommand, so the two never replace each other in the queue.
     */
    @Override
    public void showPaymentDetails(PaymentData data, TransportNumber uin) {
        StartPaymentCommand command = new StartPaymentCommand(data, uin);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showPaymentDetails(data, uin);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The list reference and position are stored together; a replay passes that same list object,
     * so changes made to it after this call are seen by the view along with the position recorded
     * here.
     */
    @Override
    public void showItemsAt(List<?> list, int position) {
        NotifyItemChangedCommand command = new NotifyItemChangedCommand(list, position);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showItemsAt(list, position);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queued as EnableAnimationCommand, which is one-execution: setButtonEnabled(false) then
     * setButtonEnabled(true) while detached queues both, and a view attaching later receives false
     * and then true, in that order.
     */
    @Override
    public void setButtonEnabled(boolean enable) {
        EnableAnimationCommand command = new EnableAnimationCommand(enable);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.setButtonEnabled(enable);
        }

        viewCommands.afterApply(command);
    }

    /**
     * showRange(list, 2, 3) queues a command holding positionStart 2 and itemCount 3 and replays
     * exactly showRange(list, 2, 3); no range check is made here.
     */
    @Override
    public void showRange(List<?> list, int positionStart, int itemCount) {
        NotifyItemRangeChangedCommand command = new NotifyItemRangeChangedCommand(list, positionStart, itemCount);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showRange(list, positionStart, itemCount);
        }

        viewCommands.afterApply(command);
    }

    /**
     * penalty is typed Object, so ShowPenaltyDialogCommand accepts any value, null included, and
     * passes it through without a cast.
     */
    @Override
    public void showPayment(Object penalty) {
        ShowPenaltyDialogCommand command = new ShowPenaltyDialogCommand(penalty);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showPayment(penalty);
        }

        viewCommands.afterApply(command);
    }

    /**
     * ShowCannotPayDialogCommand stores the string in a field named billNumber and returns it to
     * showPhoneNumber on replay.
     */
    @Override
    public void showPhoneNumber(String billNumber) {
        ShowCannotPayDialogCommand command = new ShowCannotPayDialogCommand(billNumber);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showPhoneNumber(billNumber);
        }

        viewCommands.afterApply(command);
    }

    /**
     * ShowPartialPaymentErrorCommand keeps the string in its error field and passes it back to
     * showPayUrl.
     */
    @Override
    public void showPayUrl(String error) {
        ShowPartialPaymentErrorCommand command = new ShowPartialPaymentErrorCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showPayUrl(error);
        }

        viewCommands.afterApply(command);
    }

    /**
     * ShowCommissionDescriptionCommand is one-execution, so a description sent while detached is
     * shown to the next view once.
     */
    @Override
    public void showInfoMessage(String description) {
        ShowCommissionDescriptionCommand command = new ShowCommissionDescriptionCommand(description);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showInfoMessage(description);
        }

        viewCommands.afterApply(command);
    }

    /**
     * UpdatePayMethodCommand uses AddToEndSingleStrategy, so only the latest token and card id
     * pair is kept and replayed to each view that attaches; recurrentCardId is a boxed Integer and
     * a null passes through without unboxing.
     */
    @Override
    public void addPayMethod(String recurringPayToken, Integer recurrentCardId) {
        UpdatePayMethodCommand command = new UpdatePayMethodCommand(recurringPayToken, recurrentCardId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.addPayMethod(recurringPayToken, recurrentCardId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * UpdatePayButtonWithRecurringCommand also uses AddToEndSingleStrategy, so the last card and
     * payment types given are restored to every view that attaches later.
     */
    @Override
    public void addPaymentType(PaymentMethod currentCard, PaymentTypesModel.PaymentTypes paymentTypes) {
        UpdatePayButtonWithRecurringCommand command = new UpdatePayButtonWithRecurringCommand(currentCard, paymentTypes);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.addPaymentType(currentCard, paymentTypes);
        }

        viewCommands.afterApply(command);
    }

    /**
     * UpdateListCommand keeps only the latest list; because the reference is stored rather than
     * copied here, a later attach receives the list object as it is at replay time.
     */
    @Override
    public void addItems(List<?> list) {
        UpdateListCommand command = new UpdateListCommand(list);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.addItems(list);
        }

        viewCommands.afterApply(command);
    }

    /**
     * ShowSaveCardAboutDialogCommand takes no data and is delivered at most once after queuing.
     */
    @Override
    public void showAboutSaveCardDialog() {
        ShowSaveCardAboutDialogCommand command = new ShowSaveCardAboutDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showAboutSaveCardDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * showDocument and showDocumentDetail both take PelraNoData but are queued as different
     * commands, StartSbpSberPaymentCommand here and OpenBankChooserCommand there, and neither
     * replaces the other.
     */
    @Override
    public void showDocument(PelraNoData data) {
        StartSbpSberPaymentCommand command = new StartSbpSberPaymentCommand(data);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showDocument(data);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queued as ShowAccompanimentDialogCommand, whose apply calls hideDocuments.
     */
    @Override
    public void hideDocuments() {
        ShowAccompanimentDialogCommand command = new ShowAccompanimentDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.hideDocuments();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queued as DisappearKeyboardCommand, whose apply calls showEmpty.
     */
    @Override
    public void showEmpty() {
        DisappearKeyboardCommand command = new DisappearKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showEmpty();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDocumentDetail(PelraNoData data) {
        OpenBankChooserCommand command = new OpenBankChooserCommand(data);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showDocumentDetail(data);
        }

        viewCommands.afterApply(command);
    }

    /**
     * ShowLoadingCommand is one-execution, so showLoading and a later showContent sent while
     * detached are both replayed, in call order.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queued as HideTooltipCommand, whose apply calls dismissDialog.
     */
    @Override
    public void dismissDialog() {
        HideTooltipCommand command = new HideTooltipCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.dismissDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * ShowErrorDialogCommand carries a String, unlike showTitleRes and showErrorCode, which carry
     * int values, and is delivered once.
     */
    @Override
    public void showTitle(String text) {
        ShowErrorDialogCommand command = new ShowErrorDialogCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showTitle(text);
        }

        viewCommands.afterApply(command);
    }

    /**
     * ShowErrorCommand keeps the Bundle reference, so a replay passes the same Bundle object.
     */
    @Override
    public void showError(Bundle bundle) {
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showError(bundle);
        }

        viewCommands.afterApply(command);
    }

    /**
     * ShowSavingCardCommand uses AddToEndSingleStrategy: after showPrepayResult(a, false) then
     * showPrepayResult(b, true), only the command holding b and true remains, and it is replayed
     * to each view that attaches.
     */
    @Override
    public void showPrepayResult(PrepayPresenter.SaveCardState state, boolean commission) {
        ShowSavingCardCommand command = new ShowSavingCardCommand(state, commission);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showPrepayResult(state, commission);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queued as ShowSaveCardToolTipCommand and dropped after its first delivery.
     */
    @Override
    public void showSaveCardTooltip() {
        ShowSaveCardToolTipCommand command = new ShowSaveCardToolTipCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showSaveCardTooltip();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each command is a non-static inner class, so it holds a reference to this view state; its
     * constructor is package-private, so only code in this package creates it, and apply only
     * re-invokes one view method with the stored fields.
     */
    public class ShowContentCommand extends ViewCommand<PrepayView> {
        ShowContentCommand() {
            // The first super argument is the command's tag; the second names the strategy class
            // that decides how the queue treats this command.
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowErrorCommand extends ViewCommand<PrepayView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showError(bundle);
        }
    }

    /**
     * Tag and class name say tool tip, but apply calls showSaveCardTooltip.
     */
    public class ShowSaveCardToolTipCommand extends ViewCommand<PrepayView> {
        ShowSaveCardToolTipCommand() {
            super("showSaveCardToolTip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showSaveCardTooltip();
        }
    }

    public class ShowSavingCardCommand extends ViewCommand<PrepayView> {
        public final PrepayPresenter.SaveCardState state;
        public final boolean commission;

        ShowSavingCardCommand(PrepayPresenter.SaveCardState state, boolean commission) {
            // AddToEndSingleStrategy makes a new showPrepayResult call replace the queued state
            // and commission pair instead of adding another.
            super("showSavingCard", AddToEndSingleStrategy.class);
            this.state = state;
            this.commission = commission;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showPrepayResult(state, commission);
        }
    }

    public class ShowErrorDialogCommand extends ViewCommand<PrepayView> {
        public final String text;

        ShowErrorDialogCommand(String text) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showTitle(text);
        }
    }

    public class HideTooltipCommand extends ViewCommand<PrepayView> {
        HideTooltipCommand() {
            super("hideTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.dismissDialog();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<PrepayView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * Apply calls showDocumentDetail with the stored PelraNoData.
     */
    public class OpenBankChooserCommand extends ViewCommand<PrepayView> {
        public final PelraNoData data;

        OpenBankChooserCommand(PelraNoData data) {
            super("openBankChooser", OneExecutionStateStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showDocumentDetail(data);
        }
    }

    public class DisappearKeyboardCommand extends ViewCommand<PrepayView> {
        DisappearKeyboardCommand() {
            super("disappearKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showEmpty();
        }
    }

    public class ShowAccompanimentDialogCommand extends ViewCommand<PrepayView> {
        ShowAccompanimentDialogCommand() {
            super("showAccompanimentDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.hideDocuments();
        }
    }

    /**
     * Apply calls showDocument with the stored PelraNoData.
     */
    public class StartSbpSberPaymentCommand extends ViewCommand<PrepayView> {
        public final PelraNoData data;

        StartSbpSberPaymentCommand(PelraNoData data) {
            super("startSbpSberPayment", OneExecutionStateStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showDocument(data);
        }
    }

    public class ShowSaveCardAboutDialogCommand extends ViewCommand<PrepayView> {
        ShowSaveCardAboutDialogCommand() {
            super("showSaveCardAboutDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showAboutSaveCardDialog();
        }
    }

    public class UpdateListCommand extends ViewCommand<PrepayView> {
        public final List<?> items;

        UpdateListCommand(List<?> items) {
            // With AddToEndSingleStrategy a new list replaces any earlier queued list, and the
            // entry is not removed after delivery.
            super("updateList", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.addItems(items);
        }
    }

    public class UpdatePayButtonWithRecurringCommand extends ViewCommand<PrepayView> {
        public final PaymentMethod currentCard;
        public final PaymentTypesModel.PaymentTypes paymentTypes;

        UpdatePayButtonWithRecurringCommand(PaymentMethod currentCard, PaymentTypesModel.PaymentTypes paymentTypes) {
            // Keeps the latest card and payment types for replay to each view that attaches.
            super("updatePayButtonWithRecurring", AddToEndSingleStrategy.class);
            this.currentCard = currentCard;
            this.paymentTypes = paymentTypes;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.addPaymentType(currentCard, paymentTypes);
        }
    }

    public class UpdatePayMethodCommand extends ViewCommand<PrepayView> {
        public final String recurringPayToken;
        public final Integer recurrentCardId;

        UpdatePayMethodCommand(String recurringPayToken, Integer recurrentCardId) {
            // Keeps the latest token and card id for replay to each view that attaches.
            super("updatePayMethod", AddToEndSingleStrategy.class);
            this.recurringPayToken = recurringPayToken;
            this.recurrentCardId = recurrentCardId;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.addPayMethod(recurringPayToken, recurrentCardId);
        }
    }

    public class ShowCommissionDescriptionCommand extends ViewCommand<PrepayView> {
        public final String description;

        ShowCommissionDescriptionCommand(String description) {
            super("showCommissionDescription", OneExecutionStateStrategy.class);
            this.description = description;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showInfoMessage(description);
        }
    }

    public class ShowPartialPaymentErrorCommand extends ViewCommand<PrepayView> {
        public final String error;

        ShowPartialPaymentErrorCommand(String error) {
            super("showPartialPaymentError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showPayUrl(error);
        }
    }

    public class ShowCannotPayDialogCommand extends ViewCommand<PrepayView> {
        public final String billNumber;

        ShowCannotPayDialogCommand(String billNumber) {
            super("showCannotPayDialog", OneExecutionStateStrategy.class);
            this.billNumber = billNumber;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showPhoneNumber(billNumber);
        }
    }

    public class ShowPenaltyDialogCommand extends ViewCommand<PrepayView> {
        public final Object penalty;

        ShowPenaltyDialogCommand(Object penalty) {
            super("showPenaltyDialog", OneExecutionStateStrategy.class);
            this.penalty = penalty;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showPayment(penalty);
        }
    }

    /**
     * Holds all three showRange arguments in call order.
     */
    public class NotifyItemRangeChangedCommand extends ViewCommand<PrepayView> {
        public final List<?> items;
        public final int positionStart;
        public final int itemCount;

        NotifyItemRangeChangedCommand(List<?> items, int positionStart, int itemCount) {
            // One-execution, so a range notice is not replayed once it has been delivered.
            super("notifyItemRangeChanged", OneExecutionStateStrategy.class);
            this.items = items;
            this.positionStart = positionStart;
            this.itemCount = itemCount;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showRange(items, positionStart, itemCount);
        }
    }

    public class EnableAnimationCommand extends ViewCommand<PrepayView> {
        public final boolean enable;

        EnableAnimationCommand(boolean enable) {
            super("enableAnimation", OneExecutionStateStrategy.class);
            this.enable = enable;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.setButtonEnabled(enable);
        }
    }

    /**
     * Holds the showItemsAt list and position as given.
     */
    public class NotifyItemChangedCommand extends ViewCommand<PrepayView> {
        public final List<?> list;
        public final int position;

        NotifyItemChangedCommand(List<?> list, int position) {
            super("notifyItemChanged", OneExecutionStateStrategy.class);
            this.list = list;
            this.position = position;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showItemsAt(list, position);
        }
    }

    public class StartPaymentCommand extends ViewCommand<PrepayView> {
        public final PaymentData data;
        public final TransportNumber uin;

        StartPaymentCommand(PaymentData data, TransportNumber uin) {
            super("startPayment", OneExecutionStateStrategy.class);
            this.data = data;
            this.uin = uin;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showPaymentDetails(data, uin);
        }
    }

    public class ExitCommand extends ViewCommand<PrepayView> {
        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.finish();
        }
    }

    public class OpenTalvevikScreenCommand extends ViewCommand<PrepayView> {
        OpenTalvevikScreenCommand() {
            super("openTalvevikScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showNoConnection();
        }
    }

    /**
     * Holds all four showCardPayment arguments in call order; apply passes them back in the same
     * order.
     */
    public class ShowConfirmBigSumDialogCommand extends ViewCommand<PrepayView> {
        public final PaymentData paymentData;
        public final String dayOfWeek;
        public final Integer discount;
        public final TransportNumber transportNumber;

        ShowConfirmBigSumDialogCommand(PaymentData paymentData, String dayOfWeek, Integer discount, TransportNumber transportNumber) {
            super("showConfirmBigSumDialog", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.dayOfWeek = dayOfWeek;
            this.discount = discount;
            this.transportNumber = transportNumber;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showCardPayment(paymentData, dayOfWeek, discount, transportNumber);
        }
    }

    public class ShowTrustScreenCommand extends ViewCommand<PrepayView> {
        ShowTrustScreenCommand() {
            super("showTrustScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showEmptyPayments();
        }
    }

    /**
     * Apply calls showProgressPercent, whatever the class name suggests.
     */
    public class ShowWarningDialogCommand extends ViewCommand<PrepayView> {
        public final int p;

        ShowWarningDialogCommand(int p) {
            super("showWarningDialog", OneExecutionStateStrategy.class);
            this.p = p;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showProgressPercent(p);
        }
    }

    public class StartGooglePaymentCommand extends ViewCommand<PrepayView> {
        public final PaymentData data;
        public final TransportNumber uin;

        StartGooglePaymentCommand(PaymentData data, TransportNumber uin) {
            super("startGooglePayment", OneExecutionStateStrategy.class);
            this.data = data;
            this.uin = uin;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showPaymentDataWithUin(data, uin);
        }
    }

    public class OpenFindNumberScreenCommand extends ViewCommand<PrepayView> {
        public final TransportNumber transportNumber;

        OpenFindNumberScreenCommand(TransportNumber transportNumber) {
            super("openFindNumberScreen", OneExecutionStateStrategy.class);
            this.transportNumber = transportNumber;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showUinInfo(transportNumber);
        }
    }

    /**
     * The field is named titleRes although the class is named for scrolling; apply calls
     * showTitleRes.
     */
    public class ScrollToPositionCommand extends ViewCommand<PrepayView> {
        public final int titleRes;

        ScrollToPositionCommand(int titleRes) {
            super("scrollToPosition", OneExecutionStateStrategy.class);
            this.titleRes = titleRes;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showTitleRes(titleRes);
        }
    }

    public class SetupPayButtonsCommand extends ViewCommand<PrepayView> {
        SetupPayButtonsCommand() {
            // No fields, so with AddToEndSingleStrategy repeated calls leave a single queued
            // entry.
            super("setupPayButtons", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showPaymentSuccess();
        }
    }

    public class SetupToolbarTitleCommand extends ViewCommand<PrepayView> {
        public final int titleRes;

        SetupToolbarTitleCommand(int titleRes) {
            // AddToEndSingleStrategy keeps only the newest titleRes queued; apply calls
            // showErrorCode.
            super("setupToolbarTitle", AddToEndSingleStrategy.class);
            this.titleRes = titleRes;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showErrorCode(titleRes);
        }
    }

    /**
     * Holds the Google Wallet Task until delivery.
     */
    public class GetGooglePayTokenCommand extends ViewCommand<PrepayView> {
        public final Task<com.google.android.gms.wallet.PaymentData> task;

        GetGooglePayTokenCommand(Task<com.google.android.gms.wallet.PaymentData> task) {
            super("getGooglePayToken", OneExecutionStateStrategy.class);
            this.task = task;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showPaymentsResult(task);
        }
    }

    public class ShowSelectPayMethodCommand extends ViewCommand<PrepayView> {
        /**
         * Holds the ChargeType even though the field is named requestId.
         */
        public final ChargeType requestId;
        /**
         * Holds the request id string even though the field is named chargeType.
         */
        public final String chargeType;
        public final List<PaymentMethod> cards;
        public final List<PaymentRecurringInfoResponse.BankCard> bankCards;

        ShowSelectPayMethodCommand(ChargeType requestId, String chargeType, List<PaymentMethod> cards, List<PaymentRecurringInfoResponse.BankCard> bankCards) {
            super("showSelectPayMethod", OneExecutionStateStrategy.class);
            this.requestId = requestId;
            this.chargeType = chargeType;
            this.cards = cards;
            this.bankCards = bankCards;
        }

        @Override
        public void apply(PrepayView mvpView) {
            // Passes the fields back in stored order, which matches showPaymentMethods(type,
            // requestId, cards, bankCards), so the view gets the original arguments.
            mvpView.showPaymentMethods(requestId, chargeType, cards, bankCards);
        }
    }
}
