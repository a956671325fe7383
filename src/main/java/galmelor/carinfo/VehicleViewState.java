/*
 * Forwards GalmelorCarInfoView calls from a presenter to the attached views, pairing each call
 * with a nested command that can replay it. Several command classes carry names and tags that
 * differ from the method they replay, so the apply body, not the class name, tells which view
 * method runs. Only the plate error command is kept across attaches; the others are delivered
 * once.
 */
package galmelor.carinfo;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for GalmelorCarInfoView. Each call is queued as a command before it reaches the
 * attached views, so a view that attaches later can be brought up to date from the queue.
 */
public class VehicleViewState extends MvpViewState<GalmelorCarInfoView> implements GalmelorCarInfoView {
    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        // The command is queued before the view check, because the early return on no view skips
        // afterApply and the queued command must stay for the next attach.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (GalmelorCarInfoView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showPlateError(String message) {
        // Uses ShowVehiclePlateCommand with AddToEndSingleStrategy, so the latest plate message
        // persists. After showPlateError("a") and then showPlateError("b"), a view attaching later
        // receives only "b".
        ShowVehiclePlateCommand command = new ShowVehiclePlateCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (GalmelorCarInfoView view : views) {
            view.showPlateError(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void navigateBack() {
        // One-execution: if no view is attached, the next one to attach navigates back once, and
        // later views do not.
        NavigateBackCommand command = new NavigateBackCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (GalmelorCarInfoView view : views) {
            view.navigateBack();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle bundle) {
        // The Bundle reference is captured as is and passed unchanged to showError on replay.
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (GalmelorCarInfoView view : views) {
            view.showError(bundle);
        }
        viewCommands.afterApply(command);
    }

    public class ShowErrorCommand extends ViewCommand<GalmelorCarInfoView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(GalmelorCarInfoView mvpView) {
            mvpView.showError(bundle);
        }
    }

    public class ShowContentCommand extends ViewCommand<GalmelorCarInfoView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GalmelorCarInfoView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<GalmelorCarInfoView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GalmelorCarInfoView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * The field plate holds the message given to showPlateError. Apply passes it back to that same
     * method, not to a method that shows a plate.
     */
    public class ShowVehiclePlateCommand extends ViewCommand<GalmelorCarInfoView> {
        public final String plate;

        ShowVehiclePlateCommand(String plate) {
            super("showVehiclePlate", AddToEndSingleStrategy.class);
            this.plate = plate;
        }

        @Override
        public void apply(GalmelorCarInfoView mvpView) {
            mvpView.showPlateError(plate);
        }
    }

    public class NavigateBackCommand extends ViewCommand<GalmelorCarInfoView> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GalmelorCarInfoView mvpView) {
            mvpView.navigateBack();
        }
    }

    /**
     * The tag names a policy form, but apply calls showNumberError with the stored text.
     */
    public class OpenPolicyFormCommand extends ViewCommand<GalmelorCarInfoView> {
        public final String number;

        OpenPolicyFormCommand(String number) {
            super("openPolicyForm", OneExecutionStateStrategy.class);
            this.number = number;
        }

        @Override
        public void apply(GalmelorCarInfoView mvpView) {
            mvpView.showNumberError(number);
        }
    }

    /**
     * Apply calls showNotFound; the tag "openAddCar" is only the label kept with the command.
     */
    public class OpenAddCarCommand extends ViewCommand<GalmelorCarInfoView> {
        OpenAddCarCommand() {
            super("openAddCar", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GalmelorCarInfoView mvpView) {
            mvpView.showNotFound();
        }
    }

    /**
     * The stored series text is passed to showSeriesError on replay.
     */
    public class OpenChooseCarCommand extends ViewCommand<GalmelorCarInfoView> {
        public final String series;

        OpenChooseCarCommand(String series) {
            super("openChooseCar", OneExecutionStateStrategy.class);
            this.series = series;
        }

        @Override
        public void apply(GalmelorCarInfoView mvpView) {
            mvpView.showSeriesError(series);
        }
    }

    @Override
    public void showSeriesError(String error) {
        // The error text is stored in OpenChooseCarCommand.series, which apply hands back to
        // showSeriesError.
        OpenChooseCarCommand command = new OpenChooseCarCommand(error);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (GalmelorCarInfoView view : views) {
            view.showSeriesError(error);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showNumberError(String error) {
        // Recorded as OpenPolicyFormCommand, whose apply calls showNumberError with the same text.
        OpenPolicyFormCommand command = new OpenPolicyFormCommand(error);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (GalmelorCarInfoView view : views) {
            view.showNumberError(error);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showNotFound() {
        // Queued as OpenAddCarCommand, whose apply calls showNotFound, so a deferred delivery
        // reaches this method.
        OpenAddCarCommand command = new OpenAddCarCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (GalmelorCarInfoView view : views) {
            view.showNotFound();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // Unlike the plate error, the loading command is one-execution and is removed once
        // delivered to attached views.
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (GalmelorCarInfoView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }
}
