package app.uinpager;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for PayByUinPagerView: each call is queued with its strategy, then applied to the attached views.
 */
public class PayByUinPagerViewState extends MvpViewState<PayByUinPagerView> implements PayByUinPagerView {
    @Override public void showPage(int position) { ShowPageCommand command = new ShowPageCommand(position); viewCommands.beforeApply(command); if (hasNotView()) return; for (PayByUinPagerView v : views) { v.showPage(position); } viewCommands.afterApply(command); }
    public class ShowPageCommand extends ViewCommand<PayByUinPagerView> { public final int position; ShowPageCommand(int position) { super("showPage", OneExecutionStateStrategy.class); this.position = position; } @Override public void apply(PayByUinPagerView mvpView) { mvpView.showPage(this.position); } }
}
