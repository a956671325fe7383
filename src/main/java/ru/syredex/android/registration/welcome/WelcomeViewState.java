/*
 * Stands between the presenter and every attached WelcomeView. Each view method wraps its
 * arguments in a command and hands it to viewCommands.beforeApply, which queues it by its
 * strategy. If views are attached, it then calls them directly and reports completion through
 * afterApply. The commands for items, page and tint use AddToEndSingleStrategy, so the latest call
 * of each is kept and replayed to a view that attaches later. The reset, scroll and registration
 * commands use OneExecutionStateStrategy, so each runs once and is then dropped.
 */
package ru.syredex.android.registration.welcome;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import welcome.WelcomeView;

/** View state for the welcome pages (welcome.WelcomeView), in the form Moxy generates. */
public class WelcomeViewState extends MvpViewState<WelcomeView> implements WelcomeView {

    /**
     * Holds the list passed to showItems, so that apply can repeat the call on a view that
     * attaches after it.
     */
    public class ShowItemsCommand extends ViewCommand<WelcomeView> {
        public final java.util.List<WelcomeFragment.Item> items;

        ShowItemsCommand(java.util.List<WelcomeFragment.Item> items) {
            // The tag "showItems" is the key for AddToEndSingleStrategy: a new showItems replaces
            // the queued one and moves to the end of the queue.
            super("showItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.showItems(this.items);
        }
    }

    @Override
    public void showItems(java.util.List<WelcomeFragment.Item> items) {
        ShowItemsCommand command = new ShowItemsCommand(items);
        // The command is queued before any view is called, so a call made while no view is
        // attached is not lost. It waits in the queue for a view to attach.
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (WelcomeView view : this.views) {
                view.showItems(items);
            }
            // afterApply lets the strategy react once the views have run the command. Under
            // OneExecutionStateStrategy this is where the command leaves the queue.
            this.viewCommands.afterApply(command);
        }
    }

    public class ShowPageCommand extends ViewCommand<WelcomeView> {
        public final int titleRes;
        public final int subtitleRes;
        public final int buttonRes;
        public final boolean showArrow;

        ShowPageCommand(int titleRes, int subtitleRes, int buttonRes, boolean showArrow) {
            // Calling showPage with page A and then page B, with no view attached, leaves only the
            // B command. A view that attaches then shows B alone.
            super("showPage", AddToEndSingleStrategy.class);
            this.titleRes = titleRes;
            this.subtitleRes = subtitleRes;
            this.buttonRes = buttonRes;
            this.showArrow = showArrow;
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.showPage(this.titleRes, this.subtitleRes, this.buttonRes, this.showArrow);
        }
    }

    @Override
    public void showPage(int titleRes, int subtitleRes, int buttonRes, boolean showArrow) {
        ShowPageCommand command = new ShowPageCommand(titleRes, subtitleRes, buttonRes, showArrow);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (WelcomeView view : this.views) {
                view.showPage(titleRes, subtitleRes, buttonRes, showArrow);
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class SetButtonsTintCommand extends ViewCommand<WelcomeView> {
        public final int color;

        SetButtonsTintCommand(int color) {
            // The int color is stored and replayed as given. Only the last tint is kept for views
            // that attach later.
            super("setButtonsTint", AddToEndSingleStrategy.class);
            this.color = color;
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.setButtonsTint(this.color);
        }
    }

    @Override
    public void setButtonsTint(int color) {
        SetButtonsTintCommand command = new SetButtonsTintCommand(color);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (WelcomeView view : this.views) {
                view.setButtonsTint(color);
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class ResetPageCommand extends ViewCommand<WelcomeView> {
        ResetPageCommand() {
            // With OneExecutionStateStrategy, a reset made while no view is attached runs once on
            // the next attach and is not repeated on later attaches.
            super("resetPage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.resetPage();
        }
    }

    @Override
    public void resetPage() {
        ResetPageCommand command = new ResetPageCommand();
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (WelcomeView view : this.views) {
                view.resetPage();
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class ScrollToPageCommand extends ViewCommand<WelcomeView> {
        public final int page;

        ScrollToPageCommand(int page) {
            // For example, scrollToPage(2) made while no view is attached scrolls the next view to
            // attach to page 2 once. A view recreated after that does not scroll again.
            super("scrollToPage", OneExecutionStateStrategy.class);
            this.page = page;
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.scrollToPage(this.page);
        }
    }

    @Override
    public void scrollToPage(int page) {
        ScrollToPageCommand command = new ScrollToPageCommand(page);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (WelcomeView view : this.views) {
                view.scrollToPage(page);
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class OpenRegistrationCommand extends ViewCommand<WelcomeView> {
        OpenRegistrationCommand() {
            // Opening registration is one-shot, so a view that attaches again does not open
            // registration a second time.
            super("openRegistration", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.openRegistration();
        }
    }

    @Override
    public void openRegistration() {
        // Every attached view receives the call, not just one of them.
        OpenRegistrationCommand command = new OpenRegistrationCommand();
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (WelcomeView view : this.views) {
                view.openRegistration();
            }
            this.viewCommands.afterApply(command);
        }
    }
}
