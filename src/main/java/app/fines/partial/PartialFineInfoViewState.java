/*
 * Records each call a presenter makes on PartialFineInfoView as a Moxy ViewCommand and forwards it
 * to every attached view, so a view that attaches later or re-attaches gets the calls it missed.
 * Each public method builds its command and hands it to viewCommands.beforeApply so the command's
 * strategy can queue it. It returns early when no view is attached, which leaves the command
 * queued. With views attached it calls each one directly, then afterApply lets the strategy drop
 * commands meant to run once. Commands tagged AddToEndSingleStrategy stay queued for replay, while
 * OneExecutionStateStrategy ones are kept only until delivered.
 */
package app.fines.partial;

import fines.payment.kit.PaymentMethod;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.syredex.android.common.entities.Fine;
import ru.syredex.android.payment.PaymentTypesModel;

public class PartialFineInfoViewState extends MvpViewState<PartialFineInfoView> implements PartialFineInfoView {

    /**
     * Loading, payment buttons, fine info and error all use AddToEndSingleStrategy with different
     * tags, so a re-attaching view replays the latest call of each in the order those calls were
     * last made: after showLoading then showFineInfo it sees loading and then the fine, and a
     * later showLoading moves loading to the end of the queue.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        // beforeApply runs before the no-view check, so the command is queued even when nothing is
        // attached and is delivered on the next attach.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PartialFineInfoView view : views) {
            view.showLoading();
        }
        // afterApply runs only after every view has been called; the early return skips it, which
        // is what keeps one-shot commands waiting.
        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentButtons(PaymentTypesModel.PaymentTypes paymentTypes, boolean isSbp, long amountToPay) {
        ShowPaymentButtonsCommand command = new ShowPaymentButtonsCommand(paymentTypes, isSbp, amountToPay);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PartialFineInfoView view : views) {
            view.showPaymentButtons(paymentTypes, isSbp, amountToPay);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The defects dialog, prepay and support commands use OneExecutionStateStrategy: with no view
     * attached they wait in the queue and run once on the next attach, and once shown they are
     * removed, so a re-attach does not open them again.
     */
    @Override
    public void showDefectsDialog(int message) {
        ShowDefectsDialogCommand command = new ShowDefectsDialogCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PartialFineInfoView view : views) {
            view.showDefectsDialog(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openPrepay(long amount, PaymentMethod type) {
        OpenPrepayCommand command = new OpenPrepayCommand(amount, type);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PartialFineInfoView view : views) {
            view.openPrepay(amount, type);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showSupportDialog() {
        ShowSupportDialogCommand command = new ShowSupportDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PartialFineInfoView view : views) {
            view.showSupportDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showFineInfo(Fine fine) {
        ShowFineInfoCommand command = new ShowFineInfoCommand(fine);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PartialFineInfoView view : views) {
            view.showFineInfo(fine);
        }
        viewCommands.afterApply(command);
    }

    /**
     * errorCode is a boxed Integer and is passed through to the view exactly as given, null
     * included.
     */
    @Override
    public void showError(String message, Integer errorCode, boolean isInternalError) {
        ShowErrorCommand command = new ShowErrorCommand(message, errorCode, isInternalError);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PartialFineInfoView view : views) {
            view.showError(message, errorCode, isInternalError);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each nested command keeps its call's arguments in final fields from creation, so a later
     * replay gets the arguments of that call; the string passed to super is the tag its strategy
     * matches on.
     */
    public class ShowLoadingCommand extends ViewCommand<PartialFineInfoView> {

        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PartialFineInfoView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowPaymentButtonsCommand extends ViewCommand<PartialFineInfoView> {
        public final PaymentTypesModel.PaymentTypes paymentTypes;
        public final boolean isSbp;
        public final long amountToPay;

        ShowPaymentButtonsCommand(PaymentTypesModel.PaymentTypes paymentTypes, boolean isSbp, long amountToPay) {
            super("showPaymentButtons", AddToEndSingleStrategy.class);
            this.paymentTypes = paymentTypes;
            this.isSbp = isSbp;
            this.amountToPay = amountToPay;
        }

        @Override
        public void apply(PartialFineInfoView mvpView) {
            mvpView.showPaymentButtons(this.paymentTypes, this.isSbp, this.amountToPay);
        }
    }

    public class ShowDefectsDialogCommand extends ViewCommand<PartialFineInfoView> {
        public final int message;

        ShowDefectsDialogCommand(int message) {
            super("showDefectsDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PartialFineInfoView mvpView) {
            mvpView.showDefectsDialog(this.message);
        }
    }

    public class OpenPrepayCommand extends ViewCommand<PartialFineInfoView> {
        public final long amount;
        public final PaymentMethod type;

        OpenPrepayCommand(long amount, PaymentMethod type) {
            super("openPrepay", OneExecutionStateStrategy.class);
            this.amount = amount;
            this.type = type;
        }

        @Override
        public void apply(PartialFineInfoView mvpView) {
            mvpView.openPrepay(this.amount, this.type);
        }
    }

    public class ShowSupportDialogCommand extends ViewCommand<PartialFineInfoView> {

        ShowSupportDialogCommand() {
            super("showSupportDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PartialFineInfoView mvpView) {
            mvpView.showSupportDialog();
        }
    }

    /**
     * Replaying this command on re-attach hands the view the same Fine reference that was
     * originally passed in.
     */
    public class ShowFineInfoCommand extends ViewCommand<PartialFineInfoView> {
        public final Fine fine;

        ShowFineInfoCommand(Fine fine) {
            super("showFineInfo", AddToEndSingleStrategy.class);
            this.fine = fine;
        }

        @Override
        public void apply(PartialFineInfoView mvpView) {
            mvpView.showFineInfo(this.fine);
        }
    }

    public class ShowErrorCommand extends ViewCommand<PartialFineInfoView> {
        public final String message;
        public final Integer errorCode;
        public final boolean isInternalError;

        ShowErrorCommand(String message, Integer errorCode, boolean isInternalError) {
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
            this.errorCode = errorCode;
            this.isInternalError = isInternalError;
        }

        @Override
        public void apply(PartialFineInfoView mvpView) {
            mvpView.showError(this.message, this.errorCode, this.isInternalError);
        }
    }
}
