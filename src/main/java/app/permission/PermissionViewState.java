/*
 * Each GalmelorPolicyView method has its own command class whose apply calls that same method, so
 * the tags and class names only label queue entries. Because afterApply runs only once every
 * attached view has had the call, a call made with no view stays queued. It then reaches the next
 * view to attach, in the order the calls were made. No command here replaces another, so repeated
 * calls made while detached are all replayed.
 */
package app.permission;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for GalmelorPolicyView. Each call is recorded as a command before it is delivered,
 * so a view that attaches later still receives it. Every command here uses
 * OneExecutionStateStrategy, so each one reaches a view at most once and is then dropped.
 */
public class PermissionViewState extends MvpViewState<GalmelorPolicyView> implements GalmelorPolicyView {
    /**
     * Holds the text for showMessage; two calls made while detached both stay queued and replay
     * oldest first.
     */
    public class ShowPolicyCommand extends ViewCommand<GalmelorPolicyView> {
        public final String text;

        ShowPolicyCommand(String text) {
            super("showPolicy", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(GalmelorPolicyView mvpView) {
            mvpView.showMessage(text);
        }
    }

    /**
     * No payload; replays showEmpty.
     */
    public class ShowPermissionDeniedErrorCommand extends ViewCommand<GalmelorPolicyView> {
        ShowPermissionDeniedErrorCommand() {
            super("showPermissionDeniedError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GalmelorPolicyView mvpView) {
            mvpView.showEmpty();
        }
    }

    /**
     * No payload; replays showLoading.
     */
    public class ShowPermissionDeniedDialogCommand extends ViewCommand<GalmelorPolicyView> {
        ShowPermissionDeniedDialogCommand() {
            super("showPermissionDeniedDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GalmelorPolicyView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * No payload; replays showRetry.
     */
    public class OpenAppSettingsCommand extends ViewCommand<GalmelorPolicyView> {
        OpenAppSettingsCommand() {
            super("openAppSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GalmelorPolicyView mvpView) {
            mvpView.showRetry();
        }
    }

    /**
     * Holds the text for showError and passes it unchanged on replay.
     */
    public class OpenShareDialogCommand extends ViewCommand<GalmelorPolicyView> {
        public final String text;

        OpenShareDialogCommand(String text) {
            super("openShareDialog", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(GalmelorPolicyView mvpView) {
            mvpView.showError(text);
        }
    }

    /**
     * Replays hideLoading. A showLoading followed by hideLoading while detached replays as both,
     * in that order, because neither command removes the other.
     */
    public class ShowStartDownloadingToastCommand extends ViewCommand<GalmelorPolicyView> {
        ShowStartDownloadingToastCommand() {
            super("showStartDownloadingToast", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GalmelorPolicyView mvpView) {
            mvpView.hideLoading();
        }
    }

    @Override
    public void showLoading() {
        ShowPermissionDeniedDialogCommand command = new ShowPermissionDeniedDialogCommand();
        // Recording before the view check keeps the command for a later view when none is
        // attached.
        viewCommands.beforeApply(command);

        // hasNotView is true when no views are attached; returning here skips afterApply, so the
        // one-shot command is not yet removed.
        if (hasNotView()) {
            return;
        }

        for (GalmelorPolicyView view : views) {
            view.showLoading();
        }

        // Drops the command now that every attached view has run showLoading.
        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoading() {
        ShowStartDownloadingToastCommand command = new ShowStartDownloadingToastCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (GalmelorPolicyView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String text) {
        OpenShareDialogCommand command = new OpenShareDialogCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (GalmelorPolicyView view : views) {
            view.showError(text);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String text) {
        // Same record, deliver, drop sequence; the text rides in the command so a delayed delivery
        // shows the same message.
        ShowPolicyCommand command = new ShowPolicyCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (GalmelorPolicyView view : views) {
            view.showMessage(text);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showEmpty() {
        ShowPermissionDeniedErrorCommand command = new ShowPermissionDeniedErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (GalmelorPolicyView view : views) {
            view.showEmpty();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showRetry() {
        OpenAppSettingsCommand command = new OpenAppSettingsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (GalmelorPolicyView view : views) {
            view.showRetry();
        }

        viewCommands.afterApply(command);
    }
}
