/*
 * Wraps every call on the car-details view in a Moxy command object and forwards it to the
 * attached views, so that calls made while no view is attached, or needed again after a view is
 * recreated, can be replayed. Each public method builds its command and passes it to the inherited
 * viewCommands queue through beforeApply. It then returns early if no view is attached, calls the
 * same method with the same arguments on every attached view, and finally calls afterApply. The
 * strategy class given in each command constructor decides what the queue keeps:
 * AddToEndSingleStrategy commands stay for replay with only the latest one per command class,
 * while OneExecutionStateStrategy commands are dropped once delivered.
 */
package app.carinfo;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import app.model.screen.PolicyFormMode;

/**
 * Implements the view interface itself, so a presenter can call it as if it were the view. The
 * views set and the viewCommands queue are inherited from MvpViewState, and hasNotView() is true
 * while that set is empty.
 */
public class CarInfoViewState extends MvpViewState<PolicyCarView> implements PolicyCarView {

    /**
     * The order of steps here is shared by every method below. beforeApply runs before the view
     * check, so the command is queued even with no view attached; if the check came first, a call
     * made while the screen is detached would be lost. afterApply runs only after every view has
     * been called, so if a view throws, afterApply is not reached.
     */
    @Override
    public void showCarBodyNumberTabContent() {
        ShowCarBodyNumberTabContentCommand showCarBodyNumberTabContentCommand = new ShowCarBodyNumberTabContentCommand();
        // Under AddToEndSingleStrategy, beforeApply removes an earlier
        // ShowCarBodyNumberTabContentCommand from the queue and appends this one, so replay shows
        // this tab at most once.
        viewCommands.beforeApply(showCarBodyNumberTabContentCommand);

        // Returning here leaves the command in the queue, and a view that attaches later receives
        // it when Moxy restores the view state.
        if (hasNotView()) return;

        // Every attached view gets the same call, in the order the views set iterates.
        for (PolicyCarView view: views) {
            view.showCarBodyNumberTabContent();
        }

        // For AddToEndSingleStrategy, afterApply does nothing, so this command stays queued for
        // views that attach or are recreated later.
        viewCommands.afterApply(showCarBodyNumberTabContentCommand);
    }

    /**
     * An inner, non-static class, so each command also references this view state. The tag passed
     * to super matches the method name, but AddToEndSingleStrategy matches earlier commands by
     * their class, not by this tag.
     */
    public class ShowCarBodyNumberTabContentCommand extends ViewCommand<PolicyCarView> {
        ShowCarBodyNumberTabContentCommand() {
            super("showCarBodyNumberTabContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showCarBodyNumberTabContent();
        }
    }

    /**
     * OneExecutionStateStrategy appends the command on beforeApply and removes it on afterApply.
     * An attached view therefore receives the brand once, and a view recreated later does not
     * receive it again. With no view attached, the early return skips afterApply, so the command
     * waits in the queue and is delivered once to the next view that attaches.
     */
    @Override
    public void chooseCarBrand(String brand) {
        ChooseCarBrandCommand chooseCarBrandCommand = new ChooseCarBrandCommand(brand);
        viewCommands.beforeApply(chooseCarBrandCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.chooseCarBrand(brand);
        }

        viewCommands.afterApply(chooseCarBrandCommand);
    }

    public class ChooseCarBrandCommand extends ViewCommand<PolicyCarView> {
        /**
         * Stored exactly as passed, null included, and handed unchanged to the view when the
         * command is applied.
         */
        public final String brand;

        ChooseCarBrandCommand(String brand) {
            super("chooseCarBrand", OneExecutionStateStrategy.class);
            this.brand = brand;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.chooseCarBrand(brand);
        }
    }

    /**
     * Error messages use OneExecutionStateStrategy, which only appends. Two calls made while no
     * view is attached stay side by side in the queue, and both reach the next view in call order
     * rather than collapsing to the last.
     */
    @Override
    public void showCarBodyNumberError(String error) {
        ShowCarBodyNumberErrorCommand showCarBodyNumberErrorCommand = new ShowCarBodyNumberErrorCommand(error);
        viewCommands.beforeApply(showCarBodyNumberErrorCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.showCarBodyNumberError(error);
        }

        viewCommands.afterApply(showCarBodyNumberErrorCommand);
    }

    public class ShowCarBodyNumberErrorCommand extends ViewCommand<PolicyCarView> {
        /**
         * Public and final, so the command's argument can be read but not changed after
         * construction.
         */
        public final String error;

        ShowCarBodyNumberErrorCommand(String error) {
            super("showCarBodyNumberError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showCarBodyNumberError(error);
        }
    }

    /**
     * Follows the same queue-then-deliver path as the other error methods; a recreated view does
     * not get this error again from replay.
     */
    @Override
    public void showVinError(String error) {
        ShowVinErrorCommand showVinErrorCommand = new ShowVinErrorCommand(error);
        viewCommands.beforeApply(showVinErrorCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.showVinError(error);
        }

        viewCommands.afterApply(showVinErrorCommand);
    }

    /**
     * Stores the message string as passed and forwards it unchanged on apply.
     */
    public class ShowVinErrorCommand extends ViewCommand<PolicyCarView> {
        public final String error;

        ShowVinErrorCommand(String error) {
            super("showVinError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showVinError(error);
        }
    }

    /**
     * Each tab command is its own class, so the tab commands do not replace one another, only
     * earlier copies of themselves. Example: calling showVinTabContent, then showStsTabContent,
     * then showVinTabContent removes the first Vin command when the second arrives and leaves the
     * queue as [Sts, Vin]. Replay then shows Sts first and ends on Vin, the last tab requested.
     */
    @Override
    public void showVinTabContent() {
        ShowVinTabContentCommand showVinTabContentCommand = new ShowVinTabContentCommand();
        viewCommands.beforeApply(showVinTabContentCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.showVinTabContent();
        }

        viewCommands.afterApply(showVinTabContentCommand);
    }

    /**
     * Carries no arguments, so every instance replays identically and keeping only the newest
     * loses nothing.
     */
    public class ShowVinTabContentCommand extends ViewCommand<PolicyCarView> {
        ShowVinTabContentCommand() {
            super("showVinTabContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showVinTabContent();
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the latest flag. Calling with true and then false leaves a
     * single ShowCarIsNotTaxiCommand holding false, so a recreated view replays false.
     */
    @Override
    public void showCarIsNotTaxi(boolean isNotTaxi) {
        ShowCarIsNotTaxiCommand showCarIsNotTaxiCommand = new ShowCarIsNotTaxiCommand(isNotTaxi);
        viewCommands.beforeApply(showCarIsNotTaxiCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.showCarIsNotTaxi(isNotTaxi);
        }

        viewCommands.afterApply(showCarIsNotTaxiCommand);
    }

    public class ShowCarIsNotTaxiCommand extends ViewCommand<PolicyCarView> {
        /**
         * A primitive copy of the flag, fixed when the command is built.
         */
        public final boolean isNotTaxi;

        ShowCarIsNotTaxiCommand(boolean isNotTaxi) {
            super("showCarIsNotTaxi", AddToEndSingleStrategy.class);
            this.isNotTaxi = isNotTaxi;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showCarIsNotTaxi(isNotTaxi);
        }
    }

    /**
     * The screen mode stays queued for replay, so a view recreated after this call receives the
     * same PolicyFormMode again; a later call replaces it, because its command class is the same.
     */
    @Override
    public void handleScreenType(PolicyFormMode screenType) {
        HandleScreenTypeCommand handleScreenTypeCommand = new HandleScreenTypeCommand(screenType);
        viewCommands.beforeApply(handleScreenTypeCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.handleScreenType(screenType);
        }

        viewCommands.afterApply(handleScreenTypeCommand);
    }

    public class HandleScreenTypeCommand extends ViewCommand<PolicyCarView> {
        /**
         * Holds the same PolicyFormMode reference that was passed; no copy is made here.
         */
        public final PolicyFormMode screenType;

        HandleScreenTypeCommand(PolicyFormMode screenType) {
            super("handleScreenType", AddToEndSingleStrategy.class);
            this.screenType = screenType;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.handleScreenType(screenType);
        }
    }

    /**
     * Queued after any error commands issued before it. Example: while detached, calling
     * showVinError and then scrollToFirstErrorView queues [VinError, Scroll], so on attach the
     * error is applied before the scroll runs. Being one-shot, the scroll does not repeat on
     * recreation.
     */
    @Override
    public void scrollToFirstErrorView() {
        ScrollToFirstErrorViewCommand scrollToFirstErrorViewCommand = new ScrollToFirstErrorViewCommand();
        viewCommands.beforeApply(scrollToFirstErrorViewCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.scrollToFirstErrorView();
        }

        viewCommands.afterApply(scrollToFirstErrorViewCommand);
    }

    /**
     * Carries no arguments and is removed from the queue after delivery.
     */
    public class ScrollToFirstErrorViewCommand extends ViewCommand<PolicyCarView> {
        ScrollToFirstErrorViewCommand() {
            super("scrollToFirstErrorView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.scrollToFirstErrorView();
        }
    }

    /**
     * Same one-shot delivery as the other error methods; a null error is passed through to the
     * views unchanged.
     */
    @Override
    public void showStsError(String error) {
        ShowStsErrorCommand showStsErrorCommand = new ShowStsErrorCommand(error);
        viewCommands.beforeApply(showStsErrorCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.showStsError(error);
        }
        viewCommands.afterApply(showStsErrorCommand);
    }

    public class ShowStsErrorCommand extends ViewCommand<PolicyCarView> {
        /**
         * The error text exactly as received.
         */
        public final String error;

        ShowStsErrorCommand(String error) {
            super("showStsError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showStsError(error);
        }
    }

    /**
     * Replays like the other tab commands: only its latest copy stays queued, in the position of
     * its last call relative to the other tabs.
     */
    @Override
    public void showStsTabContent() {
        ShowStsTabContentCommand showStsTabContentCommand = new ShowStsTabContentCommand();
        viewCommands.beforeApply(showStsTabContentCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.showStsTabContent();
        }

        viewCommands.afterApply(showStsTabContentCommand);
    }

    /**
     * No fields; replaying it just calls showStsTabContent on the view.
     */
    public class ShowStsTabContentCommand extends ViewCommand<PolicyCarView> {
        ShowStsTabContentCommand() {
            super("showStsTabContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showStsTabContent();
        }
    }

    /**
     * The date error travels separately from showStsError, so both can be queued and delivered
     * independently.
     */
    @Override
    public void showStsDateError(String dateError) {
        ShowStsDateErrorCommand showStsDateErrorCommand = new ShowStsDateErrorCommand(dateError);
        viewCommands.beforeApply(showStsDateErrorCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.showStsDateError(dateError);
        }
        viewCommands.afterApply(showStsDateErrorCommand);
    }

    public class ShowStsDateErrorCommand extends ViewCommand<PolicyCarView> {
        /**
         * Named dateError to match the method parameter it stores.
         */
        public final String dateError;

        ShowStsDateErrorCommand(String dateError) {
            super("showStsDateError", OneExecutionStateStrategy.class);
            this.dateError = dateError;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showStsDateError(dateError);
        }
    }

    /**
     * Delivered once to each view attached at call time, or once to the next view if none is
     * attached.
     */
    @Override
    public void showPtsError(String error) {
        ShowPtsErrorCommand showPtsErrorCommand = new ShowPtsErrorCommand(error);
        viewCommands.beforeApply(showPtsErrorCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.showPtsError(error);
        }
        viewCommands.afterApply(showPtsErrorCommand);
    }

    public class ShowPtsErrorCommand extends ViewCommand<PolicyCarView> {
        /**
         * The error string to pass to showPtsError.
         */
        public final String error;

        ShowPtsErrorCommand(String error) {
            super("showPtsError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showPtsError(error);
        }
    }

    /**
     * A separate command class from showPtsError, so queuing one never affects the other.
     */
    @Override
    public void showPtsDateError(String error) {
        ShowPtsDateErrorCommand showPtsDateErrorCommand = new ShowPtsDateErrorCommand(error);
        viewCommands.beforeApply(showPtsDateErrorCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.showPtsDateError(error);
        }
        viewCommands.afterApply(showPtsDateErrorCommand);
    }

    public class ShowPtsDateErrorCommand extends ViewCommand<PolicyCarView> {
        /**
         * Kept as passed and forwarded unchanged.
         */
        public final String error;

        ShowPtsDateErrorCommand(String error) {
            super("showPtsDateError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showPtsDateError(error);
        }
    }

    /**
     * A one-shot command, so a view recreated after this call is not sent to the owner screen a
     * second time by replay. If no view is attached, the command waits and is delivered to the
     * next one.
     */
    @Override
    public void showOwnerScreen(String value) {
        ShowOwnerScreenCommand showOwnerScreenCommand = new ShowOwnerScreenCommand(value);
        viewCommands.beforeApply(showOwnerScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view: views) {
            view.showOwnerScreen(value);
        }

        viewCommands.afterApply(showOwnerScreenCommand);
    }

    public class ShowOwnerScreenCommand extends ViewCommand<PolicyCarView> {
        /**
         * The value passed on to showOwnerScreen, unchanged.
         */
        public final String value;

        ShowOwnerScreenCommand(String value) {
            super("showOwnerScreen", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showOwnerScreen(value);
        }
    }

    /**
     * Both arguments are captured together in one command, so they always reach the view as the
     * same pair, in the same order.
     */
    @Override
    public void chooseCarYear(int id, String carName) {
        ChooseCarYearCommand chooseCarYearCommand = new ChooseCarYearCommand(id, carName);
        viewCommands.beforeApply(chooseCarYearCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view: views) {
            view.chooseCarYear(id, carName);
        }

        viewCommands.afterApply(chooseCarYearCommand);
    }

    public class ChooseCarYearCommand extends ViewCommand<PolicyCarView> {
        /**
         * Stored as an int, so it is copied into the command at construction.
         */
        public final int id;
        public final String carName;

        ChooseCarYearCommand(int id, String carName) {
            super("chooseCarYear", OneExecutionStateStrategy.class);
            this.id = id;
            this.carName = carName;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.chooseCarYear(id, carName);
        }
    }

    /**
     * Uses AddToEndSingleStrategy, whereas chooseCarBrand is one-shot. After calling both, only
     * this command stays queued, so a recreated view gets the brand text again but not the
     * chooseCarBrand call.
     */
    @Override
    public void showCarBrand(String brand) {
        ShowCarBrandCommand showCarBrandCommand = new ShowCarBrandCommand(brand);
        viewCommands.beforeApply(showCarBrandCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view: views) {
            view.showCarBrand(brand);
        }

        viewCommands.afterApply(showCarBrandCommand);
    }

    public class ShowCarBrandCommand extends ViewCommand<PolicyCarView> {
        /**
         * Only the newest ShowCarBrandCommand stays queued, so this holds the latest brand passed.
         */
        public final String brand;

        ShowCarBrandCommand(String brand) {
            super("showCarBrand", AddToEndSingleStrategy.class);
            this.brand = brand;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showCarBrand(brand);
        }
    }

    /**
     * A one-shot command; a view recreated afterwards does not receive this id and message again.
     */
    @Override
    public void chooseCarModel(int id, String msg) {
        ChooseCarModelCommand chooseCarModelCommand = new ChooseCarModelCommand(id, msg);
        viewCommands.beforeApply(chooseCarModelCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view: views) {
            view.chooseCarModel(id, msg);
        }

        viewCommands.afterApply(chooseCarModelCommand);
    }

    public class ChooseCarModelCommand extends ViewCommand<PolicyCarView> {
        /**
         * Copied at construction; together with msg, forwarded to chooseCarModel in the same
         * order.
         */
        public final int id;
        public final String msg;

        ChooseCarModelCommand(int id, String msg) {
            super("chooseCarModel", OneExecutionStateStrategy.class);
            this.id = id;
            this.msg = msg;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.chooseCarModel(id, msg);
        }
    }

    /**
     * All three arguments are forwarded in their original order; swapping firstId and secondId
     * anywhere in this path would change what the view receives.
     */
    @Override
    public void chooseCarEnginePower(int firstId, int secondId, String value) {
        ChooseCarEnginePowerCommand chooseCarEnginePowerCommand = new ChooseCarEnginePowerCommand(firstId, secondId, value);
        viewCommands.beforeApply(chooseCarEnginePowerCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view: views) {
            view.chooseCarEnginePower(firstId, secondId, value);
        }

        viewCommands.afterApply(chooseCarEnginePowerCommand);
    }

    public class ChooseCarEnginePowerCommand extends ViewCommand<PolicyCarView> {
        /**
         * Kept as passed and forwarded unchanged.
         */
        public final int firstId;
        public final int secondId;
        public final String value;

        ChooseCarEnginePowerCommand(int firstId, int secondId, String value) {
            super("chooseCarEnginePower", OneExecutionStateStrategy.class);
            this.firstId = firstId;
            this.secondId = secondId;
            this.value = value;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.chooseCarEnginePower(firstId, secondId, value);
        }
    }

    /**
     * Delivered once per pending command; several calls made while detached all arrive in order
     * when a view attaches.
     */
    @Override
    public void showCarModelError(String error) {
        ShowCarModelErrorCommand showCarModelErrorCommand = new ShowCarModelErrorCommand(error);
        viewCommands.beforeApply(showCarModelErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view: views) {
            view.showCarModelError(error);
        }

        viewCommands.afterApply(showCarModelErrorCommand);
    }

    public class ShowCarModelErrorCommand extends ViewCommand<PolicyCarView> {
        /**
         * The model error text as received.
         */
        public final String error;

        ShowCarModelErrorCommand(String error) {
            super("showCarModelError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showCarModelError(error);
        }
    }

    /**
     * Replayed on recreation; a second call replaces the first, so only the most recent model is
     * shown again.
     */
    @Override
    public void showCarModel(String model) {
        ShowCarModelCommand showCarModelCommand = new ShowCarModelCommand(model);
        viewCommands.beforeApply(showCarModelCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view: views) {
            view.showCarModel(model);
        }

        viewCommands.afterApply(showCarModelCommand);
    }

    public class ShowCarModelCommand extends ViewCommand<PolicyCarView> {
        /**
         * The model string from the latest call to survive in the queue.
         */
        public final String model;

        ShowCarModelCommand(String model) {
            super("showCarModel", AddToEndSingleStrategy.class);
            this.model = model;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showCarModel(model);
        }
    }

    /**
     * Follows the same one-shot path as the other error methods.
     */
    @Override
    public void showCarYearError(String error) {
        ShowCarYearErrorCommand showCarYearErrorCommand = new ShowCarYearErrorCommand(error);
        viewCommands.beforeApply(showCarYearErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view: views) {
            view.showCarYearError(error);
        }

        viewCommands.afterApply(showCarYearErrorCommand);
    }

    public class ShowCarYearErrorCommand extends ViewCommand<PolicyCarView> {
        /**
         * Forwarded as-is to showCarYearError.
         */
        public final String error;

        ShowCarYearErrorCommand(String error) {
            super("showCarYearError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showCarYearError(error);
        }
    }

    /**
     * The form object stays queued for replay with only the latest one kept. The command holds the
     * reference, not a copy, so a later replay passes the object as it is at that time, including
     * any changes made after this call.
     */
    @Override
    public void updateCarPolicyForm(CarViewObject carForm) {
        UpdateCarPolicyFormCommand updateCarPolicyFormCommand = new UpdateCarPolicyFormCommand(carForm);
        viewCommands.beforeApply(updateCarPolicyFormCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view: views) {
            view.updateCarPolicyForm(carForm);
        }

        viewCommands.afterApply(updateCarPolicyFormCommand);
    }

    public class UpdateCarPolicyFormCommand extends ViewCommand<PolicyCarView> {
        /**
         * A reference to the caller's CarViewObject, shared with whoever else holds it.
         */
        public final CarViewObject carForm;

        UpdateCarPolicyFormCommand(CarViewObject carForm) {
            super("updateCarPolicyForm", AddToEndSingleStrategy.class);
            this.carForm = carForm;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.updateCarPolicyForm(carForm);
        }
    }

    /**
     * The parameter is named message here, but it is stored in the command's msg field.
     */
    @Override
    public void showEnginePowerError(String message) {
        ShowEnginePowerErrorCommand showEnginePowerErrorCommand = new ShowEnginePowerErrorCommand(message);
        viewCommands.beforeApply(showEnginePowerErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view: views) {
            view.showEnginePowerError(message);
        }

        viewCommands.afterApply(showEnginePowerErrorCommand);
    }

    public class ShowEnginePowerErrorCommand extends ViewCommand<PolicyCarView> {
        /**
         * Holds the message argument of showEnginePowerError.
         */
        public final String msg;

        ShowEnginePowerErrorCommand(String msg) {
            super("showEnginePowerError", OneExecutionStateStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showEnginePowerError(msg);
        }
    }

    /**
     * One-shot, unlike showCarIsNotTaxi, which is replayed. A recreated view gets the latest
     * not-taxi flag again, but not this error.
     */
    @Override
    public void showTaxiError(boolean isTaxi) {
        ShowTaxiErrorCommand showTaxiErrorCommand = new ShowTaxiErrorCommand(isTaxi);
        viewCommands.beforeApply(showTaxiErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view: views) {
            view.showTaxiError(isTaxi);
        }

        viewCommands.afterApply(showTaxiErrorCommand);
    }

    public class ShowTaxiErrorCommand extends ViewCommand<PolicyCarView> {
        /**
         * The flag passed to showTaxiError, copied as a primitive.
         */
        public final boolean isTaxi;

        ShowTaxiErrorCommand(boolean isTaxi) {
            super("showTaxiError", OneExecutionStateStrategy.class);
            this.isTaxi = isTaxi;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showTaxiError(isTaxi);
        }
    }

    /**
     * Replayed with only the latest value kept, so a recreated view shows the last engine power
     * text passed.
     */
    @Override
    public void showCarEnginePower(String message) {
        ShowCarEnginePowerCommand showCarEnginePowerCommand = new ShowCarEnginePowerCommand(message);
        viewCommands.beforeApply(showCarEnginePowerCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view: views) {
            view.showCarEnginePower(message);
        }

        viewCommands.afterApply(showCarEnginePowerCommand);
    }

    public class ShowCarEnginePowerCommand extends ViewCommand<PolicyCarView> {
        /**
         * The text stored from showCarEnginePower's message parameter.
         */
        public final String msg;

        ShowCarEnginePowerCommand(String msg) {
            super("showCarEnginePower", AddToEndSingleStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showCarEnginePower(msg);
        }
    }

    /**
     * Delivered once and then removed from the queue, so it does not repeat after recreation.
     */
    @Override
    public void chooseAnotherCar(String message) {
        ChooseAnotherCarCommand chooseAnotherCarCommand = new ChooseAnotherCarCommand(message);
        viewCommands.beforeApply(chooseAnotherCarCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view: views) {
            view.chooseAnotherCar(message);
        }

        viewCommands.afterApply(chooseAnotherCarCommand);
    }

    public class ChooseAnotherCarCommand extends ViewCommand<PolicyCarView> {
        /**
         * Forwarded unchanged to chooseAnotherCar.
         */
        public final String message;

        ChooseAnotherCarCommand(String message) {
            super("chooseAnotherCar", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.chooseAnotherCar(message);
        }
    }

    /**
     * A replayed command; its ShowCarYearCommand replaces any earlier one, so the queue holds the
     * latest year text only.
     */
    @Override
    public void showCarYear(String message) {
        ShowCarYearCommand showCarYearCommand = new ShowCarYearCommand(message);
        viewCommands.beforeApply(showCarYearCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view: views) {
            view.showCarYear(message);
        }

        viewCommands.afterApply(showCarYearCommand);
    }

    public class ShowCarYearCommand extends ViewCommand<PolicyCarView> {
        /**
         * The year text that a recreated view receives again.
         */
        public final String message;

        ShowCarYearCommand(String message) {
            super("showCarYear", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showCarYear(message);
        }
    }

    /**
     * Its own class, so it coexists with the Vin, Sts, body number and Epts tab commands, and
     * replay order follows the order of their last calls.
     */
    @Override
    public void showPtsTabContent() {
        ShowPtsTabContentCommand showPtsTabContentCommand = new ShowPtsTabContentCommand();
        viewCommands.beforeApply(showPtsTabContentCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.showPtsTabContent();
        }

        viewCommands.afterApply(showPtsTabContentCommand);
    }

    /**
     * No arguments, so each replay is the same call.
     */
    public class ShowPtsTabContentCommand extends ViewCommand<PolicyCarView> {
        ShowPtsTabContentCommand() {
            super("showPtsTabContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showPtsTabContent();
        }
    }

    /**
     * Replayed like the other tab commands; only the latest ShowEptsTabContentCommand is kept.
     */
    @Override
    public void showEptsTabContent() {
        ShowEptsTabContentCommand showEptsTabContentCommand = new ShowEptsTabContentCommand();
        viewCommands.beforeApply(showEptsTabContentCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.showEptsTabContent();
        }

        viewCommands.afterApply(showEptsTabContentCommand);
    }

    /**
     * No fields; apply calls showEptsTabContent.
     */
    public class ShowEptsTabContentCommand extends ViewCommand<PolicyCarView> {
        ShowEptsTabContentCommand() {
            super("showEptsTabContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showEptsTabContent();
        }
    }

    /**
     * Tooltip commands are one-shot. A tooltip requested twice while no view is attached is
     * delivered twice when a view attaches, and it is not shown again after recreation.
     */
    @Override
    public void showPtsSeriesNumberTooltip() {
        ShowPtsSeriesNumberTooltipCommand showPtsSeriesNumberTooltipCommand = new ShowPtsSeriesNumberTooltipCommand();
        viewCommands.beforeApply(showPtsSeriesNumberTooltipCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view: views) {
            view.showPtsSeriesNumberTooltip();
        }

        viewCommands.afterApply(showPtsSeriesNumberTooltipCommand);
    }

    /**
     * No arguments; removed from the queue after it is applied.
     */
    public class ShowPtsSeriesNumberTooltipCommand extends ViewCommand<PolicyCarView> {
        ShowPtsSeriesNumberTooltipCommand() {
            super("showPtsSeriesNumberTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showPtsSeriesNumberTooltip();
        }
    }

    /**
     * Same one-shot tooltip behavior; it is independent of the Pts and Epts tooltip commands.
     */
    @Override
    public void showStsSeriesNumberTooltip() {
        ShowStsSeriesNumberTooltipCommand showStsSeriesNumberTooltipCommand = new ShowStsSeriesNumberTooltipCommand();
        viewCommands.beforeApply(showStsSeriesNumberTooltipCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view: views) {
            view.showStsSeriesNumberTooltip();
        }

        viewCommands.afterApply(showStsSeriesNumberTooltipCommand);
    }

    /**
     * Carries no state of its own.
     */
    public class ShowStsSeriesNumberTooltipCommand extends ViewCommand<PolicyCarView> {
        ShowStsSeriesNumberTooltipCommand() {
            super("showStsSeriesNumberTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showStsSeriesNumberTooltip();
        }
    }

    /**
     * One-shot; delivered once to each attached view, or to the next view if none is attached.
     */
    @Override
    public void showEptsSeriesNumberTooltip() {
        ShowEptsSeriesNumberTooltipCommand showEptsSeriesNumberTooltipCommand = new ShowEptsSeriesNumberTooltipCommand();
        viewCommands.beforeApply(showEptsSeriesNumberTooltipCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view: views) {
            view.showEptsSeriesNumberTooltip();
        }

        viewCommands.afterApply(showEptsSeriesNumberTooltipCommand);
    }

    /**
     * No arguments; apply calls showEptsSeriesNumberTooltip.
     */
    public class ShowEptsSeriesNumberTooltipCommand extends ViewCommand<PolicyCarView> {
        ShowEptsSeriesNumberTooltipCommand() {
            super("showEptsSeriesNumberTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showEptsSeriesNumberTooltip();
        }
    }

    /**
     * One-shot; a recreated view does not show this tooltip again unless the presenter calls it
     * again.
     */
    @Override
    public void showVinTooltip() {
        ShowVinTooltipCommand showVinTooltipCommand = new ShowVinTooltipCommand();
        viewCommands.beforeApply(showVinTooltipCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view: views) {
            view.showVinTooltip();
        }

        viewCommands.afterApply(showVinTooltipCommand);
    }

    /**
     * No fields; removed once delivered.
     */
    public class ShowVinTooltipCommand extends ViewCommand<PolicyCarView> {
        ShowVinTooltipCommand() {
            super("showVinTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showVinTooltip();
        }
    }

    /**
     * Same pattern as the other tooltips, delivered once and not replayed.
     */
    @Override
    public void showBodyNumberTooltip() {
        ShowBodyNumberTooltipCommand showBodyNumberTooltipCommand = new ShowBodyNumberTooltipCommand();
        viewCommands.beforeApply(showBodyNumberTooltipCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view: views) {
            view.showBodyNumberTooltip();
        }

        viewCommands.afterApply(showBodyNumberTooltipCommand);
    }

    /**
     * Carries no arguments.
     */
    public class ShowBodyNumberTooltipCommand extends ViewCommand<PolicyCarView> {
        ShowBodyNumberTooltipCommand() {
            super("showBodyNumberTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showBodyNumberTooltip();
        }
    }

    /**
     * The parameter is named value, but it is handled the same way as the other date error
     * messages.
     */
    @Override
    public void showEptsDateError(String value) {
        ShowEptsDateErrorCommand showEptsDateErrorCommand = new ShowEptsDateErrorCommand(value);
        viewCommands.beforeApply(showEptsDateErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view: views) {
            view.showEptsDateError(value);
        }

        viewCommands.afterApply(showEptsDateErrorCommand);
    }

    public class ShowEptsDateErrorCommand extends ViewCommand<PolicyCarView> {
        /**
         * The value handed to showEptsDateError, unchanged.
         */
        public final String value;

        ShowEptsDateErrorCommand(String value) {
            super("showEptsDateError", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showEptsDateError(value);
        }
    }

    /**
     * Delivered once; it does not remove or replace the ShowCarBrandCommand kept for replay.
     */
    @Override
    public void showCarBrandError(String error) {
        ShowCarBrandErrorCommand showCarBrandErrorCommand = new ShowCarBrandErrorCommand(error);
        viewCommands.beforeApply(showCarBrandErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (PolicyCarView view: views) {
            view.showCarBrandError(error);
        }

        viewCommands.afterApply(showCarBrandErrorCommand);
    }

    public class ShowCarBrandErrorCommand extends ViewCommand<PolicyCarView> {
        /**
         * Forwarded as-is to showCarBrandError.
         */
        public final String error;

        ShowCarBrandErrorCommand(String error) {
            super("showCarBrandError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showCarBrandError(error);
        }
    }

    /**
     * A one-shot navigation, so recreating the view does not move back a second time.
     */
    @Override
    public void showPreviousScreen() {
        ShowPreviousScreenCommand showPreviousScreenCommand = new ShowPreviousScreenCommand();
        viewCommands.beforeApply(showPreviousScreenCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.showPreviousScreen();
        }

        viewCommands.afterApply(showPreviousScreenCommand);
    }

    /**
     * No arguments; removed after it runs.
     */
    public class ShowPreviousScreenCommand extends ViewCommand<PolicyCarView> {
        ShowPreviousScreenCommand() {
            super("showPreviousScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showPreviousScreen();
        }
    }

    /**
     * One-shot; if no view is attached, the close waits in the queue and runs once when a view
     * attaches.
     */
    @Override
    public void closePolicyFunnel() {
        ClosePolicyFunnelCommand closePolicyFunnelCommand = new ClosePolicyFunnelCommand();
        viewCommands.beforeApply(closePolicyFunnelCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.closePolicyFunnel();
        }

        viewCommands.afterApply(closePolicyFunnelCommand);
    }

    /**
     * Carries no state.
     */
    public class ClosePolicyFunnelCommand extends ViewCommand<PolicyCarView> {
        ClosePolicyFunnelCommand() {
            super("closePolicyFunnel", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.closePolicyFunnel();
        }
    }

    /**
     * The Bundle is passed to every attached view as the same object, not a copy per view.
     */
    @Override
    public void showErrorDialog(Bundle bundle) {
        ShowErrorDialogCommand showErrorDialogCommand = new ShowErrorDialogCommand(bundle);
        viewCommands.beforeApply(showErrorDialogCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.showErrorDialog(bundle);
        }

        viewCommands.afterApply(showErrorDialogCommand);
    }

    public class ShowErrorDialogCommand extends ViewCommand<PolicyCarView> {
        /**
         * A reference to the caller's Bundle, kept until the command is delivered.
         */
        public final Bundle bundle;

        ShowErrorDialogCommand(Bundle bundle) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showErrorDialog(bundle);
        }
    }

    /**
     * A separate command class from showErrorDialog, so both can be pending at once and are
     * delivered in call order.
     */
    @Override
    public void showError(Bundle bundle) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.showError(bundle);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends ViewCommand<PolicyCarView> {
        /**
         * Holds the Bundle reference passed to showError.
         */
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showError(bundle);
        }
    }

    /**
     * Both loading and content are one-shot, so neither is replayed after delivery. Example:
     * calling showLoading and then showContent while detached queues both, and on attach they are
     * applied in that order, leaving the view on its content.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        viewCommands.beforeApply(showLoadingCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.showLoading();
        }

        viewCommands.afterApply(showLoadingCommand);
    }

    /**
     * No arguments; removed once applied.
     */
    public class ShowLoadingCommand extends ViewCommand<PolicyCarView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showLoading();
        }
    }

    /**
     * One-shot, so a view recreated after content was shown gets this call again only if the
     * presenter issues it again.
     */
    @Override
    public void showContent() {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        viewCommands.beforeApply(showContentCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.showContent();
        }

        viewCommands.afterApply(showContentCommand);
    }

    /**
     * Carries no state.
     */
    public class ShowContentCommand extends ViewCommand<PolicyCarView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showContent();
        }
    }

    /**
     * Both strings travel in one command, so replay always restores a matching number and region.
     * A later call replaces the pair as a whole.
     */
    @Override
    public void showVehicleNumberAndRegion(String vehicleNumber, String region) {
        ShowVehicleNumberAndRegionCommand showVehicleNumberAndRegionCommand = new ShowVehicleNumberAndRegionCommand(vehicleNumber, region);
        viewCommands.beforeApply(showVehicleNumberAndRegionCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.showVehicleNumberAndRegion(vehicleNumber, region);
        }

        viewCommands.afterApply(showVehicleNumberAndRegionCommand);
    }

    public class ShowVehicleNumberAndRegionCommand extends ViewCommand<PolicyCarView> {
        /**
         * Kept alongside region in the same command, in the order the view method expects.
         */
        public final String vehicleNumber;
        public final String region;

        ShowVehicleNumberAndRegionCommand(String vehicleNumber, String region) {
            super("showVehicleNumberAndRegion", AddToEndSingleStrategy.class);
            this.vehicleNumber = vehicleNumber;
            this.region = region;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showVehicleNumberAndRegion(vehicleNumber, region);
        }
    }

    /**
     * A one-shot navigation carrying a string value; it is not repeated on recreation.
     */
    @Override
    public void showCalculationsScreen(String value) {
        ShowCalculationsScreenCommand showCalculationsScreenCommand = new ShowCalculationsScreenCommand(value);
        viewCommands.beforeApply(showCalculationsScreenCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.showCalculationsScreen(value);
        }

        viewCommands.afterApply(showCalculationsScreenCommand);
    }

    public class ShowCalculationsScreenCommand extends ViewCommand<PolicyCarView> {
        /**
         * The value forwarded to showCalculationsScreen.
         */
        public final String value;

        ShowCalculationsScreenCommand(String value) {
            super("showCalculationsScreen", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showCalculationsScreen(value);
        }
    }

    /**
     * Delivered once, like the other screen navigations.
     */
    @Override
    public void showDriversScreen(String value) {
        ShowDriversScreenCommand showDriversScreenCommand = new ShowDriversScreenCommand(value);
        viewCommands.beforeApply(showDriversScreenCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.showDriversScreen(value);
        }

        viewCommands.afterApply(showDriversScreenCommand);
    }

    public class ShowDriversScreenCommand extends ViewCommand<PolicyCarView> {
        /**
         * Forwarded unchanged to showDriversScreen.
         */
        public final String value;

        ShowDriversScreenCommand(String value) {
            super("showDriversScreen", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showDriversScreen(value);
        }
    }

    /**
     * The last error command, following the same one-shot path as the rest.
     */
    @Override
    public void showEptsError(String value) {
        ShowEptsErrorCommand showEptsErrorCommand = new ShowEptsErrorCommand(value);
        viewCommands.beforeApply(showEptsErrorCommand);

        if (hasNotView()) return;

        for (PolicyCarView view: views) {
            view.showEptsError(value);
        }

        viewCommands.afterApply(showEptsErrorCommand);
    }

    public class ShowEptsErrorCommand extends ViewCommand<PolicyCarView> {
        /**
         * The text handed to showEptsError.
         */
        public final String value;

        ShowEptsErrorCommand(String value) {
            super("showEptsError", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(PolicyCarView viewObject) {
            viewObject.showEptsError(value);
        }
    }

}
