/*
 * Moxy view state standing between a presenter and its DocumentView screens. Every view method
 * wraps its arguments in a command, records the command in the queue, forwards the call to each
 * attached view, and then lets the command's strategy settle it. All seven commands use
 * OneExecutionStateStrategy, so a command is kept for replay only while no view is attached and is
 * dropped once it has reached a view.
 */
package app.document;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ScreenViewState extends MvpViewState<DocumentView> implements DocumentView  {

    @Override
    public void showContent() {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        // Recorded before the view check so that, with no view attached, the command waits in the
        // queue and is applied to the next view that attaches.
        viewCommands.beforeApply(showContentCommand);

        if (hasNotView()) {
            return;
        }

        // Each attached view receives the call directly; the queued command is not used for these
        // views.
        for (DocumentView view : views) {
            view.showContent();
        }

        // With the one-execution strategy this removes the command, so a view attaching later does
        // not get it again.
        viewCommands.afterApply(showContentCommand);
    }

    /**
     * The string passed to super is the command's tag in the queue, and apply is what replays the
     * call on a view that attaches later.
     */
    public class ShowContentCommand extends ViewCommand<app.document.DocumentView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(app.document.DocumentView mvpView) {
            mvpView.showContent();
        }
    }

    @Override
    public void goBack() {
        GoBackCommand goBackCommand = new GoBackCommand();
        viewCommands.beforeApply(goBackCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView view : views) {
            view.goBack();
        }

        viewCommands.afterApply(goBackCommand);
    }

    public class GoBackCommand extends ViewCommand<app.document.DocumentView> {
        GoBackCommand() {
            super("goBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(app.document.DocumentView mvpView) {
            mvpView.goBack();
        }
    }

    @Override
    public void loadUrl(String url) {
        // The URL is captured in the command so the same value is replayed if no view is attached
        // now.
        LoadUrlCommand loadUrlCommand = new LoadUrlCommand(url);
        viewCommands.beforeApply(loadUrlCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView view : views) {
            view.loadUrl(url);
        }

        viewCommands.afterApply(loadUrlCommand);
    }

    public class LoadUrlCommand extends ViewCommand<app.document.DocumentView> {
        public final String url;

        LoadUrlCommand(String url) {
            super("loadUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(app.document.DocumentView mvpView) {
            mvpView.loadUrl(url);
        }
    }

    @Override
    public void showError(Bundle errorBundle) {
        // The command holds the bundle reference as given, so a replay passes the same instance.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(errorBundle);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView view : views) {
            view.showError(errorBundle);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends ViewCommand<app.document.DocumentView> {
        public final Bundle errorBundle;

        ShowErrorCommand(Bundle errorBundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.errorBundle = errorBundle;
        }

        @Override
        public void apply(app.document.DocumentView mvpView) {
            mvpView.showError(errorBundle);
        }
    }

    @Override
    public void setTitle(String title) {
        SetTitleCommand setTitleCommand = new SetTitleCommand(title);
        viewCommands.beforeApply(setTitleCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView view : views) {
            view.setTitle(title);
        }

        viewCommands.afterApply(setTitleCommand);
    }

    public class SetTitleCommand extends ViewCommand<app.document.DocumentView> {
        public final String title;

        SetTitleCommand(String title) {
            super("setTitle", OneExecutionStateStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(app.document.DocumentView mvpView) {
            mvpView.setTitle(title);
        }
    }

    @Override
    public void close() {
        // Same once-only rule as the other commands: closing is delivered to the current views, or
        // to the first view that attaches.
        CloseScreenCommand closeScreenCommand = new CloseScreenCommand();
        viewCommands.beforeApply(closeScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView view : views) {
            view.close();
        }

        viewCommands.afterApply(closeScreenCommand);
    }

    public class CloseScreenCommand extends ViewCommand<app.document.DocumentView> {
        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(app.document.DocumentView mvpView) {
            mvpView.close();
        }
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        // Under this strategy a queued showLoading is not cancelled by a later showContent while
        // no view is attached, so both replay in call order.
        viewCommands.beforeApply(showLoadingCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(showLoadingCommand);
    }

    public class ShowLoadingCommand extends ViewCommand<app.document.DocumentView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(app.document.DocumentView mvpView) {
            mvpView.showLoading();
        }
    }
}
