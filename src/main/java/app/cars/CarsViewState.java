/*
 * Records and relays the car-list screen's calls to every attached PolicyCarView through Moxy.
 * Each interface method wraps its arguments in a ViewCommand and passes it to
 * viewCommands.beforeApply. It then calls the same method directly on each attached view and
 * finishes with afterApply, so the command's strategy decides what stays queued. The base class
 * replays queued commands, through their apply methods and in queue order, to a view that attaches
 * later. Only ShowCarsCommand keeps its place after delivery; every other command here is removed
 * once a view has received it.
 */
package app.cars;

import android.os.Bundle;

import java.util.List;

import choosecar.view.ChooseCarViewObject;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CarsViewState extends MvpViewState<PolicyCarView> implements PolicyCarView {
    /**
     * Replays showFieldError with the stored code and message. Its tag "showError" is also used by
     * ShowErrorBundleCommand, but both use OneExecutionStateStrategy, which ignores tags, so
     * neither replaces the other in the queue.
     */
    public class ShowErrorCodeCommand extends ViewCommand<PolicyCarView> {
        public final int code;

        public final String message;

        ShowErrorCodeCommand(int code, String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.code = code;
            this.message = message;
        }

        @Override
        public void apply(PolicyCarView mvpView) {
            mvpView.showFieldError(code, message);
        }
    }

    /**
     * Carries the text for showInfo; delivered once, then removed from the queue.
     */
    public class ShowPolicyFormCommand extends ViewCommand<PolicyCarView> {
        public final String text;

        ShowPolicyFormCommand(String text) {
            super("showPolicyForm", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(PolicyCarView mvpView) {
            mvpView.showInfo(text);
        }
    }

    /**
     * Holds the argument of showError(String), which gets its own command, separate from the
     * Bundle overload handled by ShowErrorBundleCommand.
     */
    public class ShowVehiclePlateErrorCommand extends ViewCommand<PolicyCarView> {
        public final String plate;

        ShowVehiclePlateErrorCommand(String plate) {
            super("showVehiclePlateError", OneExecutionStateStrategy.class);
            this.plate = plate;
        }

        @Override
        public void apply(PolicyCarView mvpView) {
            mvpView.showError(plate);
        }
    }

    /**
     * Keeps both showDialog arguments in call order, plate first and title second, so a replay
     * passes them to the view exactly as they were given.
     */
    public class ShowCarDeleteDialogCommand extends ViewCommand<PolicyCarView> {
        public final String plate;

        public final String title;

        ShowCarDeleteDialogCommand(String plate, String title) {
            super("showCarDeleteDialog", OneExecutionStateStrategy.class);
            this.plate = plate;
            this.title = title;
        }

        @Override
        public void apply(PolicyCarView mvpView) {
            mvpView.showDialog(plate, title);
        }
    }

    /**
     * Carries no data; an addCar made while no view is attached is delivered once to the next view
     * that attaches.
     */
    public class AddCarCommand extends ViewCommand<PolicyCarView> {
        AddCarCommand() {
            super("addCar", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyCarView mvpView) {
            mvpView.addCar();
        }
    }

    /**
     * Replays hideLoading; the view method that runs is the one called in apply, whatever the
     * command's class or tag says.
     */
    public class CloseFunnelCommand extends ViewCommand<PolicyCarView> {
        CloseFunnelCommand() {
            super("closeFunnel", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyCarView mvpView) {
            mvpView.hideLoading();
        }
    }

    /**
     * The only command kept after delivery. AddToEndSingleStrategy removes any earlier
     * ShowCarsCommand still queued and appends this one, and its afterApply leaves it in place. So
     * showCars(A) then showCars(B) leaves only B queued, and any view that attaches or reattaches
     * later receives B again.
     */
    public class ShowCarsCommand extends ViewCommand<PolicyCarView> {
        public final List<ChooseCarViewObject> cars;

        ShowCarsCommand(List<ChooseCarViewObject> cars) {
            super("showCars", AddToEndSingleStrategy.class);
            // The caller's list reference is stored as given, so changes made to that list
            // afterwards appear when the command is replayed.
            this.cars = cars;
        }

        @Override
        public void apply(PolicyCarView mvpView) {
            mvpView.showCars(cars);
        }
    }

    /**
     * Replays close once; if no view is attached, the pending close runs on the next view to
     * attach.
     */
    public class NavigateBackCommand extends ViewCommand<PolicyCarView> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyCarView mvpView) {
            mvpView.close();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<PolicyCarView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyCarView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand<PolicyCarView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyCarView mvpView) {
            mvpView.showContent();
        }
    }

    /**
     * Delivers showError(Bundle) once; it is queued independently of ShowErrorCodeCommand despite
     * sharing the "showError" tag.
     */
    public class ShowErrorBundleCommand extends ViewCommand<PolicyCarView> {
        public final Bundle bundle;

        ShowErrorBundleCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(PolicyCarView mvpView) {
            mvpView.showError(bundle);
        }
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        // beforeApply comes before the view check so the command is queued even when no view is
        // attached; the early return below then skips afterApply, leaving a one-shot command
        // pending for the next view.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        // Attached views get the call directly here; the queued command itself is only applied on
        // a later attach.
        for (PolicyCarView view : views) {
            view.showContent();
        }

        // For a one-shot strategy this removes the command now that every attached view has it;
        // without it the call would run again on the next attach.
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoading() {
        CloseFunnelCommand command = new CloseFunnelCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String plate) {
        // The String overload gets its own command, so it is replayed through showError(String)
        // and never through the Bundle overload below.
        ShowVehiclePlateErrorCommand command = new ShowVehiclePlateErrorCommand(plate);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view : views) {
            view.showError(plate);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDialog(String plate, String title) {
        // Both arguments go into one command so plate and title stay paired if the call is
        // replayed.
        ShowCarDeleteDialogCommand command = new ShowCarDeleteDialogCommand(plate, title);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view : views) {
            view.showDialog(plate, title);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        NavigateBackCommand command = new NavigateBackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showInfo(String text) {
        ShowPolicyFormCommand command = new ShowPolicyFormCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view : views) {
            view.showInfo(text);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle bundle) {
        ShowErrorBundleCommand command = new ShowErrorBundleCommand(bundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view : views) {
            view.showError(bundle);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showFieldError(int code, String text) {
        ShowErrorCodeCommand command = new ShowErrorCodeCommand(code, text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view : views) {
            view.showFieldError(code, text);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showCars(List<ChooseCarViewObject> cars) {
        ShowCarsCommand command = new ShowCarsCommand(cars);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view : views) {
            view.showCars(cars);
        }

        // Under AddToEndSingleStrategy this leaves the command in the queue, so the latest list is
        // still available for replay.
        viewCommands.afterApply(command);
    }

    @Override
    public void addCar() {
        AddCarCommand command = new AddCarCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view : views) {
            view.addCar();
        }

        viewCommands.afterApply(command);
    }
}
