/*
 * Moxy view state for FeedView. Each of its twenty interface methods wraps its arguments in a
 * command and queues it through viewCommands.beforeApply. Only when a view is attached does it
 * call the same method on every attached view and then afterApply. Eleven commands use
 * OneExecutionStateStrategy and are delivered once, immediately or on the next attach, then
 * dropped. Nine use AddToEndStrategy and are never removed after delivery, so those calls pile up
 * and the whole sequence is replayed in order to each view that attaches later. Which group a
 * method falls into is set only by its command's constructor.
 */
package app.menu;

import android.os.Bundle;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Stands in for FeedView toward the presenter; the inherited views collection holds the attached
 * views and viewCommands holds the replay queue.
 */
public class MainMenuViewState extends MvpViewState<FeedView> implements FeedView {

    /**
     * Accumulating strategy: every string passed here stays queued. After three calls, a newly
     * attached view gets showToast three times, in the original order.
     */
    @Override
    public void showToast(String str) {
        ScrollToTopCommand scrollToTopCommand = new ScrollToTopCommand(str);
        this.viewCommands.beforeApply(scrollToTopCommand);

        // Returning here leaves the command in the queue and skips afterApply; the strategy
        // replays it when a view attaches.
        if (this.hasNotView()) {
            return;
        }

        Iterator<FeedView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FeedView v = iterator.next();
            v.showToast(str);
        }

        this.viewCommands.afterApply(scrollToTopCommand);
    }

    /**
     * One-execution: a call made while detached is applied once on the next attach and then
     * removed.
     */
    @Override
    public void showLoading() {
        CheckGoogleServicesCommand checkGoogleServicesCommand = new CheckGoogleServicesCommand();
        this.viewCommands.beforeApply(checkGoogleServicesCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<FeedView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FeedView v = iterator.next();
            v.showLoading();
        }

        this.viewCommands.afterApply(checkGoogleServicesCommand);
    }

    /**
     * The refreshing flag goes through a one-execution command, so it is not kept after delivery.
     * A view that attaches after the command has run does not get it again.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        HideProfileTooltipCommand hideProfileTooltipCommand = new HideProfileTooltipCommand(refreshing);
        this.viewCommands.beforeApply(hideProfileTooltipCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<FeedView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FeedView v = iterator.next();
            v.setRefreshing(refreshing);
        }

        this.viewCommands.afterApply(hideProfileTooltipCommand);
    }

    /**
     * Accumulating: each link string is kept and replayed, together with all earlier ones, to
     * every view that attaches later.
     */
    @Override
    public void showSnackbar(String link) {
        OpenWebLinkCommand openWebLinkCommand = new OpenWebLinkCommand(link);
        this.viewCommands.beforeApply(openWebLinkCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<FeedView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FeedView v = iterator.next();
            v.showSnackbar(link);
        }

        this.viewCommands.afterApply(openWebLinkCommand);
    }

    /**
     * One-execution and parameterless; delivered once, then dropped.
     */
    @Override
    public void hideLoading() {
        ShowBottomMenuCommand showBottomMenuCommand = new ShowBottomMenuCommand();
        this.viewCommands.beforeApply(showBottomMenuCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<FeedView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FeedView v = iterator.next();
            v.hideLoading();
        }

        this.viewCommands.afterApply(showBottomMenuCommand);
    }

    /**
     * Both the tag and the bundle are kept in an accumulating command, so every call replays on
     * each re-attach. Two calls with different tags give a new view both openScreen calls in
     * order. The Bundle is held by reference, so changes made to it after this call are visible on
     * replay.
     */
    @Override
    public void openScreen(String str, Bundle bundle) {
        ShowFragmentCommand showFragmentCommand = new ShowFragmentCommand(str, bundle);
        this.viewCommands.beforeApply(showFragmentCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<FeedView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FeedView v = iterator.next();
            v.openScreen(str, bundle);
        }

        this.viewCommands.afterApply(showFragmentCommand);
    }

    /**
     * One-execution: the view runs finishScreen once for each call, even if the call came while
     * detached.
     */
    @Override
    public void finishScreen() {
        ShowWelraViaCommand showWelraViaCommand = new ShowWelraViaCommand();
        this.viewCommands.beforeApply(showWelraViaCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<FeedView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FeedView v = iterator.next();
            v.finishScreen();
        }

        this.viewCommands.afterApply(showWelraViaCommand);
    }

    /**
     * Accumulating: every title passed here is replayed, in order, to each newly attached view.
     */
    @Override
    public void showTitle(String title) {
        OpenAppShareCommand openAppShareCommand = new OpenAppShareCommand(title);
        this.viewCommands.beforeApply(openAppShareCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<FeedView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FeedView v = iterator.next();
            v.showTitle(title);
        }

        this.viewCommands.afterApply(openAppShareCommand);
    }

    /**
     * One-execution and parameterless.
     */
    @Override
    public void clearContent() {
        HideBottomMenuCommand hideBottomMenuCommand = new HideBottomMenuCommand();
        this.viewCommands.beforeApply(hideBottomMenuCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<FeedView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FeedView v = iterator.next();
            v.clearContent();
        }

        this.viewCommands.afterApply(hideBottomMenuCommand);
    }

    /**
     * Parameterless but accumulating: each call adds another entry, so a view that attaches after
     * n calls gets showEmptyState n times.
     */
    @Override
    public void showEmptyState() {
        CancelTaxesSearchCommand cancelTaxesSearchCommand = new CancelTaxesSearchCommand();
        this.viewCommands.beforeApply(cancelTaxesSearchCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<FeedView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FeedView v = iterator.next();
            v.showEmptyState();
        }

        this.viewCommands.afterApply(cancelTaxesSearchCommand);
    }

    /**
     * One-execution; the command class is separate from AppUpdateViewState's but follows the same
     * rule.
     */
    @Override
    public void showRetry() {
        CompleteAppUpdateCommand completeAppUpdateCommand = new CompleteAppUpdateCommand();
        this.viewCommands.beforeApply(completeAppUpdateCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<FeedView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FeedView v = iterator.next();
            v.showRetry();
        }

        this.viewCommands.afterApply(completeAppUpdateCommand);
    }

    /**
     * One-execution; a hideRetry called while detached runs once on attach.
     */
    @Override
    public void hideRetry() {
        HideChatTooltipCommand hideChatTooltipCommand = new HideChatTooltipCommand();
        this.viewCommands.beforeApply(hideChatTooltipCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<FeedView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FeedView v = iterator.next();
            v.hideRetry();
        }

        this.viewCommands.afterApply(hideChatTooltipCommand);
    }

    /**
     * showProgress and hideProgress use separate one-execution commands, so a show followed by a
     * hide while detached replays once each, in that order, on attach.
     */
    @Override
    public void showProgress() {
        ShowChatTooltipCommand showChatTooltipCommand = new ShowChatTooltipCommand();
        this.viewCommands.beforeApply(showChatTooltipCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<FeedView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FeedView v = iterator.next();
            v.showProgress();
        }

        this.viewCommands.afterApply(showChatTooltipCommand);
    }

    /**
     * One-execution; delivered once after showProgress if both were queued in that order.
     */
    @Override
    public void hideProgress() {
        ShowProfileTooltipCommand showProfileTooltipCommand = new ShowProfileTooltipCommand();
        this.viewCommands.beforeApply(showProfileTooltipCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<FeedView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FeedView v = iterator.next();
            v.hideProgress();
        }

        this.viewCommands.afterApply(showProfileTooltipCommand);
    }

    /**
     * The int goes into an accumulating command, so every value is replayed in call order. For
     * example, 3 then 5 gives a new view showErrorRes(3) followed by showErrorRes(5).
     */
    @Override
    public void showErrorRes(int i) {
        SetCurrentItemCommand setCurrentItemCommand = new SetCurrentItemCommand(i);
        this.viewCommands.beforeApply(setCurrentItemCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<FeedView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FeedView v = iterator.next();
            v.showErrorRes(i);
        }

        this.viewCommands.afterApply(setCurrentItemCommand);
    }

    /**
     * Accumulating: each string passed here is kept and sent again to every later view.
     */
    @Override
    public void showText(String text) {
        OpenDeeplinkCommand openDeeplinkCommand = new OpenDeeplinkCommand(text);
        this.viewCommands.beforeApply(openDeeplinkCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<FeedView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FeedView v = iterator.next();
            v.showText(text);
        }

        this.viewCommands.afterApply(openDeeplinkCommand);
    }

    /**
     * count and text are stored together in one accumulating entry, so every pair is replayed in
     * call order to each newly attached view. No check is made on count here.
     */
    @Override
    public void showMessageWithArg(int count, String text) {
        SetBadgeCommand setBadgeCommand = new SetBadgeCommand(count, text);
        this.viewCommands.beforeApply(setBadgeCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<FeedView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FeedView v = iterator.next();
            v.showMessageWithArg(count, text);
        }

        this.viewCommands.afterApply(setBadgeCommand);
    }

    /**
     * Parameterless but accumulating, so repeated calls each replay dismissDialog on every later
     * attach.
     */
    @Override
    public void dismissDialog() {
        CancelFeedTooltipCommand cancelFeedTooltipCommand = new CancelFeedTooltipCommand();
        this.viewCommands.beforeApply(cancelFeedTooltipCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<FeedView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FeedView v = iterator.next();
            v.dismissDialog();
        }

        this.viewCommands.afterApply(cancelFeedTooltipCommand);
    }

    /**
     * One-execution and parameterless.
     */
    @Override
    public void showDetails() {
        ExitAppCommand exitAppCommand = new ExitAppCommand();
        this.viewCommands.beforeApply(exitAppCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<FeedView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FeedView v = iterator.next();
            v.showDetails();
        }

        this.viewCommands.afterApply(exitAppCommand);
    }

    /**
     * Same three-value one-execution command as in AppUpdateViewState, here as its own inner class
     * bound to FeedView; requestCode passes through unchanged.
     */
    @Override
    public void openDialog(com.google.android.play.core.appupdate.AppUpdateManager info, com.google.android.play.core.appupdate.AppUpdateInfo options, int requestCode) {
        StartAppUpdateCommand startAppUpdateCommand = new StartAppUpdateCommand(info, options, requestCode);
        this.viewCommands.beforeApply(startAppUpdateCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<FeedView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FeedView v = iterator.next();
            v.openDialog(info, options, requestCode);
        }

        this.viewCommands.afterApply(startAppUpdateCommand);
    }

    /**
     * In each command below, the tag string given to super is only a label; apply decides which
     * FeedView method runs, here showProgress.
     */
    public class ShowChatTooltipCommand extends ViewCommand<FeedView> {
        ShowChatTooltipCommand() {
            super("showChatTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeedView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideChatTooltipCommand extends ViewCommand<FeedView> {
        HideChatTooltipCommand() {
            super("hideChatTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeedView mvpView) {
            mvpView.hideRetry();
        }
    }

    public class HideBottomMenuCommand extends ViewCommand<FeedView> {
        HideBottomMenuCommand() {
            super("hideBottomMenu", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeedView mvpView) {
            mvpView.clearContent();
        }
    }

    public class ShowBottomMenuCommand extends ViewCommand<FeedView> {
        ShowBottomMenuCommand() {
            super("showBottomMenu", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeedView mvpView) {
            mvpView.hideLoading();
        }
    }

    public class ExitAppCommand extends ViewCommand<FeedView> {
        ExitAppCommand() {
            super("exitApp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeedView mvpView) {
            mvpView.showDetails();
        }
    }

    public class CompleteAppUpdateCommand extends ViewCommand<FeedView> {
        CompleteAppUpdateCommand() {
            super("completeAppUpdate", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeedView mvpView) {
            mvpView.showRetry();
        }
    }

    /**
     * updateInfo holds the AppUpdateManager and updateOptions holds the AppUpdateInfo; apply
     * returns them in the order openDialog received them.
     */
    public class StartAppUpdateCommand extends ViewCommand<FeedView> {
        public final com.google.android.play.core.appupdate.AppUpdateManager updateInfo;
        public final com.google.android.play.core.appupdate.AppUpdateInfo updateOptions;
        public final int requestCode;

        StartAppUpdateCommand(com.google.android.play.core.appupdate.AppUpdateManager updateInfo, com.google.android.play.core.appupdate.AppUpdateInfo updateOptions, int requestCode) {
            super("startAppUpdate", OneExecutionStateStrategy.class);
            this.updateInfo = updateInfo;
            this.updateOptions = updateOptions;
            this.requestCode = requestCode;
        }

        @Override
        public void apply(FeedView mvpView) {
            mvpView.openDialog(this.updateInfo, this.updateOptions, this.requestCode);
        }
    }

    public class CheckGoogleServicesCommand extends ViewCommand<FeedView> {
        CheckGoogleServicesCommand() {
            super("checkGoogleServices", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeedView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowWelraViaCommand extends ViewCommand<FeedView> {
        ShowWelraViaCommand() {
            super("showWelraVia", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeedView mvpView) {
            mvpView.finishScreen();
        }
    }

    /**
     * visible carries the setRefreshing flag unchanged; the command is one-execution, so the flag
     * is not replayed after delivery.
     */
    public class HideProfileTooltipCommand extends ViewCommand<FeedView> {
        public final boolean visible;

        HideProfileTooltipCommand(boolean visible2) {
            super("hideProfileTooltip", OneExecutionStateStrategy.class);
            this.visible = visible2;
        }

        @Override
        public void apply(FeedView mvpView) {
            mvpView.setRefreshing(this.visible);
        }
    }

    public class ShowProfileTooltipCommand extends ViewCommand<FeedView> {
        ShowProfileTooltipCommand() {
            super("showProfileTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeedView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * This command and every one after it in the class use AddToEndStrategy, so the queue never
     * drops them after delivery.
     */
    public class CancelFeedTooltipCommand extends ViewCommand<FeedView> {
        CancelFeedTooltipCommand() {
            super("cancelFeedTooltip", AddToEndStrategy.class);
        }

        @Override
        public void apply(FeedView mvpView) {
            mvpView.dismissDialog();
        }
    }

    public class CancelTaxesSearchCommand extends ViewCommand<FeedView> {
        CancelTaxesSearchCommand() {
            super("cancelTaxesSearch", AddToEndStrategy.class);
        }

        @Override
        public void apply(FeedView mvpView) {
            mvpView.showEmptyState();
        }
    }

    public class OpenAppShareCommand extends ViewCommand<FeedView> {
        public final String text;

        OpenAppShareCommand(String text2) {
            super("openAppShare", AddToEndStrategy.class);
            this.text = text2;
        }

        @Override
        public void apply(FeedView mvpView) {
            mvpView.showTitle(this.text);
        }
    }

    /**
     * url is the string given to showText, replayed on every attach.
     */
    public class OpenDeeplinkCommand extends ViewCommand<FeedView> {
        public final String url;

        OpenDeeplinkCommand(String url2) {
            super("openDeeplink", AddToEndStrategy.class);
            this.url = url2;
        }

        @Override
        public void apply(FeedView mvpView) {
            mvpView.showText(this.url);
        }
    }

    public class OpenWebLinkCommand extends ViewCommand<FeedView> {
        public final String url;

        OpenWebLinkCommand(String url2) {
            super("openWebLink", AddToEndStrategy.class);
            this.url = url2;
        }

        @Override
        public void apply(FeedView mvpView) {
            mvpView.showSnackbar(this.url);
        }
    }

    /**
     * item is the int given to showErrorRes.
     */
    public class SetCurrentItemCommand extends ViewCommand<FeedView> {
        public final int item;

        SetCurrentItemCommand(int item2) {
            super("setCurrentItem", AddToEndStrategy.class);
            this.item = item2;
        }

        @Override
        public void apply(FeedView mvpView) {
            mvpView.showErrorRes(this.item);
        }
    }

    /**
     * target is the string given to showToast.
     */
    public class ScrollToTopCommand extends ViewCommand<FeedView> {
        public final String target;

        ScrollToTopCommand(String target2) {
            super("scrollToTop", AddToEndStrategy.class);
            this.target = target2;
        }

        @Override
        public void apply(FeedView mvpView) {
            mvpView.showToast(this.target);
        }
    }

    /**
     * tag and arguments are the two openScreen arguments, in order.
     */
    public class ShowFragmentCommand extends ViewCommand<FeedView> {
        public final String tag;
        public final Bundle arguments;

        ShowFragmentCommand(String tag, Bundle arguments) {
            super("showFragment", AddToEndStrategy.class);
            this.tag = tag;
            this.arguments = arguments;
        }

        @Override
        public void apply(FeedView mvpView) {
            mvpView.openScreen(this.tag, this.arguments);
        }
    }

    /**
     * count and text are the showMessageWithArg arguments; apply passes them back in the same
     * order.
     */
    public class SetBadgeCommand extends ViewCommand<FeedView> {
        public final int count;
        public final String text;

        SetBadgeCommand(int count, String text) {
            super("setBadge", AddToEndStrategy.class);
            this.count = count;
            this.text = text;
        }

        @Override
        public void apply(FeedView mvpView) {
            mvpView.showMessageWithArg(this.count, this.text);
        }
    }
}
