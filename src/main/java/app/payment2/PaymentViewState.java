/*
 * Records each PolicyNoticeView call as a command and forwards it to every attached view, so a
 * view that attaches later is replayed what it missed. Each public method builds its command and
 * hands it to viewCommands.beforeApply so the command's strategy updates the queue. It returns
 * there when no view is attached; otherwise it calls the same method directly on each view and
 * then calls afterApply. Transaction number, error details and amount use AddToEndStrategy and
 * stay queued. Closing the screen, opening the number search and opening the support dialog use
 * OneExecutionStateStrategy and leave the queue once delivered.
 */
package app.payment2;

import app.debt.TransportNumber;
import app.models.ChargeType;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PaymentViewState extends MvpViewState<PolicyNoticeView> implements PolicyNoticeView {

    /**
     * Holds the transaction id so a queued command can replay showTransactionNumber on a view that
     * attaches later.
     */
    public class SetTransactionIdCommand extends ViewCommand<PolicyNoticeView> {
        public final String transactionId;

        SetTransactionIdCommand(String transactionId) {
            // AddToEndStrategy keeps every call in the queue, so calls with ids A, B and C replay
            // all three in order to a new view, and C is applied last.
            super("setTransactionId", AddToEndStrategy.class);
            this.transactionId = transactionId;
        }

        @Override
        public void apply(PolicyNoticeView mvpView) {
            mvpView.showTransactionNumber(transactionId);
        }
    }

    @Override
    public void showTransactionNumber(String transactionId) {
        SetTransactionIdCommand command = new SetTransactionIdCommand(transactionId);
        // beforeApply runs before the no-view check, so the command is queued even when nothing is
        // attached, and that queued copy is what a later view receives.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        // Attached views get a direct call rather than command.apply, but both paths reach
        // showTransactionNumber with the same id.
        for (PolicyNoticeView view : views) {
            view.showTransactionNumber(transactionId);
        }

        // afterApply lets the strategy act on the delivered command; AddToEndStrategy leaves it in
        // the queue.
        viewCommands.afterApply(command);
    }


    public class ShowErrorCommand extends ViewCommand<PolicyNoticeView> {
        public final String title;
        public final String message;

        ShowErrorCommand(String title, String message) {
            // Kept with AddToEndStrategy, so a recreated view shows the details again.
            super("showError", AddToEndStrategy.class);
            this.title = title;
            this.message = message;
        }

        @Override
        public void apply(PolicyNoticeView mvpView) {
            mvpView.showErrorDetails(title, message);
        }
    }

    @Override
    public void showErrorDetails(String title, String message) {
        ShowErrorCommand command = new ShowErrorCommand(title, message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyNoticeView view : views) {
            view.showErrorDetails(title, message);
        }

        viewCommands.afterApply(command);
    }


    /**
     * The class name and tag speak of going back to a prepay screen, but apply calls closeScreen
     * on the view.
     */
    public class BackToPrepayScreenCommand extends ViewCommand<PolicyNoticeView> {

        BackToPrepayScreenCommand() {
            // With OneExecutionStateStrategy the close is delivered once and then removed, so a
            // view recreated after closing is not closed a second time.
            super("backToPrepayScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyNoticeView mvpView) {
            mvpView.closeScreen();
        }
    }


    @Override
    public void closeScreen() {
        BackToPrepayScreenCommand command = new BackToPrepayScreenCommand();
        viewCommands.beforeApply(command);

        // With no view attached the method returns before afterApply, so this one-execution
        // command stays queued until the next view attaches and receives it.
        if (hasNotView()) {
            return;
        }

        for (PolicyNoticeView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(command);
    }

    public class ShowAmountCommand extends ViewCommand<PolicyNoticeView> {

        public final String amount;

        ShowAmountCommand(String amount) {
            // Amounts pile up under AddToEndStrategy: each call adds a command and none replaces
            // an earlier one, so a reattached view replays every amount in call order.
            super("showAmount", AddToEndStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(PolicyNoticeView mvpView) {
            mvpView.showAmount(amount);
        }
    }

    @Override
    public void showAmount(String amount) {
        ShowAmountCommand command = new ShowAmountCommand(amount);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyNoticeView view : views) {
            view.showAmount(amount);
        }

        viewCommands.afterApply(command);
    }


    public class OpenFindNumberScreenCommand extends ViewCommand<PolicyNoticeView> {

        /**
         * The fields are named operator and region but hold a TransportNumber and a ChargeType,
         * which are passed unchanged to openUinFind.
         */
        public final TransportNumber operator;
        public final ChargeType region;

        OpenFindNumberScreenCommand(TransportNumber operator, ChargeType region) {
            // One-execution: the call reaches the next attached view once, then is dropped so a
            // reattached view does not open the screen again.
            super("openFindNumberScreen", OneExecutionStateStrategy.class);
            this.operator = operator;
            this.region = region;
        }

        @Override
        public void apply(PolicyNoticeView mvpView) {
            mvpView.openUinFind(operator, region);
        }
    }

    @Override
    public void openUinFind(TransportNumber operator, ChargeType region) {
        OpenFindNumberScreenCommand command = new OpenFindNumberScreenCommand(operator, region);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyNoticeView view : views) {
            view.openUinFind(operator, region);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries the support dialog text; being one-execution, each call opens the dialog on delivery
     * and is not replayed after the view is recreated.
     */
    public class OpenSupportDialogCommand extends ViewCommand<PolicyNoticeView> {
        public final String text;

        OpenSupportDialogCommand(String text) {
            super("openSupportDialog", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(PolicyNoticeView mvpView) {
            mvpView.showSupportDialog(text);
        }
    }

    @Override
    public void showSupportDialog(String text) {
        OpenSupportDialogCommand command = new OpenSupportDialogCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyNoticeView view : views) {
            view.showSupportDialog(text);
        }

        viewCommands.afterApply(command);
    }
}
