/*
 * Records each AddDlPopupView call as a Moxy command and forwards it to the attached views. Every
 * method queues its command through viewCommands.beforeApply, stops if no view is attached,
 * otherwise calls each view and then afterApply. Every command here uses
 * OneExecutionStateStrategy, so a call made with no view attached waits for the next view and is
 * delivered once.
 */
package app.status;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ContentViewState extends MvpViewState<AddDlPopupView> implements AddDlPopupView {
    public class ShowContentCommand extends ViewCommand<AddDlPopupView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddDlPopupView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<AddDlPopupView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddDlPopupView mvpView) {
            mvpView.showLoading();
        }
    }

    public class CloseCommand extends ViewCommand<AddDlPopupView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddDlPopupView mvpView) {
            mvpView.close();
        }
    }

    /**
     * The Bundle is kept so that a view attaching later receives the same error data.
     */
    public class ShowErrorCommand extends ViewCommand<AddDlPopupView> {
        public final Bundle bundle;
        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(AddDlPopupView mvpView) {
            mvpView.showError(bundle);
        }
    }

    /**
     * Tagged showSuccessView but replays showDlAdded; runs once like the others.
     */
    public class ShowSuccessViewCommand extends ViewCommand<AddDlPopupView> {
        ShowSuccessViewCommand() {
            super("showSuccessView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddDlPopupView mvpView) {
            mvpView.showDlAdded();
        }
    }

    /**
     * Returning before afterApply keeps the command queued when no views are attached; otherwise
     * afterApply removes it after every view has been called.
     */
    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddDlPopupView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddDlPopupView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The bundle is passed unchanged to each view and also kept in the queued command for replay.
     */
    @Override
    public void showError(Bundle bundle) {
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddDlPopupView view : views) {
            view.showError(bundle);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Builds ShowSuccessViewCommand, whose apply calls showDlAdded, so a live call and a replayed
     * call reach the same view method.
     */
    @Override
    public void showDlAdded() {
        ShowSuccessViewCommand command = new ShowSuccessViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddDlPopupView view : views) {
            view.showDlAdded();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries no state, so each call adds another one-execution command; two calls made with no
     * view attached are both replayed.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddDlPopupView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }
}
