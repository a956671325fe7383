/*
 * Relays the seven PopupView calls through Moxy's command queue, so a presenter can drive the
 * popup whether or not a view is attached. Every command here uses OneExecutionStateStrategy. Each
 * call is queued, forwarded to all attached views and then removed by afterApply. A call made with
 * no view attached is skipped by the early return and stays queued. Calls made while detached are
 * replayed in call order to the next view that attaches and are then dropped, so nothing repeats
 * on later reattaches.
 */
package loading;

import android.os.Bundle;

import fines.payment.kit.PaymentData;
import app.debt.TransportNumber;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class LoadingViewState extends MvpViewState<PopupView> implements PopupView {

    @Override
    public void showContent() {
        LoadingViewState.ShowContentCommand command = new LoadingViewState.ShowContentCommand();
        // showContent and showLoading are separate one-shot commands. If both are called while
        // detached, both are replayed in call order, so whichever was called last reaches the view
        // last.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDialog(PaymentData data, String subtitle, String paymentUrl, String proxyUrl, TransportNumber number) {
        // showDialog is carried by OpenErrorScreenCommand, which keeps all five arguments, both
        // URLs included, and passes them back unchanged on replay.
        LoadingViewState.OpenErrorScreenCommand command = new LoadingViewState.OpenErrorScreenCommand(data, subtitle, paymentUrl, proxyUrl, number);
        viewCommands.beforeApply(command);

        // With no view attached, this return skips afterApply, so the command remains queued until
        // a view attaches.
        if (hasNotView()) return;

        for (PopupView view : views) {
            view.showDialog(data, subtitle, paymentUrl, proxyUrl, number);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(PaymentData data, String subtitle, TransportNumber number) {
        // showMessage is carried by OpenSuccessScreenCommand.
        LoadingViewState.OpenSuccessScreenCommand command = new LoadingViewState.OpenSuccessScreenCommand(data, subtitle, number);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.showMessage(data, subtitle, number);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showPrompt(PaymentData data, String subtitle, TransportNumber number) {
        // showPrompt is carried by OpenPreSuccessScreenCommand, which has the same three fields as
        // the success command but calls showPrompt instead.
        LoadingViewState.OpenPreSuccessScreenCommand command = new LoadingViewState.OpenPreSuccessScreenCommand(data, subtitle, number);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.showPrompt(data, subtitle, number);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideDialog() {
        // hideDialog travels as ExitCommand. If it is issued while detached, the next view to
        // attach receives hideDialog once.
        LoadingViewState.ExitCommand command = new LoadingViewState.ExitCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.hideDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle args) {
        // The Bundle reference is stored as is and is handed to showError on replay.
        LoadingViewState.ShowErrorCommand command = new LoadingViewState.ShowErrorCommand(args);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.showError(args);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        LoadingViewState.ShowLoadingCommand command = new LoadingViewState.ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PopupView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Fields are public final, so the queued command's arguments can be read and are fixed once it
     * is created.
     */
    public class OpenErrorScreenCommand extends ViewCommand<PopupView> {

        public final PaymentData data;
        public final String subtitle;
        public final String paymentUrl;
        public final String proxyUrl;
        public final TransportNumber number;

        OpenErrorScreenCommand(PaymentData data, String subtitle, String paymentUrl, String proxyUrl, TransportNumber number) {
            super("openErrorScreen", OneExecutionStateStrategy.class);

            this.data = data;
            this.subtitle = subtitle;
            this.paymentUrl = paymentUrl;
            this.proxyUrl = proxyUrl;
            this.number = number;
        }

        @Override
        public void apply(PopupView view) {
            view.showDialog(data, subtitle, paymentUrl, proxyUrl, number);
        }
    }

    public class OpenSuccessScreenCommand extends ViewCommand<PopupView> {

        public final PaymentData data;
        public final String subtitle;
        public final TransportNumber number;

        OpenSuccessScreenCommand(PaymentData data, String subtitle, TransportNumber number) {
            super("openSuccessScreen", OneExecutionStateStrategy.class);

            this.data = data;
            this.subtitle = subtitle;
            this.number = number;
        }

        @Override
        public void apply(PopupView view) {
            view.showMessage(data, subtitle, number);
        }
    }

    public class OpenPreSuccessScreenCommand extends ViewCommand<PopupView> {

        public final PaymentData data;
        public final String subtitle;
        public final TransportNumber number;

        OpenPreSuccessScreenCommand(PaymentData data, String subtitle, TransportNumber number) {
            super("openPreSuccessScreen", OneExecutionStateStrategy.class);

            this.data = data;
            this.subtitle = subtitle;
            this.number = number;
        }

        @Override
        public void apply(PopupView view) {
            view.showPrompt(data, subtitle, number);
        }
    }

    /**
     * Carries no data; apply only calls hideDialog.
     */
    public class ExitCommand extends ViewCommand<PopupView> {
        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PopupView view) {
            view.hideDialog();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<PopupView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PopupView view) {
            view.showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand<PopupView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PopupView view) {
            view.showContent();
        }
    }

    /**
     * One-shot like every other command in this class, so the error Bundle reaches at most one
     * replay after being queued while detached.
     */
    public class ShowErrorCommand extends ViewCommand<PopupView> {
        public final Bundle args;

        ShowErrorCommand(Bundle args) {
            super("showError", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(PopupView view) {
            view.showError(args);
        }
    }

}
