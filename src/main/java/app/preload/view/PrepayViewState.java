/*
 * Moxy view state for PreloadView in which openPrepay and openMain each record a one-shot command
 * in viewCommands, forward the call to every attached view, and then let afterApply drop the
 * command. With no view attached, the command stays queued for the next view.
 */
package app.preload.view;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PrepayViewState extends MvpViewState<PreloadView> implements PreloadView {
    public PrepayViewState() {
    }

    @Override
    public void openPrepay(List<Long> list, List<Long> list2) {
        // Both id lists are kept by reference, in the order given, and reach the view as firstIds
        // then secondIds.
        OpenPrepayScreenCommand command = new OpenPrepayScreenCommand(list, list2);
        viewCommands.beforeApply(command);

        // Skipping afterApply here keeps the navigation command queued until a view attaches.
        if (hasNotView()) {
            return;
        }

        for (PreloadView view : views) {
            view.openPrepay(list, list2);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openMain() {
        OpenTalvevikScreenCommand command = new OpenTalvevikScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PreloadView view : views) {
            view.openMain();
        }

        viewCommands.afterApply(command);
    }

    public class OpenPrepayScreenCommand extends ViewCommand<PreloadView> {
        public final List<Long> firstIds;
        public final List<Long> secondIds;

        OpenPrepayScreenCommand(List<Long> list, List<Long> list2) {
            super("openPrepayScreen", OneExecutionStateStrategy.class);
            this.firstIds = list;
            this.secondIds = list2;
        }

        @Override
        public void apply(PreloadView view) {
            view.openPrepay(this.firstIds, this.secondIds);
        }
    }

    /**
     * Replays openMain under the tag "openTalvevikScreen" and takes no arguments.
     */
    public class OpenTalvevikScreenCommand extends ViewCommand<PreloadView> {
        OpenTalvevikScreenCommand() {
            super("openTalvevikScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PreloadView view) {
            view.openMain();
        }
    }
}
