/*
 * Buffers the registration screen's seven calls so none is lost while no view is attached. Each
 * method wraps its arguments in a command and queues it with beforeApply. It stops there if there
 * is no view; otherwise it calls every attached view directly and then calls afterApply. All seven
 * commands are one-execution: a queued command is applied to the next view that attaches and then
 * dropped, and a delivered one is never replayed.
 */
package autopayment.registration;

import android.os.Bundle;
import java.util.List;
import ru.syredex.android.autopayment.entity.AutoPayment;
import ru.syredex.android.profile.entities.Transport;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for AutoPaymentRegistrationView: each call is queued with its strategy, then applied to the attached views.
 */
public class SettingsAutoPaymentRegistrationViewState extends MvpViewState<AutoPaymentRegistrationView> implements AutoPaymentRegistrationView {
    /**
     * The list reference goes into the command as given, so a replayed command shows whatever the
     * list holds at replay time.
     */
    @Override public void showTransports(List<Transport> transportList) { ShowTransportsCommand command = new ShowTransportsCommand(transportList); viewCommands.beforeApply(command); if (hasNotView()) return; for (AutoPaymentRegistrationView v : views) { v.showTransports(transportList); } viewCommands.afterApply(command); }
    public class ShowTransportsCommand extends ViewCommand<AutoPaymentRegistrationView> { public final List<Transport> transportList; ShowTransportsCommand(List<Transport> transportList) { super("showTransports", OneExecutionStateStrategy.class); this.transportList = transportList; } @Override public void apply(AutoPaymentRegistrationView mvpView) { mvpView.showTransports(this.transportList); } }

    /**
     * Opening the amount menu carries no data; a call made while detached opens the menu once on
     * the next view.
     */
    @Override public void showAmountMenu() { ShowAmountMenuCommand command = new ShowAmountMenuCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (AutoPaymentRegistrationView v : views) { v.showAmountMenu(); } viewCommands.afterApply(command); }
    public class ShowAmountMenuCommand extends ViewCommand<AutoPaymentRegistrationView> { ShowAmountMenuCommand() { super("showAmountMenu", OneExecutionStateStrategy.class); } @Override public void apply(AutoPaymentRegistrationView mvpView) { mvpView.showAmountMenu(); } }

    /**
     * The transport text and the chosen FineAmount reach the view in one call, so the two can't
     * show out of step.
     */
    @Override public void showSelection(String transport, AutoPayment.FineAmount amount) { ShowSelectionCommand command = new ShowSelectionCommand(transport, amount); viewCommands.beforeApply(command); if (hasNotView()) return; for (AutoPaymentRegistrationView v : views) { v.showSelection(transport, amount); } viewCommands.afterApply(command); }
    public class ShowSelectionCommand extends ViewCommand<AutoPaymentRegistrationView> { public final String transport; public final AutoPayment.FineAmount amount; ShowSelectionCommand(String transport, AutoPayment.FineAmount amount) { super("showSelection", OneExecutionStateStrategy.class); this.transport = transport; this.amount = amount; } @Override public void apply(AutoPaymentRegistrationView mvpView) { mvpView.showSelection(this.transport, this.amount); } }

    /**
     * addedConfigId is a boxed Long, so a null value passes through to the view unchanged.
     */
    @Override public void onRegistrationFinished(boolean isAddSuccess, Long addedConfigId) { OnRegistrationFinishedCommand command = new OnRegistrationFinishedCommand(isAddSuccess, addedConfigId); viewCommands.beforeApply(command); if (hasNotView()) return; for (AutoPaymentRegistrationView v : views) { v.onRegistrationFinished(isAddSuccess, addedConfigId); } viewCommands.afterApply(command); }
    /**
     * Flag and id travel together, so a result that comes in while the screen is detached reaches
     * the next view once, with its id.
     */
    public class OnRegistrationFinishedCommand extends ViewCommand<AutoPaymentRegistrationView> { public final boolean isAddSuccess; public final Long addedConfigId; OnRegistrationFinishedCommand(boolean isAddSuccess, Long addedConfigId) { super("onRegistrationFinished", OneExecutionStateStrategy.class); this.isAddSuccess = isAddSuccess; this.addedConfigId = addedConfigId; } @Override public void apply(AutoPaymentRegistrationView mvpView) { mvpView.onRegistrationFinished(this.isAddSuccess, this.addedConfigId); } }

    /**
     * Loading and content are one-shot as well, so once delivered, neither is put back on a
     * reattached view.
     */
    @Override public void showLoading() { ShowLoadingCommand command = new ShowLoadingCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (AutoPaymentRegistrationView v : views) { v.showLoading(); } viewCommands.afterApply(command); }
    public class ShowLoadingCommand extends ViewCommand<AutoPaymentRegistrationView> { ShowLoadingCommand() { super("showLoading", OneExecutionStateStrategy.class); } @Override public void apply(AutoPaymentRegistrationView mvpView) { mvpView.showLoading(); } }

    @Override public void showContent() { ShowContentCommand command = new ShowContentCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (AutoPaymentRegistrationView v : views) { v.showContent(); } viewCommands.afterApply(command); }
    public class ShowContentCommand extends ViewCommand<AutoPaymentRegistrationView> { ShowContentCommand() { super("showContent", OneExecutionStateStrategy.class); } @Override public void apply(AutoPaymentRegistrationView mvpView) { mvpView.showContent(); } }

    /**
     * The error Bundle stays with the queued command until a view takes it, and is then dropped
     * with it.
     */
    @Override public void showError(Bundle payload) { ShowErrorCommand command = new ShowErrorCommand(payload); viewCommands.beforeApply(command); if (hasNotView()) return; for (AutoPaymentRegistrationView v : views) { v.showError(payload); } viewCommands.afterApply(command); }
    public class ShowErrorCommand extends ViewCommand<AutoPaymentRegistrationView> { public final Bundle payload; ShowErrorCommand(Bundle payload) { super("showError", OneExecutionStateStrategy.class); this.payload = payload; } @Override public void apply(AutoPaymentRegistrationView mvpView) { mvpView.showError(this.payload); } }
}
