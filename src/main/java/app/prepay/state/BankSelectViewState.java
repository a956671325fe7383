/*
 * Records PrepayView calls as Moxy commands and forwards them to every attached view, so calls
 * made while no view is attached are replayed later. Each of the four public methods wraps its
 * arguments in a nested command and passes it to viewCommands.beforeApply. It then returns if no
 * view is attached, or calls the same method on each view followed by afterApply. The bank list
 * command uses AddToEndSingleStrategy so only the newest list is kept, while the error, payment
 * result and close commands use OneExecutionStateStrategy so each runs once.
 */
package app.prepay.state;

import java.util.List;

import payment.SbpBankItem;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import profile.model.PelraNoData;

public class BankSelectViewState extends MvpViewState<PrepayView> implements PrepayView {
    @Override
    public void showErrorMessage(int resId) {
        ShowBankLoadingCommand showBankLoadingCommand = new ShowBankLoadingCommand(resId);
        // beforeApply runs first so the strategy queues the command even with no view attached;
        // moving it below the check would lose calls made during detachment.
        viewCommands.beforeApply(showBankLoadingCommand);

        // With no view the method returns before afterApply and leaves the command queued, and
        // Moxy later replays it through apply when a view attaches.
        if (hasNotView()) {
            return;
        }

        for (PrepayView viewState : views) {
            viewState.showErrorMessage(resId);
        }

        // afterApply lets the strategy finish with the command once the views have received it,
        // and that is where a one-shot command leaves the queue.
        viewCommands.afterApply(showBankLoadingCommand);
    }

    @Override
    public void showPaymentResult(PelraNoData bank, String phone) {
        StartPelraNoCommand startPelraNoCommand = new StartPelraNoCommand(bank, phone);
        viewCommands.beforeApply(startPelraNoCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView viewState : views) {
            viewState.showPaymentResult(bank, phone);
        }

        viewCommands.afterApply(startPelraNoCommand);
    }

    @Override
    public void close() {
        ExitCommand exitCommand = new ExitCommand();
        viewCommands.beforeApply(exitCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView viewState : views) {
            viewState.close();
        }

        viewCommands.afterApply(exitCommand);
    }

    @Override
    public void showCards(List<SbpBankItem> banks) {
        ShowBanksCommand showBanksCommand = new ShowBanksCommand(banks);
        viewCommands.beforeApply(showBanksCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView viewState : views) {
            viewState.showCards(banks);
        }

        viewCommands.afterApply(showBanksCommand);
    }

    public class ShowBankLoadingCommand extends ViewCommand<PrepayView> {
        public final int resId;

        ShowBankLoadingCommand(int resId) {
            super("showBankLoading", OneExecutionStateStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showErrorMessage(resId);
        }
    }

    public class StartPelraNoCommand extends ViewCommand<PrepayView> {
        public final PelraNoData bank;
        public final String phone;

        StartPelraNoCommand(PelraNoData bank, String phone) {
            super("startPelraNo", OneExecutionStateStrategy.class);
            this.bank = bank;
            this.phone = phone;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showPaymentResult(bank, phone);
        }
    }

    public class ExitCommand extends ViewCommand<PrepayView> {
        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.close();
        }
    }

    public class ShowBanksCommand extends ViewCommand<PrepayView> {
        public final java.util.List<SbpBankItem> banks;

        ShowBanksCommand(List<SbpBankItem> banks) {
            // Two showCards calls while detached, say with 3 and then 5 banks, leave only the
            // 5-bank command queued, because AddToEndSingleStrategy drops the earlier entry with
            // the same showBanks tag.
            super("showBanks", AddToEndSingleStrategy.class);
            this.banks = banks;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showCards(banks);
        }
    }
}
