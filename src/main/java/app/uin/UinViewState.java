/*
 * Moxy view state for PayByUinView that queues each view call as a ViewCommand in viewCommands and
 * forwards it to every attached view. Each public method builds its command, calls beforeApply,
 * returns early if no view is attached, calls every view, then calls afterApply. Five commands use
 * AddToEndSingleStrategy and hold screen state that a newly attached view is restored to: the
 * placeholder, the QR scan button, the progress flags, the check button and the UIN text. The
 * rest, such as navigation, keyboard, permission and error calls, use OneExecutionStateStrategy
 * and are delivered once.
 */
package app.uin;

import app.debt.DebtInfo;
import app.debt.TransportNumber;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class UinViewState extends MvpViewState<PayByUinView> implements PayByUinView {

    /**
     * Replays hideKeyboard once, and with no view attached it waits in the queue for the next
     * view.
     */
    public class HideKeyboardCommand extends ViewCommand<PayByUinView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PayByUinView view) {
            view.hideKeyboard();
        }
    }

    /**
     * Keeps the message and code from showTitleNotFound and passes them back in the same order on
     * replay.
     */
    public class ShowErrorCustomCommand extends ViewCommand<PayByUinView> {
        public final String message;
        public final int code;

        ShowErrorCustomCommand(String str, int i) {
            super("showErrorCustom", OneExecutionStateStrategy.class);
            this.message = str;
            this.code = i;
        }

        @Override
        public void apply(PayByUinView view) {
            view.showTitleNotFound(this.message, this.code);
        }
    }

    /**
     * Carries the two ints of showNotFound as firstCode and secondCode under the tag "showError",
     * keeping their order as given.
     */
    public class ShowErrorCommand extends ViewCommand<PayByUinView> {
        public final int firstCode;
        public final int secondCode;

        ShowErrorCommand(int i, int i2) {
            super("showError", OneExecutionStateStrategy.class);
            this.firstCode = i;
            this.secondCode = i2;
        }

        @Override
        public void apply(PayByUinView view) {
            view.showNotFound(this.firstCode, this.secondCode);
        }
    }

    /**
     * Replays showUinError, which takes no input, once.
     */
    public class ShowErrorUinInputCommand extends ViewCommand<PayByUinView> {
        ShowErrorUinInputCommand() {
            super("showErrorUinInput", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PayByUinView view) {
            view.showUinError();
        }
    }

    /**
     * Replays showPlaceholder, and with AddToEndSingleStrategy only its newest copy stays queued,
     * so a view that attaches later is shown the placeholder again.
     */
    public class HideErrorCommand extends ViewCommand<PayByUinView> {
        HideErrorCommand() {
            super("hideError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PayByUinView view) {
            view.showPlaceholder();
        }
    }

    /**
     * Holds the flag from setOfferVisible; being one-shot, it is not restored on a view that
     * attaches after it was delivered, unlike the QR button flag below.
     */
    public class ShowOfferCommand extends ViewCommand<PayByUinView> {
        public final boolean offered;

        ShowOfferCommand(boolean z) {
            super("showOffer", OneExecutionStateStrategy.class);
            this.offered = z;
        }

        @Override
        public void apply(PayByUinView view) {
            view.setOfferVisible(this.offered);
        }
    }

    /**
     * Holds the flag from setQrScanVisible and keeps only the newest value, so
     * setQrScanVisible(false) after setQrScanVisible(true) leaves one command holding false.
     */
    public class ShowQrScanButtonCommand extends ViewCommand<PayByUinView> {
        public final boolean visible;

        ShowQrScanButtonCommand(boolean z) {
            super("showQrScanButton", AddToEndSingleStrategy.class);
            this.visible = z;
        }

        @Override
        public void apply(PayByUinView view) {
            view.setQrScanVisible(this.visible);
        }
    }

    /**
     * Keeps both flags of showLoading together, in order, so replay restores the pair as one call
     * rather than mixing values from different calls.
     */
    public class ShowProgressCommand extends ViewCommand<PayByUinView> {
        public final boolean visible;
        public final boolean blocking;

        ShowProgressCommand(boolean z, boolean z2) {
            super("showProgress", AddToEndSingleStrategy.class);
            this.visible = z;
            this.blocking = z2;
        }

        @Override
        public void apply(PayByUinView view) {
            view.showLoading(this.visible, this.blocking);
        }
    }

    /**
     * Holds the flag from setButtonEnabled, and the newest value replaces any earlier queued one.
     */
    public class EnableCheckButtonCommand extends ViewCommand<PayByUinView> {
        public final boolean enabled;

        EnableCheckButtonCommand(boolean z) {
            super("enableCheckButton", AddToEndSingleStrategy.class);
            this.enabled = z;
        }

        @Override
        public void apply(PayByUinView view) {
            view.setButtonEnabled(this.enabled);
        }
    }

    /**
     * Keeps the UIN text from setUin so a view that attaches later is refilled with the most
     * recent value; the string, null included, is passed on unchanged.
     */
    public class SetUinCommand extends ViewCommand<PayByUinView> {
        public final String uin;

        SetUinCommand(String str) {
            super("setUin", AddToEndSingleStrategy.class);
            this.uin = str;
        }

        @Override
        public void apply(PayByUinView view) {
            view.setUin(this.uin);
        }
    }

    /**
     * Carries the DebtInfo from openPrepay by reference and delivers it once.
     */
    public class OpenPrepayScreenCommand extends ViewCommand<PayByUinView> {
        public final DebtInfo prepayInfo;

        OpenPrepayScreenCommand(DebtInfo debtInfo) {
            super("openPrepayScreen", OneExecutionStateStrategy.class);
            this.prepayInfo = debtInfo;
        }

        @Override
        public void apply(PayByUinView view) {
            view.openPrepay(this.prepayInfo);
        }
    }

    /**
     * Pairs the UIN string with the TransportNumber from openPaidScreen so both arrive in one call
     * to the view.
     */
    public class OpenPaidScreenCommand extends ViewCommand<PayByUinView> {
        public final String uin;
        public final TransportNumber paymentInfo;

        OpenPaidScreenCommand(String str, TransportNumber ffirstNumber) {
            super("openPaidScreen", OneExecutionStateStrategy.class);
            this.uin = str;
            this.paymentInfo = ffirstNumber;
        }

        @Override
        public void apply(PayByUinView view) {
            view.openPaidScreen(this.uin, this.paymentInfo);
        }
    }

    /**
     * Replays finishWithResult under the tag "finishRegViewIfExists".
     */
    public class FinishRegViewCommand extends ViewCommand<PayByUinView> {
        FinishRegViewCommand() {
            super("finishRegViewIfExists", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PayByUinView view) {
            view.finishWithResult();
        }
    }

    /**
     * Replays launchQrScanner, and as a one-shot command it does not relaunch the scanner when a
     * view attaches again after delivery.
     */
    public class OpenQrReaderScreenCommand extends ViewCommand<PayByUinView> {
        OpenQrReaderScreenCommand() {
            super("openQrReaderScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PayByUinView view) {
            view.launchQrScanner();
        }
    }

    /**
     * Replays requestCameraPermission once, so this command does not ask a reattached view again.
     */
    public class CheckPermissionCommand extends ViewCommand<PayByUinView> {
        CheckPermissionCommand() {
            super("checkPermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PayByUinView view) {
            view.requestCameraPermission();
        }
    }

    public UinViewState() {
    }

    @Override
    public void showPlaceholder() {
        HideErrorCommand command = new HideErrorCommand();
        // A placeholder requested while no view is attached is still recorded here and shown when
        // a view attaches.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PayByUinView view : views) {
            view.showPlaceholder();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setOfferVisible(boolean z) {
        ShowOfferCommand command = new ShowOfferCommand(z);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PayByUinView view : views) {
            view.setOfferVisible(z);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void finishWithResult() {
        FinishRegViewCommand command = new FinishRegViewCommand();
        // Recording happens before the view check, so a finish requested while detached still
        // reaches the next view that attaches.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PayByUinView view : views) {
            view.finishWithResult();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PayByUinView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setUin(String str) {
        SetUinCommand command = new SetUinCommand(str);
        // beforeApply drops any earlier SetUinCommand before the view check, so even with no view
        // attached only the latest UIN is kept.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PayByUinView view : views) {
            view.setUin(str);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setButtonEnabled(boolean z) {
        EnableCheckButtonCommand command = new EnableCheckButtonCommand(z);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PayByUinView view : views) {
            view.setButtonEnabled(z);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void launchQrScanner() {
        // Each call creates its own one-shot command, so two calls made while detached queue two
        // scanner launches.
        OpenQrReaderScreenCommand command = new OpenQrReaderScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PayByUinView view : views) {
            view.launchQrScanner();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showUinError() {
        ShowErrorUinInputCommand command = new ShowErrorUinInputCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PayByUinView view : views) {
            view.showUinError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openPaidScreen(String str, TransportNumber ffirstNumber) {
        // Both values are captured before any view is checked, so a detached call keeps them for
        // the next view.
        OpenPaidScreenCommand command = new OpenPaidScreenCommand(str, ffirstNumber);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PayByUinView view : views) {
            view.openPaidScreen(str, ffirstNumber);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showNotFound(int i, int i2) {
        // The two ints go to showNotFound in the order they were given, both on the live call and
        // on replay.
        ShowErrorCommand command = new ShowErrorCommand(i, i2);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PayByUinView view : views) {
            view.showNotFound(i, i2);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setQrScanVisible(boolean z) {
        ShowQrScanButtonCommand command = new ShowQrScanButtonCommand(z);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PayByUinView view : views) {
            view.setQrScanVisible(z);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void requestCameraPermission() {
        CheckPermissionCommand command = new CheckPermissionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PayByUinView view : views) {
            view.requestCameraPermission();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTitleNotFound(String str, int i) {
        ShowErrorCustomCommand command = new ShowErrorCustomCommand(str, i);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PayByUinView view : views) {
            view.showTitleNotFound(str, i);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading(boolean z, boolean z2) {
        // Both flags travel together, so showLoading(true, false) followed by showLoading(false,
        // false) leaves a single queued command holding false, false.
        ShowProgressCommand command = new ShowProgressCommand(z, z2);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PayByUinView view : views) {
            view.showLoading(z, z2);
        }

        // afterApply does not remove the progress command, since AddToEndSingleStrategy keeps it
        // for views that attach later.
        viewCommands.afterApply(command);
    }

    @Override
    public void openPrepay(DebtInfo debtInfo) {
        // The same DebtInfo instance goes to the live views and into the queued command.
        OpenPrepayScreenCommand command = new OpenPrepayScreenCommand(debtInfo);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PayByUinView view : views) {
            view.openPrepay(debtInfo);
        }

        viewCommands.afterApply(command);
    }
}
