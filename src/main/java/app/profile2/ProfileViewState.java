/*
 * Moxy view state for DriverLicenseView that queues each call as a command, forwards it to every
 * attached view, and lets the command's strategy decide whether it stays for replay. The three
 * error flags and the progress flag use AddToEndSingleStrategy, so their latest values persist and
 * are reapplied whenever a view attaches. The rest, including showLicense with its Dl data and
 * both showError overloads, are delivered once. If no view is attached when one of these is
 * called, it waits in the queue until a view attaches.
 */
package app.profile2;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.common.entities.Dl;

public class ProfileViewState extends MvpViewState<DriverLicenseView> implements DriverLicenseView {
    /**
     * No payload; replays showContent once.
     */
    public class ShowContentCommand extends ViewCommand<DriverLicenseView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DriverLicenseView mvpView) {
            mvpView.showContent();
        }
    }

    /**
     * Keeps the three flags together as one command that a newer showFlags call replaces. Example:
     * showFlags(true, false, false) then showFlags(false, false, true) leaves only the second
     * queued, so a reattaching view sees only the third flag set.
     */
    public class SetErrorCommand extends ViewCommand<DriverLicenseView> {
        public final boolean firstError;

        public final boolean secondError;

        public final boolean thirdError;

        SetErrorCommand(boolean firstError, boolean secondError, boolean thirdError) {
            super("setError", AddToEndSingleStrategy.class);
            this.firstError = firstError;
            this.secondError = secondError;
            this.thirdError = thirdError;
        }

        @Override
        public void apply(DriverLicenseView mvpView) {
            // Passes the flags in the same order they were received.
            mvpView.showFlags(firstError, secondError, thirdError);
        }
    }

    /**
     * Replays showLicense with the stored Dl once; after delivery a reattaching view does not get
     * the data again from this queue.
     */
    public class FillDataCommand extends ViewCommand<DriverLicenseView> {
        public final Dl data;

        FillDataCommand(Dl data) {
            super("fillData", OneExecutionStateStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(DriverLicenseView mvpView) {
            mvpView.showLicense(data);
        }
    }

    /**
     * Replays showProgress with the stored flag. It stays queued after delivery, so after
     * showProgress(true) every reattach re-applies true until a showProgress(false) replaces it.
     */
    public class SetVisibleAcceptButtonCommand extends ViewCommand<DriverLicenseView> {
        public final boolean visible;

        SetVisibleAcceptButtonCommand(boolean visible) {
            super("setVisibleAcceptButton", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(DriverLicenseView mvpView) {
            mvpView.showProgress(visible);
        }
    }

    /**
     * Replays showSuccess once; if called while detached, it runs on the next attached view.
     */
    public class ExitCommand extends ViewCommand<DriverLicenseView> {
        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DriverLicenseView mvpView) {
            mvpView.showSuccess();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<DriverLicenseView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DriverLicenseView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * Holds the text for showError(String), queued separately from the Bundle overload.
     */
    public class ShowDeleteDialogCommand extends ViewCommand<DriverLicenseView> {
        public final String text;

        ShowDeleteDialogCommand(String text) {
            super("showDeleteDialog", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(DriverLicenseView mvpView) {
            mvpView.showError(text);
        }
    }

    /**
     * No payload; replays showLicenseForm.
     */
    public class ShowAboutDialogCommand extends ViewCommand<DriverLicenseView> {
        ShowAboutDialogCommand() {
            super("showAboutDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DriverLicenseView mvpView) {
            mvpView.showLicenseForm();
        }
    }

    /**
     * Holds the Bundle for showError(Bundle); delivered once.
     */
    public class ShowErrorBundleCommand extends ViewCommand<DriverLicenseView> {
        public final Bundle bundle;

        ShowErrorBundleCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(DriverLicenseView mvpView) {
            mvpView.showError(bundle);
        }
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        // Queued before the view check so a call made while no view is attached is kept for the
        // next one.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so the one-shot command remains queued.
        if (hasNotView()) {
            return;
        }

        for (DriverLicenseView view : views) {
            view.showContent();
        }

        // Removes the one-shot command now that every attached view has run showContent.
        viewCommands.afterApply(command);
    }

    @Override
    public void showLicense(Dl data) {
        FillDataCommand command = new FillDataCommand(data);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DriverLicenseView view : views) {
            view.showLicense(data);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLicenseForm() {
        ShowAboutDialogCommand command = new ShowAboutDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DriverLicenseView view : views) {
            view.showLicenseForm();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSuccess() {
        ExitCommand command = new ExitCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DriverLicenseView view : views) {
            view.showSuccess();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle bundle) {
        // The Bundle overload has its own command, so a replay calls showError(Bundle), not the
        // String overload.
        ShowErrorBundleCommand command = new ShowErrorBundleCommand(bundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DriverLicenseView view : views) {
            view.showError(bundle);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showFlags(boolean firstError, boolean secondError, boolean thirdError) {
        SetErrorCommand command = new SetErrorCommand(firstError, secondError, thirdError);
        // Replaces any queued SetErrorCommand, so only the newest trio of flags survives.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DriverLicenseView view : views) {
            view.showFlags(firstError, secondError, thirdError);
        }

        // AddToEndSingleStrategy leaves the command queued here, so the flags are reapplied on
        // every later attach.
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String text) {
        // Recorded as ShowDeleteDialogCommand, whose apply calls showError(String) with the same
        // text.
        ShowDeleteDialogCommand command = new ShowDeleteDialogCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DriverLicenseView view : views) {
            view.showError(text);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress(boolean visible) {
        // Replaces any earlier queued progress flag with this one.
        SetVisibleAcceptButtonCommand command = new SetVisibleAcceptButtonCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DriverLicenseView view : views) {
            view.showProgress(visible);
        }

        // The flag command stays queued after delivery, unlike the one-shot commands.
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DriverLicenseView view : views) {
            view.showLoading();
        }

        // Drops the loading command once every attached view has run showLoading.
        viewCommands.afterApply(command);
    }
}
