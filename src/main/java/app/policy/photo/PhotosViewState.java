/*
 * Records each call a presenter makes on a PhotoMenuView as a Moxy command object and forwards it
 * to every attached view, so that calls made while no view is attached are not lost. Each public
 * method builds its command and hands it to viewCommands.beforeApply so the command's strategy can
 * queue it. It returns early when no view is attached; otherwise it calls the same method on each
 * view in views and then calls afterApply. The inner command classes keep the call's arguments and
 * replay them through apply when Moxy restores state onto a newly attached view. Every command
 * uses OneExecutionStateStrategy except the photo list and the policy, which use
 * AddToEndSingleStrategy.
 */
package app.policy.photo;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.common.entities.Policy;

public class PhotosViewState extends MvpViewState<PhotoMenuView> implements PhotoMenuView {

    /**
     * Holds the Bundle given to showError and passes it on as is when replayed; with
     * OneExecutionStateStrategy the error reaches a view once and is then dropped from the queue.
     */
    public class ShowErrorCommand extends ViewCommand<PhotoMenuView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle argument1) {
            super("showError", OneExecutionStateStrategy.class);
            bundle = argument1;
        }

        @Override
        public void apply(PhotoMenuView mvpView) {
            mvpView.showError(bundle);
        }
    }

    public class ShowContentCommand extends ViewCommand<PhotoMenuView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PhotoMenuView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<PhotoMenuView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PhotoMenuView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ExitCommand extends ViewCommand<PhotoMenuView> {
        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PhotoMenuView mvpView) {
            mvpView.close();
        }
    }

    /**
     * Queued under the tag openAppSettings, yet apply calls showRetry, so a replay runs whatever
     * showRetry does on the view.
     */
    public class OpenAppSettingsCommand extends ViewCommand<PhotoMenuView> {
        OpenAppSettingsCommand() {
            super("openAppSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PhotoMenuView mvpView) {
            mvpView.showRetry();
        }
    }

    public class ShowPermissionDeniedDialogCommand extends ViewCommand<PhotoMenuView> {
        ShowPermissionDeniedDialogCommand() {
            super("showPermissionDeniedDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PhotoMenuView mvpView) {
            mvpView.showPermissionDeniedDialog();
        }
    }

    /**
     * The tag reads showPermissionDeniedError but apply calls showSuccess; the tag is only the
     * label the queue stores, and the view method is what actually runs.
     */
    public class ShowPermissionDeniedErrorCommand extends ViewCommand<PhotoMenuView> {
        ShowPermissionDeniedErrorCommand() {
            super("showPermissionDeniedError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PhotoMenuView mvpView) {
            mvpView.showSuccess();
        }
    }

    /**
     * Replays showEmptyState, stored under the tag showDeleteDialog.
     */
    public class ShowDeleteDialogCommand extends ViewCommand<PhotoMenuView> {
        ShowDeleteDialogCommand() {
            super("showDeleteDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PhotoMenuView mvpView) {
            mvpView.showEmptyState();
        }
    }

    /**
     * Carries the text passed to showMessage; the tag openInsurances is only a label and does not
     * change which view method runs.
     */
    public class OpenInsurancesCommand extends ViewCommand<PhotoMenuView> {
        public final String text;

        OpenInsurancesCommand(String argument1) {
            super("openInsurances", OneExecutionStateStrategy.class);
            text = argument1;
        }

        @Override
        public void apply(PhotoMenuView mvpView) {
            mvpView.showMessage(text);
        }
    }

    /**
     * Stores the caller's list reference rather than a copy, so changes made to that list after
     * the call show up if the command is replayed; index is passed through as given, with no range
     * check here.
     */
    public class OpenPhotosCommand extends ViewCommand<PhotoMenuView> {
        public final List<String> photos;
        public final int index;

        OpenPhotosCommand(List<String> argument1, int argument2) {
            super("openPhotos", OneExecutionStateStrategy.class);
            photos = argument1;
            index = argument2;
        }

        @Override
        public void apply(PhotoMenuView mvpView) {
            mvpView.showPhotos(photos, index);
        }
    }

    public class RequestPermissionCommand extends ViewCommand<PhotoMenuView> {
        RequestPermissionCommand() {
            super("requestPermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PhotoMenuView mvpView) {
            mvpView.requestPermission();
        }
    }

    /**
     * Replays onPhotoDeleted with the stored id, under the tag showPhotoMenu.
     */
    public class ShowPhotoMenuCommand extends ViewCommand<PhotoMenuView> {
        public final long id;

        ShowPhotoMenuCommand(long argument1) {
            super("showPhotoMenu", OneExecutionStateStrategy.class);
            id = argument1;
        }

        @Override
        public void apply(PhotoMenuView mvpView) {
            mvpView.onPhotoDeleted(id);
        }
    }

    /**
     * Holds the Intent for launchIntent; an intent issued while no view is attached waits in the
     * queue, is launched once on the next attached view and is then removed.
     */
    public class OpenChooserCommand extends ViewCommand<PhotoMenuView> {
        public final Intent intent;

        OpenChooserCommand(Intent argument1) {
            super("openChooser", OneExecutionStateStrategy.class);
            intent = argument1;
        }

        @Override
        public void apply(PhotoMenuView mvpView) {
            mvpView.launchIntent(intent);
        }
    }

    /**
     * Uses AddToEndSingleStrategy: each new showItems call removes any earlier UpdatePhotosCommand
     * from the queue and appends itself, so only the latest list is kept, and it is replayed to
     * every view that attaches, not just once.
     */
    public class UpdatePhotosCommand extends ViewCommand<PhotoMenuView> {
        public final List<?> photos;

        UpdatePhotosCommand(List<?> argument1) {
            super("updatePhotos", AddToEndSingleStrategy.class);
            photos = argument1;
        }

        @Override
        public void apply(PhotoMenuView mvpView) {
            mvpView.showItems(photos);
        }
    }

    /**
     * Same strategy as UpdatePhotosCommand, so the latest Policy stays queued and refills each
     * newly attached view, while earlier policies are dropped.
     */
    public class FillDataCommand extends ViewCommand<PhotoMenuView> {
        public final Policy policy;

        FillDataCommand(Policy argument1) {
            super("fillData", AddToEndSingleStrategy.class);
            policy = argument1;
        }

        @Override
        public void apply(PhotoMenuView mvpView) {
            mvpView.showPolicy(policy);
        }
    }

    /**
     * Every method below keeps one order. It creates the command and calls beforeApply so the
     * strategy adds it to the queue. It stops if no view is attached, calls the view method on
     * each attached view, then calls afterApply so the strategy can remove a one-shot command.
     */
    @Override
    public void requestPermission() {
        RequestPermissionCommand c = new RequestPermissionCommand();
        viewCommands.beforeApply(c);

        // Returning here skips afterApply, which is what leaves the command queued; a permission
        // request made while detached runs once when the next view attaches.
        if (hasNotView()) return;

        for (PhotoMenuView view : views) {
            view.requestPermission();
        }

        // Without this call a OneExecutionStateStrategy command would stay in the queue and be
        // replayed again on the next attach.
        viewCommands.afterApply(c);
    }

    @Override
    public void showPermissionDeniedDialog() {
        ShowPermissionDeniedDialogCommand c = new ShowPermissionDeniedDialogCommand();
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (PhotoMenuView view : views) {
            view.showPermissionDeniedDialog();
        }

        viewCommands.afterApply(c);
    }

    @Override
    public void showContent() {
        ShowContentCommand c = new ShowContentCommand();
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (PhotoMenuView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(c);
    }

    @Override
    public void showMessage(String text) {
        OpenInsurancesCommand c = new OpenInsurancesCommand(text);
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (PhotoMenuView view : views) {
            view.showMessage(text);
        }

        viewCommands.afterApply(c);
    }

    @Override
    public void launchIntent(Intent intent) {
        OpenChooserCommand c = new OpenChooserCommand(intent);
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (PhotoMenuView view : views) {
            view.launchIntent(intent);
        }

        viewCommands.afterApply(c);
    }

    @Override
    public void showEmptyState() {
        ShowDeleteDialogCommand c = new ShowDeleteDialogCommand();
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (PhotoMenuView view : views) {
            view.showEmptyState();
        }

        viewCommands.afterApply(c);
    }

    @Override
    public void close() {
        ExitCommand c = new ExitCommand();
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (PhotoMenuView view : views) {
            view.close();
        }

        viewCommands.afterApply(c);
    }

    @Override
    public void showPhotos(List<String> photos, int index) {
        // The same list reference goes both into the queued command and to the views, so a replay
        // and the live call see the same list object.
        OpenPhotosCommand c = new OpenPhotosCommand(photos, index);
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (PhotoMenuView view : views) {
            view.showPhotos(photos, index);
        }

        viewCommands.afterApply(c);
    }

    /**
     * For AddToEndSingleStrategy commands afterApply leaves the command queued, so the latest
     * items keep being replayed to any view that attaches later.
     */
    @Override
    public void showItems(List<?> photos) {
        UpdatePhotosCommand c = new UpdatePhotosCommand(photos);
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (PhotoMenuView view : views) {
            view.showItems(photos);
        }

        viewCommands.afterApply(c);
    }

    @Override
    public void onPhotoDeleted(long id) {
        ShowPhotoMenuCommand c = new ShowPhotoMenuCommand(id);
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (PhotoMenuView view : views) {
            view.onPhotoDeleted(id);
        }

        viewCommands.afterApply(c);
    }

    @Override
    public void showError(Bundle arguments) {
        ShowErrorCommand c = new ShowErrorCommand(arguments);
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (PhotoMenuView view : views) {
            view.showError(arguments);
        }

        viewCommands.afterApply(c);
    }

    /**
     * Like showItems, the policy survives afterApply and is reapplied on every attach until a
     * newer showPolicy replaces it.
     */
    @Override
    public void showPolicy(Policy policy) {
        FillDataCommand c = new FillDataCommand(policy);
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (PhotoMenuView view : views) {
            view.showPolicy(policy);
        }

        viewCommands.afterApply(c);
    }

    /**
     * Builds a ShowPermissionDeniedErrorCommand, whose replay calls showSuccess, matching the
     * direct call made below.
     */
    @Override
    public void showSuccess() {
        ShowPermissionDeniedErrorCommand c = new ShowPermissionDeniedErrorCommand();
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (PhotoMenuView view : views) {
            view.showSuccess();
        }

        viewCommands.afterApply(c);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand c = new ShowLoadingCommand();
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (PhotoMenuView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(c);
    }

    /**
     * If no view is attached, the queued OpenAppSettingsCommand later calls showRetry, the same
     * method forwarded here.
     */
    @Override
    public void showRetry() {
        OpenAppSettingsCommand c = new OpenAppSettingsCommand();
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (PhotoMenuView view : views) {
            view.showRetry();
        }

        viewCommands.afterApply(c);
    }
}
