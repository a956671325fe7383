/*
 * Queues and forwards presenter calls on DisableNotificationsView: the list of car numbers, the
 * selected car in two forms, and the info dialog. Each method wraps its argument in a command,
 * registers it through beforeApply, forwards it to each attached view if there is one, and
 * finishes with afterApply. Every command here uses the one-execution strategy. A call made while
 * no view is attached is therefore held and replayed once on the next attach, then discarded, so a
 * later re-attach does not see it again.
 */
package app.car;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ElbeRiaViewState extends MvpViewState<DisableNotificationsView> implements DisableNotificationsView {

    @Override
    public void showCarNumbers(List<String> cars) {
        ElbeRiaViewState.ShowDisabledNotificationsForAllCarsCommand command
                = new ElbeRiaViewState.ShowDisabledNotificationsForAllCarsCommand(cars);
        // If no view is attached the method stops after beforeApply. The command stays queued, and
        // afterApply, which removes delivered one-execution commands, is not reached.
        this.viewCommands.beforeApply(command);

        if(this.hasNotView()) {
            return;
        }

        for (DisableNotificationsView view : this.views) {
            view.showCarNumbers(cars);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showSelectedCar(String carName) {
        ElbeRiaViewState.ShowDisabledNotificationsForSelectedCarCommand command
                = new ElbeRiaViewState.ShowDisabledNotificationsForSelectedCarCommand(carName);
        this.viewCommands.beforeApply(command);

        if(this.hasNotView()) {
            return;
        }

        for (DisableNotificationsView view : this.views) {
            view.showSelectedCar(carName);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showInfoDialog() {
        ElbeRiaViewState.ShowNotificationsErrorCommand command= new ElbeRiaViewState.ShowNotificationsErrorCommand();
        this.viewCommands.beforeApply(command);

        if(this.hasNotView()) {
            return;
        }

        for (DisableNotificationsView view : this.views) {
            view.showInfoDialog();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Kept apart from showSelectedCar: both carry one car string, but each has its own command and
     * tag, and apply calls setSelectedCar rather than showSelectedCar.
     */
    @Override
    public void setSelectedCar(String selectedCar) {
        ElbeRiaViewState.SetSelectedCarCommand command = new ElbeRiaViewState.SetSelectedCarCommand(selectedCar);
        this.viewCommands.beforeApply(command);

        if(this.hasNotView()) {
            return;
        }

        for (DisableNotificationsView view : this.views) {
            view.setSelectedCar(selectedCar);
        }

        this.viewCommands.afterApply(command);
    }

    public class SetSelectedCarCommand extends ViewCommand<DisableNotificationsView> {
        /**
         * Stored at construction so apply can replay the exact value to a view that attaches after
         * the call.
         */
        public final String selectedCar;

        SetSelectedCarCommand(String selectedCar) {
            super("setSelectedCar", OneExecutionStateStrategy.class);
            this.selectedCar = selectedCar;
        }

        @Override
        public void apply(DisableNotificationsView view) {
            view.setSelectedCar(this.selectedCar);
        }
    }

    public class ShowNotificationsErrorCommand extends ViewCommand<DisableNotificationsView> {
        ShowNotificationsErrorCommand() {
            // The tag is showError, while the method replayed is showInfoDialog.
            super("showError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DisableNotificationsView view) {
            view.showInfoDialog();
        }
    }

    public class ShowDisabledNotificationsForAllCarsCommand extends ViewCommand<DisableNotificationsView> {
        /**
         * The list reference is stored as given and passed unchanged to showCarNumbers when the
         * command is replayed.
         */
        public final List<String> cars;

        ShowDisabledNotificationsForAllCarsCommand(List<String> cars) {
            super("showDisabledNotificationsForAllCars", OneExecutionStateStrategy.class);
            this.cars = cars;
        }

        @Override
        public void apply(DisableNotificationsView view) {
            view.showCarNumbers(this.cars);
        }
    }

    public class ShowDisabledNotificationsForSelectedCarCommand extends ViewCommand<DisableNotificationsView> {
        public final String carName;

        ShowDisabledNotificationsForSelectedCarCommand(String carName) {
            // Like the other commands it is one-execution, so after one replay the selected-car
            // call is not delivered again.
            super("showDisabledNotificationsForSelectedCar", OneExecutionStateStrategy.class);
            this.carName = carName;
        }

        @Override
        public void apply(DisableNotificationsView view) {
            view.showSelectedCar(this.carName);
        }
    }
}
