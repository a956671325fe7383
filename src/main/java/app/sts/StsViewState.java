/*
 * Relays the presenter calls for the vehicle-registration (Sts) form to attached views through
 * Moxy's command queue. Each method builds a command holding its arguments, queues it via
 * beforeApply, and returns if no view is attached. Otherwise it calls the same method on each
 * view, then afterApply. Four calls use AddToEndSingleStrategy and stay in state: button text,
 * save-button enabled, progress visibility and toolbar title. A re-created view gets them again.
 * All other calls use OneExecutionStateStrategy and reach a view only once.
 */
package app.sts;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.common.entities.Sts;
import ru.syredex.android.profile.entities.RenroTo;
import ru.syredex.android.profile.transport.sts.model.entities.CarBrand;
import ru.syredex.android.profile.transport.sts.model.entities.CarModel;

public class StsViewState extends MvpViewState<StsView> implements StsView {

    @Override
    public void showEmptyState() {
        // showEmptyState is carried by ClearModelCommand, a one-shot command that replays
        // showEmptyState.
        ClearModelCommand command = new ClearModelCommand();
        // Queuing before the view check lets the call survive a period when no view is attached.
        viewCommands.beforeApply(command);

        // With no view attached, afterApply is skipped, so the command waits in the queue.
        if (hasNotView()) {
            return;
        }

        for (StsView view : views) {
            view.showEmptyState();
        }

        // afterApply lets the strategy remove a one-shot command or keep a sticky one after
        // delivery.
        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StsView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setCarBrandAndModel(CarBrand carBrand, CarModel carModel) {
        // Brand and model travel together in one command. Because it is one-shot, a view
        // re-created after delivery does not get them again.
        FillFieldModelCommand command = new FillFieldModelCommand(carBrand, carModel);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StsView view : views) {
            view.setCarBrandAndModel(carBrand, carModel);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessageRes(int buttonTextRes) {
        // showMessageRes is carried by SetButtonTextCommand with AddToEndSingleStrategy, so the
        // latest resource id stays in state and is replayed to each newly attached view.
        SetButtonTextCommand command = new SetButtonTextCommand(buttonTextRes);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StsView view : views) {
            view.showMessageRes(buttonTextRes);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setSaveButtonEnabled(boolean enable) {
        // The flag goes into SetModelClearVisibleCommand under AddToEndSingleStrategy. For
        // example, calling true and then false while detached leaves only the false command, so
        // the view attaches with the save button disabled.
        SetModelClearVisibleCommand command = new SetModelClearVisibleCommand(enable);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StsView view : views) {
            view.setSaveButtonEnabled(enable);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showBrands() {
        // showBrands is carried by OpenAddressCommand, a one-shot command that replays showBrands.
        OpenAddressCommand command = new OpenAddressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StsView view : views) {
            view.showBrands();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        // One-shot messages pile up while detached. For example, showMessage("a") and then
        // showMessage("b") are both queued and replayed in that order on attach, then removed.
        ShowToastCommand command = new ShowToastCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StsView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void exit() {
        // Because exit is one-shot, a view attaching after delivery will not exit again.
        ExitCommand command = new ExitCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StsView view : views) {
            view.exit();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openChooseModel() {
        OpenChooseModelCommand command = new OpenChooseModelCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StsView view : views) {
            view.openChooseModel();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle bundle) {
        // The Bundle reference is stored unchanged and handed to the view on replay.
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StsView view : views) {
            view.showError(bundle);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setControlsState(boolean isRegisterNumberError, boolean isRegistrationCauseFieldError, boolean isValidDateFieldError) {
        // The three error flags are captured together, so a replay restores them as one consistent
        // set.
        SetErrorCommand command = new SetErrorCommand(isRegisterNumberError, isRegistrationCauseFieldError, isValidDateFieldError);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StsView view : views) {
            view.setControlsState(isRegisterNumberError, isRegistrationCauseFieldError, isValidDateFieldError);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTextError(String error) {
        // showTextError is carried by FillAddressCommand. The error text is kept in its address
        // field and passed back to showTextError.
        FillAddressCommand command = new FillAddressCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StsView view : views) {
            view.showTextError(error);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // Progress visibility goes into SetVisibleAcceptButtonCommand under
        // AddToEndSingleStrategy. A newer call replaces an older queued one, so only the last
        // visibility value reaches a re-attached view.
        SetVisibleAcceptButtonCommand command = new SetVisibleAcceptButtonCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StsView view : views) {
            view.setProgressVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StsView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTitleRes(int titleRes) {
        // The title resource id stays in state after delivery, so a re-created view shows the same
        // title without the presenter calling again.
        SetToolbarTitleCommand command = new SetToolbarTitleCommand(titleRes);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StsView view : views) {
            view.showTitleRes(titleRes);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showStsInfo(Sts sts, RenroTo renroTo) {
        // showStsInfo is one-shot: the Sts and RenroTo values fill the form once and are not
        // replayed to a view re-created afterwards.
        FillDataCommand command = new FillDataCommand(sts, renroTo);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StsView view : views) {
            view.showStsInfo(sts, renroTo);
        }

        viewCommands.afterApply(command);
    }

    public class ShowErrorCommand extends ViewCommand<StsView> {

        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(StsView view) {
            view.showError(bundle);
        }
    }

    public class ShowContentCommand extends ViewCommand<StsView> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StsView view) {
            view.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<StsView> {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StsView view) {
            view.showLoading();
        }
    }

    public class ExitCommand extends ViewCommand<StsView> {

        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StsView view) {
            view.exit();
        }
    }

    /**
     * Carries the validation state of three form fields. Each flag is applied as given, with true
     * marking that field as in error.
     */
    public class SetErrorCommand extends ViewCommand<StsView> {

        public final boolean isRegisterNumberError;
        public final boolean isRegistrationCauseFieldError;
        public final boolean isValidDateFieldError;

        SetErrorCommand(boolean registerNumberError, boolean registrationCauseFieldError, boolean validDateFieldError) {
            super("setError", OneExecutionStateStrategy.class);
            isRegisterNumberError = registerNumberError;
            isRegistrationCauseFieldError = registrationCauseFieldError;
            isValidDateFieldError = validDateFieldError;
        }

        @Override
        public void apply(StsView view) {
            view.setControlsState(isRegisterNumberError, isRegistrationCauseFieldError, isValidDateFieldError);
        }
    }

    public class SetVisibleAcceptButtonCommand extends ViewCommand<StsView> {

        public final boolean visible;

        SetVisibleAcceptButtonCommand(boolean visible) {
            // A sticky strategy, unlike most commands in this class, so the latest progress state
            // survives view re-creation.
            super("setVisibleAcceptButton", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(StsView view) {
            view.setProgressVisible(visible);
        }
    }

    public class SetModelClearVisibleCommand extends ViewCommand<StsView> {

        public final boolean visible;

        SetModelClearVisibleCommand(boolean visible) {
            super("setModelClearVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(StsView view) {
            // The stored flag is passed to setSaveButtonEnabled even though the field is named
            // visible.
            view.setSaveButtonEnabled(visible);
        }
    }

    public class ClearModelCommand extends ViewCommand<StsView> {

        ClearModelCommand() {
            super("clearModel", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StsView view) {
            view.showEmptyState();
        }
    }

    public class FillAddressCommand extends ViewCommand<StsView> {

        public final String address;

        FillAddressCommand(String address) {
            super("fillAddress", OneExecutionStateStrategy.class);
            this.address = address;
        }

        @Override
        public void apply(StsView view) {
            view.showTextError(address);
        }
    }

    public class FillFieldModelCommand extends ViewCommand<StsView> {

        public final CarBrand brand;
        public final CarModel model;

        FillFieldModelCommand(CarBrand brand, CarModel model) {
            super("fillFieldModel", OneExecutionStateStrategy.class);
            this.brand = brand;
            this.model = model;
        }

        @Override
        public void apply(StsView view) {
            view.setCarBrandAndModel(brand, model);
        }
    }

    public class OpenAddressCommand extends ViewCommand<StsView> {

        OpenAddressCommand() {
            super("openAddress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StsView view) {
            view.showBrands();
        }
    }

    public class OpenChooseModelCommand extends ViewCommand<StsView> {

        OpenChooseModelCommand() {
            super("openChooseModel", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StsView view) {
            view.openChooseModel();
        }
    }

    public class ShowToastCommand extends ViewCommand<StsView> {

        public final String message;

        ShowToastCommand(String message) {
            super("showToast", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(StsView view) {
            view.showMessage(message);
        }
    }

    public class FillDataCommand extends ViewCommand<StsView> {

        public final Sts sts;
        /**
         * Receives the RenroTo argument of showStsInfo, and apply passes it back as the second
         * argument.
         */
        public final RenroTo owner;

        FillDataCommand(Sts sts, RenroTo owner) {
            super("fillData", OneExecutionStateStrategy.class);
            this.sts = sts;
            this.owner = owner;
        }

        @Override
        public void apply(StsView view) {
            view.showStsInfo(sts, owner);
        }
    }

    public class SetButtonTextCommand extends ViewCommand<StsView> {

        public final int buttonTextRes;

        SetButtonTextCommand(int buttonTextRes) {
            // Sticky, so the latest button text resource is kept in state and reapplied to each
            // new view.
            super("setButtonText", AddToEndSingleStrategy.class);
            this.buttonTextRes = buttonTextRes;
        }

        @Override
        public void apply(StsView view) {
            view.showMessageRes(buttonTextRes);
        }
    }

    public class SetToolbarTitleCommand extends ViewCommand<StsView> {

        public final int titleRes;

        SetToolbarTitleCommand(int titleRes) {
            // Sticky like the button text: the newest title resource replaces an earlier queued
            // one, and it stays after delivery.
            super("setToolbarTitle", AddToEndSingleStrategy.class);
            this.titleRes = titleRes;
        }

        @Override
        public void apply(StsView view) {
            view.showTitleRes(titleRes);
        }
    }
}
