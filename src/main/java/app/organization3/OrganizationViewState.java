/*
 * Queues and forwards two view calls for a screen that shows an organization section and returns a
 * result Bundle. Each interface method wraps its arguments in a command and hands it to
 * beforeApply on the shared viewCommands queue. Only when at least one view is attached does it
 * call every attached view directly and then call afterApply. When no view is attached the command
 * stays queued, and Moxy replays it through apply once a view attaches.
 */
package app.organization3;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class OrganizationViewState extends MvpViewState<BottomAddingView> implements BottomAddingView {

    public class SetOrganizationVisibilityCommand extends ViewCommand<BottomAddingView> {
        public final boolean visible;

        SetOrganizationVisibilityCommand(boolean visible) {
            // AddToEndSingleStrategy keeps only the latest command with this tag in the queue, so
            // a view that re-attaches gets just the last true or false value, not every toggle.
            super("setOrganizationVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(BottomAddingView mvpView) {
            mvpView.setOrganizationVisible(this.visible);
        }
    }

    @Override
    public void setOrganizationVisible(boolean visible) {
        SetOrganizationVisibilityCommand command = new SetOrganizationVisibilityCommand(visible);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (BottomAddingView v : this.views) {
                v.setOrganizationVisible(visible);
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class SendResultCommand extends ViewCommand<BottomAddingView> {
        public final Bundle result;

        SendResultCommand(Bundle result) {
            // OneExecutionStateStrategy drops the command once it has been applied, so the result
            // Bundle is delivered once and is not replayed when a view re-attaches.
            super("sendResult", OneExecutionStateStrategy.class);
            this.result = result;
        }

        @Override
        public void apply(BottomAddingView mvpView) {
            mvpView.finishWithResult(this.result);
        }
    }

    @Override
    public void finishWithResult(Bundle result) {
        SendResultCommand command = new SendResultCommand(result);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (BottomAddingView v : this.views) {
                v.finishWithResult(result);
            }
            this.viewCommands.afterApply(command);
        }
    }
}
