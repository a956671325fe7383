/*
 * Moxy view state for PolicyFormView. Its two methods, showLoading and showError(String), each
 * queue a command, forward the call to attached views, and then leave the command to its strategy.
 * The loading command runs once and is dropped. The plate command replaces any earlier one and
 * stays queued, so the latest plate is shown again to any view that attaches.
 */
package app.cars;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class VehiclePlateViewState extends MvpViewState<PolicyFormView> implements PolicyFormView {
    public class ShowVehiclePlateCommand extends ViewCommand<PolicyFormView> {
        public final String plate;

        ShowVehiclePlateCommand(String plate) {
            super("showVehiclePlate", AddToEndSingleStrategy.class);
            this.plate = plate;
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showError(plate);
        }
    }

    public class AddCarCommand extends ViewCommand<PolicyFormView> {
        AddCarCommand() {
            super("addCar", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showLoading();
        }
    }

    @Override
    public void showLoading() {
        // Recorded as AddCarCommand, whose apply calls showLoading, so a replay shows loading.
        AddCarCommand command = new AddCarCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String plate) {
        ShowVehiclePlateCommand command = new ShowVehiclePlateCommand(plate);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showError(plate);
        }

        viewCommands.afterApply(command);
    }
}
