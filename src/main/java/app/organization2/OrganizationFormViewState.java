/*
 * Mirrors each AddManualOrganizationView call for a manual organization form into Moxy's command
 * queue before forwarding it to the attached views. The type name, save-button state and KPP-field
 * state use AddToEndSingleTagStrategy, so for each tag only the newest value is stored, and it is
 * replayed to every view that attaches. Loading, content, error, the type popup, back and exit are
 * one-shot commands, run once and then removed.
 */
package app.organization2;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class OrganizationFormViewState extends MvpViewState<AddManualOrganizationView> implements AddManualOrganizationView {

    public class ShowContentCommand extends ViewCommand<AddManualOrganizationView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddManualOrganizationView mvpView) {
            mvpView.showContent();
        }
    }

    /**
     * The error Bundle is held by reference until the command is applied.
     */
    public class ShowErrorCommand extends ViewCommand<AddManualOrganizationView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(AddManualOrganizationView mvpView) {
            mvpView.showError(bundle);
        }
    }

    /**
     * The tag is the first constructor argument, "setTypeName"; the strategy removes any stored
     * command with the same tag before adding this one.
     */
    public class SetTypeNameCommand extends ViewCommand<AddManualOrganizationView> {
        public final String typeName;

        SetTypeNameCommand(String typeName) {
            super("setTypeName", AddToEndSingleTagStrategy.class);
            this.typeName = typeName;
        }

        @Override
        public void apply(AddManualOrganizationView mvpView) {
            mvpView.setTypeName(typeName);
        }
    }

    /**
     * The tag "updateSaveButton" differs from the other tagged commands, so
     * updateSaveButton(false) followed by updateSaveButton(true) keeps only true and leaves the
     * stored type name untouched.
     */
    public class UpdateSaveButtonCommand extends ViewCommand<AddManualOrganizationView> {
        public final boolean saveEnabled;

        UpdateSaveButtonCommand(boolean saveEnabled) {
            super("updateSaveButton", AddToEndSingleTagStrategy.class);
            this.saveEnabled = saveEnabled;
        }

        @Override
        public void apply(AddManualOrganizationView mvpView) {
            mvpView.updateSaveButton(saveEnabled);
        }
    }


    /**
     * The tag "updateKppField" keeps the newest enabled flag for the KPP field apart from the
     * save-button flag.
     */
    public class UpdateKppFieldCommand extends ViewCommand<AddManualOrganizationView> {
        public final boolean kppEnabled;

        UpdateKppFieldCommand(boolean kppEnabled) {
            super("updateKppField", AddToEndSingleTagStrategy.class);
            this.kppEnabled = kppEnabled;
        }

        @Override
        public void apply(AddManualOrganizationView mvpView) {
            mvpView.updateKppField(kppEnabled);
        }
    }

    /**
     * If exit is called while detached, the command waits and closes the screen once, when a view
     * attaches.
     */
    public class ExitCommand extends ViewCommand<AddManualOrganizationView> {
        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddManualOrganizationView mvpView) {
            mvpView.exit();
        }
    }

    /**
     * This is one-shot, so a back navigation already performed is not repeated when the view
     * reattaches.
     */
    public class BackCommand extends ViewCommand<AddManualOrganizationView> {
        BackCommand() {
            super("back", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddManualOrganizationView mvpView) {
            mvpView.back();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<AddManualOrganizationView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddManualOrganizationView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * The popup opens only once; a view attached after it was shown does not reopen it.
     */
    public class ShowOrganizationTypePopupCommand extends ViewCommand<AddManualOrganizationView> {
        ShowOrganizationTypePopupCommand() {
            super("showOrganizationTypePopup", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddManualOrganizationView mvpView) {
            mvpView.showOrganizationTypePopup();
        }
    }

    /**
     * This method queues, forwards and then calls afterApply, which removes this one-shot command
     * once the views have run it.
     */
    @Override
    public void showOrganizationTypePopup() {
        ShowOrganizationTypePopupCommand command = new ShowOrganizationTypePopupCommand();
        viewCommands.beforeApply(command);
        // Returning here leaves a one-shot command queued for the next attach.
        if (hasNotView()) return;
        for (AddManualOrganizationView mvpView : views) {
            mvpView.showOrganizationTypePopup();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle bundle) {
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (AddManualOrganizationView mvpView : views) {
            mvpView.showError(bundle);
        }
        viewCommands.afterApply(command);
    }

    /**
     * A null typeName is stored and forwarded as is; this class does no checking.
     */
    @Override
    public void setTypeName(String typeName) {
        SetTypeNameCommand command = new SetTypeNameCommand(typeName);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (AddManualOrganizationView mvpView : views) {
            mvpView.setTypeName(typeName);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The command is queued first so that the newest button state survives when no view is
     * attached.
     */
    @Override
    public void updateSaveButton(boolean saveEnabled) {
        UpdateSaveButtonCommand command = new UpdateSaveButtonCommand(saveEnabled);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (AddManualOrganizationView mvpView : views) {
            mvpView.updateSaveButton(saveEnabled);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void back() {
        BackCommand command = new BackCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (AddManualOrganizationView mvpView : views) {
            mvpView.back();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (AddManualOrganizationView mvpView : views) {
            mvpView.showContent();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void exit() {
        ExitCommand command = new ExitCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (AddManualOrganizationView mvpView : views) {
            mvpView.exit();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (AddManualOrganizationView mvpView : views) {
            mvpView.showLoading();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Later calls replace this stored command by tag, so a reattached view receives only the
     * latest kppEnabled value.
     */
    @Override
    public void updateKppField(boolean kppEnabled) {
        UpdateKppFieldCommand command = new UpdateKppFieldCommand(kppEnabled);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (AddManualOrganizationView mvpView : views) {
            mvpView.updateKppField(kppEnabled);
        }
        viewCommands.afterApply(command);
    }
}
