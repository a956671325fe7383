/*
 * Each DeletePolicyView method builds a command, queues it with beforeApply, and stops there when
 * no view is attached; otherwise it calls every attached view directly and then calls afterApply.
 * Every command is one-shot except ShowPolicyCommand. On reattach, a view therefore gets the
 * latest policy plus any one-shot calls made while it was away, in the order they were made.
 */
package galmelor.deletepolicy;

import android.os.Bundle;
import app.galmelor.policy.PolicyViewObject;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy view state for DeletePolicyView: each call is queued as a command and replayed as its strategy says. */
public class DeletePolicyViewState extends MvpViewState<DeletePolicyView> implements DeletePolicyView {

    /**
     * A loading call made with no view attached still reaches the next view once. After it is
     * delivered, it is not replayed.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeletePolicyView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command is queued when no view is attached, so the next attached view still navigates
     * back, once.
     */
    @Override
    public void navigateBackWithPolicyDeleted() {
        NavigateBackWithPolicyDeletedCommand command = new NavigateBackWithPolicyDeletedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeletePolicyView view : views) {
            view.navigateBackWithPolicyDeleted();
        }

        viewCommands.afterApply(command);
    }

    /**
     * After both loading calls have run, a recreated view receives neither of them.
     */
    @Override
    public void hideLoading() {
        HideLoadingCommand command = new HideLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeletePolicyView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeletePolicyView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Both showError overloads queue their commands under the tag showError. Which view method a
     * command applies depends only on its command class.
     */
    @Override
    public void showError(String title, String message) {
        ShowErrorCommand command = new ShowErrorCommand(title, message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeletePolicyView view : views) {
            view.showError(title, message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command holds the Bundle until a view receives it.
     */
    @Override
    public void showError(Bundle bundle) {
        ShowError2Command command = new ShowError2Command(bundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeletePolicyView view : views) {
            view.showError(bundle);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This is the only call whose command stays queued after delivery, so a recreated view shows
     * the policy again.
     */
    @Override
    public void showPolicy(PolicyViewObject policy) {
        ShowPolicyCommand command = new ShowPolicyCommand(policy);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeletePolicyView view : views) {
            view.showPolicy(policy);
        }

        viewCommands.afterApply(command);
    }

    /**
     * These commands are one-shot: afterApply drops each one from the queue once the views have
     * received it.
     */
    public class ShowLoadingCommand extends ViewCommand<DeletePolicyView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DeletePolicyView mvpView) {
            mvpView.showLoading();
        }
    }

    public class NavigateBackWithPolicyDeletedCommand extends ViewCommand<DeletePolicyView> {
        NavigateBackWithPolicyDeletedCommand() {
            super("navigateBackWithPolicyDeleted", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DeletePolicyView mvpView) {
            mvpView.navigateBackWithPolicyDeleted();
        }
    }

    public class HideLoadingCommand extends ViewCommand<DeletePolicyView> {
        HideLoadingCommand() {
            super("hideLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DeletePolicyView mvpView) {
            mvpView.hideLoading();
        }
    }

    /**
     * showContent is one-shot as well, so, like loading, it is not restored on reattach.
     */
    public class ShowContentCommand extends ViewCommand<DeletePolicyView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DeletePolicyView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowErrorCommand extends ViewCommand<DeletePolicyView> {
        public final String title;
        public final String message;

        /**
         * title and message are stored together and replayed together.
         */
        ShowErrorCommand(String title, String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.title = title;
            this.message = message;
        }

        @Override
        public void apply(DeletePolicyView mvpView) {
            mvpView.showError(title, message);
        }
    }

    public class ShowError2Command extends ViewCommand<DeletePolicyView> {
        public final Bundle bundle;

        ShowError2Command(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(DeletePolicyView mvpView) {
            mvpView.showError(bundle);
        }
    }

    public class ShowPolicyCommand extends ViewCommand<DeletePolicyView> {
        public final PolicyViewObject policy;

        ShowPolicyCommand(PolicyViewObject policy) {
            // AddToEndSingleStrategy keeps a single showPolicy command. For example, showPolicy(A)
            // followed by showPolicy(B) leaves only B, which each new view receives.
            super("showPolicy", AddToEndSingleStrategy.class);
            this.policy = policy;
        }

        @Override
        public void apply(DeletePolicyView mvpView) {
            mvpView.showPolicy(policy);
        }
    }
}
