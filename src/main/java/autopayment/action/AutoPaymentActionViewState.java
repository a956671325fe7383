/*
 * Queues each call made on AutoPaymentActionView as a Moxy ViewCommand and forwards it to all
 * attached views, so a detached screen catches up when a view attaches. Every method builds its
 * inner command and hands it to the queue's strategy. It stops if no view is attached; otherwise
 * it calls each view and then lets the strategy finish. All commands are one-shot except the
 * current item info, of which only the latest is kept and replayed on each attach.
 */
package autopayment.action;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.autopayment.entity.AutoPayment;

public class AutoPaymentActionViewState extends MvpViewState<AutoPaymentActionView> implements AutoPaymentActionView {

    @Override
    public void finishAction() {
        ViewCommand<AutoPaymentActionView> command = new AutoPaymentActionViewState.FinishActionCommand();
        // The command is queued before the view check, so a finishAction requested while detached
        // still runs once a view attaches.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (AutoPaymentActionView view : views) //Apply changes to views
        {
            view.finishAction();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        ViewCommand<AutoPaymentActionView> command = new AutoPaymentActionViewState.ShowContentCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (AutoPaymentActionView view : views) //Apply changes to views
        {
            view.showContent();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showDisableDialog(String message) {
        // The dialog message travels in ShowDisableDialogCommand, so a queued dialog shows the
        // same text when replayed.
        ViewCommand<AutoPaymentActionView> command = new AutoPaymentActionViewState.ShowDisableDialogCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (AutoPaymentActionView view : views) //Apply changes to views
        {
            view.showDisableDialog(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showPayAmountPopup() {
        ViewCommand<AutoPaymentActionView> command = new AutoPaymentActionViewState.ShowPayAmountPopupCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (AutoPaymentActionView view : views) //Apply changes to views
        {
            view.showPayAmountPopup();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle bundle) {
        ViewCommand<AutoPaymentActionView> command = new AutoPaymentActionViewState.ShowErrorCommand(bundle);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (AutoPaymentActionView view : views) //Apply changes to views
        {
            view.showError(bundle);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void fillCurrentItemInfo(
            boolean hasLegalEntity,
            String dutyTitle,
            Integer month,
            AutoPayment.FineAmount item) {
        // FillCurrentItemInfoCommand stores all four arguments. month is a boxed Integer, so a
        // null month is passed through unchanged to the view.
        ViewCommand<AutoPaymentActionView> command = new AutoPaymentActionViewState.FillCurrentItemInfoCommand(hasLegalEntity,
                dutyTitle,
                month,
                item);
        // With AddToEndSingleStrategy, beforeApply drops any earlier fillCurrentItemInfo command
        // before queuing this one. After calls with month 3 and then month 5, only the month-5
        // command remains for a newly attached view.
        this.viewCommands.beforeApply(command);
        // When no view is attached, the command simply waits in the queue.
        if (this.hasNotView()) {
            return;
        }

        for (AutoPaymentActionView view : views) //Apply changes to views
        {
            view.fillCurrentItemInfo(hasLegalEntity, dutyTitle, month, item);
        }
        // One-shot commands are removed here, but this command's entry is kept, so every later
        // attach refills the item info.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ViewCommand<AutoPaymentActionView> command = new AutoPaymentActionViewState.ShowLoadingCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (AutoPaymentActionView view : views) //Apply changes to views
        {
            view.showLoading();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * An argument-free one-shot command; it replays showContent once and is then dropped from the
     * queue.
     */
    public class ShowContentCommand extends ViewCommand<AutoPaymentActionView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AutoPaymentActionView view) {
            view.showContent();
        }
    }

    public class ShowPayAmountPopupCommand extends ViewCommand<AutoPaymentActionView> {
        ShowPayAmountPopupCommand() {
            super("showPayAmountPopup", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AutoPaymentActionView view) {
            view.showPayAmountPopup();
        }
    }

    /**
     * message is stored exactly as given, including null.
     */
    public class ShowDisableDialogCommand extends ViewCommand<AutoPaymentActionView> {
        public final String message;

        ShowDisableDialogCommand(String message) {
            super("showDisableDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AutoPaymentActionView view) {
            view.showDisableDialog(this.message);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<AutoPaymentActionView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AutoPaymentActionView view) {
            view.showLoading();
        }
    }

    /**
     * Holds the Bundle by reference, so later changes to it by the caller appear when the error is
     * replayed.
     */
    public class ShowErrorCommand extends ViewCommand<AutoPaymentActionView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(AutoPaymentActionView view) {
            view.showError(this.bundle);
        }
    }

    /**
     * This is the only command here kept across attaches. AddToEndSingleStrategy uses its tag,
     * fillCurrentItemInfo, to replace older entries.
     */
    public class FillCurrentItemInfoCommand extends ViewCommand<AutoPaymentActionView> {
        public final boolean hasLegalEntity;
        public final String dutyTitle;
        public final Integer month;
        public final AutoPayment.FineAmount item;

        FillCurrentItemInfoCommand(boolean hasLegalEntity,
                                   String dutyTitle,
                                   Integer month,
                                   AutoPayment.FineAmount item) {
            super("fillCurrentItemInfo", AddToEndSingleStrategy.class);
            this.hasLegalEntity = hasLegalEntity;
            this.dutyTitle = dutyTitle;
            this.month = month;
            this.item = item;
        }

        @Override
        public void apply(AutoPaymentActionView view) {
            view.fillCurrentItemInfo(this.hasLegalEntity, dutyTitle, month, item);
        }
    }

    /**
     * finishAction is one-shot, so reattaching after it has run does not finish the action again.
     */
    public class FinishActionCommand extends ViewCommand<AutoPaymentActionView> {
        FinishActionCommand() {
            super("finishAction", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AutoPaymentActionView view) {
            view.finishAction();
        }
    }
}
