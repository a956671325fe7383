/*
 * Queues each call on the restored-car view as a one-shot Moxy command and forwards it to every
 * attached view. A call made while no view is attached stays queued and is delivered once a view
 * attaches, after which afterApply removes it. All four commands use OneExecutionStateStrategy, so
 * none of them is replayed again on later reattachments.
 */
package app.pribenix;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RemovedCarViewState extends MvpViewState<RestoredCarView> implements RestoredCarView {

    /**
     * The car number travels in SetInfoCommand, whose info field is passed back to showCarNumber
     * when applied.
     */
    @Override
    public void showCarNumber(String carNumber) {
        SetInfoCommand command = new SetInfoCommand(carNumber);
        viewCommands.beforeApply(command);

        // With no view attached the command stays queued for the next attachment, and afterApply
        // is skipped so it is not removed early.
        if (hasNotView()) {
            return;
        }

        for (RestoredCarView view : this.views) {
            view.showCarNumber(carNumber);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The date argument is stored in the car field of ShowRemovedCarCommand and returned to
     * showConfirmationDialog on replay.
     */
    @Override
    public void showConfirmationDialog(String date) {
        ShowRemovedCarCommand command = new ShowRemovedCarCommand(date);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RestoredCarView view : this.views) {
            view.showConfirmationDialog(date);
        }

        viewCommands.afterApply(command);
    }

    /**
     * close is delivered once through CloseRemovedCarCommand, including when it was requested
     * while no view was attached.
     */
    @Override
    public void close() {
        CloseRemovedCarCommand command = new CloseRemovedCarCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RestoredCarView view : this.views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    /**
     * showInfoDialog takes no arguments and is queued as ShowRemovedCarErrorCommand, which calls
     * showInfoDialog when applied.
     */
    @Override
    public void showInfoDialog() {
        ShowRemovedCarErrorCommand command = new ShowRemovedCarErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RestoredCarView view : this.views) {
            view.showInfoDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The field named car holds the date string from showConfirmationDialog.
     */
    public class ShowRemovedCarCommand extends ViewCommand<RestoredCarView> {

        public final String car;

        ShowRemovedCarCommand(String car) {
            super("showRemovedCar", OneExecutionStateStrategy.class);
            this.car = car;
        }

        @Override
        public void apply(RestoredCarView viewComponent) {
            viewComponent.showConfirmationDialog(car);
        }
    }

    public class ShowRemovedCarErrorCommand extends ViewCommand<RestoredCarView> {

        ShowRemovedCarErrorCommand() {
            super("showError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RestoredCarView viewComponent) {
            viewComponent.showInfoDialog();
        }
    }

    public class CloseRemovedCarCommand extends ViewCommand<RestoredCarView> {

        CloseRemovedCarCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RestoredCarView viewComponent) {
            viewComponent.close();
        }
    }

    public class SetInfoCommand extends ViewCommand<RestoredCarView> {

        public final String info;

        SetInfoCommand(String info) {
            super("setInfo", OneExecutionStateStrategy.class);
            this.info = info;
        }

        @Override
        public void apply(RestoredCarView viewComponent) {
            viewComponent.showCarNumber(info);
        }
    }
}
