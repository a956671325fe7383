/*
 * Turns each showFragment call into a queued Moxy command and forwards it to every attached
 * FragmentView. A request made while no view is attached stays in the command queue and is applied
 * when a view attaches.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class FragmentNavViewState extends MvpViewState<FragmentView> implements FragmentView {

    @Override
    public void showFragment(Fragment fragment) {
        AddFragmentCommand addFragmentCommand = new AddFragmentCommand(fragment);
        // The command is queued before the no-view check, so the fragment request is kept even
        // when nothing is attached yet.
        this.viewCommands.beforeApply(addFragmentCommand);
        if (this.hasNotView()) {
            return;
        }
        for (FragmentView currentView : this.views) {
            currentView.showFragment(fragment);
        }

        this.viewCommands.afterApply(addFragmentCommand);
    }

    /**
     * Queued form of showFragment. Under the one-execution strategy it is delivered once and then
     * dropped, so a reattached view does not add the fragment again.
     */
    public class AddFragmentCommand extends ViewCommand<FragmentView> {
        public final Fragment fragment;

        AddFragmentCommand(Fragment fragment) {
            super("addFragment", OneExecutionStateStrategy.class);
            this.fragment = fragment;
        }

        @Override
        public void apply(FragmentView mvpView) {
            mvpView.showFragment(this.fragment);
        }
    }
}
