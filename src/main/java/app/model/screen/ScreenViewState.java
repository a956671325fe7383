/*
 * Records every PolicyFormView call so that a call made while no view is attached still reaches
 * the next view that attaches. Each interface method wraps its arguments in a matching nested
 * command and registers it with the inherited viewCommands queue. It then calls the same method on
 * every view in the inherited views set and lets the queue drop the command. Every command here
 * uses OneExecutionStateStrategy, so each call is delivered once: either directly to the views
 * present at the time, or by replay through the command's apply when a view next attaches.
 */
package app.model.screen;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ScreenViewState extends MvpViewState<PolicyFormView> implements PolicyFormView {

    @Override
    public void showContent() {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        // beforeApply runs before the attachment check so the command is queued even when no view
        // exists; if the order were swapped, a call made while detached would be lost instead of
        // replayed.
        viewCommands.beforeApply(showContentCommand);

        // Returning here skips afterApply, so the one-execution command stays queued and the base
        // class replays it on the next attach, e.g. showContent called during a configuration
        // change still reaches the recreated view.
        if (hasNotView()) {
            return;
        }

        // Attached views get a direct call here; the command's apply is only used when the queue
        // is replayed to a view attached later.
        for (PolicyFormView view : views) {
            view.showContent();
        }

        // For OneExecutionStateStrategy, afterApply removes this exact command instance from the
        // queue, so a view that attaches afterwards does not get showContent a second time.
        viewCommands.afterApply(showContentCommand);
    }

    @Override
    public void showPlateError(String fineCount) {
        // The value passed as fineCount is stored in the command's carNumber field and handed back
        // unchanged to showPlateError on replay.
        OpenCalculationsCommand openCalculationsCommand = new OpenCalculationsCommand(fineCount);
        viewCommands.beforeApply(openCalculationsCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showPlateError(fineCount);
        }

        viewCommands.afterApply(openCalculationsCommand);
    }

    @Override
    public void showOwnerName(String text) {
        OpenChooseCarCommand openChooseCarCommand = new OpenChooseCarCommand(text);
        viewCommands.beforeApply(openChooseCarCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showOwnerName(text);
        }

        viewCommands.afterApply(openChooseCarCommand);
    }

    @Override
    public void showDriverName(String text) {
        OpenDriversFormCommand openDriversFormCommand = new OpenDriversFormCommand(text);
        viewCommands.beforeApply(openDriversFormCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showDriverName(text);
        }

        viewCommands.afterApply(openDriversFormCommand);
    }

    @Override
    public void showMessage(String message) {
        // Each call queues its own instance: showMessage("a") then showMessage("b") while detached
        // leaves both commands queued, and the next view receives "a" and then "b", in that order.
        OpenRestoreCarCommand openRestoreCarCommand = new OpenRestoreCarCommand(message);
        viewCommands.beforeApply(openRestoreCarCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(openRestoreCarCommand);
    }

    @Override
    public void showCarModel(String text) {
        OpenCarFormCommand openCarFormCommand = new OpenCarFormCommand(text);
        viewCommands.beforeApply(openCarFormCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showCarModel(text);
        }

        viewCommands.afterApply(openCarFormCommand);
    }

    @Override
    public void showCarDetails(String carMark, String carNumber) {
        // Both strings are captured in call order and apply passes them back in the same order, so
        // a replayed showCarDetails matches the direct call argument for argument.
        ShowVehiclePlateErrorCommand showVehiclePlateErrorCommand = new ShowVehiclePlateErrorCommand(carMark, carNumber);
        viewCommands.beforeApply(showVehiclePlateErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showCarDetails(carMark, carNumber);
        }

        viewCommands.afterApply(showVehiclePlateErrorCommand);
    }

    @Override
    public void showError(Bundle bundle) {
        // The command keeps the caller's Bundle reference rather than a copy, so entries changed
        // in that bundle before a replay are what the later view sees.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showError(bundle);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showPolicyNumber(String policyNumber) {
        OpenLandingCommand openLandingCommand = new OpenLandingCommand(policyNumber);
        viewCommands.beforeApply(openLandingCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showPolicyNumber(policyNumber);
        }

        viewCommands.afterApply(openLandingCommand);
    }

    @Override
    public void showEmptyState() {
        // No arguments are captured; three showEmptyState calls while detached queue three
        // separate commands and produce three replays.
        OpenAddCarCommand openAddCarCommand = new OpenAddCarCommand();
        viewCommands.beforeApply(openAddCarCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showEmptyState();
        }

        viewCommands.afterApply(openAddCarCommand);
    }

    @Override
    public void showPhone(String phone) {
        OpenOwnerFormCommand openOwnerFormCommand = new OpenOwnerFormCommand(phone);
        viewCommands.beforeApply(openOwnerFormCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showPhone(phone);
        }

        viewCommands.afterApply(openOwnerFormCommand);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        viewCommands.beforeApply(showLoadingCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(showLoadingCommand);
    }

    /**
     * Carries no state; apply re-invokes showContent on whichever view the queue is being replayed
     * to.
     */
    public class ShowContentCommand extends ViewCommand<PolicyFormView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showContent();
        }
    }

    /**
     * OneExecutionStateStrategy adds and removes commands by instance, so the tag string given to
     * super plays no part in queuing this command.
     */
    public class OpenCalculationsCommand extends ViewCommand<PolicyFormView> {
        public final String carNumber;

        OpenCalculationsCommand(String fineCount) {
            super("openCalculationsScreen", OneExecutionStateStrategy.class);
            this.carNumber = fineCount;
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showPlateError(carNumber);
        }
    }

    public class OpenChooseCarCommand extends ViewCommand<PolicyFormView> {
        public final String text;

        OpenChooseCarCommand(String text) {
            super("openChooseCarScreen", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showOwnerName(text);
        }
    }

    public class OpenDriversFormCommand extends ViewCommand<PolicyFormView> {
        public final String driverName;

        OpenDriversFormCommand(String driverName) {
            super("openDriversFormScreen", OneExecutionStateStrategy.class);
            this.driverName = driverName;
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showDriverName(driverName);
        }
    }

    public class OpenRestoreCarCommand extends ViewCommand<PolicyFormView> {
        public final String msg;

        OpenRestoreCarCommand(String msg) {
            super("openRestoreCarScreen", OneExecutionStateStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showMessage(msg);
        }
    }

    public class OpenCarFormCommand extends ViewCommand<PolicyFormView> {
        public final String carModel;

        OpenCarFormCommand(String carModel) {
            super("openCarFormScreen", OneExecutionStateStrategy.class);
            this.carModel = carModel;
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showCarModel(carModel);
        }
    }

    public class OpenLandingCommand extends ViewCommand<PolicyFormView> {
        public final String policyNumber;

        OpenLandingCommand(String policyNumber) {
            super("openLandingScreen", OneExecutionStateStrategy.class);
            this.policyNumber = policyNumber;
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showPolicyNumber(policyNumber);
        }
    }

    public class OpenOwnerFormCommand extends ViewCommand<PolicyFormView> {
        public final String phone;

        OpenOwnerFormCommand(String phone) {
            super("openOwnerFormScreen", OneExecutionStateStrategy.class);
            this.phone = phone;
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showPhone(phone);
        }
    }

    public class ShowErrorCommand extends ViewCommand<PolicyFormView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showError(bundle);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<PolicyFormView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * Fields are public final and set once in the constructor, so the replayed arguments are
     * exactly those of the original showCarDetails call.
     */
    public class ShowVehiclePlateErrorCommand extends ViewCommand<PolicyFormView> {
        public final String carMark;
        public final String carNumber;

        ShowVehiclePlateErrorCommand(String carMark, String carNumber) {
            super("showVehiclePlateError", OneExecutionStateStrategy.class);
            this.carMark = carMark;
            this.carNumber = carNumber;
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showCarDetails(carMark, carNumber);
        }
    }

    /**
     * Holds nothing, so replay order relative to other queued commands is all that this command
     * contributes.
     */
    public class OpenAddCarCommand extends ViewCommand<PolicyFormView> {
        OpenAddCarCommand() {
            super("openAddCarScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showEmptyState();
        }
    }

}
