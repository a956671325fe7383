/*
 * Relays the find screen's calls to its attached views through Moxy's command queue. Each of the
 * six methods builds a command that holds its arguments and hands it to viewCommands.beforeApply.
 * It returns early when no view is attached, so the command waits in the queue; otherwise it calls
 * every view directly and then passes the command to afterApply. showLoading, showContent and
 * showError are inherited through MvpView2, the other three are declared by PayByUinFindView, and
 * all six use OneExecutionStateStrategy.
 */
package app.uinfind;

import android.content.Intent;
import android.os.Bundle;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for PayByUinFindView: each call is queued with its strategy, then applied to the attached views.
 */
public class PayByUinFindViewState extends MvpViewState<PayByUinFindView> implements PayByUinFindView {
    /**
     * Live views get the call directly; the command's apply runs only when a queued command is
     * replayed to a view that attaches later.
     */
    @Override public void showNumberInfo(String number, int textTitle, int textRedirect, int textButton) { ShowNumberInfoCommand command = new ShowNumberInfoCommand(number, textTitle, textRedirect, textButton); viewCommands.beforeApply(command); if (hasNotView()) return; for (PayByUinFindView v : views) { v.showNumberInfo(number, textTitle, textRedirect, textButton); } viewCommands.afterApply(command); }
    /**
     * Keeps the number and the three string resource ids together, so a replayed call shows the
     * same title, redirect text and button label as the original.
     */
    public class ShowNumberInfoCommand extends ViewCommand<PayByUinFindView> { public final String number; public final int textTitle; public final int textRedirect; public final int textButton; ShowNumberInfoCommand(String number, int textTitle, int textRedirect, int textButton) { super("showNumberInfo", OneExecutionStateStrategy.class); this.number = number; this.textTitle = textTitle; this.textRedirect = textRedirect; this.textButton = textButton; } @Override public void apply(PayByUinFindView mvpView) { mvpView.showNumberInfo(this.number, this.textTitle, this.textRedirect, this.textButton); } }

    /**
     * Under the one-execution strategy, a title set while detached reaches the next attached view
     * once and is then dropped from the queue.
     */
    @Override public void setToolbarTitle(int title) { SetToolbarTitleCommand command = new SetToolbarTitleCommand(title); viewCommands.beforeApply(command); if (hasNotView()) return; for (PayByUinFindView v : views) { v.setToolbarTitle(title); } viewCommands.afterApply(command); }
    public class SetToolbarTitleCommand extends ViewCommand<PayByUinFindView> { public final int title; SetToolbarTitleCommand(int title) { super("setToolbarTitle", OneExecutionStateStrategy.class); this.title = title; } @Override public void apply(PayByUinFindView mvpView) { mvpView.setToolbarTitle(this.title); } }

    /**
     * An Intent issued while detached is held by the command until a view attaches, so the screen
     * opens then, once, instead of being lost.
     */
    @Override public void openScreen(Intent intent) { OpenScreenCommand command = new OpenScreenCommand(intent); viewCommands.beforeApply(command); if (hasNotView()) return; for (PayByUinFindView v : views) { v.openScreen(intent); } viewCommands.afterApply(command); }
    public class OpenScreenCommand extends ViewCommand<PayByUinFindView> { public final Intent intent; OpenScreenCommand(Intent intent) { super("openScreen", OneExecutionStateStrategy.class); this.intent = intent; } @Override public void apply(PayByUinFindView mvpView) { mvpView.openScreen(this.intent); } }

    /**
     * Loading and content are one-shot, so once delivered, neither is restored to a view that
     * reattaches.
     */
    @Override public void showLoading() { ShowLoadingCommand command = new ShowLoadingCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (PayByUinFindView v : views) { v.showLoading(); } viewCommands.afterApply(command); }
    public class ShowLoadingCommand extends ViewCommand<PayByUinFindView> { ShowLoadingCommand() { super("showLoading", OneExecutionStateStrategy.class); } @Override public void apply(PayByUinFindView mvpView) { mvpView.showLoading(); } }

    @Override public void showContent() { ShowContentCommand command = new ShowContentCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (PayByUinFindView v : views) { v.showContent(); } viewCommands.afterApply(command); }
    public class ShowContentCommand extends ViewCommand<PayByUinFindView> { ShowContentCommand() { super("showContent", OneExecutionStateStrategy.class); } @Override public void apply(PayByUinFindView mvpView) { mvpView.showContent(); } }

    /**
     * The error Bundle reference goes unchanged to each view; a queued command keeps it until it
     * is applied.
     */
    @Override public void showError(Bundle payload) { ShowErrorCommand command = new ShowErrorCommand(payload); viewCommands.beforeApply(command); if (hasNotView()) return; for (PayByUinFindView v : views) { v.showError(payload); } viewCommands.afterApply(command); }
    public class ShowErrorCommand extends ViewCommand<PayByUinFindView> { public final Bundle payload; ShowErrorCommand(Bundle payload) { super("showError", OneExecutionStateStrategy.class); this.payload = payload; } @Override public void apply(PayByUinFindView mvpView) { mvpView.showError(this.payload); } }
}
