/*
 * Records each call a presenter makes on a Marker view as a Moxy command, so views that attach
 * later can be brought up to date by replay. Each interface method builds the matching inner
 * command and queues it in the inherited viewCommands through beforeApply. If no view is attached
 * it stops there; otherwise it forwards the call to every attached view and then calls afterApply.
 * What stays queued depends on the strategy: AddToEndSingleStrategy keeps only the newest command
 * of that kind as lasting state, while OneExecutionStateStrategy removes a command once it has
 * been delivered.
 */
package app.common;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.debt.DebtInfo;
import app.debt.TransportNumber;

/**
 * Implements Marker itself so a presenter can call it as if it were the view; the views set and
 * the viewCommands queue are inherited from MvpViewState.
 */
public class RegistrationViewState extends MvpViewState<Marker> implements Marker {

    @Override
    public void showPlaceholder() {
        // beforeApply runs before the no-view check so the command is queued even when nothing is
        // attached; with AddToEndSingleStrategy it replaces any earlier queued HideErrorCommand,
        // and a view that attaches later gets showPlaceholder on replay.
        HideErrorCommand hideErrorCommand = new HideErrorCommand();
        viewCommands.beforeApply(hideErrorCommand);

        // With no attached view the method returns right after queuing, so afterApply is skipped
        // and the command waits in the queue for the next view.
        if (hasNotView()) {
            return;
        }

        // Views are called directly here rather than through the command's apply; the queued copy
        // is only applied when a view attaches later.
        Iterator<Marker> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            Marker view = iterator.next();
            view.showPlaceholder();
        }
        // afterApply runs once, after all views were called; with this strategy the command is
        // left queued as the current placeholder state.
        viewCommands.afterApply(hideErrorCommand);
    }

    @Override
    public void setOfferVisible(boolean visible) {
        // One-shot: when views are attached, afterApply below removes the command at once;
        // otherwise the first view to attach gets setOfferVisible(visible) once and the command is
        // then dropped, so a later reattach does not see it again.
        ShowOfferCommand showOfferCommand = new ShowOfferCommand(visible);
        viewCommands.beforeApply(showOfferCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<Marker> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            Marker view = iterator.next();
            view.setOfferVisible(visible);
        }
        viewCommands.afterApply(showOfferCommand);
    }

    @Override
    public void finishWithResult() {
        // The command's apply calls finishWithResult; because it is one-shot, a finish requested
        // while no view is attached still reaches the next view exactly once.
        FinishRegViewIfExistsCommand finishRegViewIfExistsCommand = new FinishRegViewIfExistsCommand();
        viewCommands.beforeApply(finishRegViewIfExistsCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<Marker> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            Marker view = iterator.next();
            view.finishWithResult();
        }
        viewCommands.afterApply(finishRegViewIfExistsCommand);
    }

    @Override
    public void hideKeyboard() {
        HideKeyboardCommand hideKeyboardCommand = new HideKeyboardCommand();
        viewCommands.beforeApply(hideKeyboardCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<Marker> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            Marker view = iterator.next();
            view.hideKeyboard();
        }
        viewCommands.afterApply(hideKeyboardCommand);
    }

    @Override
    public void setUin(String uin) {
        // SetUinCommand holds the uin as lasting state. After setUin("A") and then setUin("B"),
        // only the "B" command stays queued, so a recreated view shows "B". A null uin is stored
        // and forwarded unchanged.
        SetUinCommand setUinCommand = new SetUinCommand(uin);
        viewCommands.beforeApply(setUinCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<Marker> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            Marker view = iterator.next();
            view.setUin(uin);
        }
        viewCommands.afterApply(setUinCommand);
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        // Example: setButtonEnabled(false) and then setButtonEnabled(true) while detached leaves
        // only the second command queued, so an attaching view receives just
        // setButtonEnabled(true).
        EnableCheckButtonCommand enableCheckButtonCommand = new EnableCheckButtonCommand(enabled);
        viewCommands.beforeApply(enableCheckButtonCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<Marker> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            Marker view = iterator.next();
            view.setButtonEnabled(enabled);
        }
        viewCommands.afterApply(enableCheckButtonCommand);
    }

    @Override
    public void launchQrScanner() {
        // One-shot: a scanner launch requested while detached runs once on the next attached view
        // and is then removed, so a later reattach does not open it again.
        OpenQrReaderScreenCommand openQrReaderScreenCommand = new OpenQrReaderScreenCommand();
        viewCommands.beforeApply(openQrReaderScreenCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<Marker> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            Marker view = iterator.next();
            view.launchQrScanner();
        }
        viewCommands.afterApply(openQrReaderScreenCommand);
    }

    @Override
    public void showUinError() {
        // The error is a one-shot event; showPlaceholder does not remove it from the queue, since
        // the two commands use different strategies and kinds.
        ShowErrorUinInputCommand showErrorUinInputCommand = new ShowErrorUinInputCommand();
        viewCommands.beforeApply(showErrorUinInputCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<Marker> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            Marker view = iterator.next();
            view.showUinError();
        }
        viewCommands.afterApply(showErrorUinInputCommand);
    }

    @Override
    public void openPaidScreen(String uin, TransportNumber transportNumber) {
        // Both arguments are captured in the command so a late view gets the same uin and
        // TransportNumber; the command stores the transportNumber reference itself, not a copy.
        OpenPaidScreenCommand openPaidScreenCommand = new OpenPaidScreenCommand(uin, transportNumber);
        viewCommands.beforeApply(openPaidScreenCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<Marker> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            Marker view = iterator.next();
            view.openPaidScreen(uin, transportNumber);
        }
        viewCommands.afterApply(openPaidScreenCommand);
    }

    @Override
    public void showNotFound(int errorCode, int errorSubcode) {
        // Queued as ShowErrorCommand (tag "showError"), whose apply replays showNotFound with both
        // codes.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(errorCode, errorSubcode);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<Marker> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            Marker view = iterator.next();
            view.showNotFound(errorCode, errorSubcode);
        }
        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void setQrScanVisible(boolean visible) {
        // Unlike setOfferVisible, this visibility is lasting state: the newest value stays queued
        // after delivery and is applied again to any view that attaches later.
        ShowQrScanButtonCommand showQrScanButtonCommand = new ShowQrScanButtonCommand(visible);
        viewCommands.beforeApply(showQrScanButtonCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<Marker> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            Marker view = iterator.next();
            view.setQrScanVisible(visible);
        }
        viewCommands.afterApply(showQrScanButtonCommand);
    }

    @Override
    public void requestCameraPermission() {
        // One-shot, so the permission request is replayed to at most one attach and cannot repeat
        // on each reattach.
        CheckPermissionCommand checkPermissionCommand = new CheckPermissionCommand();
        viewCommands.beforeApply(checkPermissionCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<Marker> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            Marker view = iterator.next();
            view.requestCameraPermission();
        }
        viewCommands.afterApply(checkPermissionCommand);
    }

    @Override
    public void showTitleNotFound(String message, int status) {
        // The message and status travel together in one command, so a late view gets both values
        // from the same call.
        ShowErrorCustomCommand showErrorCustomCommand = new ShowErrorCustomCommand(message, status);
        viewCommands.beforeApply(showErrorCustomCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<Marker> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            Marker view = iterator.next();
            view.showTitleNotFound(message, status);
        }
        viewCommands.afterApply(showErrorCustomCommand);
    }

    @Override
    public void showLoading(boolean loading, boolean table) {
        // Example: showLoading(true, false) followed by showLoading(false, false) leaves only the
        // second queued, so a view recreated after loading ended receives loading=false.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand(loading, table);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<Marker> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            Marker view = iterator.next();
            view.showLoading(loading, table);
        }
        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void openPrepay(DebtInfo debtInfo) {
        // The DebtInfo reference is kept in the command and passed as is to the views and to any
        // later replay.
        OpenPrepayScreenCommand openPrepayScreenCommand = new OpenPrepayScreenCommand(debtInfo);
        viewCommands.beforeApply(openPrepayScreenCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<Marker> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            Marker view = iterator.next();
            view.openPrepay(debtInfo);
        }
        viewCommands.afterApply(openPrepayScreenCommand);
    }

    /**
     * Each command's constructor passes a tag string and a strategy class to ViewCommand; apply
     * replays the original Marker call on one view during reattach.
     */
    public class HideKeyboardCommand extends ViewCommand<Marker> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(Marker registrationMvpView) {
            registrationMvpView.hideKeyboard();
        }
    }

    public class ShowErrorCustomCommand extends ViewCommand<Marker> {
        public final String message;
        public final int status;

        ShowErrorCustomCommand(String message, int status) {
            super("showErrorCustom", OneExecutionStateStrategy.class);
            this.message = message;
            this.status = status;
        }

        @Override
        public void apply(Marker registrationMvpView) {
            registrationMvpView.showTitleNotFound(this.message, this.status);
        }
    }

    public class ShowErrorCommand extends ViewCommand<Marker> {
        public final int errorCode;
        public final int errorSubcode;

        ShowErrorCommand(int errorCode, int errorSubcode) {
            super("showError", OneExecutionStateStrategy.class);
            this.errorCode = errorCode;
            this.errorSubcode = errorSubcode;
        }

        @Override
        public void apply(Marker registrationMvpView) {
            registrationMvpView.showNotFound(this.errorCode, this.errorSubcode);
        }
    }

    public class ShowErrorUinInputCommand extends ViewCommand<Marker> {
        ShowErrorUinInputCommand() {
            super("showErrorUinInput", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(Marker registrationMvpView) {
            registrationMvpView.showUinError();
        }
    }

    public class HideErrorCommand extends ViewCommand<Marker> {
        HideErrorCommand() {
            // AddToEndSingleStrategy makes the placeholder a lasting state that survives delivery,
            // unlike the one-shot error commands around it.
            super("hideError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(Marker registrationMvpView) {
            registrationMvpView.showPlaceholder();
        }
    }

    public class ShowOfferCommand extends ViewCommand<Marker> {
        public final boolean visible;

        ShowOfferCommand(boolean visible) {
            super("showOffer", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(Marker registrationMvpView) {
            registrationMvpView.setOfferVisible(this.visible);
        }
    }

    public class ShowQrScanButtonCommand extends ViewCommand<Marker> {
        public final boolean visible;

        ShowQrScanButtonCommand(boolean visible) {
            // AddToEndSingleStrategy: only the newest visibility value is kept for replay.
            super("showQrScanButton", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(Marker registrationMvpView) {
            registrationMvpView.setQrScanVisible(this.visible);
        }
    }

    public class ShowProgressCommand extends ViewCommand<Marker> {
        public final boolean loading;
        public final boolean table;

        ShowProgressCommand(boolean loading, boolean table) {
            // Both flags are replayed together, so a late view never receives loading without its
            // matching table value.
            super("showProgress", AddToEndSingleStrategy.class);
            this.loading = loading;
            this.table = table;
        }

        @Override
        public void apply(Marker registrationMvpView) {
            registrationMvpView.showLoading(this.loading, this.table);
        }
    }

    public class EnableCheckButtonCommand extends ViewCommand<Marker> {
        public final boolean enabled;

        EnableCheckButtonCommand(boolean enabled) {
            super("enableCheckButton", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(Marker registrationMvpView) {
            registrationMvpView.setButtonEnabled(this.enabled);
        }
    }

    public class SetUinCommand extends ViewCommand<Marker> {
        public final String uin;

        SetUinCommand(String uin) {
            // AddToEndSingleStrategy: each new uin replaces the previously queued one.
            super("setUin", AddToEndSingleStrategy.class);
            this.uin = uin;
        }

        @Override
        public void apply(Marker registrationMvpView) {
            registrationMvpView.setUin(this.uin);
        }
    }

    public class OpenPrepayScreenCommand extends ViewCommand<Marker> {
        /**
         * Holds the DebtInfo passed to openPrepay under the name prepayParams.
         */
        public final DebtInfo prepayParams;

        OpenPrepayScreenCommand(DebtInfo prepayParams) {
            super("openPrepayScreen", OneExecutionStateStrategy.class);
            this.prepayParams = prepayParams;
        }

        @Override
        public void apply(Marker registrationMvpView) {
            registrationMvpView.openPrepay(this.prepayParams);
        }
    }

    public class OpenPaidScreenCommand extends ViewCommand<Marker> {
        public final TransportNumber paidScreenParams;
        public final String uin;

        OpenPaidScreenCommand(String uin, TransportNumber paidScreenParams) {
            // Fields are assigned from the constructor's argument order (uin first), which differs
            // from their declaration order; apply passes them back in the original call's order.
            super("openPaidScreen", OneExecutionStateStrategy.class);
            this.uin = uin;
            this.paidScreenParams = paidScreenParams;
        }

        @Override
        public void apply(Marker registrationMvpView) {
            registrationMvpView.openPaidScreen(this.uin, this.paidScreenParams);
        }
    }

    public class FinishRegViewIfExistsCommand extends ViewCommand<Marker> {
        FinishRegViewIfExistsCommand() {
            super("finishRegViewIfExists", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(Marker registrationMvpView) {
            registrationMvpView.finishWithResult();
        }
    }

    public class OpenQrReaderScreenCommand extends ViewCommand<Marker> {
        OpenQrReaderScreenCommand() {
            super("openQrReaderScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(Marker registrationMvpView) {
            registrationMvpView.launchQrScanner();
        }
    }

    public class CheckPermissionCommand extends ViewCommand<Marker> {
        CheckPermissionCommand() {
            // One-shot, like the other navigation and permission commands, so it is removed once
            // delivered.
            super("checkPermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(Marker registrationMvpView) {
            registrationMvpView.requestCameraPermission();
        }
    }
}
