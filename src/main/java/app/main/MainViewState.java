/*
 * Drives the main screen's tabs and pages, keeping each view call as a Moxy ViewCommand. Page
 * setup, scroll-to-top, keyboard hiding and pager-height updates use AddToEndSingleStrategy, so
 * the latest of each stays stored and is run again for every view that attaches later. Loading,
 * content, error, tab selection, tab animation, opening main and the info dialog are one-shot
 * commands, which run once and are then dropped.
 */
package app.main;

import android.os.Bundle;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import fenvenix.TabType;
import fenvenix.AddFenveNixPagerItem;

/**
 * View-state for FenveNixView. Calls go into viewCommands first and then to each attached view.
 * Commands recorded while detached are replayed on attach in the order they were queued, subject
 * to each strategy.
 */
public class MainViewState extends MvpViewState<FenveNixView> implements FenveNixView {

    /**
     * The command holds the caller's Bundle reference rather than a snapshot, for a replay after a
     * detached call.
     */
    public class ShowErrorCommand extends ViewCommand<FenveNixView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.showError(bundle);
        }
    }

    public class ShowContentCommand extends ViewCommand<FenveNixView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<FenveNixView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * The apply method replays animateTabScroll; as a one-shot command the animation is not
     * repeated on a reattach after it has run.
     */
    public class ShowTabsAnimationCommand extends ViewCommand<FenveNixView> {
        ShowTabsAnimationCommand() {
            super("showTabsAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.animateTabScroll();
        }
    }

    /**
     * The apply method replays openMain; a call while detached performs the navigation once, on
     * the next attach.
     */
    public class OpenMainScreenCommand extends ViewCommand<FenveNixView> {
        OpenMainScreenCommand() {
            super("openMainScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.openMain();
        }
    }

    /**
     * The apply method replays showInfoDialog.
     */
    public class ShowTaxesHelpDialogCommand extends ViewCommand<FenveNixView> {
        ShowTaxesHelpDialogCommand() {
            super("showTaxesHelpDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.showInfoDialog();
        }
    }

    /**
     * The stored TabType is passed to selectTab on replay as it was given.
     */
    public class SelectTabCommand extends ViewCommand<FenveNixView> {
        public final TabType tab;

        SelectTabCommand(TabType tab) {
            super("selectTab", OneExecutionStateStrategy.class);
            this.tab = tab;
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.selectTab(tab);
        }
    }

    /**
     * Under AddToEndSingleStrategy, each setFenveNix call removes the previous SetPagesCommand, so
     * an attaching view is built from only the newest page list, held by reference.
     */
    public class SetPagesCommand extends ViewCommand<FenveNixView> {
        public final List<AddFenveNixPagerItem> pages;

        SetPagesCommand(List<AddFenveNixPagerItem> pages) {
            super("setPages", AddToEndSingleStrategy.class);
            this.pages = pages;
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.setFenveNix(pages);
        }
    }

    /**
     * Because this stays queued after running, every later attach scrolls the view to the top
     * again, not only the first one.
     */
    public class ScrollToTopCommand extends ViewCommand<FenveNixView> {
        ScrollToTopCommand() {
            super("scrollToTop", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.scrollToTop();
        }
    }

    /**
     * Like scrollToTop, this is kept after running, so each newly attached view hides the keyboard
     * on attach.
     */
    public class HideKeyboardCommand extends ViewCommand<FenveNixView> {
        HideKeyboardCommand() {
            super("hideKeyboard", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.hideKeyboard();
        }
    }

    /**
     * Repeated calls collapse to one stored command, so an attaching view recomputes its pager
     * height once.
     */
    public class UpdatePagerHeightCommand extends ViewCommand<FenveNixView> {
        UpdatePagerHeightCommand() {
            super("updatePagerHeight", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.updatePagerHeight();
        }
    }

    /**
     * Queueing happens before the view check, so this command is stored even when no view is
     * attached.
     */
    @Override
    public void updatePagerHeight() {
        UpdatePagerHeightCommand command = new UpdatePagerHeightCommand();
        viewCommands.beforeApply(command);
        // This early return skips afterApply; that is harmless for AddToEndSingle commands, whose
        // afterApply keeps them stored anyway.
        if (hasNotView()) return;
        for (FenveNixView mvpView : views) {
            mvpView.updatePagerHeight();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (FenveNixView mvpView : views) {
            mvpView.hideKeyboard();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void scrollToTop() {
        ScrollToTopCommand command = new ScrollToTopCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (FenveNixView mvpView : views) {
            mvpView.scrollToTop();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Both the stored command and the live views receive the same list object.
     */
    @Override
    public void setFenveNix(List<AddFenveNixPagerItem> pages) {
        SetPagesCommand command = new SetPagesCommand(pages);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (FenveNixView mvpView : views) {
            mvpView.setFenveNix(pages);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void animateTabScroll() {
        ShowTabsAnimationCommand command = new ShowTabsAnimationCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (FenveNixView mvpView : views) {
            mvpView.animateTabScroll();
        }
        viewCommands.afterApply(command);
    }

    /**
     * With no view attached, afterApply is skipped, so the error is shown once on the next attach
     * and then dropped.
     */
    @Override
    public void showError(Bundle bundle) {
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (FenveNixView mvpView : views) {
            mvpView.showError(bundle);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (FenveNixView mvpView : views) {
            mvpView.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openMain() {
        OpenMainScreenCommand command = new OpenMainScreenCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (FenveNixView mvpView : views) {
            mvpView.openMain();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showInfoDialog() {
        ShowTaxesHelpDialogCommand command = new ShowTaxesHelpDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (FenveNixView mvpView : views) {
            mvpView.showInfoDialog();
        }
        viewCommands.afterApply(command);
    }

    /**
     * As a one-shot command, the selected tab is not re-applied on later attaches, unlike the page
     * list.
     */
    @Override
    public void selectTab(TabType tab) {
        SelectTabCommand command = new SelectTabCommand(tab);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (FenveNixView mvpView : views) {
            mvpView.selectTab(tab);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (FenveNixView mvpView : views) {
            mvpView.showContent();
        }
        viewCommands.afterApply(command);
    }
}
