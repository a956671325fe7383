/*
 * Moxy view state for the payment summary view. Each of the four display methods is recorded as a
 * command, forwarded to every attached view, and kept for replay. Under AddToEndSingleStrategy,
 * recording a command removes any earlier command of the same class and appends the new one, and
 * afterApply leaves it in place. A newly attached view is therefore restored with the latest
 * amount, total, discount and details.
 */
package payment.info;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class SummaryViewState extends MvpViewState<NativePaymentInfoView> implements NativePaymentInfoView {
    @Override
    public void showAmount(String amount) {
        FillSummaryAmountViewCommand fillSummaryAmountViewCommand = new FillSummaryAmountViewCommand(amount);
        // Recorded before the view check, so a value set while no view is attached still reaches
        // the next one; calling showAmount with "10" and then "12" leaves only the "12" command
        // queued.
        viewCommands.beforeApply(fillSummaryAmountViewCommand);

        if (hasNotView()) {
            return;
        }

        for (NativePaymentInfoView view : views) {
            view.showAmount(amount);
        }

        // Unlike one-execution commands, this one stays queued after being applied, so views that
        // reattach later receive the amount again.
        viewCommands.afterApply(fillSummaryAmountViewCommand);
    }

    public class FillSummaryAmountViewCommand extends ViewCommand<NativePaymentInfoView> {
        public final String amount;

        FillSummaryAmountViewCommand(String amount) {
            super("fillSummaryAmountView", AddToEndSingleStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(NativePaymentInfoView mvpView) {
            mvpView.showAmount(amount);
        }
    }

    @Override
    public void showTotal(String fee) {
        FillFeeViewCommand fillFeeViewCommand = new FillFeeViewCommand(fee);
        viewCommands.beforeApply(fillFeeViewCommand);

        if (hasNotView()) {
            return;
        }

        for (NativePaymentInfoView view : views) {
            view.showTotal(fee);
        }

        viewCommands.afterApply(fillFeeViewCommand);
    }

    /**
     * Holds the value passed to showTotal, and its replay calls showTotal with that value.
     */
    public class FillFeeViewCommand extends ViewCommand<NativePaymentInfoView> {
        public final String fee;

        FillFeeViewCommand(String fee) {
            super("fillFeeView", AddToEndSingleStrategy.class);
            this.fee = fee;
        }

        @Override
        public void apply(NativePaymentInfoView mvpView) {
            mvpView.showTotal(fee);
        }
    }

    @Override
    public void showDiscount(String discount) {
        FillDiscountViewCommand fillDiscountViewCommand = new FillDiscountViewCommand(discount);
        viewCommands.beforeApply(fillDiscountViewCommand);

        if (hasNotView()) {
            return;
        }

        for (NativePaymentInfoView view : views) {
            view.showDiscount(discount);
        }

        viewCommands.afterApply(fillDiscountViewCommand);
    }

    public class FillDiscountViewCommand extends ViewCommand<NativePaymentInfoView> {
        public final String discount;

        FillDiscountViewCommand(String discount) {
            super("fillDiscountView", AddToEndSingleStrategy.class);
            this.discount = discount;
        }

        @Override
        public void apply(NativePaymentInfoView mvpView) {
            mvpView.showDiscount(discount);
        }
    }

    @Override
    public void showDetails(String label, String value, String note, String extra) {
        // All four strings travel in one command, so replay restores them together, and a new call
        // replaces all four at once rather than field by field.
        FillInfoViewCommand fillInfoViewCommand = new FillInfoViewCommand(label, value, note, extra);
        viewCommands.beforeApply(fillInfoViewCommand);

        if (hasNotView()) {
            return;
        }

        for (NativePaymentInfoView view : views) {
            view.showDetails(label, value, note, extra);
        }

        viewCommands.afterApply(fillInfoViewCommand);
    }

    /**
     * The fields are final, so the queued arguments keep the references given at recording time
     * until replay.
     */
    public class FillInfoViewCommand extends ViewCommand<NativePaymentInfoView> {
        public final String label;
        public final String value;
        public final String note;
        public final String extra;

        FillInfoViewCommand(String label, String value, String note, String extra) {
            super("fillInfoView", AddToEndSingleStrategy.class);
            this.label = label;
            this.value = value;
            this.note = note;
            this.extra = extra;
        }

        @Override
        public void apply(NativePaymentInfoView mvpView) {
            mvpView.showDetails(label, value, note, extra);
        }
    }
}
