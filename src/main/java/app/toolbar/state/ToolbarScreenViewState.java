/*
 * Records InfoView calls as Moxy commands and forwards them to attached views, replaying calls
 * made while detached. Each public method queues a command through viewCommands.beforeApply. It
 * then returns if no view is attached, or calls the same method on every view followed by
 * afterApply. The toolbar title keeps only its latest value, while opening a fragment and going
 * back each run once.
 */
package app.toolbar.state;

import androidx.fragment.app.Fragment;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ToolbarScreenViewState extends MvpViewState<InfoView> implements InfoView {
    @Override
    public void showTitle(int titleRes) {
        InitToolbarCommand initToolbarCommand = new InitToolbarCommand(titleRes);
        // The command is queued before the view check, so a title set while detached is still
        // applied when the view reattaches.
        viewCommands.beforeApply(initToolbarCommand);

        if (hasNotView()) {
            return;
        }

        for (InfoView viewState : views) {
            viewState.showTitle(titleRes);
        }

        viewCommands.afterApply(initToolbarCommand);
    }

    @Override
    public void showFragment(Fragment fragment) {
        OpenScreenCommand openScreenCommand = new OpenScreenCommand(fragment);
        viewCommands.beforeApply(openScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (InfoView viewState : views) {
            viewState.showFragment(fragment);
        }

        viewCommands.afterApply(openScreenCommand);
    }

    @Override
    public void goBack() {
        CloseScreenCommand closeScreenCommand = new CloseScreenCommand();
        viewCommands.beforeApply(closeScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (InfoView viewState : views) {
            viewState.goBack();
        }

        viewCommands.afterApply(closeScreenCommand);
    }

    public class InitToolbarCommand extends ViewCommand<InfoView> {
        public final int titleRes;

        InitToolbarCommand(int titleRes) {
            // Setting title A and then title B while detached leaves only the B command, because
            // AddToEndSingleStrategy drops the earlier initToolbar entry.
            super("initToolbar", AddToEndSingleStrategy.class);
            this.titleRes = titleRes;
        }

        @Override
        public void apply(InfoView mvpView) {
            mvpView.showTitle(titleRes);
        }
    }

    public class OpenScreenCommand extends ViewCommand<InfoView> {
        public final Fragment fragment;

        OpenScreenCommand(Fragment fragment) {
            // This is a one-shot command, so the same Fragment instance is not shown again when a
            // view attaches after the command was first delivered.
            super("openScreen", OneExecutionStateStrategy.class);
            this.fragment = fragment;
        }

        @Override
        public void apply(InfoView mvpView) {
            mvpView.showFragment(fragment);
        }
    }

    public class CloseScreenCommand extends ViewCommand<InfoView> {
        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InfoView mvpView) {
            mvpView.goBack();
        }
    }
}
