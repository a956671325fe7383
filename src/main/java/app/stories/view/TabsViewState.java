/*
 * Queues FullscreenStoriesView calls as Moxy commands and forwards them to the attached views, so
 * a view that attaches later receives the calls it missed. Each method wraps its arguments in a
 * command and lets the command's strategy store it through beforeApply. It then calls every view
 * and runs afterApply, which is skipped when no view is attached.
 */
package app.stories.view;

import registration2.RegistrationPagerAdapter;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TabsViewState extends MvpViewState<FullscreenStoriesView> implements FullscreenStoriesView {
    @Override
    public void showStoryPosition(int tabMode) {
        SetTabModeCommand setTabModeCommand = new SetTabModeCommand(tabMode);
        this.viewCommands.beforeApply(setTabModeCommand);
        if (hasNotView())
            return;
        for (FullscreenStoriesView fullscreenStoriesView : this.views)
            fullscreenStoriesView.showStoryPosition(tabMode);
        this.viewCommands.afterApply(setTabModeCommand);
    }

    @Override
    public void finish() {
        // FinishCommand is one-execution, so it stays queued only until a view receives it: a
        // finish issued while detached is replayed once and never again.
        FinishCommand finishCommand = new FinishCommand();
        this.viewCommands.beforeApply(finishCommand);
        if (hasNotView())
            return;
        for (FullscreenStoriesView fullscreenStoriesView : this.views)
            fullscreenStoriesView.finish();
        this.viewCommands.afterApply(finishCommand);
    }

    @Override
    public void showStories(List<? extends RegistrationPagerAdapter.RegistrationItem> items) {
        InitAdapterCommand initAdapterCommand = new InitAdapterCommand(items);
        this.viewCommands.beforeApply(initAdapterCommand);
        if (hasNotView())
            return;
        for (FullscreenStoriesView fullscreenStoriesView : this.views)
            fullscreenStoriesView.showStories(items);
        this.viewCommands.afterApply(initAdapterCommand);
    }

    public class FinishCommand extends ViewCommand<FullscreenStoriesView> {
        FinishCommand() {
            super("finish", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FullscreenStoriesView view) {
            view.finish();
        }
    }

    public class InitAdapterCommand extends ViewCommand<FullscreenStoriesView> {
        public final List<? extends RegistrationPagerAdapter.RegistrationItem> items;

        InitAdapterCommand(List<? extends RegistrationPagerAdapter.RegistrationItem> items) {
            // AddToEndSingleStrategy keeps only the newest InitAdapterCommand in the queue and
            // leaves it there after it runs, so every reattached view gets the current story list.
            super("initAdapter", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(FullscreenStoriesView view) {
            view.showStories(this.items);
        }
    }

    public class SetTabModeCommand extends ViewCommand<FullscreenStoriesView> {
        public final int tabMode;

        SetTabModeCommand(int tabMode) {
            // This command uses the same strategy as InitAdapterCommand but is a separate class,
            // so the latest position and the latest list are both kept; showStoryPosition(1) then
            // showStoryPosition(3) leaves only 3 to replay.
            super("setTabMode", AddToEndSingleStrategy.class);
            this.tabMode = tabMode;
        }

        @Override
        public void apply(FullscreenStoriesView view) {
            view.showStoryPosition(this.tabMode);
        }
    }
}
