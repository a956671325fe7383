/*
 * Acts as MessageView between a presenter and its attached views. Each method wraps its arguments
 * in a ViewCommand, records it with viewCommands.beforeApply, calls the same method on every
 * attached view, then reports it with afterApply. All nine commands use OneExecutionStateStrategy,
 * so in Moxy a command stays queued while no view is attached and is delivered when one attaches.
 * Once applied, it is dropped rather than replayed on later attaches.
 */
package app.policy.view2;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PolicyViewState extends MvpViewState<MessageView> implements MessageView {

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        // Recorded before the view check so the command is kept even when no view is attached.
        viewCommands.beforeApply(command);

        // With no attached view the method stops here and leaves the command queued for the next
        // attached view. afterApply is not called, so the command is not removed.
        if (hasNotView()) return;

        for (MessageView view : views) {
            view.showContent();
        }

        // Called only after delivery to every attached view; under OneExecutionStateStrategy this
        // removes the command from the queue.
        viewCommands.afterApply(command);
    }

    @Override
    public void openRestoreCarScreen(String carId) {
        OpenRestoreCarScreenCommand command = new OpenRestoreCarScreenCommand(carId);
        // carId is captured in the command, so a later replay uses the value from this call.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MessageView view : views) {
            view.openRestoreCarScreen(carId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showVehiclePlateError(String errorTitle, String errorMessage) {
        ShowVehiclePlateErrorCommand command =
                new ShowVehiclePlateErrorCommand(errorTitle, errorMessage);
        // The title and message are stored in the command too, so a queued error shows the text
        // from this call when a view attaches later.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MessageView view : views) {
            view.showVehiclePlateError(errorTitle, errorMessage);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MessageView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand command = new NavigateBackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MessageView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPolicyForm(String policyId) {
        ShowPolicyFormCommand command = new ShowPolicyFormCommand(policyId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MessageView view : views) {
            view.showPolicyForm(policyId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateBackWithResult(boolean result) {
        NavigateBackWithResultCommand command = new NavigateBackWithResultCommand(result);
        // The boolean is stored in the command, so a queued navigation replays with the result
        // passed here.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MessageView view : views) {
            view.navigateBackWithResult(result);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle bundle) {
        // The command holds the Bundle reference until it is applied.
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MessageView view : views) {
            view.showError(bundle);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MessageView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Класс отображения ошибки на экране
     */
    public class ShowErrorCommand extends ViewCommand<MessageView> {

        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            // The tag "showError" names the command within the queue, and the strategy class
            // decides how beforeApply and afterApply treat it.
            super("showError", OneExecutionStateStrategy.class);

            this.bundle = bundle;
        }

        @Override
        public void apply(MessageView view) {
            // Used when the command is replayed from the queue to a newly attached view, as
            // opposed to the direct calls in showError above.
            view.showError(bundle);
        }
    }

    /**
     * Класс отображения содержимого экрана
     */
    public class ShowContentCommand extends ViewCommand<MessageView> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MessageView view) {
            view.showContent();
        }
    }

    /**
     * Класс отображения индикатора загрузки
     */
    public class ShowLoadingCommand extends ViewCommand<MessageView> {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MessageView view) {
            view.showLoading();
        }
    }

    /**
     * Класс отображения ошибки номера авто
     */
    public class ShowVehiclePlateErrorCommand extends ViewCommand<MessageView> {

        public final String errorTitle;
        public final String errorMessage;

        ShowVehiclePlateErrorCommand(String errorTitle, String errorMessage) {
            super("showVehiclePlateError", OneExecutionStateStrategy.class);

            this.errorTitle = errorTitle;
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(MessageView view) {
            view.showVehiclePlateError(errorTitle, errorMessage);
        }
    }

    /**
     * Класс открытия экрана восстановления автомобиля
     */
    public class OpenRestoreCarScreenCommand extends ViewCommand<MessageView> {

        public final String carId;

        OpenRestoreCarScreenCommand(String carId) {
            super("openRestoreCarScreen", OneExecutionStateStrategy.class);

            this.carId = carId;
        }

        @Override
        public void apply(MessageView view) {
            view.openRestoreCarScreen(carId);
        }
    }

    /**
     * Carries no arguments; a close requested while no view is attached is delivered once when a
     * view attaches.
     */
    public class CloseCommand extends ViewCommand<MessageView> {

        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MessageView view) {
            view.close();
        }

    }

    /**
     * Like CloseCommand, it is queued while no view is attached and applied only once.
     */
    public class NavigateBackCommand extends ViewCommand<MessageView> {

        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MessageView view) {
            view.navigateBack();
        }

    }

    public class NavigateBackWithResultCommand extends ViewCommand<MessageView> {

        /**
         * Result passed to navigateBackWithResult, fixed when the command is created.
         */
        public final boolean result;

        NavigateBackWithResultCommand(boolean result) {
            super("navigateBackWithResult", OneExecutionStateStrategy.class);
            this.result = result;
        }

        @Override
        public void apply(MessageView view) {
            view.navigateBackWithResult(result);
        }

    }

    /**
     * Класс отображения формы полиса
     */
    public class ShowPolicyFormCommand extends ViewCommand<MessageView> {

        public final String policyId;

        ShowPolicyFormCommand(String policyId) {
            super("showPolicyForm", OneExecutionStateStrategy.class);
            // The policyId given to showPolicyForm; the form opened on replay uses this value.
            this.policyId = policyId;
        }

        @Override
        public void apply(MessageView view) {
            view.showPolicyForm(policyId);
        }
    }
}
