/*
 * Queues each call made on TimerView as a Moxy ViewCommand and forwards it to every attached view;
 * calls made while no view is attached are delivered once a view attaches. Each method creates its
 * inner command and lets the queue's strategy record it. It returns early without a view;
 * otherwise it calls each view before the strategy removes the command. Every command here uses
 * OneExecutionStateStrategy, so none is replayed after it has reached a view.
 */
package profile.sts;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ProfileStsViewState extends MvpViewState<TimerView> implements TimerView {

    @Override
    public void showContent() {
        ViewCommand<TimerView> command = new ProfileStsViewState.ShowContentCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (TimerView view : views) //Apply changes to views
        {
            view.showContent();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showPeriod(long profileId, long stsId) {
        // showPeriod is carried by AddProfileStsFragmentCommand, which stores both ids for replay.
        ViewCommand<TimerView> command = new ProfileStsViewState.AddProfileStsFragmentCommand(profileId, stsId);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (TimerView view : views) //Apply changes to views
        {
            view.showPeriod(profileId, stsId);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        // close is carried by ExitCommand; a close requested while detached is performed when a
        // view next attaches.
        ViewCommand<TimerView> command = new ProfileStsViewState.ExitCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (TimerView view : views) //Apply changes to views
        {
            view.close();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle bundle) {
        ViewCommand<TimerView> command = new ProfileStsViewState.ShowErrorCommand(bundle);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (TimerView view : views) //Apply changes to views
        {
            view.showError(bundle);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        // showMessage is carried by AddAddStsFragmentCommand, whose stsNumber field holds the
        // message text.
        ViewCommand<TimerView> command = new ProfileStsViewState.AddAddStsFragmentCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (TimerView view : views) //Apply changes to views
        {
            view.showMessage(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ViewCommand<TimerView> command = new ProfileStsViewState.ShowLoadingCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (TimerView view : views) //Apply changes to views
        {
            view.showLoading();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * The field name and tag differ from the method this command replays; apply hands stsNumber to
     * showMessage unchanged.
     */
    public class AddAddStsFragmentCommand extends ViewCommand<TimerView> {
        public final String stsNumber;

        AddAddStsFragmentCommand(String stsNumber) {
            super("addAddStsFragment", OneExecutionStateStrategy.class);
            this.stsNumber = stsNumber;
        }

        @Override
        public void apply(TimerView view) {
            view.showMessage(this.stsNumber);
        }
    }

    /**
     * Both ids are primitive longs, so a queued call keeps the exact values given. For example,
     * profileId 7 and stsId 12 replay as showPeriod(7, 12).
     */
    public class AddProfileStsFragmentCommand extends ViewCommand<TimerView> {
        public final long profileId;
        public final long stsId;

        AddProfileStsFragmentCommand(long profileId, long stsId) {
            super("addProfileStsFragment", OneExecutionStateStrategy.class);
            this.profileId = profileId;
            this.stsId = stsId;
        }

        @Override
        public void apply(TimerView view) {
            view.showPeriod(this.profileId, this.stsId);
        }
    }

    public class ExitCommand extends ViewCommand<TimerView> {
        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TimerView view) {
            view.close();
        }
    }

    /**
     * Both showLoading and showContent commands are one-shot. If both are queued while detached,
     * each is delivered once, in queue order, when a view attaches.
     */
    public class ShowLoadingCommand extends ViewCommand<TimerView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TimerView view) {
            view.showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand<TimerView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TimerView view) {
            view.showContent();
        }
    }

    /**
     * Holds the Bundle by reference, so changes made to it after showError are seen when the
     * command is replayed.
     */
    public class ShowErrorCommand extends ViewCommand<TimerView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(TimerView view) {
            view.showError(this.bundle);
        }
    }
}
