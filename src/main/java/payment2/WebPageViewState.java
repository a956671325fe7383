/*
 * Mirrors every PaymentView call onto a Moxy command queue so that calls made while no view is
 * attached reach the next view that attaches. Each public method creates the command whose apply
 * calls that same method with the same arguments and passes it to viewCommands.beforeApply. It
 * returns early when hasNotView reports no view; otherwise it invokes the method on every attached
 * view and finishes with afterApply. All commands use OneExecutionStateStrategy and are dropped
 * once delivered, except the one behind setRetryVisible, which uses AddToEndSingleStrategy so the
 * latest retry visibility is shown again to each view that attaches later.
 */
package payment2;

import fines.payment.kit.PaymentData;
import app.debt.TransportNumber;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class WebPageViewState extends MvpViewState<PaymentView> implements PaymentView {

    @Override
    public void showProgress() {
        // ShowPermissionDeniedDialogCommand is the command whose apply calls showProgress, so a
        // pending showProgress is replayed under that class name.
        ShowPermissionDeniedDialogCommand showPermissionDeniedDialogCommand
                = new ShowPermissionDeniedDialogCommand();
        // The command is queued before the view check so that, with no view attached, the call
        // waits in viewCommands instead of being lost.
        viewCommands.beforeApply(showPermissionDeniedDialogCommand);

        // An early return leaves afterApply uncalled, which keeps the one-shot command queued
        // until a view attaches and receives it.
        if (hasNotView()) return;

        // views holds every currently attached view, and each one gets the call, so two attached
        // views both show progress.
        for (PaymentView view : views) {
            view.showProgress();
        }

        // Under OneExecutionStateStrategy this removes the command, so a view attaching afterwards
        // does not see progress shown again.
        viewCommands.afterApply(showPermissionDeniedDialogCommand);
    }

    @Override
    public void setRetryVisible(boolean visible) {
        // Only this method uses a command with AddToEndSingleStrategy, so its value outlives
        // delivery. Calling setRetryVisible(true) and then setRetryVisible(false) leaves just the
        // false command queued, and a view attaching afterwards gets setRetryVisible(false).
        ShowWebProgressCommand showWebProgressCommand
                = new ShowWebProgressCommand(visible);
        viewCommands.beforeApply(showWebProgressCommand);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.setRetryVisible(visible);
        }

        // For this strategy afterApply leaves the command in place, unlike the one-shot commands
        // used by the other methods.
        viewCommands.afterApply(showWebProgressCommand);
    }

    @Override
    public void hideProgress() {
        // ShowStartDownloadingToastCommand's apply calls hideProgress, so it is the command that
        // replays this method.
        ShowStartDownloadingToastCommand showStartDownloadingToastCommand
                = new ShowStartDownloadingToastCommand();
        viewCommands.beforeApply(showStartDownloadingToastCommand);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(showStartDownloadingToastCommand);
    }

    @Override
    public void showNetworkError() {
        // The ShowContentCommand in this class replays showNetworkError.
        ShowContentCommand showContentCommand = new ShowContentCommand();
        viewCommands.beforeApply(showContentCommand);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.showNetworkError();
        }

        viewCommands.afterApply(showContentCommand);
    }

    @Override
    public void showErrorDialog(String message, boolean shouldFinish) {
        // The flag goes into the command's visible field, and apply passes it back as the second
        // argument, so showErrorDialog("x", true) is replayed as showErrorDialog("x", true).
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(message, shouldFinish);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.showErrorDialog(message, shouldFinish);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showPaymentConfirmation(PaymentData screen, String cryptogram, String error,
                                        String detail, TransportNumber tail) {
        // OpenErrorScreenCommand stores cryptogram as message, error as code and tail as info, and
        // apply hands them back in the same order, so the replayed showPaymentConfirmation gets
        // the same arguments given here.
        OpenErrorScreenCommand openErrorScreenCommand
                = new OpenErrorScreenCommand(screen, cryptogram, error, detail, tail);
        viewCommands.beforeApply(openErrorScreenCommand);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.showPaymentConfirmation(screen, cryptogram, error, detail, tail);
        }

        viewCommands.afterApply(openErrorScreenCommand);
    }

    @Override
    public void showStatusCode(int progress) {
        // The int is carried unchanged: showStatusCode(3) queues a command holding 3 whose apply
        // calls showStatusCode(3).
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand(progress);
        viewCommands.beforeApply(showLoadingCommand);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.showStatusCode(progress);
        }

        viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void closeScreen() {
        // GetStoragePermissionsCommand replays closeScreen, and because it is one-shot, a
        // closeScreen made with no view attached reaches only the first view that attaches.
        GetStoragePermissionsCommand getStoragePermissionsCommand
                = new GetStoragePermissionsCommand();
        viewCommands.beforeApply(getStoragePermissionsCommand);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(getStoragePermissionsCommand);
    }

    @Override
    public void showPaymentSuccess(PaymentData screen, String cryptogram, TransportNumber tail) {
        // The command keeps cryptogram in its token field and tail in info, and both are passed
        // back in the same positions on replay.
        OpenSuccessScreenCommand openSuccessScreenCommand
                = new OpenSuccessScreenCommand(screen, cryptogram, tail);
        viewCommands.beforeApply(openSuccessScreenCommand);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.showPaymentSuccess(screen, cryptogram, tail);
        }

        viewCommands.afterApply(openSuccessScreenCommand);
    }

    @Override
    public void showPaymentFailure(PaymentData screen, String cryptogram, TransportNumber tail) {
        // OpenPreSuccessScreenCommand replays showPaymentFailure with the same screen, cryptogram
        // and tail.
        OpenPreSuccessScreenCommand openPreSuccessScreenCommand
                = new OpenPreSuccessScreenCommand(screen, cryptogram, tail);
        viewCommands.beforeApply(openPreSuccessScreenCommand);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.showPaymentFailure(screen, cryptogram, tail);
        }

        viewCommands.afterApply(openPreSuccessScreenCommand);
    }

    @Override
    public void showEmptyState() {
        // ExitCommand's apply calls showEmptyState.
        ExitCommand exitCommand = new ExitCommand();
        viewCommands.beforeApply(exitCommand);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.showEmptyState();
        }

        viewCommands.afterApply(exitCommand);
    }

    @Override
    public void setButtonsEnabled(boolean enabled) {
        // UseWideViewPortCommand carries enabled through to setButtonsEnabled. Unlike
        // setRetryVisible, this state is one-shot and is not shown to a view attaching after
        // delivery.
        UseWideViewPortCommand useWideViewPortCommand = new UseWideViewPortCommand(enabled);
        viewCommands.beforeApply(useWideViewPortCommand);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.setButtonsEnabled(enabled);
        }

        viewCommands.afterApply(useWideViewPortCommand);
    }

    @Override
    public void showPaymentCancelled() {
        // ShowSessionExpiredDialogCommand's apply calls showPaymentCancelled.
        ShowSessionExpiredDialogCommand showSessionExpiredDialogCommand
                = new ShowSessionExpiredDialogCommand();
        viewCommands.beforeApply(showSessionExpiredDialogCommand);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.showPaymentCancelled();
        }

        viewCommands.afterApply(showSessionExpiredDialogCommand);
    }

    @Override
    public void showToast(String url) {
        // LoadWebPageCommand keeps the string in its url field and passes it to showToast on
        // replay.
        LoadWebPageCommand loadWebPageCommand = new LoadWebPageCommand(url);
        viewCommands.beforeApply(loadWebPageCommand);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.showToast(url);
        }

        viewCommands.afterApply(loadWebPageCommand);
    }

    @Override
    public void showOfflinePrompt() {
        // DestroyWebViewCommand's apply calls showOfflinePrompt.
        DestroyWebViewCommand destroyWebViewCommand = new DestroyWebViewCommand();
        viewCommands.beforeApply(destroyWebViewCommand);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.showOfflinePrompt();
        }

        viewCommands.afterApply(destroyWebViewCommand);
    }

    @Override
    public void showSuccessScreen() {
        // ShowPermissionDeniedErrorCommand's apply calls showSuccessScreen.
        ShowPermissionDeniedErrorCommand showPermissionDeniedErrorCommand
                = new ShowPermissionDeniedErrorCommand();
        viewCommands.beforeApply(showPermissionDeniedErrorCommand);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.showSuccessScreen();
        }

        viewCommands.afterApply(showPermissionDeniedErrorCommand);
    }

    @Override
    public void showRetry() {
        // OpenAppSettingsCommand's apply calls showRetry.
        OpenAppSettingsCommand openAppSettingsCommand = new OpenAppSettingsCommand();
        viewCommands.beforeApply(openAppSettingsCommand);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.showRetry();
        }

        viewCommands.afterApply(openAppSettingsCommand);
    }

    /**
     * Each nested command pairs a tag with a strategy through the ViewCommand constructor and
     * calls one PaymentView method in apply. Which method is replayed is fixed by apply, not by
     * the class or tag name.
     */
    public class ExitCommand extends ViewCommand<PaymentView> {

        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView view) {
            view.showEmptyState();
        }
    }

    public class OpenAppSettingsCommand extends ViewCommand<PaymentView> {

        OpenAppSettingsCommand() {
            super("openAppSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView view) {
            view.showRetry();
        }
    }

    public class ShowPermissionDeniedDialogCommand extends ViewCommand<PaymentView> {

        ShowPermissionDeniedDialogCommand() {
            super("showPermissionDeniedDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView view) {
            view.showProgress();
        }
    }

    public class ShowPermissionDeniedErrorCommand extends ViewCommand<PaymentView> {

        ShowPermissionDeniedErrorCommand() {
            super("showPermissionDeniedError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView view) {
            view.showSuccessScreen();
        }
    }

    public class DestroyWebViewCommand extends ViewCommand<PaymentView> {

        DestroyWebViewCommand() {
            super("destroyWebView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView view) {
            view.showOfflinePrompt();
        }
    }

    public class LoadWebPageCommand extends ViewCommand<PaymentView> {

        public final String url;

        LoadWebPageCommand(String url) {
            super("loadWebPage", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(PaymentView view) {
            view.showToast(url);
        }
    }

    public class ShowSessionExpiredDialogCommand extends ViewCommand<PaymentView> {

        ShowSessionExpiredDialogCommand() {
            super("showSessionExpiredDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView view) {
            view.showPaymentCancelled();
        }
    }

    public class UseWideViewPortCommand extends ViewCommand<PaymentView> {

        public final boolean enabled;

        UseWideViewPortCommand(boolean enabled) {
            super("useWideViewPort", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(PaymentView view) {
            view.setButtonsEnabled(enabled);
        }
    }

    public class OpenPreSuccessScreenCommand extends ViewCommand<PaymentView> {

        /**
         * These fields hold showPaymentFailure's screen, cryptogram and tail, in that order.
         */
        public final PaymentData screen;

        public final String token;

        public final TransportNumber info;

        OpenPreSuccessScreenCommand(PaymentData screen, String token, TransportNumber info) {
            super("openPreSuccessScreen", OneExecutionStateStrategy.class);
            this.screen = screen;
            this.token = token;
            this.info = info;
        }

        @Override
        public void apply(PaymentView view) {
            view.showPaymentFailure(screen, token, info);
        }
    }

    public class OpenSuccessScreenCommand extends ViewCommand<PaymentView> {

        public final PaymentData screen;
        public final String token;
        public final TransportNumber info;

        OpenSuccessScreenCommand(PaymentData screen, String token, TransportNumber info) {
            super("openSuccessScreen", OneExecutionStateStrategy.class);
            this.screen = screen;
            this.token = token;
            this.info = info;
        }

        @Override
        public void apply(PaymentView view) {
            view.showPaymentSuccess(screen, token, info);
        }
    }

    public class GetStoragePermissionsCommand extends ViewCommand<PaymentView> {

        GetStoragePermissionsCommand() {
            super("getStoragePermissions", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView view) {
            view.closeScreen();
        }
    }

    public class OpenErrorScreenCommand extends ViewCommand<PaymentView> {

        public final PaymentData screen;

        public final String message;

        public final String code;

        public final String detail;

        public final TransportNumber info;

        OpenErrorScreenCommand(PaymentData screen, String message, String code, String detail,
                               TransportNumber info) {
            super("openErrorScreen", OneExecutionStateStrategy.class);
            this.screen = screen;
            this.message = message;
            this.code = code;
            this.detail = detail;
            this.info = info;
        }

        @Override
        public void apply(PaymentView view) {
            view.showPaymentConfirmation(screen, message, code, detail, info);
        }
    }

    public class ShowErrorCommand extends ViewCommand<PaymentView> {

        /**
         * Holds the shouldFinish flag from showErrorDialog, which apply passes back as the second
         * argument.
         */
        public final boolean visible;

        public final String message;

        /**
         * The parameter order is message then flag, the reverse of the field declarations, and it
         * matches the call in showErrorDialog.
         */
        ShowErrorCommand(String message, boolean visible) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
            this.visible = visible;
        }

        @Override
        public void apply(PaymentView view) {
            view.showErrorDialog(message, visible);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<PaymentView> {

        /**
         * Passed to showStatusCode as it is; no range is checked here.
         */
        public final int progress;

        ShowLoadingCommand(int progress) {
            super("showLoading", OneExecutionStateStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(PaymentView view) {
            view.showStatusCode(progress);
        }
    }

    public class ShowContentCommand extends ViewCommand<PaymentView> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView view) {
            view.showNetworkError();
        }
    }

    public class ShowStartDownloadingToastCommand extends ViewCommand<PaymentView> {

        ShowStartDownloadingToastCommand() {
            super("showStartDownloadingToast", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView view) {
            view.hideProgress();
        }
    }

    public class ShowWebProgressCommand extends ViewCommand<PaymentView> {

        public final boolean visible;

        ShowWebProgressCommand(boolean visible) {
            // AddToEndSingleStrategy removes any queued command of the same type before adding
            // this one, so at most one ShowWebProgressCommand is queued at a time.
            super("showWebProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PaymentView view) {
            view.setRetryVisible(visible);
        }
    }
}
