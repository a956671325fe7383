/*
 * Records each RegistrationByUinView call from a presenter as a Moxy ViewCommand and forwards it
 * to every attached view, so views that attach later can be brought up to date. Every public
 * method follows the same sequence. It builds a command holding the arguments and passes it to
 * viewCommands.beforeApply so the strategy updates the queued state. It returns early if no view
 * is attached, otherwise calls the same method on each view and then calls afterApply. Calls for
 * visibility, the entered UIN and button enablement use AddToEndSingleStrategy, so only the latest
 * of each kind is kept. Navigation and error calls use OneExecutionStateStrategy and are dropped
 * once delivered.
 */
package app.braridex;

import app.debt.DebtInfo;
import app.debt.TransportNumber;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class UinViewState extends MvpViewState<RegistrationByUinView> implements RegistrationByUinView {

    @Override
    public void setHelpVisible(boolean show) {
        // The command type is ShowProgressCommand with tag showProgress, yet both the loop below
        // and its apply call setHelpVisible, so a replay restores help visibility.
        UinViewState.ShowProgressCommand showProgressCommand = new UinViewState.ShowProgressCommand(show);
        // beforeApply runs before the view check so the command is queued even with no view
        // attached. AddToEndSingleStrategy first removes any earlier ShowProgressCommand, so calls
        // with true then false leave only the false command for a later view.
        this.viewCommands.beforeApply(showProgressCommand);
        // hasNotView is true when the views set is empty. Returning here skips afterApply, which
        // leaves the queued command in place until a view attaches and the state is replayed to
        // it.
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationByUinView view : this.views) {
            view.setHelpVisible(show);
        }
        // afterApply lets the strategy act after delivery. For this strategy the command stays
        // queued, while the one-execution commands further down are removed at this step.
        this.viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void clearUinError() {
        HideErrorCommand hideErrorCommand = new HideErrorCommand();
        this.viewCommands.beforeApply(hideErrorCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationByUinView view : this.views) {
            view.clearUinError();
        }
        this.viewCommands.afterApply(hideErrorCommand);
    }

    @Override
    public void openAboutScreen() {
        OpenInfoScreenCommand openInfoScreenCommand = new OpenInfoScreenCommand();
        this.viewCommands.beforeApply(openInfoScreenCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationByUinView view : this.views) {
            view.openAboutScreen();
        }
        this.viewCommands.afterApply(openInfoScreenCommand);
    }

    @Override
    public void setUin(String uin) {
        SetUinCommand setUinCommand = new SetUinCommand(uin);
        this.viewCommands.beforeApply(setUinCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationByUinView view : this.views) {
            view.setUin(uin);
        }
        this.viewCommands.afterApply(setUinCommand);
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        EnableCheckButtonCommand enableCheckButtonCommand = new EnableCheckButtonCommand(enabled);
        this.viewCommands.beforeApply(enableCheckButtonCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationByUinView view : this.views) {
            view.setNextEnabled(enabled);
        }
        this.viewCommands.afterApply(enableCheckButtonCommand);
    }

    @Override
    public void openPaidScreen(String uin, TransportNumber paidData) {
        // One-execution: with a view attached it opens the paid screen once and the command is
        // then removed. With none attached the command waits, opens the screen on the next attach
        // and is removed after that.
        OpenPaidScreenCommand openPaidScreenCommand = new OpenPaidScreenCommand(uin, paidData);
        this.viewCommands.beforeApply(openPaidScreenCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationByUinView view : this.views) {
            view.openPaidScreen(uin, paidData);
        }
        this.viewCommands.afterApply(openPaidScreenCommand);
    }

    @Override
    public void showError(String message) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(message);
        this.viewCommands.beforeApply(showErrorCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationByUinView view : this.views) {
            view.showError(message);
        }
        this.viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void setQrScanVisible(boolean enabled) {
        ShowQrScanButtonCommand showQrScanButtonCommand = new ShowQrScanButtonCommand(enabled);
        this.viewCommands.beforeApply(showQrScanButtonCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationByUinView view : this.views) {
            view.setQrScanVisible(enabled);
        }
        this.viewCommands.afterApply(showQrScanButtonCommand);
    }

    @Override
    public void openPager() {
        // openPager is queued as CheckPermissionCommand, tag checkPermission, whose apply also
        // calls openPager. Changing one side of this pairing needs the other changed too.
        CheckPermissionCommand checkPermissionCommand = new CheckPermissionCommand();
        this.viewCommands.beforeApply(checkPermissionCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationByUinView view : this.views) {
            view.openPager();
        }
        this.viewCommands.afterApply(checkPermissionCommand);
    }

    @Override
    public void openPrepayScreen(DebtInfo prepayData) {
        OpenPrepayScreenCommand openPrepayScreenCommand = new OpenPrepayScreenCommand(prepayData);
        this.viewCommands.beforeApply(openPrepayScreenCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationByUinView view : this.views) {
            view.openPrepayScreen(prepayData);
        }
        this.viewCommands.afterApply(openPrepayScreenCommand);
    }

    @Override
    public void showErrorResource(int code) {
        // code is passed unchanged to showErrorResource. Like showError it is one-execution, so an
        // error reported while detached is shown once on the next attach rather than on every
        // reattach.
        ShowUinErrorCommand showUinErrorCommand = new ShowUinErrorCommand(code);
        this.viewCommands.beforeApply(showUinErrorCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationByUinView view : this.views) {
            view.showErrorResource(code);
        }
        this.viewCommands.afterApply(showUinErrorCommand);
    }


    /**
     * Paired with clearUinError. Under AddToEndSingleStrategy a new instance replaces the queued
     * one, so repeated clears leave at most one in the state. It does not remove a queued
     * ShowErrorCommand or ShowUinErrorCommand, because matching is by command class.
     */
    public class HideErrorCommand extends ViewCommand<RegistrationByUinView> {
        HideErrorCommand() {
            super("hideError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationByUinView mvpView) {
            mvpView.clearUinError();
        }
    }

    public class ShowQrScanButtonCommand extends ViewCommand<RegistrationByUinView> {
        public final boolean enabled;

        ShowQrScanButtonCommand(boolean enabled) {
            super("showQrScanButton", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(RegistrationByUinView mvpView) {
            mvpView.setQrScanVisible(this.enabled);
        }
    }

    public class ShowProgressCommand extends ViewCommand<RegistrationByUinView> {
        public final boolean show;

        ShowProgressCommand(boolean show) {
            super("showProgress", AddToEndSingleStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(RegistrationByUinView mvpView) {
            mvpView.setHelpVisible(this.show);
        }
    }

    public class EnableCheckButtonCommand extends ViewCommand<RegistrationByUinView> {
        public final boolean enabled;

        EnableCheckButtonCommand(boolean enabled) {
            super("enableCheckButton", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(RegistrationByUinView mvpView) {
            mvpView.setNextEnabled(this.enabled);
        }
    }

    /**
     * Holds the UIN text to restore. Only the newest SetUinCommand survives, so a reattaching view
     * sees the value from the most recent setUin call, including null if null was passed.
     */
    public class SetUinCommand extends ViewCommand<RegistrationByUinView> {
        public final String uin;

        SetUinCommand(String uin) {
            super("setUin", AddToEndSingleStrategy.class);
            this.uin = uin;
        }

        @Override
        public void apply(RegistrationByUinView mvpView) {
            mvpView.setUin(this.uin);
        }
    }

    public class OpenPrepayScreenCommand extends ViewCommand<RegistrationByUinView> {
        public final DebtInfo prepayData;

        OpenPrepayScreenCommand(DebtInfo prepayData) {
            // OneExecutionStateStrategy appends the command and removes it after it has been
            // applied, so the prepay screen opens once per call even when the view is later
            // recreated.
            super("openPrepayScreen", OneExecutionStateStrategy.class);
            this.prepayData = prepayData;
        }

        @Override
        public void apply(RegistrationByUinView mvpView) {
            mvpView.openPrepayScreen(this.prepayData);
        }
    }

    public class OpenPaidScreenCommand extends ViewCommand<RegistrationByUinView> {
        public final String uin;
        public final TransportNumber paidData;

        OpenPaidScreenCommand(String uin, TransportNumber paidData) {
            super("openPaidScreen", OneExecutionStateStrategy.class);
            this.uin = uin;
            this.paidData = paidData;
        }

        @Override
        public void apply(RegistrationByUinView mvpView) {
            mvpView.openPaidScreen(this.uin, this.paidData);
        }
    }

    public class ShowErrorCommand extends ViewCommand<RegistrationByUinView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(RegistrationByUinView mvpView) {
            mvpView.showError(this.message);
        }
    }

    public class ShowUinErrorCommand extends ViewCommand<RegistrationByUinView> {
        public final int code;

        ShowUinErrorCommand(int code) {
            super("showUinError", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(RegistrationByUinView mvpView) {
            mvpView.showErrorResource(this.code);
        }
    }

    public class OpenInfoScreenCommand extends ViewCommand<RegistrationByUinView> {
        OpenInfoScreenCommand() {
            super("openInfoScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationByUinView mvpView) {
            mvpView.openAboutScreen();
        }
    }

    public class CheckPermissionCommand extends ViewCommand<RegistrationByUinView> {
        CheckPermissionCommand() {
            super("checkPermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationByUinView mvpView) {
            mvpView.openPager();
        }
    }
}
