/*
 * Records each call made on the insurance-companies screen as a Moxy command and forwards it to
 * every attached view, so that calls made while no view is attached can be delivered later. Each
 * interface method builds its matching inner command and hands it to the command queue with
 * beforeApply. If a view is attached, it calls the same method on each view in views and then
 * reports the delivery with afterApply. Commands built with AddToEndSingleStrategy stay queued,
 * keeping only the newest of their class, and restore lasting screen state. Commands built with
 * OneExecutionStateStrategy leave the queue once delivered, so they run a single time. Each
 * command's apply calls back the same view method with the values it captured, which is how replay
 * reaches a view.
 */
package app.policy4;

import android.os.Bundle;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.policy6.DateRange;
import ru.syredex.android.policy.form.entity.companies.InsuranceCompanyInfo;

public class InsuranceCompanyViewState extends MvpViewState<InsuranceCompaniesView> implements InsuranceCompaniesView {

    /**
     * Sends the item list under the replace-latest strategy, so a view that attaches later
     * receives only the most recent list, not every list sent before it.
     */
    @Override
    public void showItems(List<?> items) {
        ShowCompanyPolicyFormItemsCommand command = new ShowCompanyPolicyFormItemsCommand(items);
        // beforeApply has to run before the early return below, because it is what places the
        // command in the queue; without it a call made while no view is attached would be lost
        // instead of delivered on the next attachment.
        viewCommands.beforeApply(command);

        // With no attached view the method stops here and leaves the command queued. afterApply is
        // skipped because nothing was delivered, which matters for one-shot commands that
        // afterApply would remove.
        if (hasNotView()) {
            return;
        }

        // views holds the currently attached views, and each receives the call directly here; the
        // queued command only serves views that attach later.
        for (InsuranceCompaniesView view : this.views) {
            view.showItems(items);
        }

        // Lets the strategy update the queue after delivery. For this replace-latest command the
        // entry stays for replay, while for the one-shot commands below this is the step that
        // drops them.
        viewCommands.afterApply(command);
    }

    /**
     * The message travels in a one-shot OpenCalculationsScreenCommand whose apply calls showError
     * with the stored text, so it is shown once and then leaves the queue.
     */
    @Override
    public void showError(String message) {
        OpenCalculationsScreenCommand command = new OpenCalculationsScreenCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InsuranceCompaniesView view : this.views) {
            view.showError(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * showEmpty is queued as a one-shot ShowCalendarCommand with no arguments; a view attaching
     * later gets showEmpty once.
     */
    @Override
    public void showEmpty() {
        ShowCalendarCommand command = new ShowCalendarCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InsuranceCompaniesView view : this.views) {
            view.showEmpty();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The date range uses the replace-latest strategy. For example, after showFilter(a) and then
     * showFilter(b) with no view attached, a newly attached view receives only b.
     */
    @Override
    public void showFilter(DateRange date) {
        ShowPolicyDateCommand command = new ShowPolicyDateCommand(date);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InsuranceCompaniesView view : this.views) {
            view.showFilter(date);
        }

        viewCommands.afterApply(command);
    }

    /**
     * showMessage is queued as the one-shot EditCompanyDriversCommand, whose apply passes the
     * stored text back to showMessage.
     */
    @Override
    public void showMessage(String drivers) {
        EditCompanyDriversCommand command = new EditCompanyDriversCommand(drivers);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InsuranceCompaniesView view : this.views) {
            view.showMessage(drivers);
        }

        viewCommands.afterApply(command);
    }

    /**
     * showLoading is one-shot, so a loading request made while detached is shown on the next
     * attachment only and is not repeated on later ones.
     */
    @Override
    public void showLoading() {
        OpenCompanyInfoCommand command = new OpenCompanyInfoCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InsuranceCompaniesView view : this.views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The Bundle is stored by reference in the command, so any change made to that Bundle before
     * replay is what the view receives.
     */
    @Override
    public void showDetails(Bundle bundle) {
        ShowCompanyErrorCommand command = new ShowCompanyErrorCommand(bundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InsuranceCompaniesView view : this.views) {
            view.showDetails(bundle);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Code and message are captured in one command, so replay hands them to showItem as the same
     * pair.
     */
    @Override
    public void showItem(int code, String message) {
        ShowCompanyErrorWithCodeCommand command = new ShowCompanyErrorWithCodeCommand(code, message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InsuranceCompaniesView view : this.views) {
            view.showItem(code, message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * showUrl is queued as the one-shot EditCompanyOwnerCommand holding the owner string.
     */
    @Override
    public void showUrl(String owner) {
        EditCompanyOwnerCommand command = new EditCompanyOwnerCommand(owner);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InsuranceCompaniesView view : this.views) {
            view.showUrl(owner);
        }

        viewCommands.afterApply(command);
    }

    /**
     * showTitle is queued as the one-shot EditCompanyCarCommand holding the car string.
     */
    @Override
    public void showTitle(String car) {
        EditCompanyCarCommand command = new EditCompanyCarCommand(car);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InsuranceCompaniesView view : this.views) {
            view.showTitle(car);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Refresh state uses the replace-latest strategy. Calling setRefreshing(true) and then
     * setRefreshing(false) while detached leaves only the false command, so the reattached view
     * ends up not refreshing.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        HandleCompanyInfoVisibilityCommand command = new HandleCompanyInfoVisibilityCommand(refreshing);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InsuranceCompaniesView view : this.views) {
            view.setRefreshing(refreshing);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Title and company info are stored together under the replace-latest strategy, so only the
     * last pair shown is restored on reattachment.
     */
    @Override
    public void showCompanyInfo(String title, InsuranceCompanyInfo car) {
        ShowCompanyInfoCommand command = new ShowCompanyInfoCommand(title, car);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InsuranceCompaniesView view : this.views) {
            view.showCompanyInfo(title, car);
        }

        viewCommands.afterApply(command);
    }

    /**
     * All four values are captured in one one-shot command and handed back to showSelection in the
     * same order.
     */
    @Override
    public void showSelection(String policyNumber, int driversLicense, String passport, int inn) {
        OpenOffersScreenCommand command = new OpenOffersScreenCommand(policyNumber, driversLicense, passport, inn);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InsuranceCompaniesView view : this.views) {
            view.showSelection(policyNumber, driversLicense, passport, inn);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Same one-shot pattern as showSelection, with the four values replayed in order to
     * showDialog.
     */
    @Override
    public void showDialog(String checkNumber, int licensePlate, String carType, int vin) {
        OpenVerificationScreenCommand command = new OpenVerificationScreenCommand(checkNumber, licensePlate, carType, vin);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InsuranceCompaniesView view : this.views) {
            view.showDialog(checkNumber, licensePlate, carType, vin);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The url is delivered once through the one-shot OpenPaymentUrlCommand, whose apply calls
     * showWarning.
     */
    @Override
    public void showWarning(String url) {
        OpenPaymentUrlCommand command = new OpenPaymentUrlCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InsuranceCompaniesView view : this.views) {
            view.showWarning(url);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The string given to super is the command's tag and the class is its strategy; apply is what
     * the queue invokes when replaying to a newly attached view.
     */
    public class ShowCompanyPolicyFormItemsCommand extends ViewCommand<InsuranceCompaniesView> {
        /**
         * Holds the same list reference the caller passed, so changes to that list before replay
         * are visible to the view.
         */
        public final List<?> items;

        ShowCompanyPolicyFormItemsCommand(List<?> items) {
            super("showPolicyFormItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(InsuranceCompaniesView viewComponent) {
            viewComponent.showItems(items);
        }
    }

    public class EditCompanyDriversCommand extends ViewCommand<InsuranceCompaniesView> {
        public final String drivers;

        EditCompanyDriversCommand(String drivers) {
            super("editDrivers", OneExecutionStateStrategy.class);
            this.drivers = drivers;
        }

        @Override
        public void apply(InsuranceCompaniesView viewComponent) {
            viewComponent.showMessage(drivers);
        }
    }

    /**
     * Holds the Bundle from showDetails and returns it to showDetails when applied.
     */
    public class ShowCompanyErrorCommand extends ViewCommand<InsuranceCompaniesView> {
        public final Bundle bundle;

        ShowCompanyErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(InsuranceCompaniesView viewComponent) {
            viewComponent.showDetails(bundle);
        }
    }

    public class EditCompanyOwnerCommand extends ViewCommand<InsuranceCompaniesView> {
        public final String owner;

        EditCompanyOwnerCommand(String owner) {
            super("editOwner", OneExecutionStateStrategy.class);
            this.owner = owner;
        }

        @Override
        public void apply(InsuranceCompaniesView viewComponent) {
            viewComponent.showUrl(owner);
        }
    }

    public class EditCompanyCarCommand extends ViewCommand<InsuranceCompaniesView> {
        public final String car;

        EditCompanyCarCommand(String car) {
            super("editCar", OneExecutionStateStrategy.class);
            this.car = car;
        }

        @Override
        public void apply(InsuranceCompaniesView viewComponent) {
            viewComponent.showTitle(car);
        }
    }

    /**
     * Carries the code and message from showItem and replays them as one showItem call.
     */
    public class ShowCompanyErrorWithCodeCommand extends ViewCommand<InsuranceCompaniesView> {
        public final int code;
        public final String message;

        ShowCompanyErrorWithCodeCommand(int code, String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.code = code;
            this.message = message;
        }

        @Override
        public void apply(InsuranceCompaniesView viewComponent) {
            viewComponent.showItem(code, message);
        }
    }

    /**
     * Carries no data; applying it just calls showEmpty.
     */
    public class ShowCalendarCommand extends ViewCommand<InsuranceCompaniesView> {

        ShowCalendarCommand() {
            super("showCalendar", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InsuranceCompaniesView viewComponent) {
            viewComponent.showEmpty();
        }
    }

    /**
     * Carries no data; applying it just calls showLoading.
     */
    public class OpenCompanyInfoCommand extends ViewCommand<InsuranceCompaniesView> {

        OpenCompanyInfoCommand() {
            super("openCompanyInfo", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InsuranceCompaniesView viewComponent) {
            viewComponent.showLoading();
        }
    }

    public class OpenCalculationsScreenCommand extends ViewCommand<InsuranceCompaniesView> {
        public final String text;

        OpenCalculationsScreenCommand(String text) {
            super("openCalculationsScreen", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(InsuranceCompaniesView viewComponent) {
            viewComponent.showError(text);
        }
    }

    public class OpenPaymentUrlCommand extends ViewCommand<InsuranceCompaniesView> {
        public final String url;

        OpenPaymentUrlCommand(String url) {
            super("openPaymentUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(InsuranceCompaniesView viewComponent) {
            viewComponent.showWarning(url);
        }
    }

    /**
     * The stored flag is passed unchanged to setRefreshing when applied.
     */
    public class HandleCompanyInfoVisibilityCommand extends ViewCommand<InsuranceCompaniesView> {
        public final boolean visible;

        HandleCompanyInfoVisibilityCommand(boolean visible) {
            super("handleCompanyInfoVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(InsuranceCompaniesView viewComponent) {
            viewComponent.setRefreshing(visible);
        }
    }

    /**
     * car holds the InsuranceCompanyInfo argument, which is replayed as the second argument of
     * showCompanyInfo.
     */
    public class ShowCompanyInfoCommand extends ViewCommand<InsuranceCompaniesView> {
        public final String title;
        public final InsuranceCompanyInfo car;

        ShowCompanyInfoCommand(String title, InsuranceCompanyInfo car) {
            super("showCompanyInfo", AddToEndSingleStrategy.class);
            this.title = title;
            this.car = car;
        }

        @Override
        public void apply(InsuranceCompaniesView viewComponent) {
            viewComponent.showCompanyInfo(title, car);
        }
    }

    /**
     * The fields keep the argument order of showSelection, and apply passes them back in that
     * order.
     */
    public class OpenOffersScreenCommand extends ViewCommand<InsuranceCompaniesView> {
        public final String policyNumber;
        public final int driversLicense;
        public final String passport;
        public final int inn;

        OpenOffersScreenCommand(String policyNumber, int driversLicense, String passport, int inn) {
            super("openOffersScreen", OneExecutionStateStrategy.class);
            this.policyNumber = policyNumber;
            this.driversLicense = driversLicense;
            this.passport = passport;
            this.inn = inn;
        }

        @Override
        public void apply(InsuranceCompaniesView viewComponent) {
            viewComponent.showSelection(policyNumber, driversLicense, passport, inn);
        }
    }

    /**
     * The fields keep the argument order of showDialog, and apply passes them back in that order.
     */
    public class OpenVerificationScreenCommand extends ViewCommand<InsuranceCompaniesView> {
        public final String checkNumber;
        public final int licensePlate;
        public final String carType;
        public final int vin;

        OpenVerificationScreenCommand(String checkNumber, int licensePlate, String carType, int vin) {
            super("openVerificationScreen", OneExecutionStateStrategy.class);
            this.checkNumber = checkNumber;
            this.licensePlate = licensePlate;
            this.carType = carType;
            this.vin = vin;
        }

        @Override
        public void apply(InsuranceCompaniesView viewComponent) {
            viewComponent.showDialog(checkNumber, licensePlate, carType, vin);
        }
    }

    /**
     * Uses the replace-latest strategy to match showFilter; policyDate is the DateRange given to
     * showFilter.
     */
    public class ShowPolicyDateCommand extends ViewCommand<InsuranceCompaniesView> {
        public final DateRange policyDate;

        ShowPolicyDateCommand(DateRange policyDate) {
            super("showPolicyDate", AddToEndSingleStrategy.class);
            this.policyDate = policyDate;
        }

        @Override
        public void apply(InsuranceCompaniesView viewComponent) {
            viewComponent.showFilter(policyDate);
        }
    }
}
