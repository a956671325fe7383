/*
 * Records AfterRegistrationView calls as Moxy commands and forwards them to every attached view.
 * Each method queues its command with beforeApply, returns early if no view is attached, and
 * otherwise calls the view and then afterApply. All six commands use OneExecutionStateStrategy, so
 * each is removed once applied. A call made while detached is replayed on the next attach, but a
 * view that reattaches later gets none of the earlier state, including the data from showState.
 */
package ru.syredex.android.offer.afterreg;

import android.os.Bundle;

import app.afterregistration.AfterRegistrationView;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class AfterRegistrationViewState extends MvpViewState<AfterRegistrationView> implements AfterRegistrationView {

    @Override
    public void showState(AfterRegistrationPresenter.DialogData data) {
        FillDataCommand fillDataCommand = new FillDataCommand(data);
        // showState is queued as FillDataCommand, tag fillData, whose apply calls showState, so
        // the loop here and a replay reach the view through the same method.
        this.viewCommands.beforeApply(fillDataCommand);
        if (this.hasNotView()) {
            return;
        }
        for (AfterRegistrationView view : this.views) {
            view.showState(data);
        }
        this.viewCommands.afterApply(fillDataCommand);
    }

    @Override
    public void showContent() {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        this.viewCommands.beforeApply(showContentCommand);
        if (this.hasNotView()) {
            return;
        }
        for (AfterRegistrationView view : this.views) {
            view.showContent();
        }
        this.viewCommands.afterApply(showContentCommand);
    }

    /**
     * The command is named ExitCommand and tagged "exit"; it replays exit(). When changing
     * replay behaviour, trace the command through its apply method.
     */
    @Override
    public void exit() {
        ExitCommand exitCommand = new ExitCommand();
        this.viewCommands.beforeApply(exitCommand);
        if (this.hasNotView()) {
            return;
        }
        for (AfterRegistrationView view : this.views) {
            view.exit();
        }
        this.viewCommands.afterApply(exitCommand);
    }

    @Override
    public void hideKeyboard() {
        // HideKeyboardCommand carries hideKeyboard() to the view.
        HideKeyboardCommand hideKeyboardCommand = new HideKeyboardCommand();
        this.viewCommands.beforeApply(hideKeyboardCommand);
        if (this.hasNotView()) {
            return;
        }
        for (AfterRegistrationView view : this.views) {
            view.hideKeyboard();
        }
        this.viewCommands.afterApply(hideKeyboardCommand);
    }

    @Override
    public void showError(Bundle savedState) {
        // The Bundle travels inside the command, so a queued error replays with the same Bundle
        // object that was passed here.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(savedState);
        this.viewCommands.beforeApply(showErrorCommand);
        if (this.hasNotView()) {
            return;
        }
        for (AfterRegistrationView view : this.views) {
            view.showError(savedState);
        }
        this.viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        // One-execution commands are simply appended. For example, showLoading followed by
        // showContent while detached leaves both queued in that order, and a view attaching later
        // receives loading and then content.
        this.viewCommands.beforeApply(showLoadingCommand);
        if (this.hasNotView()) {
            return;
        }
        for (AfterRegistrationView view : this.views) {
            view.showLoading();
        }
        this.viewCommands.afterApply(showLoadingCommand);
    }

    public class ShowErrorCommand extends ViewCommand<AfterRegistrationView> {
        public final Bundle savedState;

        ShowErrorCommand(Bundle savedState) {
            super("showError", OneExecutionStateStrategy.class);
            this.savedState = savedState;
        }

        @Override
        public void apply(AfterRegistrationView mvpView) {
            mvpView.showError(this.savedState);
        }
    }

    public class ShowContentCommand extends ViewCommand<AfterRegistrationView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AfterRegistrationView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<AfterRegistrationView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AfterRegistrationView mvpView) {
            mvpView.showLoading();
        }
    }

    public class HideKeyboardCommand extends ViewCommand<AfterRegistrationView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AfterRegistrationView mvpView) {
            mvpView.hideKeyboard();
        }
    }

    public class FillDataCommand extends ViewCommand<AfterRegistrationView> {
        public final AfterRegistrationPresenter.DialogData data;

        FillDataCommand(AfterRegistrationPresenter.DialogData data) {
            super("fillData", OneExecutionStateStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(AfterRegistrationView mvpView) {
            mvpView.showState(this.data);
        }
    }

    public class ExitCommand extends ViewCommand<AfterRegistrationView> {
        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AfterRegistrationView mvpView) {
            mvpView.exit();
        }
    }
}
