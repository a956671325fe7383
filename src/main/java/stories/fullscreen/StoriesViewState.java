/*
 * Queues StoriesView calls as commands and forwards them to the attached views. Every command here
 * uses AddToEndSingleStrategy, so the queue holds at most one command of each kind. They sit in
 * the order of their latest calls, and a view that attaches replays them in that order. Each
 * method calls beforeApply, then each view if any, then afterApply. With no view attached it
 * returns early, and the queued command waits for the next view.
 */
package stories.fullscreen;

import android.os.Bundle;
import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import ru.syredex.android.common.entities.FullscreenStory;

/** Moxy view state for StoriesView: each call is queued as a command and replayed as its strategy says. */
public class StoriesViewState extends MvpViewState<StoriesView> implements StoriesView {

    @Override
    public void showStories(List<FullscreenStory> stories) {
        ShowStoriesCommand command = new ShowStoriesCommand(stories);
        // beforeApply removes any earlier ShowStoriesCommand before appending this one, so only
        // the latest list is kept for replay.
        viewCommands.beforeApply(command);

        // The command is already in the queue at this point, so a view that attaches later still
        // gets it.
        if (hasNotView()) return;

        for (StoriesView view : views) {
            view.showStories(stories);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setBackgroundColor(int color) {
        SetBackgroundColorCommand command = new SetBackgroundColorCommand(color);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (StoriesView view : views) {
            view.setBackgroundColor(color);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The colours are boxed Integers and are passed on as they are, null included.
     */
    @Override
    public void setIndicatorColors(Integer color, Integer selectedColor) {
        SetIndicatorColorsCommand command = new SetIndicatorColorsCommand(color, selectedColor);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (StoriesView view : views) {
            view.setIndicatorColors(color, selectedColor);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // Loading, content and error are separate command kinds, so all three can sit in the queue
        // at once, and replay ends with whichever was called last. For example, showLoading,
        // showContent, showLoading leaves the queue as showContent, showLoading, so a recreated
        // view ends up loading.
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (StoriesView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (StoriesView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle bundle) {
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (StoriesView view : views) {
            view.showError(bundle);
        }

        viewCommands.afterApply(command);
    }

    public class ShowStoriesCommand extends ViewCommand<StoriesView> {
        public final List<FullscreenStory> stories;

        ShowStoriesCommand(List<FullscreenStory> stories) {
            super("showStories", AddToEndSingleStrategy.class);
            // The command holds the list reference it was handed, and replay passes that same
            // list.
            this.stories = stories;
        }

        @Override
        public void apply(StoriesView mvpView) {
            mvpView.showStories(stories);
        }
    }

    public class SetBackgroundColorCommand extends ViewCommand<StoriesView> {
        public final int color;

        SetBackgroundColorCommand(int color) {
            super("setBackgroundColor", AddToEndSingleStrategy.class);
            this.color = color;
        }

        @Override
        public void apply(StoriesView mvpView) {
            mvpView.setBackgroundColor(color);
        }
    }

    public class SetIndicatorColorsCommand extends ViewCommand<StoriesView> {
        public final Integer color;
        public final Integer selectedColor;

        SetIndicatorColorsCommand(Integer color, Integer selectedColor) {
            super("setIndicatorColors", AddToEndSingleStrategy.class);
            this.color = color;
            this.selectedColor = selectedColor;
        }

        @Override
        public void apply(StoriesView mvpView) {
            mvpView.setIndicatorColors(color, selectedColor);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<StoriesView> {
        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(StoriesView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand<StoriesView> {
        ShowContentCommand() {
            super("showContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(StoriesView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowErrorCommand extends ViewCommand<StoriesView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            // An error Bundle is replayed to every view that attaches until another showError
            // replaces it.
            super("showError", AddToEndSingleStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(StoriesView mvpView) {
            mvpView.showError(bundle);
        }
    }
}
