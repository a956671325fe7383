/*
 * Queues and forwards the payment result screen's view calls to every attached BaseView, with the
 * same steps in each method. Each method builds a command, lets viewCommands.beforeApply record
 * it, and stops if no view is attached; otherwise it calls the view method on each attached view
 * and then calls afterApply. Only updateList uses add-to-end-single, so the latest list is the one
 * piece of state replayed on reattachment. Every other command runs once and is then removed, or
 * waits in the queue until a view attaches if none was attached.
 */
package app.ui.payment;

import android.os.Bundle;

import java.util.List;

import app.debt.TransportNumber;
import app.models.ChargeType;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Presenters call this object in place of the view; views and viewCommands come from MvpViewState.
 */
public class PaymentResultViewState extends MvpViewState<BaseView> implements BaseView {
    @Override public void showContent() { ShowContentCommand command = new ShowContentCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (BaseView v : views) { v.showContent(); } viewCommands.afterApply(command); }
    public class ShowContentCommand extends ViewCommand<BaseView> { ShowContentCommand() { super("showContent", OneExecutionStateStrategy.class); } @Override public void apply(BaseView mvpView) { mvpView.showContent(); } }

    @Override public void showTransactionId(String id) { ShowTransactionIdCommand command = new ShowTransactionIdCommand(id); viewCommands.beforeApply(command); if (hasNotView()) return; for (BaseView v : views) { v.showTransactionId(id); } viewCommands.afterApply(command); }
    /**
     * The id parameter is stored as transactionId and handed back unchanged when the command is
     * applied.
     */
    public class ShowTransactionIdCommand extends ViewCommand<BaseView> { public final String transactionId; ShowTransactionIdCommand(String id) { super("showTransactionId", OneExecutionStateStrategy.class); this.transactionId = id; } @Override public void apply(BaseView mvpView) { mvpView.showTransactionId(this.transactionId); } }

    /**
     * A return to the list requested with no view attached waits in the queue and runs on the next
     * attach. It is then removed, so it is not repeated on later attaches.
     */
    @Override public void returnToList(ChargeType paymentItem) { ReturnToListCommand command = new ReturnToListCommand(paymentItem); viewCommands.beforeApply(command); if (hasNotView()) return; for (BaseView v : views) { v.returnToList(paymentItem); } viewCommands.afterApply(command); }
    public class ReturnToListCommand extends ViewCommand<BaseView> { public final ChargeType paymentItem; ReturnToListCommand(ChargeType paymentItem2) { super("returnToList", OneExecutionStateStrategy.class); this.paymentItem = paymentItem2; } @Override public void apply(BaseView mvpView) { mvpView.returnToList(this.paymentItem); } }

    @Override public void openDeeplink(String deeplink) { OpenDeeplinkCommand command = new OpenDeeplinkCommand(deeplink); viewCommands.beforeApply(command); if (hasNotView()) return; for (BaseView v : views) { v.openDeeplink(deeplink); } viewCommands.afterApply(command); }
    public class OpenDeeplinkCommand extends ViewCommand<BaseView> { public final String deeplink; OpenDeeplinkCommand(String deeplink2) { super("openDeeplink", OneExecutionStateStrategy.class); this.deeplink = deeplink2; } @Override public void apply(BaseView mvpView) { mvpView.openDeeplink(this.deeplink); } }

    /**
     * The Bundle travels inside the command, so a deferred error display receives the same
     * arguments that were passed here.
     */
    @Override public void showError(Bundle bundle) { ShowErrorCommand command = new ShowErrorCommand(bundle); viewCommands.beforeApply(command); if (hasNotView()) return; for (BaseView v : views) { v.showError(bundle); } viewCommands.afterApply(command); }
    public class ShowErrorCommand extends ViewCommand<BaseView> { public final Bundle bundle; ShowErrorCommand(Bundle bundle2) { super("showError", OneExecutionStateStrategy.class); this.bundle = bundle2; } @Override public void apply(BaseView mvpView) { mvpView.showError(this.bundle); } }

    @Override public void openWebUrl(String url) { OpenWebUrlCommand command = new OpenWebUrlCommand(url); viewCommands.beforeApply(command); if (hasNotView()) return; for (BaseView v : views) { v.openWebUrl(url); } viewCommands.afterApply(command); }
    /**
     * The url is kept in the command until applied, so a url requested while detached is opened
     * once by the next attached view.
     */
    public class OpenWebUrlCommand extends ViewCommand<BaseView> { public final String url; OpenWebUrlCommand(String url2) { super("openWebUrl", OneExecutionStateStrategy.class); this.url = url2; } @Override public void apply(BaseView mvpView) { mvpView.openWebUrl(this.url); } }

    @Override public void expandBottomSheet() { ExpandBottomSheetCommand command = new ExpandBottomSheetCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (BaseView v : views) { v.expandBottomSheet(); } viewCommands.afterApply(command); }
    public class ExpandBottomSheetCommand extends ViewCommand<BaseView> { ExpandBottomSheetCommand() { super("expandBottomSheet", OneExecutionStateStrategy.class); } @Override public void apply(BaseView mvpView) { mvpView.expandBottomSheet(); } }

    @Override public void showAmount(String s) { ShowAmountCommand command = new ShowAmountCommand(s); viewCommands.beforeApply(command); if (hasNotView()) return; for (BaseView v : views) { v.showAmount(s); } viewCommands.afterApply(command); }
    /**
     * The amount arrives as a String and is stored and replayed as is. Being one-execution, it is
     * not restored to a view that attaches after it was delivered.
     */
    public class ShowAmountCommand extends ViewCommand<BaseView> { public final String amount; ShowAmountCommand(String amount2) { super("showAmount", OneExecutionStateStrategy.class); this.amount = amount2; } @Override public void apply(BaseView mvpView) { mvpView.showAmount(this.amount); } }

    @Override public void showCta(List<?> ctaItems) { ShowCtaCommand command = new ShowCtaCommand(ctaItems); viewCommands.beforeApply(command); if (hasNotView()) return; for (BaseView v : views) { v.showCta(ctaItems); } viewCommands.afterApply(command); }
    /**
     * The tag passed to super is showCTA while the view method is showCta; apply always calls
     * showCta with the stored items.
     */
    public class ShowCtaCommand extends ViewCommand<BaseView> { public final List<?> ctaItems; ShowCtaCommand(List<?> ctaItems2) { super("showCTA", OneExecutionStateStrategy.class); this.ctaItems = ctaItems2; } @Override public void apply(BaseView mvpView) { mvpView.showCta(this.ctaItems); } }

    @Override public void updateList(List<?> items) { UpdateListCommand command = new UpdateListCommand(items); viewCommands.beforeApply(command); if (hasNotView()) return; for (BaseView v : views) { v.updateList(items); } viewCommands.afterApply(command); }
    /**
     * With add-to-end-single, each updateList replaces the previously queued one; for example,
     * lists of 3 and then 4 items leave only the 4-item list to replay when a view reattaches.
     */
    public class UpdateListCommand extends ViewCommand<BaseView> { public final List<?> items; UpdateListCommand(List<?> items2) { super("updateList", AddToEndSingleStrategy.class); this.items = items2; } @Override public void apply(BaseView mvpView) { mvpView.updateList(this.items); } }

    @Override public void collapseBottomSheet() { CollapseBottomSheetCommand command = new CollapseBottomSheetCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (BaseView v : views) { v.collapseBottomSheet(); } viewCommands.afterApply(command); }
    public class CollapseBottomSheetCommand extends ViewCommand<BaseView> { CollapseBottomSheetCommand() { super("collapseBottomSheet", OneExecutionStateStrategy.class); } @Override public void apply(BaseView mvpView) { mvpView.collapseBottomSheet(); } }

    /**
     * Both arguments travel together in one command, so a deferred replay opens the find-number
     * screen with the same pair.
     */
    @Override public void showFindNumberScreen(TransportNumber numberScreenParams, ChargeType contact) { ShowFindNumberScreenCommand command = new ShowFindNumberScreenCommand(numberScreenParams, contact); viewCommands.beforeApply(command); if (hasNotView()) return; for (BaseView v : views) { v.showFindNumberScreen(numberScreenParams, contact); } viewCommands.afterApply(command); }
    /**
     * The constructor takes numberScreenParams first and contact second, matching the order
     * showFindNumberScreen expects.
     */
    public class ShowFindNumberScreenCommand extends ViewCommand<BaseView> { public final ChargeType contact; public final TransportNumber numberScreenParams; ShowFindNumberScreenCommand(TransportNumber numberScreenParams2, ChargeType contact2) { super("showFindNumberScreen", OneExecutionStateStrategy.class); this.numberScreenParams = numberScreenParams2; this.contact = contact2; } @Override public void apply(BaseView mvpView) { mvpView.showFindNumberScreen(this.numberScreenParams, this.contact); } }

    @Override public void showLoading() { ShowLoadingCommand command = new ShowLoadingCommand(); viewCommands.beforeApply(command); if (hasNotView()) return; for (BaseView v : views) { v.showLoading(); } viewCommands.afterApply(command); }
    public class ShowLoadingCommand extends ViewCommand<BaseView> { ShowLoadingCommand() { super("showLoading", OneExecutionStateStrategy.class); } @Override public void apply(BaseView mvpView) { mvpView.showLoading(); } }

    @Override public void setBackButtonName(int nameResId) { SetBackButtonNameCommand command = new SetBackButtonNameCommand(nameResId); viewCommands.beforeApply(command); if (hasNotView()) return; for (BaseView v : views) { v.setBackButtonName(nameResId); } viewCommands.afterApply(command); }
    /**
     * The int is captured as nameResId and, like the other one-execution commands, is delivered
     * once, so a view attaching after delivery does not receive it again.
     */
    public class SetBackButtonNameCommand extends ViewCommand<BaseView> { public final int nameResId; SetBackButtonNameCommand(int nameResId2) { super("setBackButtonName", OneExecutionStateStrategy.class); this.nameResId = nameResId2; } @Override public void apply(BaseView mvpView) { mvpView.setBackButtonName(this.nameResId); } }
}
