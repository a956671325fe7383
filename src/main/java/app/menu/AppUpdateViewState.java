/*
 * Moxy view state for ActionView that records each of its four interface calls as a command and
 * forwards it to attached views. Each method passes a new command to viewCommands.beforeApply. It
 * returns early when no view is attached, leaving the command queued; otherwise it calls the same
 * method on each attached view and then afterApply. All four commands use
 * OneExecutionStateStrategy, so a queued call is delivered once, either right away or on the next
 * attach, and then removed.
 */
package app.menu;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class AppUpdateViewState extends MvpViewState<ActionView> implements ActionView {

    /**
     * The queued command carries the tag checkGoogleServices, but the call it makes on the view is
     * showLoading. The tag string is only the command's label.
     */
    @Override
    public void showLoading() {
        CheckGoogleServicesCommand checkGoogleServicesCommand = new CheckGoogleServicesCommand();
        this.viewCommands.beforeApply(checkGoogleServicesCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<ActionView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ActionView v = iterator.next();
            v.showLoading();
        }

        this.viewCommands.afterApply(checkGoogleServicesCommand);
    }

    /**
     * One-execution and parameterless; each call made while detached is replayed once, in call
     * order.
     */
    @Override
    public void showRetry() {
        CompleteAppUpdateCommand completeAppUpdateCommand = new CompleteAppUpdateCommand();
        this.viewCommands.beforeApply(completeAppUpdateCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<ActionView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ActionView v = iterator.next();
            v.showRetry();
        }

        this.viewCommands.afterApply(completeAppUpdateCommand);
    }

    /**
     * Same pattern. What reaches the view is showDetails, whatever the command's tag reads.
     */
    @Override
    public void showDetails() {
        ExitAppCommand exitAppCommand = new ExitAppCommand();
        this.viewCommands.beforeApply(exitAppCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<ActionView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ActionView v = iterator.next();
            v.showDetails();
        }

        this.viewCommands.afterApply(exitAppCommand);
    }

    /**
     * The manager, the update info and the request code travel together in one command, so a view
     * that attaches later receives all three unchanged. requestCode is passed through without any
     * range check here.
     */
    @Override
    public void openDialog(com.google.android.play.core.appupdate.AppUpdateManager info, com.google.android.play.core.appupdate.AppUpdateInfo options, int requestCode) {
        StartAppUpdateCommand startAppUpdateCommand = new StartAppUpdateCommand(info, options, requestCode);
        this.viewCommands.beforeApply(startAppUpdateCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<ActionView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ActionView v = iterator.next();
            v.openDialog(info, options, requestCode);
        }

        this.viewCommands.afterApply(startAppUpdateCommand);
    }

    public class CheckGoogleServicesCommand extends ViewCommand<ActionView> {
        CheckGoogleServicesCommand() {
            super("checkGoogleServices", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ActionView mvpView) {
            mvpView.showLoading();
        }
    }

    public class CompleteAppUpdateCommand extends ViewCommand<ActionView> {
        CompleteAppUpdateCommand() {
            super("completeAppUpdate", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ActionView mvpView) {
            mvpView.showRetry();
        }
    }

    public class ExitAppCommand extends ViewCommand<ActionView> {
        ExitAppCommand() {
            super("exitApp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ActionView mvpView) {
            mvpView.showDetails();
        }
    }

    /**
     * updateInfo holds the AppUpdateManager and updateOptions holds the AppUpdateInfo, and apply
     * passes them back to openDialog in the same order they arrived.
     */
    public class StartAppUpdateCommand extends ViewCommand<ActionView> {
        public final com.google.android.play.core.appupdate.AppUpdateManager updateInfo;
        public final com.google.android.play.core.appupdate.AppUpdateInfo updateOptions;
        public final int requestCode;

        StartAppUpdateCommand(com.google.android.play.core.appupdate.AppUpdateManager updateInfo, com.google.android.play.core.appupdate.AppUpdateInfo updateOptions, int requestCode) {
            super("startAppUpdate", OneExecutionStateStrategy.class);
            this.updateInfo = updateInfo;
            this.updateOptions = updateOptions;
            this.requestCode = requestCode;
        }

        @Override
        public void apply(ActionView mvpView) {
            mvpView.openDialog(this.updateInfo, this.updateOptions, this.requestCode);
        }
    }
}
