/*
 * Sits between a presenter and RemovedCarView screens. Each of its four view calls is wrapped in a
 * command, passed to viewCommands, and then forwarded to every attached view. All four commands
 * use OneExecutionStateStrategy: a call made while no view is attached waits in the queue, runs
 * once on the next attach, and is then dropped.
 */
package app.car.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

@SuppressWarnings("checkstyle:all")
public class CarViewState extends MvpViewState<RemovedCarView> implements RemovedCarView {

    @Override
    public void showCarNumberDialog(String number) {
        ShowRestoredCarCommand showRestoredCarCommand = new ShowRestoredCarCommand(number);
        this.viewCommands.beforeApply(showRestoredCarCommand);
        // Returning before afterApply keeps the command queued while no view is attached. For a
        // one-shot command, afterApply is the step that removes it once views have received it.
        if (hasNotView()) {
            return;
        }
        for (RemovedCarView view : views) {
            view.showCarNumberDialog(number);
        }

        this.viewCommands.afterApply(showRestoredCarCommand);
    }

    /**
     * Replays showCarNumberDialog with the stored number, even though the class and its
     * showRestoredCar tag refer to a restored car.
     */
    public class ShowRestoredCarCommand extends ViewCommand<RemovedCarView> {
        public final String restoredCar;

        ShowRestoredCarCommand(String restoredCar) {
            super("showRestoredCar", OneExecutionStateStrategy.class);
            this.restoredCar = restoredCar;
        }

        @Override
        public void apply(RemovedCarView view) {
            view.showCarNumberDialog(restoredCar);
        }
    }

    /**
     * close follows the same order as the other three methods: record the command, forward it to
     * the views, then let afterApply drop it.
     */
    @Override
    public void close() {
        CloseCommand closeCommand = new CloseCommand();
        this.viewCommands.beforeApply(closeCommand);
        if (hasNotView()) {
            return;
        }
        for (RemovedCarView view : views) {
            view.close();
        }

        this.viewCommands.afterApply(closeCommand);
    }

    public class CloseCommand extends ViewCommand<RemovedCarView> {

        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RemovedCarView view) {
            view.close();
        }
    }

    @Override
    public void showRemovedCarInfo() {
        ShowErrorCommand viewCommand = new ShowErrorCommand();
        this.viewCommands.beforeApply(viewCommand);
        if (hasNotView()) {
            return;
        }
        for (RemovedCarView view : views) {
            view.showRemovedCarInfo();
        }

        this.viewCommands.afterApply(viewCommand);
    }

    /**
     * Despite its name and its showError tag, apply calls showRemovedCarInfo, which is the method
     * that records this command.
     */
    public class ShowErrorCommand extends ViewCommand<RemovedCarView> {

        ShowErrorCommand() {
            super("showError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RemovedCarView view) {
            view.showRemovedCarInfo();
        }
    }

    @Override
    public void showCarNumber(String carNumber) {
        SetTitleCommand setTitleCommand = new SetTitleCommand(carNumber);
        this.viewCommands.beforeApply(setTitleCommand);
        if (hasNotView()) {
            return;
        }
        for (RemovedCarView view : views) {
            view.showCarNumber(carNumber);
        }

        this.viewCommands.afterApply(setTitleCommand);
    }

    /**
     * Carries the car number under the setTitle tag and gives it back to showCarNumber on replay.
     */
    public class SetTitleCommand extends ViewCommand<RemovedCarView> {
        public final String title;

        SetTitleCommand(String title) {
            super("setTitle", OneExecutionStateStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(RemovedCarView view) {
            view.showCarNumber(title);
        }
    }
}
