/*
 * Queues the two calls of the document screen, showDocument and close, as one-execution Moxy
 * commands. If no view is attached, a call waits in the queue and runs once when a view attaches,
 * then it is removed. If a view is attached, every view gets the call at once.
 */
package app.browser;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class BrowserViewState extends MvpViewState<GalmelorDocumentView> implements GalmelorDocumentView {

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (GalmelorDocumentView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDocument(String url) {
        // The URL is kept in the command, so a view attaching later opens the same document once.
        OpenUrlCommand command = new OpenUrlCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (GalmelorDocumentView view : views) {
            view.showDocument(url);
        }

        viewCommands.afterApply(command);
    }

    public class OpenUrlCommand extends ViewCommand<GalmelorDocumentView> {

        public final String url;

        OpenUrlCommand(String url) {
            // The "openUrl" tag labels the command, while apply calls showDocument with the stored
            // URL.
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(GalmelorDocumentView view) {
            view.showDocument(url);
        }
    }

    public class CloseCommand extends ViewCommand<GalmelorDocumentView> {

        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GalmelorDocumentView view) {
            view.close();
        }
    }
}
