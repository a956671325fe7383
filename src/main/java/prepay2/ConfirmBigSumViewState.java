/*
 * Implements PrepayView by turning each of its six calls into a command. The command is queued
 * through viewCommands.beforeApply, applied to each attached view, then passed to afterApply. All
 * six commands use OneExecutionStateStrategy, so each is delivered once: right away when a view is
 * attached, otherwise to the next view that attaches. afterApply then drops it from the queue.
 */
package prepay2;

import app.debt.TransportNumber;
import fines.payment.kit.PaymentData;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for PrepayView: each call is queued with its strategy, then applied to the attached views.
 */
public class ConfirmBigSumViewState extends MvpViewState<PrepayView> implements PrepayView {
    /**
     * Returning on hasNotView skips afterApply, which keeps the command queued until a view
     * attaches.
     */
    @Override public void showMessage(String message) { ShowMessageCommand command = new ShowMessageCommand(message); viewCommands.beforeApply(command); if (hasNotView()) return; for (PrepayView v : views) { v.showMessage(message); } viewCommands.afterApply(command); }
    public class ShowMessageCommand extends ViewCommand<PrepayView> { public final String message; ShowMessageCommand(String message) { super("showMessage", OneExecutionStateStrategy.class); this.message = message; } @Override public void apply(PrepayView mvpView) { mvpView.showMessage(this.message); } }

    /**
     * The message and its code travel in one command, so the view always receives them as a pair.
     */
    @Override public void showErrorWithCode(String msg, int code) { ShowErrorWithCodeCommand command = new ShowErrorWithCodeCommand(msg, code); viewCommands.beforeApply(command); if (hasNotView()) return; for (PrepayView v : views) { v.showErrorWithCode(msg, code); } viewCommands.afterApply(command); }
    public class ShowErrorWithCodeCommand extends ViewCommand<PrepayView> { public final String msg; public final int code; ShowErrorWithCodeCommand(String msg, int code) { super("showErrorWithCode", OneExecutionStateStrategy.class); this.msg = msg; this.code = code; } @Override public void apply(PrepayView mvpView) { mvpView.showErrorWithCode(this.msg, this.code); } }

    /**
     * value and max are stored as passed with no range check, so a value above max reaches the
     * view unchanged.
     */
    @Override public void showCounter(int value, int max) { ShowCounterCommand command = new ShowCounterCommand(value, max); viewCommands.beforeApply(command); if (hasNotView()) return; for (PrepayView v : views) { v.showCounter(value, max); } viewCommands.afterApply(command); }
    public class ShowCounterCommand extends ViewCommand<PrepayView> { public final int value; public final int max; ShowCounterCommand(int value, int max) { super("showCounter", OneExecutionStateStrategy.class); this.value = value; this.max = max; } @Override public void apply(PrepayView mvpView) { mvpView.showCounter(this.value, this.max); } }

    /**
     * Keeps the payment data and transport number in the command until a view takes it, so both
     * must stay usable after the call returns.
     */
    @Override public void showPaymentInfo(PaymentData paymentData, TransportNumber transportNumber) { ShowPaymentInfoCommand command = new ShowPaymentInfoCommand(paymentData, transportNumber); viewCommands.beforeApply(command); if (hasNotView()) return; for (PrepayView v : views) { v.showPaymentInfo(paymentData, transportNumber); } viewCommands.afterApply(command); }
    public class ShowPaymentInfoCommand extends ViewCommand<PrepayView> { public final PaymentData paymentData; public final TransportNumber transportNumber; ShowPaymentInfoCommand(PaymentData paymentData, TransportNumber transportNumber) { super("showPaymentInfo", OneExecutionStateStrategy.class); this.paymentData = paymentData; this.transportNumber = transportNumber; } @Override public void apply(PrepayView mvpView) { mvpView.showPaymentInfo(this.paymentData, this.transportNumber); } }

    /**
     * The title is OneExecution too: once shown, a view created again later does not get it back
     * from this state.
     */
    @Override public void showTitle(String title) { ShowTitleCommand command = new ShowTitleCommand(title); viewCommands.beforeApply(command); if (hasNotView()) return; for (PrepayView v : views) { v.showTitle(title); } viewCommands.afterApply(command); }
    public class ShowTitleCommand extends ViewCommand<PrepayView> { public final String title; ShowTitleCommand(String title) { super("showTitle", OneExecutionStateStrategy.class); this.title = title; } @Override public void apply(PrepayView mvpView) { mvpView.showTitle(this.title); } }

    @Override public void hideContent() { HideContentCommand command = new HideContentCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (PrepayView v : views) { v.hideContent(); } viewCommands.afterApply(command); }
    /**
     * Has no arguments, so a queued hideContent is applied as is to the next view.
     */
    public class HideContentCommand extends ViewCommand<PrepayView> { HideContentCommand() { super("hideContent", OneExecutionStateStrategy.class); } @Override public void apply(PrepayView mvpView) { mvpView.hideContent(); } }
}
