/*
 * Sits between a presenter and the AddOnlyGrzView instances attached to it. Each view method wraps
 * its arguments in a nested ViewCommand, registers it with the inherited viewCommands queue, calls
 * the same method on every attached view, and then lets the command's strategy settle the queue.
 * Every command here uses OneExecutionStateStrategy. A call made while no view is attached waits
 * in the queue and reaches the next view that attaches, while a call that reaches live views is
 * dropped after delivery.
 */
package app.ui.fines;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.fines2.SortType;

public class FineViewState extends MvpViewState<AddOnlyGrzView> implements AddOnlyGrzView {
    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        // beforeApply has to come before the hasNotView check: with no view attached the early
        // return skips afterApply, so the command stays queued and is not lost.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        // Every attached view gets the direct call; the command object itself is only used for the
        // queue.
        for (AddOnlyGrzView view : views) {
            view.showContent();
        }
        // Runs only after all attached views got the call; under the one-execution strategy it
        // removes the command, so a view attaching later does not see showContent again.
        viewCommands.afterApply(command);
    }

    @Override
    public void clearNumber() {
        // The clearNumber call is recorded as ShowErrorAnimationCommand, whose apply calls
        // clearNumber, so a deferred delivery reruns this same method whatever the tag text says.
        ShowErrorAnimationCommand command = new ShowErrorAnimationCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AddOnlyGrzView view : views) {
            view.clearNumber();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        ExitCommand command = new ExitCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AddOnlyGrzView view : views) {
            view.close();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Holds the Bundle reference itself, so a deferred showError receives the same object,
     * including any changes made to it after the call.
     */
    public class ShowErrorCommand extends ViewCommand<AddOnlyGrzView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(AddOnlyGrzView mvpView) {
            mvpView.showError(bundle);
        }
    }

    public class ShowErrorAnimationCommand extends ViewCommand<AddOnlyGrzView> {
        ShowErrorAnimationCommand() {
            super("showErrorAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddOnlyGrzView mvpView) {
            mvpView.clearNumber();
        }
    }

    /**
     * Keeps both arguments so a deferred delivery calls openZenneRo with the same id and sort
     * type.
     */
    public class OpenZenneRoScreenCommand extends ViewCommand<AddOnlyGrzView> {
        public final long id;
        public final SortType fine;

        OpenZenneRoScreenCommand(long id, SortType fine) {
            super("openZenneRoScreen", OneExecutionStateStrategy.class);
            this.id = id;
            this.fine = fine;
        }

        @Override
        public void apply(AddOnlyGrzView mvpView) {
            mvpView.openZenneRo(id, fine);
        }
    }

    public class ShowContentCommand extends ViewCommand<AddOnlyGrzView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddOnlyGrzView mvpView) {
            mvpView.showContent();
        }
    }

    /**
     * The tag "openMainActivity" is only a label stored with the command; apply calls
     * openMainScreen.
     */
    public class OpenMainActivityCommand extends ViewCommand<AddOnlyGrzView> {
        OpenMainActivityCommand() {
            super("openMainActivity", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddOnlyGrzView mvpView) {
            mvpView.openMainScreen();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<AddOnlyGrzView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddOnlyGrzView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * Replays close; like the other commands here it is delivered at most once per queued call.
     */
    public class ExitCommand extends ViewCommand<AddOnlyGrzView> {
        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddOnlyGrzView mvpView) {
            mvpView.close();
        }
    }

    @Override
    public void showError(Bundle bundle) {
        // The Bundle is captured before the view check, so a queued error carries its data until a
        // view attaches.
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AddOnlyGrzView view : views) {
            view.showError(bundle);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openMainScreen() {
        OpenMainActivityCommand command = new OpenMainActivityCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AddOnlyGrzView view : views) {
            view.openMainScreen();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openZenneRo(long fineIdentifier, SortType fineSortType) {
        // Both arguments go into the command before the view check. For example, openZenneRo(42,
        // t) with no view attached queues a command that later calls openZenneRo(42, t) on the
        // first view to attach.
        OpenZenneRoScreenCommand command =
                new OpenZenneRoScreenCommand(fineIdentifier, fineSortType);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AddOnlyGrzView view : views) {
            view.openZenneRo(fineIdentifier, fineSortType);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // Loading and content commands are both one-execution, so neither stays as lasting state.
        // A view that attaches after both were delivered gets neither replayed.
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AddOnlyGrzView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }
}
