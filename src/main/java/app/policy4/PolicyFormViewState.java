/*
 * Queues each call on the policy draft view as a Moxy command and forwards it to all attached
 * views, so calls made while no view is attached are delivered when a view attaches. Every method
 * builds its inner command and passes it to beforeApply, and it returns early if no view is
 * attached. Otherwise it calls the same method on each view and then afterApply. Only the item
 * list uses the replace-latest strategy and so is restored on every reattachment. Closing,
 * messages, details, owner and car updates are one-shot and leave the queue after their first
 * delivery.
 */
package app.policy4;

import android.os.Bundle;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PolicyFormViewState extends MvpViewState<PolicyDraftView> implements PolicyDraftView {

    /**
     * Only the newest item list is kept for replay, and the command holds the caller's list
     * reference rather than its own copy.
     */
    @Override
    public void showItems(List<?> items) {
        ShowPolicyFormItemsCommand command = new ShowPolicyFormItemsCommand(items);
        // Queuing happens before the view check so that a call made while detached is still
        // delivered later.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyDraftView view : this.views) {
            view.showItems(items);
        }

        viewCommands.afterApply(command);
    }

    /**
     * close is one-shot, so a close requested while detached runs on the next attachment and is
     * not repeated on later ones.
     */
    @Override
    public void close() {
        ClosePolicyFormCommand command = new ClosePolicyFormCommand();
        viewCommands.beforeApply(command);

        // The early return keeps the command queued and skips afterApply, which would otherwise
        // remove this one-shot command before any view saw it.
        if (hasNotView()) {
            return;
        }

        for (PolicyDraftView view : this.views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The text is delivered once through EditPolicyDriversCommand, whose apply calls showMessage.
     */
    @Override
    public void showMessage(String drivers) {
        EditPolicyDriversCommand command = new EditPolicyDriversCommand(drivers);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyDraftView view : this.views) {
            view.showMessage(drivers);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The Bundle is held by reference until replay, so changes made to it in the meantime reach
     * the view.
     */
    @Override
    public void showDetails(Bundle bundle) {
        ShowPolicyFormErrorCommand command = new ShowPolicyFormErrorCommand(bundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyDraftView view : this.views) {
            view.showDetails(bundle);
        }

        viewCommands.afterApply(command);
    }

    /**
     * showUrl is queued as the one-shot EditPolicyOwnerCommand.
     */
    @Override
    public void showUrl(String owner) {
        EditPolicyOwnerCommand command = new EditPolicyOwnerCommand(owner);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyDraftView view : this.views) {
            view.showUrl(owner);
        }

        viewCommands.afterApply(command);
    }

    /**
     * showTitle is queued as the one-shot EditPolicyCarCommand.
     */
    @Override
    public void showTitle(String car) {
        EditPolicyCarCommand command = new EditPolicyCarCommand(car);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyDraftView view : this.views) {
            view.showTitle(car);
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply is what the queue calls on replay; it repeats showItems with the stored list.
     */
    public class ShowPolicyFormItemsCommand extends ViewCommand<PolicyDraftView> {
        public final List<?> items;

        ShowPolicyFormItemsCommand(List<?> items) {
            super("showPolicyFormItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(PolicyDraftView viewComponent) {
            viewComponent.showItems(items);
        }
    }

    /**
     * Carries no data; applying it calls close.
     */
    public class ClosePolicyFormCommand extends ViewCommand<PolicyDraftView> {
        ClosePolicyFormCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyDraftView viewComponent) {
            viewComponent.close();
        }
    }

    public class EditPolicyDriversCommand extends ViewCommand<PolicyDraftView> {
        public final String drivers;

        EditPolicyDriversCommand(String drivers) {
            super("editDrivers", OneExecutionStateStrategy.class);
            this.drivers = drivers;
        }

        @Override
        public void apply(PolicyDraftView viewComponent) {
            viewComponent.showMessage(drivers);
        }
    }

    /**
     * Holds the Bundle from showDetails and returns it to showDetails when applied.
     */
    public class ShowPolicyFormErrorCommand extends ViewCommand<PolicyDraftView> {
        public final Bundle bundle;

        ShowPolicyFormErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(PolicyDraftView viewComponent) {
            viewComponent.showDetails(bundle);
        }
    }

    public class EditPolicyOwnerCommand extends ViewCommand<PolicyDraftView> {
        public final String owner;

        EditPolicyOwnerCommand(String owner) {
            super("editOwner", OneExecutionStateStrategy.class);
            this.owner = owner;
        }

        @Override
        public void apply(PolicyDraftView viewComponent) {
            viewComponent.showUrl(owner);
        }
    }

    public class EditPolicyCarCommand extends ViewCommand<PolicyDraftView> {
        public final String car;

        EditPolicyCarCommand(String car) {
            super("editCar", OneExecutionStateStrategy.class);
            this.car = car;
        }

        @Override
        public void apply(PolicyDraftView viewComponent) {
            viewComponent.showTitle(car);
        }
    }
}
