/*
 * Queues each IntentLaunchView call as a one-shot Moxy command and forwards it to the attached
 * views. Every method first hands its command to viewCommands.beforeApply, then, only if a view is
 * attached, calls each view and lets afterApply drop the command. All four commands use
 * OneExecutionStateStrategy. A call made while no view is attached therefore waits in the queue
 * and runs once on the next attach, and a command already shown is never replayed.
 */
package app.launch;

import android.content.Intent;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** View state for IntentLaunchView (DeepLinkActivity), in the form Moxy generates. */
public class IntentLaunchViewState extends MvpViewState<IntentLaunchView> implements IntentLaunchView {

    public class ShowStatusScreenCommand extends ViewCommand<IntentLaunchView> {
        ShowStatusScreenCommand() {
            super("showStatusScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntentLaunchView mvpView) {
            mvpView.showStatusScreen();
        }
    }

    /**
     * The negated hasNotView check wraps both the view loop and afterApply, so a command with no
     * view to receive it is not removed and stays pending.
     */
    @Override
    public void showStatusScreen() {
        ShowStatusScreenCommand command = new ShowStatusScreenCommand();
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (IntentLaunchView view : this.views) {
                view.showStatusScreen();
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class ShowIntentChooserCommand extends ViewCommand<IntentLaunchView> {
        /**
         * Holds the list reference passed in, so a delayed delivery shows the intents given at
         * call time, with isChooser forwarded unchanged alongside them.
         */
        public final java.util.List<? extends Intent> intents;
        public final boolean isChooser;

        ShowIntentChooserCommand(java.util.List<? extends Intent> intents, boolean isChooser) {
            super("showIntentChooser", OneExecutionStateStrategy.class);
            this.intents = intents;
            this.isChooser = isChooser;
        }

        @Override
        public void apply(IntentLaunchView mvpView) {
            mvpView.showIntentChooser(this.intents, this.isChooser);
        }
    }

    @Override
    public void showIntentChooser(java.util.List<? extends Intent> intents, boolean isChooser) {
        ShowIntentChooserCommand command = new ShowIntentChooserCommand(intents, isChooser);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (IntentLaunchView view : this.views) {
                view.showIntentChooser(intents, isChooser);
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class ShowLinkCommand extends ViewCommand<IntentLaunchView> {
        public final String link;

        /**
         * The tag showLink is what the strategy uses to tell this command apart from the others in
         * the queue.
         */
        ShowLinkCommand(String link) {
            super("showLink", OneExecutionStateStrategy.class);
            this.link = link;
        }

        @Override
        public void apply(IntentLaunchView mvpView) {
            mvpView.showLink(this.link);
        }
    }

    @Override
    public void showLink(String link) {
        ShowLinkCommand command = new ShowLinkCommand(link);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (IntentLaunchView view : this.views) {
                view.showLink(link);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * An error message raised while no view is attached is shown once when a view attaches and is
     * then discarded, like the other commands here.
     */
    public class ShowErrorMessageCommand extends ViewCommand<IntentLaunchView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(IntentLaunchView mvpView) {
            mvpView.showErrorMessage(this.message);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (IntentLaunchView view : this.views) {
                view.showErrorMessage(message);
            }
            this.viewCommands.afterApply(command);
        }
    }
}
