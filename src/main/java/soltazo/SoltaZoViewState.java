/*
 * Records each call the presenter makes on SoltaZoView as a command and passes it on to every
 * attached view. Each method builds its command and hands it to viewCommands.beforeApply, so the
 * queue can keep or replace it by strategy. It then forwards the call to each view in views and
 * calls afterApply. When no view is attached, the method returns before afterApply, so the command
 * waits in the queue until a view attaches. showError, returnResult and setAmount run once;
 * showPartButtons, setHint and setRemainder keep their latest values for a recreated view.
 */
package soltazo;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SoltaZoViewState extends MvpViewState<SoltaZoView> implements SoltaZoView {

    @Override
    public void showError(String text) {
        // The command is built before the view check, so the call is queued even when no view can
        // receive it now.
        ShowErrorCommand command = new ShowErrorCommand(text);
        this.viewCommands.beforeApply(command);
        // Returning here skips afterApply, which leaves a one-execution command queued until a
        // view attaches and receives it.
        if (hasNotView()) {
            return;
        }
        for (SoltaZoView view : this.views) {
            view.showError(text);
        }
        // With OneExecutionStateStrategy, afterApply drops the command once the views have it, so
        // a view that attaches later does not show the same error again.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void returnResult(long payAmount) {
        // One-execution as well, so a recreated view does not receive the result again after it
        // has been delivered.
        ReturnResultCommand command = new ReturnResultCommand(payAmount);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SoltaZoView view : this.views) {
            view.returnResult(payAmount);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setAmount(String amount) {
        SetAmountCommand command = new SetAmountCommand(amount);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SoltaZoView view : this.views) {
            view.setAmount(amount);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showPartButtons(String smallAmount, String mediumAmount, String full) {
        // All three labels travel in one command, so replacing it swaps the whole set of part
        // buttons at once.
        ShowPartButtonsCommand command = new ShowPartButtonsCommand(smallAmount, mediumAmount, full);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SoltaZoView view : this.views) {
            view.showPartButtons(smallAmount, mediumAmount, full);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setHint(String hint) {
        SetHintCommand command = new SetHintCommand(hint);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SoltaZoView view : this.views) {
            view.setHint(hint);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setRemainder(String remainder) {
        SetRemainderCommand command = new SetRemainderCommand(remainder);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SoltaZoView view : this.views) {
            view.setRemainder(remainder);
        }
        this.viewCommands.afterApply(command);
    }

    public class ShowErrorCommand extends ViewCommand<SoltaZoView> {
        public final String text;

        ShowErrorCommand(String text) {
            super("showError", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(SoltaZoView mvpView) {
            mvpView.showError(this.text);
        }
    }

    public class ReturnResultCommand extends ViewCommand<SoltaZoView> {
        public final long payAmount;

        ReturnResultCommand(long payAmount) {
            super("returnResult", OneExecutionStateStrategy.class);
            this.payAmount = payAmount;
        }

        @Override
        public void apply(SoltaZoView mvpView) {
            mvpView.returnResult(this.payAmount);
        }
    }

    public class SetAmountCommand extends ViewCommand<SoltaZoView> {
        public final String amount;

        SetAmountCommand(String amount) {
            super("setAmount", OneExecutionStateStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(SoltaZoView mvpView) {
            mvpView.setAmount(this.amount);
        }
    }

    public class ShowPartButtonsCommand extends ViewCommand<SoltaZoView> {
        public final String smallAmount;
        public final String mediumAmount;
        public final String full;

        ShowPartButtonsCommand(String smallAmount, String mediumAmount, String full) {
            // AddToEndSingleStrategy drops the earlier command of this class and appends this one.
            // After calls with ("100","500","1000") and then ("200","600","1200"), a new view
            // replays only the second set.
            super("showPartButtons", AddToEndSingleStrategy.class);
            this.smallAmount = smallAmount;
            this.mediumAmount = mediumAmount;
            this.full = full;
        }

        @Override
        public void apply(SoltaZoView mvpView) {
            mvpView.showPartButtons(this.smallAmount, this.mediumAmount, this.full);
        }
    }

    public class SetHintCommand extends ViewCommand<SoltaZoView> {
        public final String hint;

        SetHintCommand(String hint) {
            super("setHint", AddToEndSingleStrategy.class);
            this.hint = hint;
        }

        @Override
        public void apply(SoltaZoView mvpView) {
            mvpView.setHint(this.hint);
        }
    }

    public class SetRemainderCommand extends ViewCommand<SoltaZoView> {
        public final String remainder;

        SetRemainderCommand(String remainder) {
            super("setRemainder", AddToEndSingleStrategy.class);
            this.remainder = remainder;
        }

        @Override
        public void apply(SoltaZoView mvpView) {
            mvpView.setRemainder(this.remainder);
        }
    }
}
