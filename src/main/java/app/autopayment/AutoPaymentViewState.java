/*
 * Routes each presenter call for the auto-payment screen through Moxy's command queue so that
 * views which attach later still get it. Each interface method wraps its arguments in a command
 * and passes it to viewCommands.beforeApply, where the command's strategy may queue it. The method
 * then returns early if no view is attached, or calls the same method on every attached view and
 * hands the command to afterApply. Commands left in the queue are replayed through their apply
 * methods when a view attaches.
 */
package app.autopayment;

import android.os.Bundle;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.autopayment.entity.AutoPayment;

public class AutoPaymentViewState extends MvpViewState<AutoPaymentView> implements AutoPaymentView {

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        // beforeApply runs before the view check on purpose: the command is queued even when
        // nothing is attached, which is how a detached view later receives the call.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so a one-execution command stays queued until a view
        // attaches and takes it.
        if (hasNotView()) {
            return;
        }

        for (AutoPaymentView view : views) {
            view.showContent();
        }

        // Under OneExecutionStateStrategy, afterApply drops the command once the attached views
        // have run it, so a view that attaches later does not see it again.
        viewCommands.afterApply(command);
    }

    @Override
    public void openDetails(AutoPayment payment) {
        OpenAutoPaymentItemDetailsCommand command = new OpenAutoPaymentItemDetailsCommand(payment);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AutoPaymentView view : views) {
            view.openDetails(payment);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle bundle) {
        // The Bundle reference is stored in the command as is, and a later replay passes that same
        // object to the view.
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AutoPaymentView view : views) {
            view.showError(bundle);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showItems(List<AutoPaymentItem> items) {
        // Unlike the other commands here, this one uses AddToEndSingleStrategy, so the latest
        // items list stays in state after delivery. A view that is re-created gets the current
        // list again, and a newer call replaces an earlier queued one of the same kind.
        SetDataCommand command = new SetDataCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AutoPaymentView view : views) {
            view.showItems(items);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String message) {
        // The String overload of showError is carried by ExitCommand under the tag "exit", and its
        // replay calls showError(message).
        ExitCommand command = new ExitCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AutoPaymentView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgressDialog() {
        // showProgressDialog is carried by OpenAutoPaymentRegistrationCommand, which replays
        // showProgressDialog.
        OpenAutoPaymentRegistrationCommand command = new OpenAutoPaymentRegistrationCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AutoPaymentView view : views) {
            view.showProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AutoPaymentView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the error Bundle so apply can repeat the call on a view that attaches after it was
     * issued.
     */
    public class ShowErrorCommand extends ViewCommand<AutoPaymentView> {

        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(AutoPaymentView view) {
            view.showError(bundle);
        }
    }

    public class ShowContentCommand extends ViewCommand<AutoPaymentView> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AutoPaymentView view) {
            view.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<AutoPaymentView> {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AutoPaymentView view) {
            view.showLoading();
        }
    }

    public class ExitCommand extends ViewCommand<AutoPaymentView> {

        public final String message;

        ExitCommand(String message) {
            super("exit", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AutoPaymentView view) {
            view.showError(message);
        }
    }

    public class OpenAutoPaymentItemDetailsCommand extends ViewCommand<AutoPaymentView> {

        public final AutoPayment payment;

        OpenAutoPaymentItemDetailsCommand(AutoPayment payment) {
            super("openAutoPaymentItemDetails", OneExecutionStateStrategy.class);
            this.payment = payment;
        }

        @Override
        public void apply(AutoPaymentView view) {
            view.openDetails(payment);
        }
    }

    public class OpenAutoPaymentRegistrationCommand extends ViewCommand<AutoPaymentView> {

        OpenAutoPaymentRegistrationCommand() {
            super("openAutoPaymentRegistration", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AutoPaymentView view) {
            view.showProgressDialog();
        }
    }

    public class SetDataCommand extends ViewCommand<AutoPaymentView> {

        /**
         * This is the same list object the presenter passed in, not a copy, so changes made to it
         * afterwards also show when the command is replayed.
         */
        public final List<AutoPaymentItem> items;

        SetDataCommand(List<AutoPaymentItem> items) {
            super("setData", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(AutoPaymentView view) {
            view.showItems(items);
        }
    }
}
