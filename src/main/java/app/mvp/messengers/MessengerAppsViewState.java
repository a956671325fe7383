/*
 * Moxy view state for MessengerAppsView. Each method wraps its arguments in a command, queues it,
 * calls the same method on every attached view, and then calls afterApply. showApps uses
 * AddToEndSingleStrategy, so the latest app list stays queued and is replayed to every view that
 * attaches. The other five commands use OneExecutionStateStrategy and are dropped after they run
 * once. When no view is attached, a command stays queued until one attaches.
 */
package app.mvp.messengers;

import android.os.Bundle;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import share.apps.ShareItem;

public class MessengerAppsViewState extends MvpViewState<MessengerAppsView> implements MessengerAppsView {

    public class ShowContentCommand extends ViewCommand<MessengerAppsView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MessengerAppsView mvpView) {
            mvpView.showContent();
        }
    }

    /**
     * The only command here that stays in the queue after it runs. Under AddToEndSingleStrategy,
     * each new showApps call removes the earlier command with the same "showMessengerApps" tag and
     * adds itself at the end. Only the latest list is replayed, for example after a screen is
     * recreated.
     */
    public class ShowMessengerAppsCommand extends ViewCommand<MessengerAppsView> {
        public final List<ShareItem> apps;

        ShowMessengerAppsCommand(List<ShareItem> apps) {
            super("showMessengerApps", AddToEndSingleStrategy.class);
            this.apps = apps;
        }

        @Override
        public void apply(MessengerAppsView mvpView) {
            mvpView.showApps(apps);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<MessengerAppsView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MessengerAppsView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * The tag is "openApp", and apply replays showAppAt with both the index and the item, in the
     * order they were captured.
     */
    public class OpenAppCommand extends ViewCommand<MessengerAppsView> {
        public final int appIndex;
        public final ShareItem app;

        OpenAppCommand(int appIndex, ShareItem app) {
            super("openApp", OneExecutionStateStrategy.class);
            this.appIndex = appIndex;
            this.app = app;
        }

        @Override
        public void apply(MessengerAppsView mvpView) {
            mvpView.showAppAt(appIndex,app);
        }
    }

    /**
     * The tag is "openEmail", and the field is named appIndex, but apply replays showErrorCode
     * with that int. The name does not match the method that is called.
     */
    public class OpenEmailCommand extends ViewCommand<MessengerAppsView> {
        public final int appIndex;

        OpenEmailCommand(int appIndex) {
            super("openEmail", OneExecutionStateStrategy.class);
            this.appIndex = appIndex;
        }

        @Override
        public void apply(MessengerAppsView mvpView) {
            mvpView.showErrorCode(appIndex);
        }
    }

    /**
     * Keeps the Bundle by reference, so changes made to it before a deferred replay will be seen
     * by the view.
     */
    public class ShowErrorCommand extends ViewCommand<MessengerAppsView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(MessengerAppsView mvpView) {
            mvpView.showError(bundle);
        }
    }

    @Override
    public void showContent() {
        ShowContentCommand viewCommand = new ShowContentCommand();
        // Queuing comes first, so if no view is attached the command is kept and replayed once a
        // view attaches.
        viewCommands.beforeApply(viewCommand);

        // Returning here skips afterApply, so a one-execution command stays pending instead of
        // being removed.
        if(hasNotView()) {
            return;
        }


        for(MessengerAppsView view : views) {
            view.showContent();
        }


        // For OneExecutionStateStrategy, afterApply removes the command, so views that attach
        // later do not see showContent again.
        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showErrorCode(int appIndex) {
        OpenEmailCommand viewCommand = new OpenEmailCommand(appIndex);
        viewCommands.beforeApply(viewCommand);

        if(hasNotView()) {
            return;
        }


        for(MessengerAppsView view : views) {
            view.showErrorCode(appIndex);
        }


        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showApps(List<ShareItem> apps) {
        ShowMessengerAppsCommand viewCommand = new ShowMessengerAppsCommand(apps);
        // With AddToEndSingleStrategy, beforeApply replaces any queued showMessengerApps command.
        // Calling showApps(A) and then showApps(B) leaves only B to replay.
        viewCommands.beforeApply(viewCommand);

        if(hasNotView()) {
            return;
        }


        for(MessengerAppsView view : views) {
            view.showApps(apps);
        }


        // Under AddToEndSingleStrategy, afterApply leaves the command in the queue. That is why
        // later views still receive the current list.
        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showError(Bundle bundle) {
        ShowErrorCommand viewCommand = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(viewCommand);

        if(hasNotView()) {
            return;
        }


        for(MessengerAppsView view : views) {
            view.showError(bundle);
        }


        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand viewCommand = new ShowLoadingCommand();
        viewCommands.beforeApply(viewCommand);

        if(hasNotView()) {
            return;
        }


        for(MessengerAppsView view : views) {
            view.showLoading();
        }


        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showAppAt(int appIndex, ShareItem app) {
        OpenAppCommand viewCommand = new OpenAppCommand(appIndex, app);
        // Both the index and the item are captured in the command, so a deferred replay passes the
        // same pair that was given here.
        viewCommands.beforeApply(viewCommand);

        if(hasNotView()) {
            return;
        }


        for(MessengerAppsView view : views) {
            view.showAppAt(appIndex, app);
        }


        viewCommands.afterApply(viewCommand);
    }
}
