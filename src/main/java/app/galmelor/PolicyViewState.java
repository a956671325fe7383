/*
 * Moxy view state for PolicyView: each view call becomes a ViewCommand that is registered with the
 * command queue, passed to every attached view, and then handed back to the queue. beforeApply
 * comes before the early return, so a call made while no view is attached is still recorded and
 * can be replayed to a view that attaches later. Each command class stores the call's arguments,
 * and its apply calls the same PolicyView method again, so a replay matches the live call.
 * Commands built with OneExecutionStateStrategy are delivered once and then dropped. Commands
 * built with AddToEndSingleStrategy keep only the newest command of their class as lasting state.
 */
package app.galmelor;

import android.os.Bundle;

import app.galmelor.policy.PolicyViewObject;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import policy.status.ui.PolicyState;

public class PolicyViewState extends MvpViewState<PolicyView> implements PolicyView {
    /**
     * Every override below follows the same pattern: build the command, let its strategy place it
     * in the queue, stop if no view is attached, call each view directly, then let the strategy
     * act on the delivered command. Here the command is OpenAddGalmelorPolicyScreenCommand, which
     * replays showPolicyNumber.
     */
    @Override
    public void showPolicyNumber(String policyNumber) {
        PolicyViewState.OpenAddGalmelorPolicyScreenCommand command = new PolicyViewState.OpenAddGalmelorPolicyScreenCommand(policyNumber);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        // The loop calls the view method itself rather than command.apply; both routes end in the
        // same PolicyView call with the same arguments.
        for (PolicyView view : views) {
            view.showPolicyNumber(policyNumber);
        }

        // Under OneExecutionStateStrategy this is where the delivered command leaves the queue, so
        // a view attaching afterwards does not receive it again.
        viewCommands.afterApply(command);

    }

    /**
     * This String overload of showError goes through OpenDeepLinkCommand, whose deepLink field
     * holds the value. The Bundle overload uses ShowErrorCommand instead, and both are one-shot.
     */
    @Override
    public void showError(String bundle) {

        PolicyViewState.OpenDeepLinkCommand command = new PolicyViewState.OpenDeepLinkCommand(bundle);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PolicyView view : views) {
            view.showError(bundle);
        }

        viewCommands.afterApply(command);

    }

    /**
     * Takes no arguments, and its command is one-shot, so nothing of it remains in the queue after
     * delivery.
     */
    @Override
    public void showContent() {

        PolicyViewState.ShowContentCommand command = new PolicyViewState.ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PolicyView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);

    }

    /**
     * Both strings are kept in ShowPayScreenCommand in the same order, so a replay calls
     * showCarInfo(orderId, amount) unchanged.
     */
    @Override
    public void showCarInfo(String orderId, String amount) {

        PolicyViewState.ShowPayScreenCommand command = new PolicyViewState.ShowPayScreenCommand(orderId, amount);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PolicyView view : views) {
            view.showCarInfo(orderId, amount);
        }

        viewCommands.afterApply(command);

    }

    /**
     * Under AddToEndSingleStrategy, a newer call drops any earlier ShowPolicyStatusCommand from
     * the queue, so a view that attaches later gets only the latest PolicyState.
     */
    @Override
    public void showPolicyData(PolicyState policyStatus) {

        PolicyViewState.ShowPolicyStatusCommand command = new PolicyViewState.ShowPolicyStatusCommand(policyStatus);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PolicyView view : views) {
            view.showPolicyData(policyStatus);
        }

        viewCommands.afterApply(command);

    }

    /**
     * The flag is stored as saveButtonVisible and kept as state, and only the latest value is
     * replayed. For example, calls with true and then false leave just the false command in the
     * queue.
     */
    @Override
    public void setGooglePayAvailable(boolean isVisible) {

        PolicyViewState.ShowSaveButtonCommand command = new PolicyViewState.ShowSaveButtonCommand(isVisible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PolicyView view : views) {
            view.setGooglePayAvailable(isVisible);
        }

        viewCommands.afterApply(command);

    }

    /**
     * One-shot: if no view is attached, the command waits in the queue and is delivered once when
     * a view attaches.
     */
    @Override
    public void navigateBackWithCarDeleted() {

        PolicyViewState.NavigateBackWithCarDeletedCommand command = new PolicyViewState.NavigateBackWithCarDeletedCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PolicyView view : views) {
            view.navigateBackWithCarDeleted();
        }

        viewCommands.afterApply(command);

    }

    /**
     * id is passed as the second constructor argument and stored in the name field. apply hands
     * plate and name back in that order, so the replayed call receives (plate, id).
     */
    @Override
    public void showPlateAndCarId(String plate, String id) {

        PolicyViewState.OpenDeleteCarDialogCommand command = new PolicyViewState.OpenDeleteCarDialogCommand(plate, id);

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PolicyView view : views) {
            view.showPlateAndCarId(plate, id);
        }

        viewCommands.afterApply(command);

    }

    /**
     * Uses ShowTitleCommand, whose title field holds the plate. It is kept as state, so a newly
     * attached view gets the latest plate.
     */
    @Override
    public void showVehiclePlate(String plate) {

        PolicyViewState.ShowTitleCommand command = new PolicyViewState.ShowTitleCommand(plate);

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PolicyView view : views) {
            view.showVehiclePlate(plate);
        }

        viewCommands.afterApply(command);

    }

    /**
     * Goes through ShowVehiclePlateCommand, which stores the message as vehiclePlate. Under
     * AddToEndSingleStrategy, only the latest message is replayed to a view that attaches later.
     */
    @Override
    public void showMessage(String message) {

        PolicyViewState.ShowVehiclePlateCommand command = new PolicyViewState.ShowVehiclePlateCommand(message);

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PolicyView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);

    }

    /**
     * Carried by NavigateBackCommand under OneExecutionStateStrategy, like showLoading, so neither
     * loading call stays in the queue as state after it is delivered.
     */
    @Override
    public void hideLoading() {
        PolicyViewState.NavigateBackCommand command = new PolicyViewState.NavigateBackCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PolicyView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(command);

    }

    /**
     * text is stored as customName in ShowCustomNameCommand and kept as state; each new call
     * replaces the previous one, and the latest is replayed.
     */
    @Override
    public void showPhone(String text) {

        PolicyViewState.ShowCustomNameCommand command = new PolicyViewState.ShowCustomNameCommand(text);

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PolicyView view : views) {
            view.showPhone(text);
        }

        viewCommands.afterApply(command);

    }

    /**
     * ShowErrorCommand holds this same Bundle reference until the command is delivered and removed
     * from the queue.
     */
    @Override
    public void showError(Bundle bundle) {
        PolicyViewState.ShowErrorCommand command = new PolicyViewState.ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PolicyView view : views) {
            view.showError(bundle);
        }

        viewCommands.afterApply(command);

    }

    /**
     * email is stored in the policyNumber field of OpenGalmelorPolicyInfoScreenCommand and passed
     * back to showEmail on replay. The command is delivered only once.
     */
    @Override
    public void showEmail(String email) {
        PolicyViewState.OpenGalmelorPolicyInfoScreenCommand command = new PolicyViewState.OpenGalmelorPolicyInfoScreenCommand(email);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PolicyView view : views) {
            view.showEmail(email);
        }

        viewCommands.afterApply(command);

    }

    /**
     * One-shot via NavigateBackWithNameChangedCommand. A close requested while no view is attached
     * is delivered once, when a view attaches.
     */
    @Override
    public void closeScreen() {

        PolicyViewState.NavigateBackWithNameChangedCommand command = new PolicyViewState.NavigateBackWithNameChangedCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PolicyView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(command);

    }

    /**
     * The url argument is carried in OpenWebUrlCommand and replayed to showTitle once.
     */
    @Override
    public void showTitle(String url) {

        PolicyViewState.OpenWebUrlCommand command = new PolicyViewState.OpenWebUrlCommand(url);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PolicyView view : views) {
            view.showTitle(url);
        }

        viewCommands.afterApply(command);

    }

    /**
     * number is stored in ShowPolicyByNumberCommand and replayed to showLink once.
     */
    @Override
    public void showLink(String number) {

        PolicyViewState.ShowPolicyByNumberCommand command = new PolicyViewState.ShowPolicyByNumberCommand(number);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PolicyView view : views) {
            view.showLink(number);
        }

        viewCommands.afterApply(command);

    }

    /**
     * The PolicyViewObject stays in the queue as state, and a later call replaces the earlier
     * ShowPolicyCommand.
     */
    @Override
    public void showCarDetails(PolicyViewObject policy) {
        PolicyViewState.ShowPolicyCommand command = new PolicyViewState.ShowPolicyCommand(policy);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PolicyView view : views) {
            view.showCarDetails(policy);
        }

        viewCommands.afterApply(command);

    }

    @Override
    public void showLoading() {

        PolicyViewState.ShowLoadingCommand command = new PolicyViewState.ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PolicyView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);

    }

    /**
     * Every command below has the same shape: super receives a tag string and a strategy class,
     * the final fields keep the call's arguments, and apply calls one PolicyView method again with
     * them.
     */
    public class ShowErrorCommand extends ViewCommand<PolicyView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(PolicyView mvpView) {
            mvpView.showError(this.bundle);
        }
    }

    public class ShowContentCommand extends ViewCommand<PolicyView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);

        }

        @Override
        public void apply(PolicyView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<PolicyView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * Replays the stored flag through setGooglePayAvailable, and is the only stateful command here
     * with a primitive argument.
     */
    public class ShowSaveButtonCommand extends ViewCommand<PolicyView> {
        public final boolean saveButtonVisible;

        ShowSaveButtonCommand(boolean saveButtonVisible) {
            super("showSaveBtn", AddToEndSingleStrategy.class);
            this.saveButtonVisible = saveButtonVisible;
        }

        @Override
        public void apply(PolicyView mvpView) {
            mvpView.setGooglePayAvailable(this.saveButtonVisible);
        }
    }

    public class ShowTitleCommand extends ViewCommand<PolicyView> {
        public final String title;

        ShowTitleCommand(String title) {
            super("showTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(PolicyView mvpView) {
            mvpView.showVehiclePlate(this.title);
        }
    }

    /**
     * Under AddToEndSingleStrategy, this command stays queued after delivery, so every view that
     * attaches later receives its PolicyState.
     */
    public class ShowPolicyStatusCommand extends ViewCommand<PolicyView> {
        public final PolicyState policyStatus;

        ShowPolicyStatusCommand(PolicyState policyStatus) {
            super("showPolicyStatus", AddToEndSingleStrategy.class);
            this.policyStatus = policyStatus;
        }

        @Override
        public void apply(PolicyView mvpView) {
            mvpView.showPolicyData(this.policyStatus);
        }
    }

    public class ShowPolicyCommand extends ViewCommand<PolicyView> {
        public final PolicyViewObject policy;

        ShowPolicyCommand(PolicyViewObject policy) {
            super("showPolicy", AddToEndSingleStrategy.class);
            this.policy = policy;
        }

        @Override
        public void apply(PolicyView mvpView) {
            mvpView.showCarDetails(this.policy);
        }
    }

    public class ShowCustomNameCommand extends ViewCommand<PolicyView> {
        public final String customName;

        ShowCustomNameCommand(String customName) {
            super("showCustomName", AddToEndSingleStrategy.class);
            this.customName = customName;
        }

        @Override
        public void apply(PolicyView mvpView) {
            mvpView.showPhone(this.customName);
        }
    }

    public class ShowVehiclePlateCommand extends ViewCommand<PolicyView> {
        public final String vehiclePlate;

        ShowVehiclePlateCommand(String vehiclePlate) {
            super("showVehiclePlate", AddToEndSingleStrategy.class);
            this.vehiclePlate = vehiclePlate;
        }

        @Override
        public void apply(PolicyView mvpView) {
            mvpView.showMessage(this.vehiclePlate);
        }
    }

    public class NavigateBackCommand extends ViewCommand<PolicyView> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyView mvpView) {
            mvpView.hideLoading();
        }
    }

    public class NavigateBackWithNameChangedCommand extends ViewCommand<PolicyView> {
        NavigateBackWithNameChangedCommand() {
            super("navigateBackWithNameChanged", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyView mvpView) {
            mvpView.closeScreen();
        }
    }

    public class NavigateBackWithCarDeletedCommand extends ViewCommand<PolicyView> {
        NavigateBackWithCarDeletedCommand() {
            super("navigateBackWithCarDeleted", OneExecutionStateStrategy.class);

        }

        @Override
        public void apply(PolicyView mvpView) {
            mvpView.navigateBackWithCarDeleted();
        }
    }

    /**
     * The constructor parameters are (plate, name), and apply passes them back in the same order,
     * so the order of the original call is kept.
     */
    public class OpenDeleteCarDialogCommand extends ViewCommand<PolicyView> {
        public final String name;
        public final String plate;

        OpenDeleteCarDialogCommand(String plate, String name) {
            super("openDeleteCarDialog", OneExecutionStateStrategy.class);
            this.name = name;
            this.plate = plate;

        }

        @Override
        public void apply(PolicyView mvpView) {
            mvpView.showPlateAndCarId(this.plate, this.name);
        }
    }

    public class OpenGalmelorPolicyInfoScreenCommand extends ViewCommand<PolicyView> {
        public final String policyNumber;

        OpenGalmelorPolicyInfoScreenCommand(String policyNumber) {
            super("openGalmelorPolicyInfoScreen", OneExecutionStateStrategy.class);
            this.policyNumber = policyNumber;
        }

        @Override
        public void apply(PolicyView mvpView) {
            mvpView.showEmail(this.policyNumber);
        }
    }

    public class OpenAddGalmelorPolicyScreenCommand extends ViewCommand<PolicyView> {
        public final String policyNumber;

        OpenAddGalmelorPolicyScreenCommand(String policyNumber) {
            super("openAddGalmelorPolicyScreen", OneExecutionStateStrategy.class);
            this.policyNumber = policyNumber;
        }

        @Override
        public void apply(PolicyView mvpView) {
            mvpView.showPolicyNumber(this.policyNumber);
        }
    }

    /**
     * Its tag "showPolicy" is the same string ShowPolicyCommand uses, but the two differ in class
     * and in strategy.
     */
    public class ShowPolicyByNumberCommand extends ViewCommand<PolicyView> {
        public final String policyNumber;

        ShowPolicyByNumberCommand(String policyNumber) {
            super("showPolicy", OneExecutionStateStrategy.class);
            this.policyNumber = policyNumber;
        }

        @Override
        public void apply(PolicyView mvpView) {
            mvpView.showLink(this.policyNumber);
        }
    }

    public class OpenDeepLinkCommand extends ViewCommand<PolicyView> {
        public final String deepLink;

        OpenDeepLinkCommand(String deepLink) {
            super("openDeepLink", OneExecutionStateStrategy.class);
            this.deepLink = deepLink;
        }

        @Override
        public void apply(PolicyView mvpView) {
            mvpView.showError(this.deepLink);
        }
    }

    public class OpenWebUrlCommand extends ViewCommand<PolicyView> {
        public final String url;

        OpenWebUrlCommand(String url) {
            super("openWebUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(PolicyView mvpView) {
            mvpView.showTitle(this.url);
        }
    }

    /**
     * The fields are public and final and set once in the constructor, so a queued command replays
     * exactly the values of the original call.
     */
    public class ShowPayScreenCommand extends ViewCommand<PolicyView> {
        public final String orderId;
        public final String amount;

        ShowPayScreenCommand(String orderId, String amount) {
            super("showPayScreen", OneExecutionStateStrategy.class);
            this.orderId = orderId;
            this.amount = amount;
        }

        @Override
        public void apply(PolicyView mvpView) {
            mvpView.showCarInfo(this.orderId, this.amount);
        }
    }
}
