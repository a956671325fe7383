/*
 * Moxy view state for a popup view with three one-shot actions: opening a deeplink, opening a web
 * URL and closing. Each call is queued before the attached-view check, delivered to every attached
 * view, and then removed by OneExecutionStateStrategy. An action issued while no view is attached
 * runs once, on the next view to attach.
 */
package popup;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class LinkViewState extends MvpViewState<popup.PopupView> implements PopupView {
    @Override
    public void openDeeplink(String deeplink) {
        OpenDeeplinkCommand openDeeplinkCommand = new OpenDeeplinkCommand(deeplink);
        viewCommands.beforeApply(openDeeplinkCommand);

        if (hasNotView()) {
            return;
        }

        for (PopupView view : views) {
            // If several views are attached, each one opens the deeplink.
            view.openDeeplink(deeplink);
        }

        // Removing the command here keeps a later reattach from opening the link a second time.
        viewCommands.afterApply(openDeeplinkCommand);
    }

    public class OpenDeeplinkCommand extends ViewCommand<popup.PopupView> {
        public final String deeplink;

        OpenDeeplinkCommand(String deeplink) {
            super("openDeeplink", OneExecutionStateStrategy.class);
            this.deeplink = deeplink;
        }

        @Override
        public void apply(popup.PopupView mvpView) {
            mvpView.openDeeplink(deeplink);
        }
    }

    @Override
    public void openUrl(String url) {
        // The command keeps the url string so a deferred call passes the same value.
        OpenWebUrlCommand openWebUrlCommand = new OpenWebUrlCommand(url);
        viewCommands.beforeApply(openWebUrlCommand);

        if (hasNotView()) {
            return;
        }

        for (PopupView view : views) {
            view.openUrl(url);
        }

        viewCommands.afterApply(openWebUrlCommand);
    }

    public class OpenWebUrlCommand extends ViewCommand<popup.PopupView> {
        public final String url;

        OpenWebUrlCommand(String url) {
            super("openWebUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(popup.PopupView mvpView) {
            mvpView.openUrl(url);
        }
    }

    @Override
    public void close() {
        CloseCommand closeCommand = new CloseCommand();
        viewCommands.beforeApply(closeCommand);

        if (hasNotView()) {
            return;
        }

        for (PopupView view : views) {
            view.close();
        }

        // Close follows the same once-only rule, so a close queued while no view is attached
        // closes the next view that attaches.
        viewCommands.afterApply(closeCommand);
    }

    public class CloseCommand extends ViewCommand<popup.PopupView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(popup.PopupView mvpView) {
            mvpView.close();
        }
    }
}
