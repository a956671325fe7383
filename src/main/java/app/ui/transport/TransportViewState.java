/*
 * Records TransportBottomMenuView calls as commands so that the bottom menu's views receive them
 * even when they attach after the presenter calls. Each interface method builds a command from its
 * arguments, registers it through viewCommands.beforeApply, forwards the call to every attached
 * view, and then calls afterApply. Most commands use OneExecutionStateStrategy and are delivered
 * once: directly if a view is attached, otherwise on the next attach. SetupMoveButtonCommand alone
 * uses AddToEndSingleStrategy, so the latest button setup stays in the queue and is replayed to
 * each view that attaches, replacing any earlier setup command.
 */
package app.ui.transport;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TransportViewState extends MvpViewState<TransportBottomMenuView> implements TransportBottomMenuView {
    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        // Registering before the hasNotView check keeps the command queued when no view is
        // attached, because the early return skips afterApply.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TransportBottomMenuView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Keeps the Bundle reference so a deferred showError gets the same object.
     */
    public class ShowErrorCommand extends ViewCommand<TransportBottomMenuView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(TransportBottomMenuView mvpView) {
            mvpView.showError(bundle);
        }
    }

    public class ShowContentCommand extends ViewCommand<TransportBottomMenuView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TransportBottomMenuView mvpView) {
            mvpView.showContent();
        }
    }

    /**
     * Takes no arguments; apply only reopens showMoveToPersonalDialog. Being one-execution, the
     * dialog is not shown again to a view that attaches after it was delivered.
     */
    public class ShowMoveToPersonalDialogCommand extends ViewCommand<TransportBottomMenuView> {
        ShowMoveToPersonalDialogCommand() {
            super("showMoveToPersonalDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TransportBottomMenuView mvpView) {
            mvpView.showMoveToPersonalDialog();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<TransportBottomMenuView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TransportBottomMenuView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * The constructor stores stsId in the field id, and apply passes it to showDeleteDialog, so a
     * deferred dialog opens for the same id.
     */
    public class ShowRemoveTransportDialogCommand extends ViewCommand<TransportBottomMenuView> {
        public final String id;

        ShowRemoveTransportDialogCommand(String stsId) {
            super("showRemoveTransportDialog", OneExecutionStateStrategy.class);
            this.id = stsId;
        }

        @Override
        public void apply(TransportBottomMenuView mvpView) {
            mvpView.showDeleteDialog(id);
        }
    }

    /**
     * Keeps icon, title and visibility together so one replay restores the whole button. Because
     * of AddToEndSingleStrategy only the newest command survives: setTransportIcon(a, b, true)
     * followed by setTransportIcon(c, d, false) leaves only the (c, d, false) command for a view
     * that attaches later.
     */
    public class SetupMoveButtonCommand extends ViewCommand<TransportBottomMenuView> {
        public final int iconRes;
        public final int titleRes;
        public final boolean visible;

        SetupMoveButtonCommand(int iconRes, int titleRes, boolean visible) {
            super("setupMoveButton", AddToEndSingleStrategy.class);
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.visible = visible;
        }

        @Override
        public void apply(TransportBottomMenuView mvpView) {
            mvpView.setTransportIcon(iconRes, titleRes, visible);
        }
    }

    /**
     * The class and tag name an organization list, but apply calls showStsDialog with the stored
     * id.
     */
    public class OpenOrganizationListDialogCommand extends ViewCommand<TransportBottomMenuView> {
        public final String id;

        OpenOrganizationListDialogCommand(String stsId) {
            super("openOrganizationListDialog", OneExecutionStateStrategy.class);
            this.id = stsId;
        }

        @Override
        public void apply(TransportBottomMenuView mvpView) {
            mvpView.showStsDialog(id);
        }
    }

    /**
     * Replays close once; if no view is attached when close is called, the next view to attach
     * gets it.
     */
    public class CloseCommand extends ViewCommand<TransportBottomMenuView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TransportBottomMenuView mvpView) {
            mvpView.close();
        }
    }

    @Override
    public void showMoveToPersonalDialog() {
        // No arguments are captured, so a queued command carries nothing but the request to show
        // the dialog.
        ShowMoveToPersonalDialogCommand command = new ShowMoveToPersonalDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TransportBottomMenuView view : views) {
            view.showMoveToPersonalDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDeleteDialog(String id) {
        // The id is stored before the view check so that a queued delete dialog keeps it.
        ShowRemoveTransportDialogCommand command = new ShowRemoveTransportDialogCommand(id);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TransportBottomMenuView view : views) {
            view.showDeleteDialog(id);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showStsDialog(String id) {
        // Goes through OpenOrganizationListDialogCommand, whose apply calls showStsDialog again
        // with this id.
        OpenOrganizationListDialogCommand command = new OpenOrganizationListDialogCommand(id);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TransportBottomMenuView view : views) {
            view.showStsDialog(id);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        // With no view attached, close is queued and runs on the next attach instead of being
        // dropped.
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TransportBottomMenuView view : views) {
            view.close();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle bundle) {
        // The error is one-execution, so after one delivery it is not shown again to views that
        // attach later.
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TransportBottomMenuView view : views) {
            view.showError(bundle);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setTransportIcon(int iconRes, int titleRes, boolean visible) {
        // Unlike the other methods here, afterApply leaves this command in the queue under
        // AddToEndSingleStrategy, so the button setup outlives delivery.
        SetupMoveButtonCommand command = new SetupMoveButtonCommand(iconRes, titleRes, visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TransportBottomMenuView view : views) {
            view.setTransportIcon(iconRes, titleRes, visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // Loading is one-execution like showContent, so the queue keeps no loading state once a
        // view has received it.
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TransportBottomMenuView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }
}
