/*
 * Does the same record-and-forward job for CollectEmailView. Each method wraps its arguments in a
 * ViewCommand and queues it through viewCommands.beforeApply. It stops if no view is attached;
 * otherwise it calls each attached view and then afterApply. Every command here uses
 * OneExecutionStateStrategy, so calls made while detached are replayed once, in call order, and
 * then dropped; none is kept as lasting state.
 */
package app.signin;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * As a CollectEmailView itself, this object can be handed to a presenter in place of the real
 * view.
 */
public class SignInViewState extends MvpViewState<CollectEmailView> implements CollectEmailView {

    /**
     * Queues the call before checking for a view, so a showProgress made while detached still
     * reaches the next view, exactly once.
     */
    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CollectEmailView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressCommand extends ViewCommand<CollectEmailView> {

        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CollectEmailView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Each call becomes its own queued command. For example, two errors set while detached reach
     * the next view as two setEmailError calls, in the order they were made.
     */
    @Override
    public void setEmailError(String emailError) {
        SetEmailErrorCommand command = new SetEmailErrorCommand(emailError);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CollectEmailView view : views) {
            view.setEmailError(emailError);
        }

        viewCommands.afterApply(command);
    }

    public class SetEmailErrorCommand extends ViewCommand<CollectEmailView> {

        public final String emailError;

        SetEmailErrorCommand(String emailError) {
            super("setEmailError", OneExecutionStateStrategy.class);
            this.emailError = emailError;
        }

        @Override
        public void apply(CollectEmailView mvpView) {
            mvpView.setEmailError(emailError);
        }
    }

    /**
     * One-shot, so a view that attaches after delivery does not get hideKeyboard replayed.
     */
    @Override
    public void hideKeyboard() {
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CollectEmailView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    public class HideKeyboardCommand extends ViewCommand<CollectEmailView> {

        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CollectEmailView mvpView) {
            mvpView.hideKeyboard();
        }
    }

    /**
     * The error arrives as a plain String and is delivered once, without being kept as state.
     */
    @Override
    public void showError(String errorMessage) {
        ShowErrorCommand command = new ShowErrorCommand(errorMessage);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CollectEmailView view : views) {
            view.showError(errorMessage);
        }

        viewCommands.afterApply(command);
    }

    public class ShowErrorCommand extends ViewCommand<CollectEmailView> {

        public final String errorMessage;

        ShowErrorCommand(String errorMessage) {
            super("showError", OneExecutionStateStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(CollectEmailView mvpView) {
            mvpView.showError(errorMessage);
        }
    }

    /**
     * No arguments are captured. The call is queued if detached and removed after one view handles
     * it.
     */
    @Override
    public void closeDialog() {
        CloseDialogCommand command = new CloseDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CollectEmailView view : views) {
            view.closeDialog();
        }

        viewCommands.afterApply(command);
    }

    public class CloseDialogCommand extends ViewCommand<CollectEmailView> {

        CloseDialogCommand() {
            super("closeDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CollectEmailView mvpView) {
            mvpView.closeDialog();
        }
    }

    /**
     * Being one-shot, an icon set before a view attaches is applied once. A view recreated later
     * gets no icon from here unless the presenter calls setIcon again.
     */
    @Override
    public void setIcon(String icon) {
        SetIconCommand command = new SetIconCommand(icon);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CollectEmailView view : views) {
            view.setIcon(icon);
        }

        viewCommands.afterApply(command);
    }

    public class SetIconCommand extends ViewCommand<CollectEmailView> {

        public final String icon;

        SetIconCommand(String icon) {
            super("setIcon", OneExecutionStateStrategy.class);
            this.icon = icon;
        }

        @Override
        public void apply(CollectEmailView mvpView) {
            mvpView.setIcon(icon);
        }
    }

    /**
     * Same one-shot rule as setIcon. A recreated view needs a fresh setTitle call from the
     * presenter to show a title.
     */
    @Override
    public void setTitle(String title) {
        SetTitleCommand command = new SetTitleCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CollectEmailView view : views) {
            view.setTitle(title);
        }

        viewCommands.afterApply(command);
    }

    public class SetTitleCommand extends ViewCommand<CollectEmailView> {

        public final String title;

        SetTitleCommand(String title) {
            super("setTitle", OneExecutionStateStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(CollectEmailView mvpView) {
            mvpView.setTitle(title);
        }
    }

    /**
     * Same one-shot rule as setTitle. The subtitle is applied once and is not replayed to views
     * that attach afterwards.
     */
    @Override
    public void setSubtitle(String subtitle) {
        SetSubtitleCommand command = new SetSubtitleCommand(subtitle);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CollectEmailView view : views) {
            view.setSubtitle(subtitle);
        }

        viewCommands.afterApply(command);
    }

    public class SetSubtitleCommand extends ViewCommand<CollectEmailView> {

        public final String subtitle;

        SetSubtitleCommand(String subtitle) {
            super("setSubtitle", OneExecutionStateStrategy.class);
            this.subtitle = subtitle;
        }

        @Override
        public void apply(CollectEmailView mvpView) {
            mvpView.setSubtitle(subtitle);
        }
    }

    /**
     * Delivered once to whichever view is attached first, then removed from the queue.
     */
    @Override
    public void showSuccess() {
        ShowSuccessCommand command = new ShowSuccessCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CollectEmailView view : views) {
            view.showSuccess();
        }

        viewCommands.afterApply(command);
    }

    public class ShowSuccessCommand extends ViewCommand<CollectEmailView> {

        ShowSuccessCommand() {
            super("showSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CollectEmailView mvpView) {
            mvpView.showSuccess();
        }
    }
}
