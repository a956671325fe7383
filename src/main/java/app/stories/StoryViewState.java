/*
 * Delivers StoriesView calls through a queue of Moxy commands. Each view method wraps its
 * arguments in a command, passes it to viewCommands.beforeApply, and then calls the same method on
 * every attached view. If no view is attached, the command stays queued and is replayed when a
 * view attaches. All three commands use OneExecutionStateStrategy, so a command that has run once
 * is not replayed again.
 */
package app.stories;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.syredex.android.common.network.response.Content;

/** Moxy view state for StoriesView: each call is queued as a command and replayed as its strategy says. */
public class StoryViewState extends MvpViewState<StoriesView> implements StoriesView {

    @Override
    public void showContent(Content content) {
        ShowContentCommand command = new ShowContentCommand(content);
        viewCommands.beforeApply(command);

        // With no attached view this returns before afterApply, so the queued command waits for
        // the next view to attach.
        if (hasNotView()) return;

        for (StoriesView view : views) {
            view.showContent(content);
        }

        // afterApply comes only after every view has handled the call, so the strategy can drop
        // the command once it has run.
        viewCommands.afterApply(command);
    }

    @Override
    public void openDeeplink(String deeplink) {
        OpenDeeplinkCommand command = new OpenDeeplinkCommand(deeplink);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (StoriesView view : views) {
            view.openDeeplink(deeplink);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openUrl(String url) {
        OpenUrlCommand command = new OpenUrlCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (StoriesView view : views) {
            view.openUrl(url);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the content so apply can repeat the same call on a view that attaches later.
     */
    public class ShowContentCommand extends ViewCommand<StoriesView> {
        public final Content content;

        ShowContentCommand(Content content) {
            // The tag and strategy class decide how the queue keeps and drops this command.
            super("showContent", OneExecutionStateStrategy.class);
            this.content = content;
        }

        @Override
        public void apply(StoriesView mvpView) {
            mvpView.showContent(content);
        }
    }

    public class OpenDeeplinkCommand extends ViewCommand<StoriesView> {
        public final String deeplink;

        OpenDeeplinkCommand(String deeplink) {
            super("openDeeplink", OneExecutionStateStrategy.class);
            this.deeplink = deeplink;
        }

        @Override
        public void apply(StoriesView mvpView) {
            mvpView.openDeeplink(deeplink);
        }
    }

    public class OpenUrlCommand extends ViewCommand<StoriesView> {
        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(StoriesView mvpView) {
            mvpView.openUrl(url);
        }
    }
}
