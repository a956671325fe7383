/*
 * Moxy view state for ReceiptView. Each interface method wraps its arguments in a ViewCommand,
 * passes it to the shared viewCommands queue with beforeApply, forwards the call to every attached
 * view, then calls afterApply. When no view is attached the method returns after queueing, so the
 * command waits for the next view to attach. Dialogs, toasts, errors, sharing, permission
 * requests, loading and content switches use OneExecutionStateStrategy and run once. Success and
 * bottom-bar visibility, toolbar title and URL loading use AddToEndStrategy and are replayed to
 * views that attach later.
 */
package app.receipt;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class DocumentsViewState extends MvpViewState<ReceiptView> implements ReceiptView {

    @Override
    public void showStoragePermissionDialog() {
        ShowPermissionDeniedDialogCommand showPermissionDeniedDialogCommand = new ShowPermissionDeniedDialogCommand();
        // beforeApply must come before the hasNotView check so the dialog command is queued even
        // when no view can receive it now.
        this.viewCommands.beforeApply(showPermissionDeniedDialogCommand);
        if (this.hasNotView()) {
            return;
        }
        for (ReceiptView currentView : this.views) {
            currentView.showStoragePermissionDialog();
        }
        // For a one-execution command afterApply removes it from the queue, so this dialog is not
        // shown again when a view is recreated.
        this.viewCommands.afterApply(showPermissionDeniedDialogCommand);
    }

    @Override
    public void showDownloadStarted() {
        ShowStartDownloadingToastCommand showStartDownloadingToastCommand = new ShowStartDownloadingToastCommand();
        this.viewCommands.beforeApply(showStartDownloadingToastCommand);
        // Returning here skips afterApply, so the one-execution toast command stays queued and is
        // applied once to the next view that attaches.
        if (this.hasNotView()) {
            return;
        }
        for (ReceiptView currentView : this.views) {
            currentView.showDownloadStarted();
        }
        this.viewCommands.afterApply(showStartDownloadingToastCommand);
    }

    @Override
    public void showContent() {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        this.viewCommands.beforeApply(showContentCommand);
        if (this.hasNotView()) {
            return;
        }
        for (ReceiptView currentView : this.views) {
            currentView.showContent();
        }
        this.viewCommands.afterApply(showContentCommand);
    }

    @Override
    public void loadUrl(String url) {
        // Under AddToEndStrategy every call appends another command. For example, loadUrl(a)
        // followed by loadUrl(b) leaves both queued, and a newly attached view receives loadUrl(a)
        // then loadUrl(b).
        LoadDocumentsCommand loadDocumentsCommand = new LoadDocumentsCommand(url);
        this.viewCommands.beforeApply(loadDocumentsCommand);
        if (this.hasNotView()) {
            return;
        }
        for (ReceiptView currentView : this.views) {
            currentView.loadUrl(url);
        }
        this.viewCommands.afterApply(loadDocumentsCommand);
    }

    @Override
    public void setSuccessVisible(boolean visible) {
        // Each call is appended to the queue. Calling with true and then false makes a
        // later-attached view replay both in order and end with the success result hidden.
        SetSuccessResultVisibilityCommand setSuccessResultVisibilityCommand = new SetSuccessResultVisibilityCommand(visible);
        this.viewCommands.beforeApply(setSuccessResultVisibilityCommand);
        if (this.hasNotView()) {
            return;
        }
        for (ReceiptView currentView : this.views) {
            currentView.setSuccessVisible(visible);
        }
        // afterApply leaves an add-to-end command in the queue, which is what lets a view attached
        // later rebuild this visibility.
        this.viewCommands.afterApply(setSuccessResultVisibilityCommand);
    }

    @Override
    public void requestStoragePermission() {
        GetStoragePermissionCommand getStoragePermissionCommand = new GetStoragePermissionCommand();
        this.viewCommands.beforeApply(getStoragePermissionCommand);
        if (this.hasNotView()) {
            return;
        }
        for (ReceiptView currentView : this.views) {
            currentView.requestStoragePermission();
        }
        this.viewCommands.afterApply(getStoragePermissionCommand);
    }

    @Override
    public void setToolbarTitle(int titleResId) {
        // The resource id is stored as given and replayed to later views, so the toolbar title
        // survives view recreation.
        InitToolbarCommand initToolbarCommand = new InitToolbarCommand(titleResId);
        this.viewCommands.beforeApply(initToolbarCommand);
        if (this.hasNotView()) {
            return;
        }
        for (ReceiptView currentView : this.views) {
            currentView.setToolbarTitle(titleResId);
        }
        this.viewCommands.afterApply(initToolbarCommand);
    }

    @Override
    public void showError(Bundle bundle) {
        // The bundle is passed through unchanged to both the queued command and the attached
        // views. Being one-execution, the error is shown once only.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(bundle);
        this.viewCommands.beforeApply(showErrorCommand);
        if (this.hasNotView()) {
            return;
        }
        for (ReceiptView currentView : this.views) {
            currentView.showError(bundle);
        }
        this.viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void shareReceipt(String filePath) {
        // The file path is stored in the command field named shareText, and apply passes it back
        // to shareReceipt.
        OpenShareDialogCommand openShareDialogCommand = new OpenShareDialogCommand(filePath);
        this.viewCommands.beforeApply(openShareDialogCommand);
        if (this.hasNotView()) {
            return;
        }
        for (ReceiptView currentView : this.views) {
            currentView.shareReceipt(filePath);
        }
        this.viewCommands.afterApply(openShareDialogCommand);
    }

    @Override
    public void showStoragePermissionHint() {
        ShowPermissionDeniedErrorCommand showPermissionDeniedErrorCommand = new ShowPermissionDeniedErrorCommand();
        this.viewCommands.beforeApply(showPermissionDeniedErrorCommand);
        if (this.hasNotView()) {
            return;
        }
        for (ReceiptView currentView : this.views) {
            currentView.showStoragePermissionHint();
        }
        this.viewCommands.afterApply(showPermissionDeniedErrorCommand);
    }

    @Override
    public void setBottomBarVisible(boolean bottomBarVisible) {
        // Each bottom-bar visibility change is appended, so a later-attached view replays them in
        // order and ends with the latest value.
        SetBottomBarVisibilityCommand setBottomBarVisibilityCommand = new SetBottomBarVisibilityCommand(bottomBarVisible);
        this.viewCommands.beforeApply(setBottomBarVisibilityCommand);
        if (this.hasNotView()) {
            return;
        }
        for (ReceiptView currentView : this.views) {
            currentView.setBottomBarVisible(bottomBarVisible);
        }
        this.viewCommands.afterApply(setBottomBarVisibilityCommand);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        this.viewCommands.beforeApply(showLoadingCommand);
        if (this.hasNotView()) {
            return;
        }
        for (ReceiptView currentView : this.views) {
            currentView.showLoading();
        }
        this.viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void openReceiptFile() {
        // openReceiptFile is queued as OpenAppSettingsCommand under the tag "openAppSettings", and
        // that command's apply calls openReceiptFile.
        OpenAppSettingsCommand openAppSettingsCommand = new OpenAppSettingsCommand();
        this.viewCommands.beforeApply(openAppSettingsCommand);
        if (this.hasNotView()) {
            return;
        }
        for (ReceiptView currentView : this.views) {
            currentView.openReceiptFile();
        }
        this.viewCommands.afterApply(openAppSettingsCommand);
    }

    /**
     * Holds the bundle so that a view attaching after showError was called still receives the same
     * error data once.
     */
    public class ShowErrorCommand extends ViewCommand<ReceiptView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.showError(this.bundle);
        }
    }

    public class ShowContentCommand extends ViewCommand<ReceiptView> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<ReceiptView> {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * Despite its class name and tag, this command's apply invokes openReceiptFile on the view.
     */
    public class OpenAppSettingsCommand extends ViewCommand<ReceiptView> {

        OpenAppSettingsCommand() {
            super("openAppSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.openReceiptFile();
        }
    }

    public class ShowPermissionDeniedDialogCommand extends ViewCommand<ReceiptView> {

        ShowPermissionDeniedDialogCommand() {
            super("showPermissionDeniedDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.showStoragePermissionDialog();
        }
    }

    public class ShowPermissionDeniedErrorCommand extends ViewCommand<ReceiptView> {
        ShowPermissionDeniedErrorCommand() {
            super("showPermissionDeniedError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.showStoragePermissionHint();
        }
    }

    /**
     * Carries the path given to shareReceipt in shareText and replays it through shareReceipt when
     * applied.
     */
    public class OpenShareDialogCommand extends ViewCommand<ReceiptView> {
        public final String shareText;

        OpenShareDialogCommand(String shareText) {
            super("openShareDialog", OneExecutionStateStrategy.class);
            this.shareText = shareText;
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.shareReceipt(this.shareText);
        }
    }

    public class ShowStartDownloadingToastCommand extends ViewCommand<ReceiptView> {
        ShowStartDownloadingToastCommand() {
            super("showStartDownloadingToast", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.showDownloadStarted();
        }
    }

    public class GetStoragePermissionCommand extends ViewCommand<ReceiptView> {

        GetStoragePermissionCommand() {
            super("getStoragePermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.requestStoragePermission();
        }
    }

    /**
     * The only state this command keeps is the boolean. The add-to-end strategy keeps every
     * instance, so replay order follows call order.
     */
    public class SetSuccessResultVisibilityCommand extends ViewCommand<ReceiptView> {

        public final boolean successResultVisible;

        SetSuccessResultVisibilityCommand(boolean successResultVisible) {
            super("setSuccessResultVisibility", AddToEndStrategy.class);
            this.successResultVisible = successResultVisible;
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.setSuccessVisible(this.successResultVisible);
        }
    }

    public class SetBottomBarVisibilityCommand extends ViewCommand<ReceiptView> {

        public final boolean bottomBarVisible;

        SetBottomBarVisibilityCommand(boolean bottomBarVisible) {
            super("setBottomBarVisibility", AddToEndStrategy.class);
            this.bottomBarVisible = bottomBarVisible;
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.setBottomBarVisible(this.bottomBarVisible);
        }
    }

    /**
     * documentsPath holds the url given to loadUrl, and apply passes it back unchanged.
     */
    public class LoadDocumentsCommand extends ViewCommand<ReceiptView> {

        public final String documentsPath;

        LoadDocumentsCommand(String documentsPath) {
            super("loadDocuments", AddToEndStrategy.class);
            this.documentsPath = documentsPath;
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.loadUrl(this.documentsPath);
        }
    }

    /**
     * Replays setToolbarTitle with the stored resource id on each view that attaches after the
     * call.
     */
    public class InitToolbarCommand extends ViewCommand<ReceiptView> {

        public final int toolbarTitleResId;

        InitToolbarCommand(int toolbarTitleResId) {
            super("initToolbar", AddToEndStrategy.class);
            this.toolbarTitleResId = toolbarTitleResId;
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.setToolbarTitle(this.toolbarTitleResId);
        }
    }
}
