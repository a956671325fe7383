/*
 * Moxy view state for MoveToPaidTaxView. Each call becomes a command that is handed to the view
 * command queue under its strategy, applied to every attached view, then reported back to the
 * queue. setData is AddToEndSingle, so only its newest amount and type text stay queued and are
 * replayed to a recreated view. finishAction, showLoading and showError are OneExecution, so each
 * reaches a view only once.
 */
package movetopaidtaxview;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.syredex.android.common.entities.Error;

public class MoveToPaidTaxViewState extends MvpViewState<MoveToPaidTaxView> implements MoveToPaidTaxView {

    @Override
    public void setData(long amount, String typeText) {
        SetDataCommand command = new SetDataCommand(amount, typeText);
        // Queues the command by its strategy even when no view is attached; a newer setData
        // replaces the older one in the queue.
        this.viewCommands.beforeApply(command);
        // Returning here skips afterApply, so the command stays queued and is applied when a view
        // attaches.
        if (hasNotView()) {
            return;
        }
        for (MoveToPaidTaxView view : this.views) {
            view.setData(amount, typeText);
        }
        // For AddToEndSingle, afterApply leaves the command queued for views attached later.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void finishAction() {
        FinishActionCommand command = new FinishActionCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MoveToPaidTaxView view : this.views) {
            view.finishAction();
        }
        // afterApply removes a OneExecution command from the queue, so finishing is not replayed
        // to a view attached later.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MoveToPaidTaxView view : this.views) {
            view.showLoading();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showError(Error error) {
        ShowErrorCommand command = new ShowErrorCommand(error);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MoveToPaidTaxView view : this.views) {
            view.showError(error);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Holds the arguments so the call can be replayed; the tag "setData" identifies which queued
     * command a newer call replaces.
     */
    public class SetDataCommand extends ViewCommand<MoveToPaidTaxView> {
        public final long amount;
        public final String typeText;

        SetDataCommand(long amount, String typeText) {
            super("setData", AddToEndSingleStrategy.class);
            this.amount = amount;
            this.typeText = typeText;
        }

        @Override
        public void apply(MoveToPaidTaxView mvpView) {
            mvpView.setData(this.amount, this.typeText);
        }
    }

    public class FinishActionCommand extends ViewCommand<MoveToPaidTaxView> {
        FinishActionCommand() {
            super("finishAction", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MoveToPaidTaxView mvpView) {
            mvpView.finishAction();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<MoveToPaidTaxView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MoveToPaidTaxView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowErrorCommand extends ViewCommand<MoveToPaidTaxView> {
        public final Error error;

        ShowErrorCommand(Error error) {
            super("showError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(MoveToPaidTaxView mvpView) {
            mvpView.showError(this.error);
        }
    }
}
