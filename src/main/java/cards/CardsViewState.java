/*
 * Mirrors every RecurringPaymentView call into the inherited viewCommands queue and the inherited
 * set of attached views. Each interface method builds one nested command holding its arguments and
 * calls beforeApply. It returns early when nothing is attached; otherwise it calls the same method
 * on each view and then afterApply. The nested commands exist for replay: their apply re-invokes
 * the view method with the captured arguments when the base class restores state on a newly
 * attached view.
 */
package cards;

import android.os.Bundle;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse;

/**
 * Records each RecurringPaymentView call as a command and forwards it to attached views. Most commands
 * are one-execution: they stay queued until delivered once. setSaveEnabled, showIds and showAll
 * use AddToEndSingleStrategy instead, so their latest value stays queued and is replayed to every
 * newly attached view.
 */
public class CardsViewState extends MvpViewState<RecurringPaymentView> implements RecurringPaymentView {

    @Override
    public void setSaveEnabled(boolean enable) {
        // AddToEndSingleStrategy replaces any queued command of the same class, so
        // setSaveEnabled(true) followed by setSaveEnabled(false) while detached leaves only the
        // false command, and the next view receives false alone.
        SetVisibleBadgeCommand setVisibleBadgeCommand  = new SetVisibleBadgeCommand(enable);
        viewCommands.beforeApply(setVisibleBadgeCommand);

        if (hasNotView()) {
            return;
        }

        for (RecurringPaymentView view : views) {
            view.setSaveEnabled(enable);
        }

        // For this strategy afterApply leaves the command queued, which is why a view attached
        // after delivery still gets the latest enable value.
        viewCommands.afterApply(setVisibleBadgeCommand);
    }

    @Override
    public void showCarNumber(String deeplink) {
        // The string passed as deeplink is stored unchanged and later given to showCarNumber on
        // replay.
        OpenDeepLinkCommand openDeepLinkCommand = new OpenDeepLinkCommand(deeplink);
        viewCommands.beforeApply(openDeepLinkCommand);

        if (hasNotView()) {
            return;
        }

        for (RecurringPaymentView view : views) {
            view.showCarNumber(deeplink);
        }

        viewCommands.afterApply(openDeepLinkCommand);
    }

    @Override
    public void showContent() {
        ShowContentCommand showContentCommand  = new ShowContentCommand();
        viewCommands.beforeApply(showContentCommand);

        if (hasNotView()) {
            return;
        }

        for (RecurringPaymentView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(showContentCommand);
    }

    @Override
    public void showSeriesAndNumber(String totalPrice, String desc) {
        ShowPayScreenCommand showPayScreenCommand = new ShowPayScreenCommand(totalPrice, desc);
        viewCommands.beforeApply(showPayScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (RecurringPaymentView view : views) {
            view.showSeriesAndNumber(totalPrice, desc);
        }

        viewCommands.afterApply(showPayScreenCommand);
    }

    @Override
    public void showDocumentCount(DocumentType documentType, int totalFines) {
        // The enum constant and the int are captured at call time; the int is copied by value, so
        // later changes to the caller's variable do not alter a replay.
        OpenAddingCommand openAddingCommand = new OpenAddingCommand(documentType, totalFines);
        viewCommands.beforeApply(openAddingCommand);

        if (hasNotView()) {
            return;
        }

        for (RecurringPaymentView view : views) {
            view.showDocumentCount(documentType, totalFines);
        }

        viewCommands.afterApply(openAddingCommand);
    }

    @Override
    public void showCount(int totalFines) {
        ShowAddInnTooltipCommand showAddInnTooltipCommand = new ShowAddInnTooltipCommand(totalFines);
        viewCommands.beforeApply(showAddInnTooltipCommand);

        if (hasNotView()) {
            return;
        }

        for (RecurringPaymentView view : views) {
            view.showCount(totalFines);
        }

        viewCommands.afterApply(showAddInnTooltipCommand);
    }

    @Override
    public void showIds(List<Integer> myCarsList) {
        // The command keeps the list reference, not a copy, so a replay shows the list's contents
        // at replay time; adding an id to the same list after this call makes it appear on the
        // next attached view.
        SetupRecyclerViewCommand setupRecyclerViewCommand = new SetupRecyclerViewCommand(myCarsList);
        viewCommands.beforeApply(setupRecyclerViewCommand);

        if (hasNotView()) {
            return;
        }

        for (RecurringPaymentView view : views) {
            view.showIds(myCarsList);
        }

        viewCommands.afterApply(setupRecyclerViewCommand);
    }

    @Override
    public void showNoDocuments() {
        ShowAddTransportTooltipCommand command = new ShowAddTransportTooltipCommand();
        // No arguments; each call queues a separate one-execution command.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RecurringPaymentView view : views) {
            view.showNoDocuments();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideList() {
        OpenSettingCommand openSettingCommand = new OpenSettingCommand();
        viewCommands.beforeApply(openSettingCommand);

        if (hasNotView()) {
            return;
        }

        for (RecurringPaymentView view : views) {
            view.hideList();
        }

        viewCommands.afterApply(openSettingCommand);
    }

    @Override
    public void showBankCard(DocumentType documentType, PaymentRecurringInfoResponse.BankCard paymentRecurringInfoResponse) {
        // The BankCard object is held by reference until the command is delivered or replayed.
        OpenBankCardEditingCommand openBankCardEditingCommand = new OpenBankCardEditingCommand(documentType, paymentRecurringInfoResponse);
        viewCommands.beforeApply(openBankCardEditingCommand);

        if (hasNotView()) {
            return;
        }

        for (RecurringPaymentView view : views) {
            view.showBankCard(documentType, paymentRecurringInfoResponse);
        }

        viewCommands.afterApply(openBankCardEditingCommand);
    }

    @Override
    public void showDocumentById(DocumentType documentType, long carId) {
        OpenEditingCommand openEditingCommand = new OpenEditingCommand(documentType, carId);
        viewCommands.beforeApply(openEditingCommand);

        if (hasNotView()) {
            return;
        }

        for (RecurringPaymentView view : views) {
            view.showDocumentById(documentType, carId);
        }

        viewCommands.afterApply(openEditingCommand);
    }

    @Override
    public void showError(Bundle bundle) {
        // As in the other one-execution methods, the Bundle is kept by reference and dropped from
        // the queue once delivered to attached views.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (RecurringPaymentView view : views) {
            view.showError(bundle);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void dismissView() {
        HideTooltipCommand hideTooltipCommand = new HideTooltipCommand();
        viewCommands.beforeApply(hideTooltipCommand);

        if (hasNotView()) {
            return;
        }

        for (RecurringPaymentView view : views) {
            view.dismissView();
        }

        viewCommands.afterApply(hideTooltipCommand);
    }

    @Override
    public void showStatus(String status) {
        OpenWebUrlCommand openWebUrlCommand = new OpenWebUrlCommand(status);
        viewCommands.beforeApply(openWebUrlCommand);

        if (hasNotView()) {
            return;
        }

        for (RecurringPaymentView view : views) {
            view.showStatus(status);
        }

        viewCommands.afterApply(openWebUrlCommand);
    }

    @Override
    public void setLoadingVisible(boolean enable) {
        // Unlike setSaveEnabled, this flag uses a one-execution command: after delivery it leaves
        // the queue, so a view attached later gets no loading state. Calls with true then false
        // while detached both replay, in that order.
        HideAddInnTooltipCommand hideInnTooltipCommand = new HideAddInnTooltipCommand(enable);
        viewCommands.beforeApply(hideInnTooltipCommand);

        if (hasNotView()) {
            return;
        }

        for (RecurringPaymentView view : views) {
            view.setLoadingVisible(enable);
        }

        viewCommands.afterApply(hideInnTooltipCommand);
    }

    @Override
    public void showAll(List<?> myCarsList) {
        // Replacement removes the older UpdateListCommand and appends the new one, so order can
        // shift: showAll(a), showLoading(), showAll(b) while detached leaves the queue as
        // showLoading then showAll(b).
        UpdateListCommand updateListCommand = new UpdateListCommand(myCarsList);
        viewCommands.beforeApply(updateListCommand);

        if (hasNotView()) {
            return;
        }

        for (RecurringPaymentView view : views) {
            view.showAll(myCarsList);
        }

        viewCommands.afterApply(updateListCommand);
    }

    @Override
    public void showHint(String car) {
        ShowPolicyCommand showPolicyCommand = new ShowPolicyCommand(car);
        viewCommands.beforeApply(showPolicyCommand);

        if (hasNotView()) {
            return;
        }

        for (RecurringPaymentView view : views) {
            view.showHint(car);
        }

        viewCommands.afterApply(showPolicyCommand);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        viewCommands.beforeApply(showLoadingCommand);

        if (hasNotView()) {
            return;
        }

        for (RecurringPaymentView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(showLoadingCommand);
    }

    /**
     * Carries no state; apply re-invokes showContent during replay.
     */
    public class ShowContentCommand extends ViewCommand<RecurringPaymentView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RecurringPaymentView mvpView) {
            mvpView.showContent();
        }
    }

    /**
     * AddToEndSingleStrategy compares command classes, so setSaveEnabled calls replace only each
     * other, never a queued UpdateListCommand or SetupRecyclerViewCommand.
     */
    public class SetVisibleBadgeCommand extends ViewCommand<RecurringPaymentView> {
        public final boolean enable;

        SetVisibleBadgeCommand(boolean enable) {
            super("setVisibleBadge", AddToEndSingleStrategy.class);
            this.enable = enable;
        }

        @Override
        public void apply(RecurringPaymentView mvpView) {
            mvpView.setSaveEnabled(enable);
        }
    }

    public class ShowPayScreenCommand extends ViewCommand<RecurringPaymentView> {
        public final String totalPrice;
        public final String desc;

        ShowPayScreenCommand(String totalPrice, String desc) {
            super("showPayScreen", OneExecutionStateStrategy.class);
            this.totalPrice = totalPrice;
            this.desc = desc;
        }

        @Override
        public void apply(RecurringPaymentView mvpView) {
            mvpView.showSeriesAndNumber(totalPrice, desc);
        }
    }

    /**
     * documentType and totalFines are passed back to showDocumentCount in their original order.
     */
    public class OpenAddingCommand extends ViewCommand<RecurringPaymentView> {
        public final DocumentType documentType;
        public final int totalFines;

        OpenAddingCommand(DocumentType documentType, int totalFines) {
            super("openAdding", OneExecutionStateStrategy.class);
            this.documentType = documentType;
            this.totalFines = totalFines;
        }

        @Override
        public void apply(RecurringPaymentView mvpView) {
            mvpView.showDocumentCount(documentType, totalFines);
        }
    }

    public class OpenBankCardEditingCommand extends ViewCommand<RecurringPaymentView> {
        public final DocumentType documentType;
        public final PaymentRecurringInfoResponse.BankCard paymentRecurringInfoResponse;

        OpenBankCardEditingCommand(DocumentType documentType, PaymentRecurringInfoResponse.BankCard paymentRecurringInfoResponse) {
            super("openBankCardEditing", OneExecutionStateStrategy.class);
            this.documentType = documentType;
            this.paymentRecurringInfoResponse = paymentRecurringInfoResponse;
        }

        @Override
        public void apply(RecurringPaymentView mvpView) {
            mvpView.showBankCard(documentType, paymentRecurringInfoResponse);
        }
    }

    /**
     * carId is stored as a primitive long, so the replayed value cannot be changed after
     * construction.
     */
    public class OpenEditingCommand extends ViewCommand<RecurringPaymentView> {
        public final DocumentType documentType;
        public final long carId;

        OpenEditingCommand(DocumentType documentType, long carId) {
            super("openEditing", OneExecutionStateStrategy.class);
            this.documentType = documentType;
            this.carId = carId;
        }

        @Override
        public void apply(RecurringPaymentView mvpView) {
            mvpView.showDocumentById(documentType, carId);
        }
    }

    public class OpenDeepLinkCommand extends ViewCommand<RecurringPaymentView> {
        public final String deeplink;

        OpenDeepLinkCommand(String deeplink) {
            super("openDeepLink", OneExecutionStateStrategy.class);
            this.deeplink = deeplink;
        }

        @Override
        public void apply(RecurringPaymentView mvpView) {
            mvpView.showCarNumber(deeplink);
        }
    }

    public class ShowAddTransportTooltipCommand extends ViewCommand<RecurringPaymentView> {
        ShowAddTransportTooltipCommand() {
            super("showAddTransportTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RecurringPaymentView mvpView) {
            mvpView.showNoDocuments();
        }
    }

    public class OpenSettingCommand extends ViewCommand<RecurringPaymentView> {
        OpenSettingCommand() {
            super("openSetting", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RecurringPaymentView mvpView) {
            mvpView.hideList();
        }
    }

    public class ShowErrorCommand extends ViewCommand<RecurringPaymentView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(RecurringPaymentView mvpView) {
            mvpView.showError(bundle);
        }
    }

    public class HideTooltipCommand extends ViewCommand<RecurringPaymentView> {
        HideTooltipCommand() {
            super("hideTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RecurringPaymentView mvpView) {
            mvpView.dismissView();
        }
    }

    /**
     * The status string passes through unchanged to showStatus on replay.
     */
    public class OpenWebUrlCommand extends ViewCommand<RecurringPaymentView> {
        public final String status;

        OpenWebUrlCommand(String status) {
            super("openWebUrl", OneExecutionStateStrategy.class);
            this.status = status;
        }

        @Override
        public void apply(RecurringPaymentView mvpView) {
            mvpView.showStatus(status);
        }
    }

    /**
     * Each setLoadingVisible call queues its own instance here, so several calls while detached
     * replay in full rather than collapsing to the last one.
     */
    public class HideAddInnTooltipCommand extends ViewCommand<RecurringPaymentView> {
        public final boolean enable;

        HideAddInnTooltipCommand(boolean enable) {
            super("hideAddInnTooltip", OneExecutionStateStrategy.class);
            this.enable = enable;
        }

        @Override
        public void apply(RecurringPaymentView mvpView) {
            mvpView.setLoadingVisible(enable);
        }
    }

    /**
     * The tag given to super has no effect on a one-execution command, whose queuing depends only
     * on its instance.
     */
    public class ShowAddInnTooltipCommand extends ViewCommand<RecurringPaymentView> {
        public final int totalFines;

        ShowAddInnTooltipCommand(int totalFines) {
            super("showAddInnTooltipAfterRecyclerReady", OneExecutionStateStrategy.class);
            this.totalFines = totalFines;
        }

        @Override
        public void apply(RecurringPaymentView mvpView) {
            mvpView.showCount(totalFines);
        }
    }

    /**
     * The wildcard list is handed back exactly as received, since RecurringPaymentView.showAll
     * accepts List<?>.
     */
    public class UpdateListCommand extends ViewCommand<RecurringPaymentView> {
        public final List<?> myCarsList;

        UpdateListCommand(List<?> myCarsList) {
            super("updateList", AddToEndSingleStrategy.class);
            this.myCarsList = myCarsList;
        }

        @Override
        public void apply(RecurringPaymentView mvpView) {
            mvpView.showAll(myCarsList);
        }
    }

    public class ShowPolicyCommand extends ViewCommand<RecurringPaymentView> {
        public final String car;

        ShowPolicyCommand(String car) {
            super("showPolicy", OneExecutionStateStrategy.class);
            this.car = car;
        }

        @Override
        public void apply(RecurringPaymentView mvpView) {
            mvpView.showHint(car);
        }
    }

    /**
     * Each showLoading call while detached adds another instance, and each instance is replayed
     * once.
     */
    public class ShowLoadingCommand extends ViewCommand<RecurringPaymentView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RecurringPaymentView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * Being a different class from UpdateListCommand, this command can sit in the queue alongside
     * it; a showIds call never displaces the latest showAll list.
     */
    public class SetupRecyclerViewCommand extends ViewCommand<RecurringPaymentView> {
        public final List<Integer> myCarsList;

        SetupRecyclerViewCommand(List<Integer> myCarsList) {
            super("setupRecyclerView", AddToEndSingleStrategy.class);
            this.myCarsList = myCarsList;
        }

        @Override
        public void apply(RecurringPaymentView mvpView) {
            mvpView.showIds(myCarsList);
        }
    }

}
