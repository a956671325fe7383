/*
 * Records TaxesWelcomeView calls as Moxy commands and forwards them to every attached view, using
 * the same queue, early-return and afterApply sequence in both methods. The feature list is kept
 * for replay, while the openHiddenInns call is delivered only once.
 */
package app.fenvenix;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TaxFeaturesViewState extends MvpViewState<TaxesWelcomeView> implements TaxesWelcomeView {
    @Override
    public void openHiddenInns() {
        app.fenvenix.TaxFeaturesViewState.OpenAddFenveNixCommand openAddFenveNixCommand =
                new app.fenvenix.TaxFeaturesViewState.OpenAddFenveNixCommand();
        // Queued before the view check, so a call made with no view attached opens the screen when
        // a view next attaches. afterApply then removes this one-execution command.
        this.viewCommands.beforeApply(openAddFenveNixCommand);
        if (this.hasNotView()) {
            return;
        }
        for (TaxesWelcomeView view : this.views) {
            view.openHiddenInns();
        }
        this.viewCommands.afterApply(openAddFenveNixCommand);
    }

    @Override
    public void showFeatures(List<?> features) {
        app.fenvenix.TaxFeaturesViewState.SetFeaturesCommand setFeaturesCommand =
                new app.fenvenix.TaxFeaturesViewState.SetFeaturesCommand(features);
        this.viewCommands.beforeApply(setFeaturesCommand);
        if (this.hasNotView()) {
            return;
        }
        for (TaxesWelcomeView view : this.views) {
            view.showFeatures(features);
        }
        this.viewCommands.afterApply(setFeaturesCommand);
    }


    /**
     * Only the latest list is kept: it is delivered now and again to every view that attaches
     * or reattaches afterwards.
     */
    public class SetFeaturesCommand extends ViewCommand<TaxesWelcomeView> {

        public final List<?> features;

        SetFeaturesCommand(List<?> features) {
            super("setFeatures", AddToEndSingleStrategy.class);
            // The list reference is kept as passed, without copying, so a replay hands the view
            // this same list object.
            this.features = features;
        }

        @Override
        public void apply(TaxesWelcomeView mvpView) {
            mvpView.showFeatures(this.features);
        }
    }


    public class OpenAddFenveNixCommand extends ViewCommand<TaxesWelcomeView> {
        OpenAddFenveNixCommand() {
            super("openAddFenveNix", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxesWelcomeView mvpView) {
            mvpView.openHiddenInns();
        }
    }
}
