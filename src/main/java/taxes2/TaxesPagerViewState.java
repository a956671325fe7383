/*
 * Records showTaxesPager as a one-shot Moxy command. The command goes through the viewCommands
 * queue, is delivered to every attached view and, once afterApply has run, is dropped from the
 * queue. If no view is attached, the command waits in the queue and reaches the first view that
 * attaches.
 */
package taxes2;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TaxesPagerViewState extends MvpViewState<TaxesView> implements TaxesView {
    @Override
    public void showTaxesPager() {
        ShowTaxesPagerCommand command = new ShowTaxesPagerCommand();
        // beforeApply queues the command ahead of the view check, so the request survives a period
        // with no view attached.
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator<TaxesView> iterator = this.views.iterator();

            while(iterator.hasNext()) {
                TaxesView view = iterator.next();
                view.showTaxesPager();
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * The tag "showTaxesPager" and OneExecutionStateStrategy decide how Moxy queues and removes
     * this command.
     */
    public class ShowTaxesPagerCommand extends ViewCommand<TaxesView> {
        ShowTaxesPagerCommand() {
            super("showTaxesPager", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxesView mvpView) {
            mvpView.showTaxesPager();
        }
    }
}
