/*
 * Records and forwards RegistrationView calls for Moxy, so a presenter can call view methods even
 * when no screen is attached. Each view method wraps its arguments in a command, registers it with
 * the command queue, then calls the same method on each attached view and lets the strategy finish
 * the command. Every command here uses OneExecutionStateStrategy, so it stays queued until it has
 * been applied once and is not kept afterward. Commands queued while no view is attached are
 * replayed through apply, in the order they were called, when a view attaches.
 */
package registration2;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class MainViewState extends MvpViewState<RegistrationView> implements RegistrationView {

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        // beforeApply has to run before the early return, because that is how a call made without
        // a view is kept for later.
        this.viewCommands.beforeApply(command);

        // With no view attached, for example while the screen is being recreated, the call stops
        // here and the queued command waits for replay.
        if (hasNotView()) {
            return;
        }

        // Every attached view receives the call, since the view state can hold more than one view.
        for (RegistrationView view : views) {
            view.showContent();
        }

        // afterApply runs only after delivery, so the one-execution strategy removes the command
        // only once a view has actually received it.
        this.viewCommands.afterApply(command);
    }

    /**
     * Stored form of a showContent call; apply repeats it on a view that attaches later.
     */
    public class ShowContentCommand extends ViewCommand<RegistrationView> {

        ShowContentCommand() {
            // The tag names the view method, and the strategy class decides how the queue keeps or
            // drops this command.
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.showContent();
        }
    }

    /**
     * Same record-then-forward sequence as showContent. If called while detached,
     * showTaxesRegistration is shown once on the next view to attach.
     */
    @Override
    public void showTaxesRegistration() {
        ShowTaxesRegistrationCommand command = new ShowTaxesRegistrationCommand();
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.showTaxesRegistration();
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowTaxesRegistrationCommand extends ViewCommand<RegistrationView> {

        ShowTaxesRegistrationCommand() {
            super("showTaxesRegistration", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.showTaxesRegistration();
        }
    }

    /**
     * Navigation calls follow the same rule: a call made while detached is delivered once on
     * reattach and is not repeated after that.
     */
    @Override
    public void openFinesPreloadScreen() {
        OpenFinesPreloadScreenCommand command = new OpenFinesPreloadScreenCommand();
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.openFinesPreloadScreen();
        }

        this.viewCommands.afterApply(command);
    }

    public class OpenFinesPreloadScreenCommand extends ViewCommand<RegistrationView> {

        OpenFinesPreloadScreenCommand() {
            super("openFinesPreloadScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.openFinesPreloadScreen();
        }
    }

    /**
     * Car number and flag are stored in the command, so a replay passes exactly the values given
     * at call time.
     */
    @Override
    public void openGetOrganizationByCarScreen(String carNumber, boolean isChecked) {
        OpenGetOrganizationByCarScreenCommand command = new OpenGetOrganizationByCarScreenCommand(carNumber, isChecked);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.openGetOrganizationByCarScreen(carNumber, isChecked);
        }

        this.viewCommands.afterApply(command);
    }

    public class OpenGetOrganizationByCarScreenCommand extends ViewCommand<RegistrationView> {

        /**
         * Captured arguments; a null carNumber is stored and replayed as given.
         */
        public final String carNumber;
        public final boolean isChecked;

        OpenGetOrganizationByCarScreenCommand(String carNumber, boolean isChecked) {
            super("openGetOrganizationByCarScreen", OneExecutionStateStrategy.class);
            this.carNumber = carNumber;
            this.isChecked = isChecked;
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.openGetOrganizationByCarScreen(carNumber, isChecked);
        }
    }

    /**
     * Example: if openMainScreen is called after showLoading while no view is attached, both are
     * queued, and on attach showLoading replays first, then openMainScreen.
     */
    @Override
    public void openMainScreen() {
        OpenMainScreenCommand command = new OpenMainScreenCommand();
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.openMainScreen();
        }

        this.viewCommands.afterApply(command);
    }

    public class OpenMainScreenCommand extends ViewCommand<RegistrationView> {

        OpenMainScreenCommand() {
            super("openMainScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.openMainScreen();
        }
    }

    /**
     * The sts string is kept in the command until delivery; this method does not check or change
     * it.
     */
    @Override
    public void showAddingSts(String sts) {
        ShowAddingStsCommand command = new ShowAddingStsCommand(sts);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.showAddingSts(sts);
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowAddingStsCommand extends ViewCommand<RegistrationView> {

        public final String sts;

        ShowAddingStsCommand(String sts) {
            super("showAddingSts", OneExecutionStateStrategy.class);
            this.sts = sts;
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.showAddingSts(sts);
        }
    }

    /**
     * Carries both the success flag and the error text, so a replayed call restores whichever
     * outcome the presenter reported.
     */
    @Override
    public void openAddDlScreen(boolean isSuccess, String errorMessage) {
        OpenAddDlScreenCommand command = new OpenAddDlScreenCommand(isSuccess, errorMessage);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.openAddDlScreen(isSuccess, errorMessage);
        }

        this.viewCommands.afterApply(command);
    }

    public class OpenAddDlScreenCommand extends ViewCommand<RegistrationView> {

        public final boolean isSuccess;
        public final String errorMessage;

        OpenAddDlScreenCommand(boolean isSuccess, String errorMessage) {
            super("openAddDlScreen", OneExecutionStateStrategy.class);
            this.isSuccess = isSuccess;
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.openAddDlScreen(isSuccess, errorMessage);
        }
    }

    /**
     * The Bundle reference is stored as passed, so any change made to it before replay is visible
     * when the command is applied.
     */
    @Override
    public void showError(Bundle bundle) {
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.showError(bundle);
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowErrorCommand extends ViewCommand<RegistrationView> {

        /**
         * Error details handed unchanged to showError on apply.
         */
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.showError(bundle);
        }
    }

    /**
     * No arguments are needed; the command only records that the call happened, so a later view
     * can still receive it.
     */
    @Override
    public void openGalmelorMainScreen() {
        OpenGalmelorMainScreenCommand command = new OpenGalmelorMainScreenCommand();
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.openGalmelorMainScreen();
        }

        this.viewCommands.afterApply(command);
    }

    public class OpenGalmelorMainScreenCommand extends ViewCommand<RegistrationView> {

        OpenGalmelorMainScreenCommand() {
            super("openGalmelorMainScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.openGalmelorMainScreen();
        }
    }

    /**
     * All four values, including a possibly null boxed id, go into the command so that replay
     * calls the view with the same data.
     */
    @Override
    public void showFinesRegistration(boolean isSuccess, Long id, String message, String galmelorExpirationDate) {
        ShowFinesRegistrationCommand command = new ShowFinesRegistrationCommand(isSuccess, id, message, galmelorExpirationDate);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.showFinesRegistration(isSuccess, id, message, galmelorExpirationDate);
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowFinesRegistrationCommand extends ViewCommand<RegistrationView> {

        /**
         * Captured call arguments, replayed in the same order the view method declares them.
         */
        public final boolean isSuccess;
        public final Long id;
        public final String message;
        public final String galmelorExpirationDate;

        ShowFinesRegistrationCommand(boolean isSuccess, Long id, String message, String galmelorExpirationDate) {
            super("showFinesRegistration", OneExecutionStateStrategy.class);
            this.isSuccess = isSuccess;
            this.id = id;
            this.message = message;
            this.galmelorExpirationDate = galmelorExpirationDate;
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.showFinesRegistration(isSuccess, id, message, galmelorExpirationDate);
        }
    }

    /**
     * Support text is held in the command, so a dialog requested while detached still opens once,
     * with that text, after reattach.
     */
    @Override
    public void openSupportDialog(String supportText) {
        OpenSupportDialogCommand command = new OpenSupportDialogCommand(supportText);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.openSupportDialog(supportText);
        }

        this.viewCommands.afterApply(command);
    }

    public class OpenSupportDialogCommand extends ViewCommand<RegistrationView> {

        public final String supportText;

        OpenSupportDialogCommand(String supportText) {
            super("openSupportDialog", OneExecutionStateStrategy.class);
            this.supportText = supportText;
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.openSupportDialog(supportText);
        }
    }

    /**
     * Flag and message travel together in one command, so a replay never shows the flag without
     * its message.
     */
    @Override
    public void openAddOrganizationScreen(boolean isSuccess, String message) {
        OpenAddOrganizationScreenCommand command = new OpenAddOrganizationScreenCommand(isSuccess, message);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.openAddOrganizationScreen(isSuccess, message);
        }

        this.viewCommands.afterApply(command);
    }

    public class OpenAddOrganizationScreenCommand extends ViewCommand<RegistrationView> {

        public final boolean isSuccess;
        public final String message;

        OpenAddOrganizationScreenCommand(boolean isSuccess, String message) {
            super("openAddOrganizationScreen", OneExecutionStateStrategy.class);
            this.isSuccess = isSuccess;
            this.message = message;
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.openAddOrganizationScreen(isSuccess, message);
        }
    }

    /**
     * Like every command here, a loading call made while detached replays once; the following
     * showContent or navigation call is what moves the view on from loading.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.showLoading();
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowLoadingCommand extends ViewCommand<RegistrationView> {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * Unlike showFinesRegistration, this call has no success flag; id, message and expiration date
     * are stored and replayed as given.
     */
    @Override
    public void showInsurancesRegistration(Long id, String message, String galmelorExpirationDate) {
        ShowInsurancesRegistrationCommand command = new ShowInsurancesRegistrationCommand(id, message, galmelorExpirationDate);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.showInsurancesRegistration(id, message, galmelorExpirationDate);
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowInsurancesRegistrationCommand extends ViewCommand<RegistrationView> {

        /**
         * Captured arguments; the boxed id may be null and is passed through unchanged.
         */
        public final Long id;
        public final String message;
        public final String galmelorExpirationDate;

        ShowInsurancesRegistrationCommand(Long id, String message, String galmelorExpirationDate) {
            super("showInsurancesRegistration", OneExecutionStateStrategy.class);
            this.id = id;
            this.message = message;
            this.galmelorExpirationDate = galmelorExpirationDate;
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.showInsurancesRegistration(id, message, galmelorExpirationDate);
        }
    }
}
