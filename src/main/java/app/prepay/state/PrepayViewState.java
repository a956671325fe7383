/*
 * Records SelectPayMethodView calls as Moxy commands and forwards them to attached views, keeping
 * calls made while detached for replay. Each public method builds a command from its arguments and
 * calls viewCommands.beforeApply. It returns early if no view is attached, or else invokes the
 * same method on every view and then afterApply. Loading visibility and the payment method list
 * keep only their latest value under AddToEndSingleStrategy. Finishing a selection, closing and
 * the delete card dialog are one-shot commands under OneExecutionStateStrategy.
 */
package app.prepay.state;

import java.util.List;

import payment.PaymentMethodItem;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.prepay.PrepayPresenter.PaymentMethod;

public class PrepayViewState extends MvpViewState<SelectPayMethodView> implements SelectPayMethodView {
    @Override
    public void showLoading(boolean visible) {
        SetVisibleProgressbarCommand setVisibleProgressbarCommand = new SetVisibleProgressbarCommand(visible);
        // The command is queued before the view check, so a detached screen still gets the latest
        // loading state when it reattaches.
        viewCommands.beforeApply(setVisibleProgressbarCommand);

        // Returning here skips afterApply, and the queued command is applied later through its
        // apply method.
        if (hasNotView()) {
            return;
        }

        for (SelectPayMethodView viewState : views) {
            viewState.showLoading(visible);
        }

        // afterApply lets the strategy update the queue now that every attached view has received
        // the call.
        viewCommands.afterApply(setVisibleProgressbarCommand);
    }

    @Override
    public void selectPaymentMethod(PaymentMethod selectedOption, String selectedValue) {
        FinishSelectCommand finishSelectCommand = new FinishSelectCommand(selectedOption, selectedValue);
        viewCommands.beforeApply(finishSelectCommand);

        if (hasNotView()) {
            return;
        }

        for (SelectPayMethodView viewState : views) {
            viewState.selectPaymentMethod(selectedOption, selectedValue);
        }

        viewCommands.afterApply(finishSelectCommand);
    }

    @Override
    public void showPayMethods(List<PaymentMethodItem> cards) {
        UpdateCardListCommand updateCardListCommand = new UpdateCardListCommand(cards);
        viewCommands.beforeApply(updateCardListCommand);

        if (hasNotView()) {
            return;
        }

        for (SelectPayMethodView viewState : views) {
            viewState.showPayMethods(cards);
        }

        viewCommands.afterApply(updateCardListCommand);
    }

    @Override
    public void close() {
        ExitCommand exitCommand = new ExitCommand();
        viewCommands.beforeApply(exitCommand);

        if (hasNotView()) {
            return;
        }

        for (SelectPayMethodView viewState : views) {
            viewState.close();
        }

        viewCommands.afterApply(exitCommand);
    }

    @Override
    public void showDeleteCardDialog(String cardId) {
        ShowDeleteCardDialogCommand showDeleteCardDialogCommand = new ShowDeleteCardDialogCommand(cardId);
        viewCommands.beforeApply(showDeleteCardDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (SelectPayMethodView viewState : views) {
            viewState.showDeleteCardDialog(cardId);
        }

        viewCommands.afterApply(showDeleteCardDialogCommand);
    }

    public class SetVisibleProgressbarCommand extends ViewCommand<SelectPayMethodView> {
        public final boolean visible;

        SetVisibleProgressbarCommand(boolean visible) {
            // Only the last visibility survives. If showLoading(true) and then showLoading(false)
            // are called while detached, a single command with visible false remains, so a
            // reattaching view receives only showLoading(false).
            super("setVisibleProgressbar", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(SelectPayMethodView mvpView) {
            mvpView.showLoading(visible);
        }
    }

    public class FinishSelectCommand extends ViewCommand<SelectPayMethodView> {
        public final PaymentMethod selectedOption;
        public final String selectedValue;

        FinishSelectCommand(PaymentMethod selectedOption, String selectedValue) {
            // A selection is delivered once and is not replayed after it reaches a view, so one
            // call never fires selectPaymentMethod twice on reattach.
            super("finishSelect", OneExecutionStateStrategy.class);
            this.selectedOption = selectedOption;
            this.selectedValue = selectedValue;
        }

        @Override
        public void apply(SelectPayMethodView mvpView) {
            mvpView.selectPaymentMethod(selectedOption, selectedValue);
        }
    }

    public class UpdateCardListCommand extends ViewCommand<SelectPayMethodView> {
        public final java.util.List<PaymentMethodItem> cards;

        UpdateCardListCommand(List<PaymentMethodItem> cards) {
            // A new list replaces any older queued list with the updateCardList tag, so a
            // reattaching view gets only the latest cards.
            super("updateCardList", AddToEndSingleStrategy.class);
            this.cards = cards;
        }

        @Override
        public void apply(SelectPayMethodView mvpView) {
            mvpView.showPayMethods(cards);
        }
    }

    public class ExitCommand extends ViewCommand<SelectPayMethodView> {
        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SelectPayMethodView mvpView) {
            mvpView.close();
        }
    }

    public class ShowDeleteCardDialogCommand extends ViewCommand<SelectPayMethodView> {
        public final String cardId;

        ShowDeleteCardDialogCommand(String cardId) {
            // This is a one-shot command: a dialog that was already delivered is not reopened on
            // reattach, but one requested during detachment is still shown once.
            super("showDeleteCardDialog", OneExecutionStateStrategy.class);
            this.cardId = cardId;
        }

        @Override
        public void apply(SelectPayMethodView mvpView) {
            mvpView.showDeleteCardDialog(cardId);
        }
    }
}
