/*
 * Moxy view state for AddZalreToView. Each call becomes a command object that carries its
 * arguments in final fields. The command is recorded in viewCommands under its strategy and
 * forwarded to every attached view. Recording it means the state can replay it to a view that
 * attaches later. setLoading keeps only its latest value. completeRemind, close and showMessage
 * are removed once they have reached a view.
 */
package zalreto;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** View state for the STS reminder sheet (AddZalreToView), in the form Moxy generates. */
public class AddZalreToViewState extends MvpViewState<AddZalreToView> implements AddZalreToView {

    public class CompleteRemindCommand extends ViewCommand<AddZalreToView> {
        CompleteRemindCommand() {
            // The tag string identifies the command kind, and strategies use it to find earlier
            // commands of the same kind.
            super("completeRemind", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddZalreToView mvpView) {
            mvpView.completeRemind();
        }
    }

    @Override
    public void completeRemind() {
        CompleteRemindCommand command = new CompleteRemindCommand();
        // beforeApply runs before the hasNotView check. With no view attached, the command still
        // enters the queue and is applied when a view attaches.
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (AddZalreToView view : this.views) {
                view.completeRemind();
            }
            // afterApply runs only when views received the call, which lets the one-execution
            // strategy drop the command. With no view, the command stays pending.
            this.viewCommands.afterApply(command);
        }
    }

    public class CloseCommand extends ViewCommand<AddZalreToView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddZalreToView mvpView) {
            mvpView.close();
        }
    }

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (AddZalreToView view : this.views) {
                view.close();
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class SetLoadingCommand extends ViewCommand<AddZalreToView> {
        /**
         * Stored so a view attaching later can be given the same value.
         */
        public final boolean isLoading;
        SetLoadingCommand(boolean isLoading) {
            // Under AddToEndSingleStrategy a newer setLoading replaces the earlier one. After true
            // then false, a view that attaches later sees only false.
            super("setLoading", AddToEndSingleStrategy.class);
            this.isLoading = isLoading;
        }

        @Override
        public void apply(AddZalreToView mvpView) {
            mvpView.setLoading(this.isLoading);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        SetLoadingCommand command = new SetLoadingCommand(isLoading);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (AddZalreToView view : this.views) {
                view.setLoading(isLoading);
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class ShowMessageCommand extends ViewCommand<AddZalreToView> {
        /**
         * Kept so the message can still be shown to a view that was detached when showMessage was
         * called.
         */
        public final String message;
        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AddZalreToView mvpView) {
            mvpView.showMessage(this.message);
        }
    }

    @Override
    public void showMessage(String message) {
        ShowMessageCommand command = new ShowMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (AddZalreToView view : this.views) {
                view.showMessage(message);
            }
            this.viewCommands.afterApply(command);
        }
    }
}
