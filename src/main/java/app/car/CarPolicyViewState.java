/*
 * Wraps each GalmelorInfoView call from the presenter in a command, passes it to the view-command
 * queue, and forwards the call to each attached view. Every method follows the same order: build
 * the command, call beforeApply, return early if no view is attached, loop over views, then call
 * afterApply. The nested command classes hold the call's argument and repeat the same view method
 * from apply when the queue replays them.
 */
package app.car;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for GalmelorInfoView. All three commands are one-execution, so a dialog shown once
 * is not shown again when the view re-attaches.
 */
public class CarPolicyViewState extends MvpViewState<GalmelorInfoView> implements GalmelorInfoView {

    @Override
    public void showCarPicker(String carNumber) {
        CarPolicyViewState.ShowRemovedCarDialogCommand command = new CarPolicyViewState.ShowRemovedCarDialogCommand(carNumber);
        // beforeApply runs before the attachment check so the call is queued even when no view is
        // attached; the one-execution strategy then delivers it once when a view attaches.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (GalmelorInfoView view : this.views) {
            view.showCarPicker(carNumber);
        }

        // Reached only after delivery. Under the one-execution strategy this drops the command
        // from the queue, so skipping it on the early return keeps an undelivered dialog pending.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showInfoDialog() {
        PolicyShowErrorCommand command = new PolicyShowErrorCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (GalmelorInfoView view : this.views) {
            view.showInfoDialog();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showPolicyNumberInfo() {
        CarPolicyViewState.ShowInvalidatePolicyDialogCommand command = new CarPolicyViewState.ShowInvalidatePolicyDialogCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (GalmelorInfoView view : this.views) {
            view.showPolicyNumberInfo();
        }

        this.viewCommands.afterApply(command);
    }

    public class PolicyShowErrorCommand extends ViewCommand<GalmelorInfoView> {
        PolicyShowErrorCommand() {
            // The strategy sees the tag showError, even though apply calls showInfoDialog.
            super("showError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GalmelorInfoView view) {
            view.showInfoDialog();
        }
    }

    public class ShowRemovedCarDialogCommand extends ViewCommand<GalmelorInfoView> {
        public final String car;

        ShowRemovedCarDialogCommand(String car) {
            super("showRemovedCarDialog", OneExecutionStateStrategy.class);
            this.car = car;
        }

        @Override
        public void apply(GalmelorInfoView view) {
            view.showCarPicker(this.car);
        }
    }

    public class ShowInvalidatePolicyDialogCommand extends ViewCommand<GalmelorInfoView> {
        ShowInvalidatePolicyDialogCommand() {
            super("showInvalidatePolicyDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GalmelorInfoView view) {
            view.showPolicyNumberInfo();
        }
    }
}
