/*
 * Queues and forwards each DriversView call so an attached view gets every update, including calls
 * made while no view was attached. Every method builds a command holding its arguments and passes
 * it to viewCommands.beforeApply. It stops if no view is attached; otherwise it calls the same
 * method on each attached view, then afterApply. Most commands use OneExecutionStateStrategy and
 * run once. The three using AddToEndSingleStrategy (screen mode, vehicle number and region, and
 * the drivers list) stay queued, are reapplied to each view that attaches, and a newer command of
 * the same kind replaces the older. Each command's apply calls the view method that created it.
 */
package app.policy5;

import android.os.Bundle;

import java.util.List;

import app.model.driver.DriverNameArgument;
import app.model.screen.PolicyFormMode;
import dialogs.ExemptionReason;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PolicyFormViewState extends MvpViewState<DriversView> implements DriversView {
    @Override
    public void showContent() {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        // beforeApply runs before the view check so the command is queued even with no view
        // attached; afterApply below then removes it under the one-execution strategy.
        viewCommands.beforeApply(showContentCommand);

        if (hasNotView()) return;

        for (DriversView driversView : views) driversView.showContent();

        viewCommands.afterApply(showContentCommand);
    }

    @Override
    public void showDriverError(DriverNameArgument argument, String value) {
        ChooseNameCommand chooseNameCommand = new ChooseNameCommand(argument, value);
        viewCommands.beforeApply(chooseNameCommand);

        if (hasNotView()) return;

        // Each attached view receives the same argument and value objects that the command keeps
        // for replay.
        for (DriversView driversView : views) driversView.showDriverError(argument, value);

        viewCommands.afterApply(chooseNameCommand);
    }

    @Override
    public void showPlateError(String ownerId) {
        ShowOwnerScreenCommand showOwnerScreenCommand = new ShowOwnerScreenCommand(ownerId);
        viewCommands.beforeApply(showOwnerScreenCommand);

        if (hasNotView()) return;

        for (DriversView driversView : views) driversView.showPlateError(ownerId);

        viewCommands.afterApply(showOwnerScreenCommand);
    }

    @Override
    public void showScreenState(Bundle bundle) {
        // The ShowErrorDialogCommand queued here carries the bundle and replays it through
        // showScreenState, not showError.
        ShowErrorDialogCommand showErrorDialogCommand = new ShowErrorDialogCommand(bundle);
        viewCommands.beforeApply(showErrorDialogCommand);

        if (hasNotView()) return;

        for (DriversView driversView : views) driversView.showScreenState(bundle);

        viewCommands.afterApply(showErrorDialogCommand);
    }

    @Override
    public void showScreen(PolicyFormMode screenType) {
        // Uses AddToEndSingleStrategy, so the mode stays in the queued state after afterApply and
        // is reapplied to each view that attaches later. If showScreen is called with mode A and
        // then mode B, only the command holding B remains queued, and a newly attached view
        // receives B alone.
        HandleScreenTypeCommand handleScreenTypeCommand = new HandleScreenTypeCommand(screenType);
        viewCommands.beforeApply(handleScreenTypeCommand);

        if (hasNotView()) return;

        for (DriversView driversView : views) driversView.showScreen(screenType);

        viewCommands.afterApply(handleScreenTypeCommand);
    }

    @Override
    public void hideProgress() {
        // The NavigateBackCommand queued here replays hideProgress on restore.
        NavigateBackCommand navigateBackCommand = new NavigateBackCommand();
        viewCommands.beforeApply(navigateBackCommand);

        if (hasNotView()) return;

        for (DriversView driversView : views) driversView.hideProgress();

        viewCommands.afterApply(navigateBackCommand);
    }

    @Override
    public void showError(Bundle errorBundle) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(errorBundle);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) return;

        for (DriversView driversView : views) driversView.showError(errorBundle);

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showDrivers(List<?> drivers) {
        // The list is stored by reference, so changes made to it after this call are seen when the
        // command is reapplied. Under AddToEndSingleStrategy, only the most recent list stays
        // queued for views that attach later.
        UpdatePolicyFormCommand updatePolicyFormCommand = new UpdatePolicyFormCommand(drivers);
        viewCommands.beforeApply(updatePolicyFormCommand);

        if (hasNotView()) return;

        for (DriversView driversView : views) driversView.showDrivers(drivers);

        viewCommands.afterApply(updatePolicyFormCommand);
    }

    @Override
    public void showDriversForm(ExemptionReason tooltip) {
        // The ExemptionReason passed in is kept as the command's tooltip field and handed back to
        // showDriversForm on replay.
        ShowTooltipCommand showTooltipCommand = new ShowTooltipCommand(tooltip);
        viewCommands.beforeApply(showTooltipCommand);

        if (hasNotView()) return;

        for (DriversView driversView : views) driversView.showDriversForm(tooltip);

        viewCommands.afterApply(showTooltipCommand);
    }

    @Override
    public void showErrorMessage(String warning) {
        // The warning string is stored in the command's vehicleNumber field, and apply passes it
        // back to showErrorMessage unchanged.
        ChooseAnotherCarCommand chooseAnotherCarCommand = new ChooseAnotherCarCommand(warning);
        viewCommands.beforeApply(chooseAnotherCarCommand);

        if (hasNotView()) return;

        for (DriversView driversView : views) driversView.showErrorMessage(warning);

        viewCommands.afterApply(chooseAnotherCarCommand);
    }

    @Override
    public void showLicenseError(String screenTitle) {
        // screenTitle is kept by the command so a view attaching before afterApply removes it
        // still receives showLicenseError with the same title.
        ShowCalculationsScreenCommand showCalculationsScreenCommand = new ShowCalculationsScreenCommand(screenTitle);
        viewCommands.beforeApply(showCalculationsScreenCommand);

        if (hasNotView()) return;

        for (DriversView driversView : views) driversView.showLicenseError(screenTitle);

        viewCommands.afterApply(showCalculationsScreenCommand);
    }

    @Override
    public void showNameError(String vehicleNumber, String region) {
        // AddToEndSingleStrategy keeps this pair queued after delivery. If showNameError is called
        // with one pair and then another, only the second stays queued, and a view that attaches
        // afterwards receives that second pair.
        ShowVehicleNumberAndRegionCommand showVehicleNumberAndRegionCommand = new ShowVehicleNumberAndRegionCommand(vehicleNumber, region);
        viewCommands.beforeApply(showVehicleNumberAndRegionCommand);

        if (hasNotView()) return;

        for (DriversView driversView : views) driversView.showNameError(vehicleNumber, region);

        viewCommands.afterApply(showVehicleNumberAndRegionCommand);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        viewCommands.beforeApply(showLoadingCommand);

        if (hasNotView()) return;

        for (DriversView driversView : views) driversView.showLoading();

        viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void showYearError(int radioButtonId) {
        // radioButtonId is stored as the command's position field and passed back unchanged to
        // showYearError when the command runs.
        ScrollToFirstErrorViewCommand scrollToFirstErrorViewCommand = new ScrollToFirstErrorViewCommand(radioButtonId);
        viewCommands.beforeApply(scrollToFirstErrorViewCommand);

        if (hasNotView()) return;

        for (DriversView driversView : views) driversView.showYearError(radioButtonId);

        viewCommands.afterApply(scrollToFirstErrorViewCommand);
    }

    public class ShowErrorCommand extends ViewCommand<DriversView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(DriversView mvpView) {
            mvpView.showError(bundle);
        }
    }

    public class ShowContentCommand extends ViewCommand<DriversView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DriversView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<DriversView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DriversView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * Runs once: after delivery, afterApply removes it, so a view attaching later does not receive
     * this showYearError call again.
     */
    public class ScrollToFirstErrorViewCommand extends ViewCommand<DriversView> {
        public final int position;

        ScrollToFirstErrorViewCommand(int position) {
            super("scrollToFirstErrorView", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(DriversView mvpView) {
            mvpView.showYearError(position);
        }
    }

    public class ShowErrorDialogCommand extends ViewCommand<DriversView> {
        public final Bundle bundle;

        ShowErrorDialogCommand(Bundle bundle) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(DriversView mvpView) {
            mvpView.showScreenState(bundle);
        }
    }

    public class ChooseAnotherCarCommand extends ViewCommand<DriversView> {
        public final String vehicleNumber;

        ChooseAnotherCarCommand(String vehicleNumber) {
            super("chooseAnotherCar", OneExecutionStateStrategy.class);
            this.vehicleNumber = vehicleNumber;
        }

        @Override
        public void apply(DriversView mvpView) {
            mvpView.showErrorMessage(vehicleNumber);
        }
    }

    public class NavigateBackCommand extends ViewCommand<DriversView> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DriversView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * Holds both showDriverError arguments so a replay passes them in the same order.
     */
    public class ChooseNameCommand extends ViewCommand<DriversView> {
        public final DriverNameArgument name;

        public final String value;

        ChooseNameCommand(DriverNameArgument name, String value) {
            super("chooseName", OneExecutionStateStrategy.class);
            this.name = name;
            this.value = value;
        }

        @Override
        public void apply(DriversView mvpView) {
            mvpView.showDriverError(name, value);
        }
    }

    public class ShowCalculationsScreenCommand extends ViewCommand<DriversView> {
        public final String screenTitle;

        ShowCalculationsScreenCommand(String screenTitle) {
            super("showCalculationsScreen", OneExecutionStateStrategy.class);
            this.screenTitle = screenTitle;
        }

        @Override
        public void apply(DriversView mvpView) {
            mvpView.showLicenseError(screenTitle);
        }
    }

    public class ShowOwnerScreenCommand extends ViewCommand<DriversView> {
        public final String ownerId;

        ShowOwnerScreenCommand(String ownerId) {
            super("showOwnerScreen", OneExecutionStateStrategy.class);
            this.ownerId = ownerId;
        }

        @Override
        public void apply(DriversView mvpView) {
            mvpView.showPlateError(ownerId);
        }
    }

    public class ShowTooltipCommand extends ViewCommand<DriversView> {
        public final ExemptionReason tooltip;

        ShowTooltipCommand(ExemptionReason tooltip) {
            super("showTooltip", OneExecutionStateStrategy.class);
            this.tooltip = tooltip;
        }

        @Override
        public void apply(DriversView mvpView) {
            mvpView.showDriversForm(tooltip);
        }
    }

    /**
     * Unlike the one-execution commands, this one stays in the view state after running, so the
     * screen mode is restored on every later attachment until a newer mode replaces it.
     */
    public class HandleScreenTypeCommand extends ViewCommand<DriversView> {
        public final PolicyFormMode screenType;

        HandleScreenTypeCommand(PolicyFormMode screenType) {
            super("handleScreenType", AddToEndSingleStrategy.class);
            this.screenType = screenType;
        }

        @Override
        public void apply(DriversView mvpView) {
            mvpView.showScreen(screenType);
        }
    }

    /**
     * Keeps both showNameError arguments and, under AddToEndSingleStrategy, stays queued for later
     * views.
     */
    public class ShowVehicleNumberAndRegionCommand extends ViewCommand<DriversView> {
        public final String vehicleNumber;

        public final String region;

        ShowVehicleNumberAndRegionCommand(String vehicleNumber, String region) {
            super("showVehicleNumberAndRegion", AddToEndSingleStrategy.class);
            this.vehicleNumber = vehicleNumber;
            this.region = region;
        }

        @Override
        public void apply(DriversView mvpView) {
            mvpView.showNameError(vehicleNumber, region);
        }
    }

    /**
     * policyFields is the list passed to showDrivers; apply hands it back unchanged to every view
     * it is applied to.
     */
    public class UpdatePolicyFormCommand extends ViewCommand<DriversView> {
        public final List<?> policyFields;

        UpdatePolicyFormCommand(List<?> policyFields) {
            super("updatePolicyForm", AddToEndSingleStrategy.class);
            this.policyFields = policyFields;
        }

        @Override
        public void apply(DriversView mvpView) {
            mvpView.showDrivers(policyFields);
        }
    }
}
