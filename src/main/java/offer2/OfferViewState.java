/*
 * Relays each PageIndicatorView call to every attached view and records it as a Moxy command, so a
 * call made while no view is attached is replayed once a view attaches. Each public method builds
 * a command and hands it to viewCommands.beforeApply. It stops there if no view is attached;
 * otherwise it calls the same method on all views and then calls afterApply. Every command here
 * uses OneExecutionStateStrategy, so a delivered command is dropped from the queue and is not
 * shown again to a view that attaches later.
 */
package offer2;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class OfferViewState extends MvpViewState<PageIndicatorView>
        implements PageIndicatorView {

    @Override
    public void showContent() {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        // The command is queued before the view check, which is what lets a call made with no view
        // attached wait until one attaches.
        viewCommands.beforeApply(showContentCommand);

        // Returning here skips afterApply, so the command stays queued for the next view that
        // attaches.
        if (hasNotView()) return;

        for (PageIndicatorView view : views) {
            view.showContent();
        }

        // Under OneExecutionStateStrategy this removes the command, so reattaching a view does not
        // show content a second time.
        viewCommands.afterApply(showContentCommand);
    }

    @Override
    public void showIndicator() {
        // RemoveOfferCommand is the command whose apply calls showIndicator, so a pending call
        // replays showIndicator under that class name.
        RemoveOfferCommand removeOfferCommand = new RemoveOfferCommand();
        viewCommands.beforeApply(removeOfferCommand);

        if (hasNotView()) return;

        for (PageIndicatorView view : views) {
            view.showIndicator();
        }

        viewCommands.afterApply(removeOfferCommand);
    }

    @Override
    public void showError(Bundle arguments) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(arguments);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) return;

        for (PageIndicatorView view : views) {
            view.showError(arguments);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void hideIndicator() {
        // ShowDialogCommand's apply calls hideIndicator, so it is the command that replays this
        // method.
        ShowDialogCommand hideIndicatorCommand = new ShowDialogCommand();
        viewCommands.beforeApply(hideIndicatorCommand);

        if (hasNotView()) return;

        for (PageIndicatorView view : views) {
            view.hideIndicator();
        }

        viewCommands.afterApply(hideIndicatorCommand);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        viewCommands.beforeApply(showLoadingCommand);

        if (hasNotView()) return;

        for (PageIndicatorView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(showLoadingCommand);
    }

    public class RemoveOfferCommand extends ViewCommand<PageIndicatorView> {

        RemoveOfferCommand() {
            super("removeOffer", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PageIndicatorView view) {
            view.showIndicator();
        }
    }

    public class ShowDialogCommand extends ViewCommand<PageIndicatorView> {

        ShowDialogCommand() {
            super("showDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PageIndicatorView view) {
            view.hideIndicator();
        }
    }

    public class ShowContentCommand extends ViewCommand<PageIndicatorView> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PageIndicatorView view) {
            view.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<PageIndicatorView> {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PageIndicatorView view) {
            view.showLoading();
        }
    }

    public class ShowErrorCommand extends ViewCommand<PageIndicatorView> {

        /**
         * Kept so that apply can pass the same Bundle to a view that attaches after showError was
         * called.
         */
        public final Bundle arguments;

        ShowErrorCommand(Bundle arguments) {
            super("showError", OneExecutionStateStrategy.class);
            this.arguments = arguments;
        }

        @Override
        public void apply(PageIndicatorView view) {
            view.showError(arguments);
        }
    }
}
