/*
 * Each of the ten PayByUinQrView calls has a method that builds a command, queues it, and returns
 * when no view is attached; otherwise it calls the views and then afterApply. Every command uses
 * OneExecutionStateStrategy, so nothing stays queued once it is delivered. A view attached later
 * receives only the calls made while no view was attached, in the order they were made, and a
 * recreated view gets back none of the scanner, callback or permission state.
 */
package ixvibex;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for PayByUinQrView: each call is queued with its strategy, then applied to the attached views.
 */
public class PayByUinQrScanViewState extends MvpViewState<PayByUinQrView> implements PayByUinQrView {
    /**
     * The flag is one-shot too, so after delivery a new view must be told again whether the
     * permissions block is shown.
     */
    @Override public void setPermissionsVisible(boolean visible) { SetPermissionsVisibleCommand command = new SetPermissionsVisibleCommand(visible); viewCommands.beforeApply(command); if (hasNotView()) return; for (PayByUinQrView v : views) { v.setPermissionsVisible(visible); } viewCommands.afterApply(command); }
    /**
     * visible is fixed when the call is made, so a replay passes the value from that call.
     */
    public class SetPermissionsVisibleCommand extends ViewCommand<PayByUinQrView> { public final boolean visible; SetPermissionsVisibleCommand(boolean visible) { super("setPermissionsVisible", OneExecutionStateStrategy.class); this.visible = visible; } @Override public void apply(PayByUinQrView mvpView) { mvpView.setPermissionsVisible(this.visible); } }

    /**
     * setDecodeCallback and clearDecodeCallback are queued separately. If both are made in that
     * order while no view is attached, both replay and the callback ends cleared.
     */
    @Override public void setDecodeCallback() { SetDecodeCallbackCommand command = new SetDecodeCallbackCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (PayByUinQrView v : views) { v.setDecodeCallback(); } viewCommands.afterApply(command); }
    public class SetDecodeCallbackCommand extends ViewCommand<PayByUinQrView> { SetDecodeCallbackCommand() { super("setDecodeCallback", OneExecutionStateStrategy.class); } @Override public void apply(PayByUinQrView mvpView) { mvpView.setDecodeCallback(); } }

    @Override public void clearDecodeCallback() { ClearDecodeCallbackCommand command = new ClearDecodeCallbackCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (PayByUinQrView v : views) { v.clearDecodeCallback(); } viewCommands.afterApply(command); }
    public class ClearDecodeCallbackCommand extends ViewCommand<PayByUinQrView> { ClearDecodeCallbackCommand() { super("clearDecodeCallback", OneExecutionStateStrategy.class); } @Override public void apply(PayByUinQrView mvpView) { mvpView.clearDecodeCallback(); } }

    /**
     * For example, stopScanner then startScanner with no view attached replays both, leaving the
     * scanner running on the next view.
     */
    @Override public void stopScanner() { StopScannerCommand command = new StopScannerCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (PayByUinQrView v : views) { v.stopScanner(); } viewCommands.afterApply(command); }
    public class StopScannerCommand extends ViewCommand<PayByUinQrView> { StopScannerCommand() { super("stopScanner", OneExecutionStateStrategy.class); } @Override public void apply(PayByUinQrView mvpView) { mvpView.stopScanner(); } }

    @Override public void startScanner() { StartScannerCommand command = new StartScannerCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (PayByUinQrView v : views) { v.startScanner(); } viewCommands.afterApply(command); }
    public class StartScannerCommand extends ViewCommand<PayByUinQrView> { StartScannerCommand() { super("startScanner", OneExecutionStateStrategy.class); } @Override public void apply(PayByUinQrView mvpView) { mvpView.startScanner(); } }

    /**
     * A permission request made while no view is attached is made once, by the next attached view.
     */
    @Override public void requestCameraPermission() { RequestCameraPermissionCommand command = new RequestCameraPermissionCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (PayByUinQrView v : views) { v.requestCameraPermission(); } viewCommands.afterApply(command); }
    public class RequestCameraPermissionCommand extends ViewCommand<PayByUinQrView> { RequestCameraPermissionCommand() { super("requestCameraPermission", OneExecutionStateStrategy.class); } @Override public void apply(PayByUinQrView mvpView) { mvpView.requestCameraPermission(); } }

    /**
     * This is queued like the rest and removes no earlier queued commands; those still replay
     * before it.
     */
    @Override public void resetViewState() { ResetViewStateCommand command = new ResetViewStateCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (PayByUinQrView v : views) { v.resetViewState(); } viewCommands.afterApply(command); }
    public class ResetViewStateCommand extends ViewCommand<PayByUinQrView> { ResetViewStateCommand() { super("resetViewState", OneExecutionStateStrategy.class); } @Override public void apply(PayByUinQrView mvpView) { mvpView.resetViewState(); } }

    /**
     * With no view attached, the scanned UIN waits in the command for the next view and is
     * delivered once.
     */
    @Override public void returnUinResult(String uin) { ReturnUinResultCommand command = new ReturnUinResultCommand(uin); viewCommands.beforeApply(command); if (hasNotView()) return; for (PayByUinQrView v : views) { v.returnUinResult(uin); } viewCommands.afterApply(command); }
    public class ReturnUinResultCommand extends ViewCommand<PayByUinQrView> { public final String uin; ReturnUinResultCommand(String uin) { super("returnUinResult", OneExecutionStateStrategy.class); this.uin = uin; } @Override public void apply(PayByUinQrView mvpView) { mvpView.returnUinResult(this.uin); } }

    /**
     * A scan error that has been shown is not shown again on reattach.
     */
    @Override public void showScanError() { ShowScanErrorCommand command = new ShowScanErrorCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (PayByUinQrView v : views) { v.showScanError(); } viewCommands.afterApply(command); }
    public class ShowScanErrorCommand extends ViewCommand<PayByUinQrView> { ShowScanErrorCommand() { super("showScanError", OneExecutionStateStrategy.class); } @Override public void apply(PayByUinQrView mvpView) { mvpView.showScanError(); } }

    /**
     * A close requested while no view is attached closes the next attached view.
     */
    @Override public void closeScreen() { CloseScreenCommand command = new CloseScreenCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (PayByUinQrView v : views) { v.closeScreen(); } viewCommands.afterApply(command); }
    /**
     * The commands here hold nothing beyond their arguments, so apply only calls the matching view
     * method again.
     */
    public class CloseScreenCommand extends ViewCommand<PayByUinQrView> { CloseScreenCommand() { super("closeScreen", OneExecutionStateStrategy.class); } @Override public void apply(PayByUinQrView mvpView) { mvpView.closeScreen(); } }
}
