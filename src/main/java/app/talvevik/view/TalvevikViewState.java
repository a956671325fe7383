/*
 * Moxy view state for OrganizationView that turns each of its eleven view calls into a command
 * object. Each command is queued in viewCommands and forwarded to every attached view. Every
 * method follows the same order: build the command, call beforeApply, deliver the call to any
 * attached views, then call afterApply. When no view is attached, the command stays queued and
 * runs when a view attaches. The item list and the check-button visibility keep their latest value
 * for views that re-attach; loading, content, errors, dialogs and navigation run once.
 */
package app.talvevik.view;

import android.os.Bundle;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TalvevikViewState extends MvpViewState<OrganizationView> implements OrganizationView {
    @Override
    public void showContent() {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        // beforeApply comes before delivery so the command is kept while no view is attached.
        // afterApply runs only after real delivery, and for this one-execution command that is the
        // step that removes it from the queue.
        this.viewCommands.beforeApply(showContentCommand);
        if (!hasNotView()) {
            for (OrganizationView showContent : this.views) {
                showContent.showContent();
            }
            this.viewCommands.afterApply(showContentCommand);
        }
    }

    @Override
    public void showSupportDialog() {
        OpenSupportDialogCommand openSupportDialogCommand = new OpenSupportDialogCommand();
        this.viewCommands.beforeApply(openSupportDialogCommand);
        if (!hasNotView()) {
            for (OrganizationView openSupportDialog : this.views) {
                openSupportDialog.showSupportDialog();
            }
            this.viewCommands.afterApply(openSupportDialogCommand);
        }
    }

    @Override
    public void openProfileDocument(long j) {
        // The id is stored in the command, so a view that attaches later still receives the value
        // the caller passed.
        OpenTransportCommand openTransportCommand = new OpenTransportCommand(j);
        this.viewCommands.beforeApply(openTransportCommand);
        if (!hasNotView()) {
            for (OrganizationView openProfileDocument : this.views) {
                openProfileDocument.openProfileDocument(j);
            }
            this.viewCommands.afterApply(openTransportCommand);
        }
    }

    @Override
    public void goBack() {
        ExitCommand exitCommand = new ExitCommand();
        // If no view is attached when goBack is called, the exit waits in the queue until a view
        // attaches and then runs exactly once.
        this.viewCommands.beforeApply(exitCommand);
        if (!hasNotView()) {
            for (OrganizationView goBack : this.views) {
                goBack.goBack();
            }
            this.viewCommands.afterApply(exitCommand);
        }
    }

    @Override
    public void showError(Bundle bundle) {
        // The Bundle is kept by reference. Any change the caller makes to it before a queued
        // command runs is visible to the view that finally receives it.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(bundle);
        this.viewCommands.beforeApply(showErrorCommand);
        if (!hasNotView()) {
            for (OrganizationView showError : this.views) {
                showError.showError(bundle);
            }
            this.viewCommands.afterApply(showErrorCommand);
        }
    }

    @Override
    public void showItems(List<?> list) {
        // The list is also kept by reference. Since setItems keeps only its latest command, two
        // showItems calls while detached leave just the second list to replay.
        SetItemsCommand setItemsCommand = new SetItemsCommand(list);
        this.viewCommands.beforeApply(setItemsCommand);
        if (!hasNotView()) {
            for (OrganizationView showItems : this.views) {
                showItems.showItems(list);
            }
            this.viewCommands.afterApply(setItemsCommand);
        }
    }

    @Override
    public void openAddingScreen(long j) {
        // The id is captured at call time. For example, openAddingScreen(42) issued while detached
        // later calls openAddingScreen(42) on the attaching view, once.
        OpenAddingCommand openAddingCommand = new OpenAddingCommand(j);
        this.viewCommands.beforeApply(openAddingCommand);
        if (!hasNotView()) {
            for (OrganizationView openAddingScreen : this.views) {
                openAddingScreen.openAddingScreen(j);
            }
            this.viewCommands.afterApply(openAddingCommand);
        }
    }

    @Override
    public void showConfirmDialog(String str) {
        // The confirm dialog is one-execution, so a view re-created after it was delivered does
        // not get the dialog a second time.
        ShowDeleteDialogCommand showDeleteDialogCommand = new ShowDeleteDialogCommand(str);
        this.viewCommands.beforeApply(showDeleteDialogCommand);
        if (!hasNotView()) {
            for (OrganizationView showConfirmDialog : this.views) {
                showConfirmDialog.showConfirmDialog(str);
            }
            this.viewCommands.afterApply(showDeleteDialogCommand);
        }
    }

    @Override
    public void openMainScreen() {
        OpenTalvevikCommand openTalvevikCommand = new OpenTalvevikCommand();
        this.viewCommands.beforeApply(openTalvevikCommand);
        if (!hasNotView()) {
            for (OrganizationView openMainScreen : this.views) {
                openMainScreen.openMainScreen();
            }
            this.viewCommands.afterApply(openTalvevikCommand);
        }
    }

    @Override
    public void setCheckFinesVisible(boolean z) {
        // Kept through AddToEndSingleStrategy: calling with true and then false leaves only the
        // false command, which every newly attached view receives.
        ShowCheckButtonCommand showCheckButtonCommand = new ShowCheckButtonCommand(z);
        this.viewCommands.beforeApply(showCheckButtonCommand);
        if (!hasNotView()) {
            for (OrganizationView checkFinesVisible : this.views) {
                checkFinesVisible.setCheckFinesVisible(z);
            }
            this.viewCommands.afterApply(showCheckButtonCommand);
        }
    }

    @Override
    public void showLoading() {
        // Loading and content commands are dropped after delivery, so a view attaching later
        // receives them only if they were issued while no view was attached.
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        this.viewCommands.beforeApply(showLoadingCommand);
        if (!hasNotView()) {
            for (OrganizationView showLoading : this.views) {
                showLoading.showLoading();
            }
            this.viewCommands.afterApply(showLoadingCommand);
        }
    }

    public class SetItemsCommand extends ViewCommand<OrganizationView> {
        /**
         * The public final field exposes the captured list, and apply passes it unchanged to
         * whichever view it is given.
         */
        public final List<?> items;

        SetItemsCommand(List<?> list) {
            // With AddToEndSingleStrategy, a new SetItemsCommand removes any earlier one from the
            // queue before it is added.
            super("setItems", AddToEndSingleStrategy.class);
            this.items = list;
        }

        @Override
        public void apply(OrganizationView organizationView) {
            organizationView.showItems(this.items);
        }
    }

    public class OpenSupportDialogCommand extends ViewCommand<OrganizationView> {
        OpenSupportDialogCommand() {
            super("openSupportDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OrganizationView organizationView) {
            organizationView.showSupportDialog();
        }
    }

    public class ShowErrorCommand extends ViewCommand<OrganizationView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(OrganizationView organizationView) {
            organizationView.showError(this.bundle);
        }
    }

    public class ShowCheckButtonCommand extends ViewCommand<OrganizationView> {
        public final boolean checked;

        ShowCheckButtonCommand(boolean z) {
            super("showCheckButton", AddToEndSingleStrategy.class);
            this.checked = z;
        }

        @Override
        public void apply(OrganizationView organizationView) {
            organizationView.setCheckFinesVisible(this.checked);
        }
    }

    public class ExitCommand extends ViewCommand<OrganizationView> {
        ExitCommand() {
            // Navigation commands (exit, openTalvevik, openAdding, openTransport,
            // openSupportDialog) are one-execution, so re-attaching a view does not repeat the
            // navigation.
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OrganizationView organizationView) {
            organizationView.goBack();
        }
    }

    public class OpenTalvevikCommand extends ViewCommand<OrganizationView> {
        OpenTalvevikCommand() {
            super("openTalvevik", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OrganizationView organizationView) {
            organizationView.openMainScreen();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<OrganizationView> {
        ShowLoadingCommand() {
            // One-execution, like content: once delivered, the command is removed and is not
            // replayed on re-attach.
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OrganizationView organizationView) {
            organizationView.showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand<OrganizationView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OrganizationView organizationView) {
            organizationView.showContent();
        }
    }

    public class OpenAddingCommand extends ViewCommand<OrganizationView> {
        public final long targetId;

        OpenAddingCommand(long j) {
            super("openAdding", OneExecutionStateStrategy.class);
            this.targetId = j;
        }

        @Override
        public void apply(OrganizationView organizationView) {
            organizationView.openAddingScreen(this.targetId);
        }
    }

    public class ShowDeleteDialogCommand extends ViewCommand<OrganizationView> {
        public final String name;

        ShowDeleteDialogCommand(String str) {
            super("showDeleteDialog", OneExecutionStateStrategy.class);
            this.name = str;
        }

        @Override
        public void apply(OrganizationView organizationView) {
            organizationView.showConfirmDialog(this.name);
        }
    }

    public class OpenTransportCommand extends ViewCommand<OrganizationView> {
        public final long transportId;

        OpenTransportCommand(long j) {
            // The captured id reaches openProfileDocument when the command is applied, even if the
            // view attaches after the original call.
            super("openTransport", OneExecutionStateStrategy.class);
            this.transportId = j;
        }

        @Override
        public void apply(OrganizationView organizationView) {
            organizationView.openProfileDocument(this.transportId);
        }
    }
}
