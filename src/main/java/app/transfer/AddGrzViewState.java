/*
 * Passes four AddGrzView calls through Moxy's command queue. Each public method builds a command,
 * gives it to viewCommands.beforeApply, and only when a view is attached calls the same method on
 * every view and then afterApply. If no view is attached, the command stays queued and is replayed
 * when one attaches. Every command here uses OneExecutionStateStrategy, so after it has run once
 * it is not replayed.
 */
package app.transfer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** View state for the user transfer progress (AddGrzView), in the form Moxy generates. */
public class AddGrzViewState extends MvpViewState<AddGrzView> implements AddGrzView {

    /**
     * Keeps the message so the same error can be shown on a view that attaches later.
     */
    public class ShowErrorCommand extends ViewCommand<AddGrzView> {
        public final String message;
        ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AddGrzView mvpView) {
            mvpView.showError(this.message);
        }
    }

    @Override
    public void showError(String message) {
        ShowErrorCommand command = new ShowErrorCommand(message);
        this.viewCommands.beforeApply(command);
        // afterApply runs only inside this branch, so a command issued while detached stays
        // queued.
        if (!hasNotView()) {
            for (AddGrzView view : this.views) {
                view.showError(message);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Keeps the region string so the call can be replayed later.
     */
    public class ShowRegionCommand extends ViewCommand<AddGrzView> {
        public final String region;
        ShowRegionCommand(String region) {
            super("showRegion", OneExecutionStateStrategy.class);
            this.region = region;
        }

        @Override
        public void apply(AddGrzView mvpView) {
            mvpView.showRegion(this.region);
        }
    }

    @Override
    public void showRegion(String region) {
        ShowRegionCommand command = new ShowRegionCommand(region);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (AddGrzView view : this.views) {
                view.showRegion(region);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Carries no data: each showContent call still becomes a separate queued command.
     */
    public class ShowContentCommand extends ViewCommand<AddGrzView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddGrzView mvpView) {
            mvpView.showContent();
        }
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (AddGrzView view : this.views) {
                view.showContent();
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Holds no arguments, so replaying it just hides the progress on the view that attaches.
     */
    public class HideProgressCommand extends ViewCommand<AddGrzView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddGrzView mvpView) {
            mvpView.hideProgress();
        }
    }

    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        this.viewCommands.beforeApply(command);
        // The call goes to every attached view before afterApply, so the strategy can drop the
        // command.
        if (!hasNotView()) {
            for (AddGrzView view : this.views) {
                view.hideProgress();
            }
            this.viewCommands.afterApply(command);
        }
    }
}
