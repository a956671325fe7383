/*
 * Turns each call of GetOrganizationByCarView into a command object and queues it in viewCommands
 * by its strategy. If at least one view is attached, the command is applied to every view and then
 * passed to afterApply. The header and the enabled add button use AddToEndSingle, so the latest of
 * each survives for a view attached later. onOrganizationAdded and the loading, content and error
 * calls use OneExecution, so each is applied once. With no view attached, afterApply is skipped
 * and the queued command waits for the next attach.
 */
package organizationbycar;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** View state for the organisation found by car (GetOrganizationByCarView), in the form Moxy generates. */
public class GetOrganizationByCarViewState extends MvpViewState<GetOrganizationByCarView> implements GetOrganizationByCarView {

    /**
     * Keeps title, subtitle and the nullable image URL so the newest header can be applied again
     * to a view attached later.
     */
    public class ShowHeaderCommand extends ViewCommand<GetOrganizationByCarView> {
        public final String title;
        public final String subtitle;
        public final String imageUrl;
        ShowHeaderCommand(String title, String subtitle, String imageUrl) {
            // Under this tag and strategy, a new showHeader call drops any queued showHeader
            // before queuing itself, so only the newest header is kept.
            super("showHeader", AddToEndSingleStrategy.class);
            this.title = title;
            this.subtitle = subtitle;
            this.imageUrl = imageUrl;
        }

        @Override
        public void apply(GetOrganizationByCarView mvpView) {
            mvpView.showHeader(this.title, this.subtitle, this.imageUrl);
        }
    }

    @Override
    public void showHeader(String title, String subtitle, String imageUrl) {
        ShowHeaderCommand command = new ShowHeaderCommand(title, subtitle, imageUrl);
        // Queuing happens before the view check, so a header set while no view is attached still
        // reaches the next one.
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (GetOrganizationByCarView view : this.views) {
                view.showHeader(title, subtitle, imageUrl);
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class EnableAddButtonCommand extends ViewCommand<GetOrganizationByCarView> {
        EnableAddButtonCommand() {
            // Carries no arguments; with AddToEndSingle, repeated calls leave a single enable
            // command in the queue.
            super("enableAddButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(GetOrganizationByCarView mvpView) {
            mvpView.enableAddButton();
        }
    }

    @Override
    public void enableAddButton() {
        EnableAddButtonCommand command = new EnableAddButtonCommand();
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (GetOrganizationByCarView view : this.views) {
                view.enableAddButton();
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Carries everything the view needs to continue after adding, since the call may arrive while
     * no view is attached.
     */
    public class OnOrganizationAddedCommand extends ViewCommand<GetOrganizationByCarView> {
        public final long carId;
        public final boolean isOpenNotificationSettings;
        public final boolean isAddOrganization;
        public final String stsNumber;
        OnOrganizationAddedCommand(long carId, boolean isOpenNotificationSettings, boolean isAddOrganization, String stsNumber) {
            // OneExecution means the command is delivered once, so recreating the screen after it
            // ran does not deliver the result twice.
            super("onOrganizationAdded", OneExecutionStateStrategy.class);
            this.carId = carId;
            this.isOpenNotificationSettings = isOpenNotificationSettings;
            this.isAddOrganization = isAddOrganization;
            this.stsNumber = stsNumber;
        }

        @Override
        public void apply(GetOrganizationByCarView mvpView) {
            mvpView.onOrganizationAdded(this.carId, this.isOpenNotificationSettings, this.isAddOrganization, this.stsNumber);
        }
    }

    @Override
    public void onOrganizationAdded(long carId, boolean isOpenNotificationSettings, boolean isAddOrganization, String stsNumber) {
        OnOrganizationAddedCommand command = new OnOrganizationAddedCommand(carId, isOpenNotificationSettings, isAddOrganization, stsNumber);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (GetOrganizationByCarView view : this.views) {
                view.onOrganizationAdded(carId, isOpenNotificationSettings, isAddOrganization, stsNumber);
            }
            // afterApply drops this OneExecution command from the queue once every attached view
            // has received it.
            this.viewCommands.afterApply(command);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<GetOrganizationByCarView> {
        ShowLoadingCommand() {
            // Loading, content and error all use OneExecution, so a view attached later is not
            // replayed a state already delivered.
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GetOrganizationByCarView mvpView) {
            mvpView.showLoading();
        }
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (GetOrganizationByCarView view : this.views) {
                view.showLoading();
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class ShowContentCommand extends ViewCommand<GetOrganizationByCarView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GetOrganizationByCarView mvpView) {
            mvpView.showContent();
        }
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (GetOrganizationByCarView view : this.views) {
                view.showContent();
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class ShowErrorCommand extends ViewCommand<GetOrganizationByCarView> {
        public final Bundle bundle;
        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(GetOrganizationByCarView mvpView) {
            mvpView.showError(this.bundle);
        }
    }

    @Override
    public void showError(Bundle bundle) {
        // An error raised with no view attached is kept until the next attach and then delivered
        // once.
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (GetOrganizationByCarView view : this.views) {
                view.showError(bundle);
            }
            this.viewCommands.afterApply(command);
        }
    }
}
