/*
 * Records each AddingView call as a command object and forwards it to every attached view, so
 * calls made while no view is attached are not lost. Each method builds a command and hands it to
 * viewCommands.beforeApply. It returns early when no view is attached; otherwise it calls the same
 * method on each attached view and then calls afterApply. All six commands use
 * OneExecutionStateStrategy, so a queued command is replayed once to the next view that attaches
 * and is dropped after it runs, instead of being kept for later attachments.
 */
package app.fines3;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class FinesViewState extends MvpViewState<AddingView> implements AddingView {
    @Override
    public void showContent() {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        // The command is queued before the view check, so with no view attached it stays in
        // viewCommands and is delivered when a view attaches.
        viewCommands.beforeApply(showContentCommand);

        if (hasNotView()) return;

        for (AddingView addingView : views) addingView.showContent();

        // afterApply lets the one-execution strategy drop the command now that the views have run
        // it; without this call, showContent would be replayed again on the next attach.
        viewCommands.afterApply(showContentCommand);
    }

    @Override
    public void close() {
        CloseCommand closeCommand = new CloseCommand();
        viewCommands.beforeApply(closeCommand);

        if (hasNotView()) return;

        for (AddingView addingView : views) addingView.close();

        viewCommands.afterApply(closeCommand);
    }

    @Override
    public void showError(Bundle errorBundle) {
        // The command keeps the same bundle reference, so a replay shows the bundle passed here.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(errorBundle);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) return;

        for (AddingView addingView : views) addingView.showError(errorBundle);

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showDebtDialog(long fineId, boolean isFssp) {
        // The command is queued under the tag startFines and stores fineId and isFssp, so a replay
        // calls showDebtDialog with the same two values.
        StartFinesCommand startFinesCommand = new StartFinesCommand(fineId, isFssp);
        viewCommands.beforeApply(startFinesCommand);

        if (hasNotView()) return;

        for (AddingView addingView : views) addingView.showDebtDialog(fineId, isFssp);

        viewCommands.afterApply(startFinesCommand);
    }

    @Override
    public void showDebtDetails(long providerId, String id, boolean isFssp) {
        // providerId and id are stored in the command's carId and number fields, and apply passes
        // them back to showDebtDetails in the same order.
        OpenGetOrganizationByCarCommand openGetOrganizationByCarCommand = new OpenGetOrganizationByCarCommand(providerId, id, isFssp);
        viewCommands.beforeApply(openGetOrganizationByCarCommand);

        if (hasNotView()) return;

        for (AddingView addingView : views) addingView.showDebtDetails(providerId, id, isFssp);

        viewCommands.afterApply(openGetOrganizationByCarCommand);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        viewCommands.beforeApply(showLoadingCommand);

        if (hasNotView()) return;

        for (AddingView addingView : views) addingView.showLoading();

        viewCommands.afterApply(showLoadingCommand);
    }

    /**
     * Command form of showError, built by the showError method above and run through apply when a
     * queued command is replayed to a view.
     */
    public class ShowErrorCommand extends ViewCommand<AddingView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(AddingView view) {
            view.showError(bundle);
        }
    }

    public class ShowContentCommand extends ViewCommand<AddingView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddingView view) {
            view.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<AddingView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddingView view) {
            view.showLoading();
        }
    }

    public class CloseCommand extends ViewCommand<AddingView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddingView view) {
            view.close();
        }
    }

    /**
     * Carries all three showDebtDetails arguments so that a replay to a newly attached view
     * reproduces the original call.
     */
    public class OpenGetOrganizationByCarCommand extends ViewCommand<AddingView> {
        public final long carId;
        public final String number;
        public final boolean isFssp;

        OpenGetOrganizationByCarCommand(long carId, String number, boolean isFssp) {
            super("openGetOrganizationByCar", OneExecutionStateStrategy.class);
            this.carId = carId;
            this.number = number;
            this.isFssp = isFssp;
        }

        @Override
        public void apply(AddingView view) {
            view.showDebtDetails(carId, number, isFssp);
        }
    }

    public class StartFinesCommand extends ViewCommand<AddingView> {
        public final long fineId;
        public final boolean isFssp;

        StartFinesCommand(long fineId, boolean isFssp) {
            super("startFines", OneExecutionStateStrategy.class);
            this.fineId = fineId;
            this.isFssp = isFssp;
        }

        @Override
        public void apply(AddingView view) {
            view.showDebtDialog(fineId, isFssp);
        }
    }
}
