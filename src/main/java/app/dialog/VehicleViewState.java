/*
 * Moxy view state for MessageView that records each view call as a command and replays it to
 * attached views. Each of the three methods builds a command, registers it through
 * viewCommands.beforeApply, calls the same method on every attached view and then calls
 * afterApply. With no view attached, the command stays queued and runs once a view attaches. The
 * message and info commands run once, while the dialog command keeps only its latest instance.
 */
package app.dialog;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class VehicleViewState extends MvpViewState<MessageView> implements MessageView {
    @Override
    public void showMessage(String str) {
        ShowCarScreenCommand showCarScreenCommand = new ShowCarScreenCommand(str);
        // beforeApply must come first so the command is stored even with no view attached.
        // afterApply is skipped in that case, which leaves a one-execution command pending for the
        // next view.
        this.viewCommands.beforeApply(showCarScreenCommand);
        if (!hasNotView()) {
            for (MessageView showMessage : this.views) {
                showMessage.showMessage(str);
            }
            this.viewCommands.afterApply(showCarScreenCommand);
        }
    }

    @Override
    public void showInfo(String str) {
        ChooseAnotherCarCommand chooseAnotherCarCommand = new ChooseAnotherCarCommand(str);
        this.viewCommands.beforeApply(chooseAnotherCarCommand);
        if (!hasNotView()) {
            for (MessageView showInfo : this.views) {
                showInfo.showInfo(str);
            }
            this.viewCommands.afterApply(chooseAnotherCarCommand);
        }
    }

    @Override
    public void showDialog(String str, String str2) {
        // Because of AddToEndSingleStrategy, a second showDialog call removes the first command of
        // this class from the queue. A view that attaches later therefore sees only the latest
        // number and region pair.
        ShowVehicleNumberAndRegionCommand showVehicleNumberAndRegionCommand = new ShowVehicleNumberAndRegionCommand(str, str2);
        this.viewCommands.beforeApply(showVehicleNumberAndRegionCommand);
        if (!hasNotView()) {
            for (MessageView showDialog : this.views) {
                showDialog.showDialog(str, str2);
            }
            this.viewCommands.afterApply(showVehicleNumberAndRegionCommand);
        }
    }

    public class ShowCarScreenCommand extends ViewCommand<MessageView> {
        public final String number;

        ShowCarScreenCommand(String str) {
            super("showCarScreen", OneExecutionStateStrategy.class);
            this.number = str;
        }

        @Override
        public void apply(MessageView messageView) {
            messageView.showMessage(this.number);
        }
    }

    public class ChooseAnotherCarCommand extends ViewCommand<MessageView> {
        public final String number;

        ChooseAnotherCarCommand(String str) {
            super("chooseAnotherCar", OneExecutionStateStrategy.class);
            this.number = str;
        }

        @Override
        public void apply(MessageView messageView) {
            messageView.showInfo(this.number);
        }
    }

    public class ShowVehicleNumberAndRegionCommand extends ViewCommand<MessageView> {
        public final String number;
        public final String region;

        ShowVehicleNumberAndRegionCommand(String str, String str2) {
            // The tag and strategy are fixed per class, and the two strings are captured at call
            // time, so a deferred apply receives exactly what the caller passed.
            super("showVehicleNumberAndRegion", AddToEndSingleStrategy.class);
            this.number = str;
            this.region = str2;
        }

        @Override
        public void apply(MessageView messageView) {
            messageView.showDialog(this.number, this.region);
        }
    }
}
