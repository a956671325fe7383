/*
 * Fronts every attached PolicyFormView: each call becomes a command object that is queued and then
 * forwarded to all attached views. A view that attaches later, or attaches again after being
 * recreated, is brought up to date by replaying the queue. Every method follows the same sequence:
 * build the command, queue it with viewCommands.beforeApply under its strategy, stop if no view is
 * attached, call each view directly, then let afterApply prune the queue. State-like calls use
 * AddToEndSingleStrategy, so only the latest of each kind is kept. One-shot actions such as
 * navigation, errors and tooltips use OneExecutionStateStrategy, so they are delivered once and
 * then dropped.
 */
package app.policy6;

import android.os.Bundle;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * The views set and the viewCommands queue come from MvpViewState, and every override reads them
 * in the same order. A new PolicyFormView method needs both an override here and a matching
 * command class below.
 */
public class PolicyViewState extends MvpViewState<PolicyFormView> implements PolicyFormView{
    public PolicyViewState() {
    }

    @Override
    public void openConfirmationScreen(String number, String month, int price, int qtr) {

        // The command is queued before the view check so it is not lost while no view is attached.
        // Under OneExecutionStateStrategy it waits in the queue until the next attach replays it.
        OpenConfirmationScreenCommand openConfirmationScreenCommand = new OpenConfirmationScreenCommand(number, month, price, qtr);
        viewCommands.beforeApply(openConfirmationScreenCommand);

        // When no view is attached, returning here skips afterApply. That is what keeps a one-shot
        // command queued for the next attach.
        if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        // Each attached view gets the call directly. The queue is not replayed here, so views that
        // are already attached see the command once.
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.openConfirmationScreen(number, month, price, qtr);
        }

        // For a one-shot command, afterApply removes it now that it has been delivered. Without
        // this step the confirmation screen would reopen on every re-attach.
        viewCommands.afterApply(openConfirmationScreenCommand);

    }

    @Override
    public void showKbmTooltip() {
        // OneExecutionStateStrategy does not merge duplicates. Two calls made while no view is
        // attached queue two commands, and the tooltip is shown twice on attach.
        ShowKbmTooltipCommand showKbmTooltipCommand = new ShowKbmTooltipCommand();
        viewCommands.beforeApply(showKbmTooltipCommand);

        if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.showKbmTooltip();
        }

        viewCommands.afterApply(showKbmTooltipCommand);

    }

    @Override
    public void handleDriversVisibility(boolean visible) {
        // AddToEndSingleStrategy removes any earlier command of this class when queuing. After
        // calls with true and then false, only false is replayed to a new view.
        HandleDriversVisibilityCommand handleDriversVisibilityCommand = new HandleDriversVisibilityCommand(visible);
        viewCommands.beforeApply(handleDriversVisibilityCommand);

        if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.handleDriversVisibility(visible);
        }

        // Under AddToEndSingleStrategy, afterApply leaves the command queued. The latest
        // visibility is therefore restored on every re-attach.
        viewCommands.afterApply(handleDriversVisibilityCommand);

    }

    @Override
    public void checkData(String number) {

        // One-shot: the string is forwarded exactly as given and is dropped from the queue once
        // delivered.
        CheckDataCommand checkDataCommand = new CheckDataCommand(number);
        viewCommands.beforeApply(checkDataCommand);

        if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.checkData(number);
        }

        viewCommands.afterApply(checkDataCommand);

    }

    @Override
    public void showDiscountNotAppliedTooltip() {

        // Queued like the other tooltips. If no view is attached, it waits and is shown once on
        // the next attach.
        ShowDiscountNotAppliedTooltipCommand showDiscountNotAppliedTooltipCommand = new ShowDiscountNotAppliedTooltipCommand();
        viewCommands.beforeApply(showDiscountNotAppliedTooltipCommand);

        if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.showDiscountNotAppliedTooltip();
        }

        viewCommands.afterApply(showDiscountNotAppliedTooltipCommand);

    }

    @Override
    public void showCalendar() {

        // A calendar requested while no view is attached opens on the next attach instead of being
        // lost.
        ShowCalendarCommand showCalendarCommand = new ShowCalendarCommand();
        viewCommands.beforeApply(showCalendarCommand);

        if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.showCalendar();
        }

        viewCommands.afterApply(showCalendarCommand);

    }

    @Override
    public void openPolicyStartDateNoProlongationScreen() {

        // The three start-date screen methods each have their own command class and are all
        // one-shot. Calling two of them while no view is attached replays both, in call order.
        OpenPolicyStartDateNoProlongationScreenCommand openPolicyStartDateNoProlongationScreenCommand = new OpenPolicyStartDateNoProlongationScreenCommand();
        viewCommands.beforeApply(openPolicyStartDateNoProlongationScreenCommand);

        if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.openPolicyStartDateNoProlongationScreen();
        }

        viewCommands.afterApply(openPolicyStartDateNoProlongationScreenCommand);

    }

    @Override
    public void showPolicyDate(DateRange policyDate) {
        // The command keeps this DateRange object by reference. Any later change to that same
        // object is what a replay delivers.
        ShowPolicyDateCommand showPolicyDateCommand = new ShowPolicyDateCommand(policyDate);
        viewCommands.beforeApply(showPolicyDateCommand);

        if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.showPolicyDate(policyDate);
        }

        viewCommands.afterApply(showPolicyDateCommand);

    }

    @Override
    public void showDateDescription(boolean show) {
         // Under AddToEndSingleStrategy the queue holds at most one ShowDateDescriptionCommand,
         // always the latest value.
         ShowDateDescriptionCommand  showDateDescriptionCommand = new ShowDateDescriptionCommand(show);
         viewCommands.beforeApply(showDateDescriptionCommand);

         if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.showDateDescription(show);
        }

        viewCommands.afterApply(showDateDescriptionCommand);

    }

    @Override
    public void navigateBack() {

        // One-shot, so a re-attached view does not navigate back a second time. With no view
        // attached, the navigation waits for the next attach.
        NavigateBackCommand navigateBackCommand = new NavigateBackCommand();
        viewCommands.beforeApply(navigateBackCommand);

        if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.navigateBack();
        }

        viewCommands.afterApply(navigateBackCommand);

    }

    @Override
    public void showError(Bundle state) {

        // Uses the same "showError" tag as the code-and-message overload but a different class.
        // Both are one-shot and queue independently.
        ShowErrorBundleCommand showErrorBundleCommand = new ShowErrorBundleCommand(state);
        viewCommands.beforeApply(showErrorBundleCommand);
        if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.showError(state);
        }

        viewCommands.afterApply(showErrorBundleCommand);

    }

    @Override
    public void showOverallKbm(KbmViewObject kbm) {

        // Only the most recent KbmViewObject survives in the queue for replay, and the argument is
        // forwarded unchanged.
        ShowOverallKbmCommand showOverallKbmCommand = new ShowOverallKbmCommand(kbm);
        viewCommands.beforeApply(showOverallKbmCommand);

        if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.showOverallKbm(kbm);
        }

        viewCommands.afterApply(showOverallKbmCommand);

    }

    @Override
    public void setPolicyCalculations(List<?> calculations) {

        // The list is stored by reference, not copied. A view attached later receives the list's
        // contents as they are at replay time.
        SetPolicyCalculationsCommand setPolicyCalculationsCommand = new SetPolicyCalculationsCommand(calculations);
        viewCommands.beforeApply(setPolicyCalculationsCommand);

        if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.setPolicyCalculations(calculations);
        }

        viewCommands.afterApply(setPolicyCalculationsCommand);

    }

    @Override
    public void openPolicyStartDateProlongationScreen() {

        // Queued independently of the no-prolongation and other start-date commands; none of them
        // removes another.
        OpenPolicyStartDateProlongationScreenCommand openPolicyStartDateProlongationScreenCommand = new OpenPolicyStartDateProlongationScreenCommand();
        viewCommands.beforeApply(openPolicyStartDateProlongationScreenCommand);

        if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.openPolicyStartDateProlongationScreen();
        }

        viewCommands.afterApply(openPolicyStartDateProlongationScreenCommand);

    }

    @Override
    public void showError(int code, String string) {
        // The code and text are kept as errorCode and message and passed back in that order on
        // replay.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(code, string);
        viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.showError(code,string);
        }

        viewCommands.afterApply(showErrorCommand);

    }

    @Override
    public void showCalculations() {

        // showCalculations and showNoCalculations are separate one-shot commands. If both are
        // queued while no view is attached, both run on attach in call order, and the later one
        // decides what is left on screen.
        ShowCalculationsCommand showCalculationsCommand = new ShowCalculationsCommand();
        viewCommands.beforeApply(showCalculationsCommand);

        if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.showCalculations();
        }

        viewCommands.afterApply(showCalculationsCommand);

    }

    @Override
    public void openVerificationScreen(String number, String month, int price, int qtr) {

        // The four arguments are kept positionally in the command's four fields and passed back in
        // the same order, whatever those fields are called.
        OpenVerificationScreenCommand openVerificationScreenCommand = new OpenVerificationScreenCommand(number, month, price, qtr);
        viewCommands.beforeApply(openVerificationScreenCommand);

        if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.openVerificationScreen(number, month, price, qtr);
        }

        viewCommands.afterApply(openVerificationScreenCommand);

    }

    @Override
    public void chooseAnotherCar(String string) {

        // The string is kept as carNumber and delivered once.
        ChooseAnotherCarCommand chooseAnotherCarCommand = new ChooseAnotherCarCommand(string);
        viewCommands.beforeApply(chooseAnotherCarCommand);

        if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.chooseAnotherCar(string);
        }

        viewCommands.afterApply(chooseAnotherCarCommand);

    }

    @Override
    public void showNoDiscountTooltip() {

        // Same one-shot queuing as the other tooltip methods.
        ShowNoDiscountTooltipCommand showNoDiscountTooltipCommand = new ShowNoDiscountTooltipCommand();
        viewCommands.beforeApply(showNoDiscountTooltipCommand);

        if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.showNoDiscountTooltip();
        }

        viewCommands.afterApply(showNoDiscountTooltipCommand);

    }

    @Override
    public void showVehicleNumberAndRegion(String number, String region) {
        // Only the last pair survives in the queue. For example, calls with (a, x) and then (b, y)
        // replay only (b, y) to a new view.
        ShowVehicleNumberAndRegionCommand showVehicleNumberAndRegionCommand = new ShowVehicleNumberAndRegionCommand(number, region);
        viewCommands.beforeApply(showVehicleNumberAndRegionCommand);

        if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.showVehicleNumberAndRegion(number, region);
        }

        viewCommands.afterApply(showVehicleNumberAndRegionCommand);

    }

    @Override
    public void setDrivers(List<?> drivers) {
        // Same by-reference rule as setPolicyCalculations. The newest list replaces any earlier
        // SetDriversCommand in the queue.
        SetDriversCommand setDriversCommand = new SetDriversCommand(drivers);
        viewCommands.beforeApply(setDriversCommand);

        if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.setDrivers(drivers);
        }

        viewCommands.afterApply(setDriversCommand);

    }

    @Override
    public void showNoCalculations() {

        // Counterpart of showCalculations. The two do not cancel each other in the queue.
        ShowNoCalculationsCommand showNoCalculationsCommand = new ShowNoCalculationsCommand();
        viewCommands.beforeApply(showNoCalculationsCommand);

        if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.showNoCalculations();
        }

        viewCommands.afterApply(showNoCalculationsCommand);

    }

    @Override
    public void openPolicyStartDateOtherScreen() {

        // One-shot like the other start-date screens: delivered at most once after it reaches a
        // view.
        OpenPolicyStartDateOtherScreenCommand openPolicyStartDateOtherScreenCommand = new OpenPolicyStartDateOtherScreenCommand();
        viewCommands.beforeApply(openPolicyStartDateOtherScreenCommand);

        if (hasNotView()) {
            return;
        }

        PolicyFormView currentView = null;
        for (PolicyFormView item : views) {
            currentView = item;
                currentView.openPolicyStartDateOtherScreen();
        }

        viewCommands.afterApply(openPolicyStartDateOtherScreenCommand);

    }



    // Command classes for every method

    public class ShowVehicleNumberAndRegionCommand extends ViewCommand<PolicyFormView> {
        /**
         * Each command class fixes its tag and strategy in its constructor and captures the call's
         * arguments. The queue later hands those arguments back through apply.
         */
        public final String vehicleNumber;
        public final String region;

        ShowVehicleNumberAndRegionCommand(final String number, final String str) {
            // AddToEndSingleStrategy: queuing this command first removes any older command of the
            // same class.
            super("showVehicleNumberAndRegion", AddToEndSingleStrategy.class);
            vehicleNumber = number;
            region = str;
        }

        /**
         * apply is the replay path. It must call the same PolicyFormView method the live override
         * calls, so that a re-attached view ends up in the same state.
         */
        @Override
        public void apply(final PolicyFormView mvpView) {
            mvpView.showVehicleNumberAndRegion(vehicleNumber, region);
        }
    }

    public class ShowDateDescriptionCommand extends ViewCommand<PolicyFormView> {
        /**
         * Holds the show flag under the name enabled.
         */
        public final boolean enabled;

        ShowDateDescriptionCommand(final boolean show) {
            super("showDateDescription", AddToEndSingleStrategy.class);
            enabled = show;
        }

        @Override
        public void apply(final PolicyFormView mvpView) {
            mvpView.showDateDescription(enabled);
        }
    }

    /**
     * Kept while queued so a recreated view gets the date range back.
     */
    public class ShowPolicyDateCommand extends ViewCommand<PolicyFormView> {
        public final DateRange policyDate;

        ShowPolicyDateCommand(final DateRange date) {
            super("showPolicyDate", AddToEndSingleStrategy.class);
            policyDate = date;
        }

        @Override
        public void apply(final PolicyFormView mvpView) {
            mvpView.showPolicyDate(policyDate);
        }
    }

    public class ShowOverallKbmCommand extends ViewCommand<PolicyFormView> {
        /**
         * May hold null; apply passes it through without checking.
         */
        public final KbmViewObject overallKbm;

        ShowOverallKbmCommand(final KbmViewObject kbm) {
            super("showOverallKbm", AddToEndSingleStrategy.class);
            overallKbm = kbm;
        }

        @Override
        public void apply(final PolicyFormView mvpView) {
            mvpView.showOverallKbm(overallKbm);
        }
    }

    /**
     * Keeps only the latest visibility flag for replay.
     */
    public class HandleDriversVisibilityCommand extends ViewCommand<PolicyFormView> {
        public final boolean visible;

        HandleDriversVisibilityCommand(final boolean show) {
            super("handleDriversVisibility", AddToEndSingleStrategy.class);
            visible = show;
        }

        @Override
        public void apply(final PolicyFormView mvpView) {
            mvpView.handleDriversVisibility(visible);
        }
    }

    public class SetDriversCommand extends ViewCommand<PolicyFormView> {
        /**
         * Holds the caller's list object; nothing is copied.
         */
        public final List<?> drivers;

        SetDriversCommand(final List<?> list) {
            super("setDrivers", AddToEndSingleStrategy.class);
            drivers = list;
        }

        @Override
        public void apply(final PolicyFormView mvpView) {
            mvpView.setDrivers(drivers);
        }
    }

    public class SetPolicyCalculationsCommand extends ViewCommand<PolicyFormView> {
        /**
         * Holds the caller's list object; nothing is copied.
         */
        public final List<?> calculations;

        SetPolicyCalculationsCommand(final List<?> list) {
            super("setPolicyCalculations", AddToEndSingleStrategy.class);
            calculations = list;
        }

        @Override
        public void apply(final PolicyFormView mvpView) {
            mvpView.setPolicyCalculations(calculations);
        }
    }

    public class OpenPolicyStartDateOtherScreenCommand extends ViewCommand<PolicyFormView> {
        /**
         * Has no payload and only triggers the call. OneExecutionStateStrategy removes it once a
         * view has received it.
         */
        OpenPolicyStartDateOtherScreenCommand() {
            super("openPolicyStartDateOtherScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PolicyFormView mvpView) {
            mvpView.openPolicyStartDateOtherScreen();
        }
    }

    public class OpenPolicyStartDateNoProlongationScreenCommand extends ViewCommand<PolicyFormView> {
        /**
         * Payload-free one-shot command, like the other start-date screen commands.
         */
        OpenPolicyStartDateNoProlongationScreenCommand() {
            super("openPolicyStartDateNoProlongationScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PolicyFormView mvpView) {
            mvpView.openPolicyStartDateNoProlongationScreen();
        }
    }

    public class OpenPolicyStartDateProlongationScreenCommand extends ViewCommand<PolicyFormView> {
        /**
         * Payload-free one-shot command.
         */
        OpenPolicyStartDateProlongationScreenCommand() {
            super("openPolicyStartDateProlongationScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PolicyFormView mvpView) {
            mvpView.openPolicyStartDateProlongationScreen();
        }
    }

    public class ShowCalculationsCommand extends ViewCommand<PolicyFormView> {
        /**
         * One-shot; after delivery it is not replayed on re-attach.
         */
        ShowCalculationsCommand() {
            super("showCalculations", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PolicyFormView mvpView) {
            mvpView.showCalculations();
        }
    }

    public class ShowNoCalculationsCommand extends ViewCommand<PolicyFormView> {
        /**
         * One-shot; after delivery it is not replayed on re-attach.
         */
        ShowNoCalculationsCommand() {
            super("showNoCalculations", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PolicyFormView mvpView) {
            mvpView.showNoCalculations();
        }
    }

    public class ShowErrorCommand extends ViewCommand<PolicyFormView>{
        public final int errorCode;
        public final String message;

        /**
         * The tag matches ShowErrorBundleCommand's. OneExecutionStateStrategy does not merge by
         * tag, so both can be queued together.
         */
        ShowErrorCommand(final int code, final String str){
            super("showError", OneExecutionStateStrategy.class);
            this.errorCode = code;
            this.message = str;
        }

        @Override
        public void apply(final PolicyFormView mvpView){
            mvpView.showError(errorCode, message);
        }
    }

    public class ShowErrorBundleCommand extends ViewCommand<PolicyFormView>{
        public final Bundle bundle;

        /**
         * Keeps the Bundle by reference until delivery.
         */
        ShowErrorBundleCommand(final Bundle state){
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = state;
        }

        @Override
        public void apply(final PolicyFormView mvpView){
            mvpView.showError(bundle);
        }
    }

    public class NavigateBackCommand extends ViewCommand<PolicyFormView>{
        NavigateBackCommand() {
            // One-shot; the navigation is not repeated for views that attach later.
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PolicyFormView mvpView){
            mvpView.navigateBack();
        }
    }

    public class ChooseAnotherCarCommand extends ViewCommand<PolicyFormView>{
        public final String carNumber;

        /**
         * The string is forwarded as given.
         */
        ChooseAnotherCarCommand(final String str) {
            super("chooseAnotherCar", OneExecutionStateStrategy.class);
            this.carNumber = str;
        }

        @Override
        public void apply(final PolicyFormView mvpView){
            mvpView.chooseAnotherCar(carNumber);
        }
    }

    public class CheckDataCommand extends ViewCommand<PolicyFormView>{
        public final String data;

        /**
         * The string is forwarded as given.
         */
        CheckDataCommand(final String str){
            super("checkData", OneExecutionStateStrategy.class);
            this.data = str;
        }

        @Override
        public void apply(final PolicyFormView mvpView){
            mvpView.checkData(data);
        }
    }

    public class OpenVerificationScreenCommand extends ViewCommand<PolicyFormView>{
        public final String vehicleNumber;
        public final String region;
        public final int digits;
        public final int retries;

        /**
         * The incoming values are number, month, price and qtr from the interface method. Each
         * lands in the field at the same position, so apply restores the original order.
         */
        OpenVerificationScreenCommand(final String number, final String str, final int code, final int tries) {
            super("openVerificationScreen",OneExecutionStateStrategy.class);
            this.vehicleNumber = number;
            this.region = str;
            this.digits = code;
            this.retries = tries;
        }

        @Override
        public void apply(final PolicyFormView mvpView){
            mvpView.openVerificationScreen(vehicleNumber, region, digits, retries);
        }
    }

    public class OpenConfirmationScreenCommand extends ViewCommand<PolicyFormView>{
        public final String vehicleNumber;
        public final String region;
        public final int digits;
        public final int retries;

        /**
         * Same positional mapping as OpenVerificationScreenCommand: the four values go back to the
         * view in the order received.
         */
        OpenConfirmationScreenCommand(final String number, final String str, final int code, final int tries) {
            super("openConfirmationScreen",OneExecutionStateStrategy.class);
            this.vehicleNumber = number;
            this.region = str;
            this.digits = code;
            this.retries = tries;
        }

        @Override
        public void apply(final PolicyFormView mvpView){
            mvpView.openConfirmationScreen(vehicleNumber, region, digits, retries);
        }
    }

    public class ShowNoDiscountTooltipCommand extends ViewCommand<PolicyFormView>{
        /**
         * Payload-free one-shot tooltip command.
         */
        ShowNoDiscountTooltipCommand() {
            super("showNoDiscountTooltip",OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PolicyFormView mvpView){
            mvpView.showNoDiscountTooltip();
        }
    }

    public class ShowDiscountNotAppliedTooltipCommand extends ViewCommand<PolicyFormView>{
        /**
         * Payload-free one-shot tooltip command.
         */
        ShowDiscountNotAppliedTooltipCommand() {
            super("showDiscountNotAppliedTooltip",OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PolicyFormView mvpView){
            mvpView.showDiscountNotAppliedTooltip();
        }
    }

    public class ShowKbmTooltipCommand extends ViewCommand<PolicyFormView>{
        /**
         * Payload-free one-shot tooltip command.
         */
        ShowKbmTooltipCommand() {
            super("showKbmTooltip",OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PolicyFormView mvpView){
            mvpView.showKbmTooltip();
        }
    }

    public class ShowCalendarCommand extends ViewCommand<PolicyFormView>{
        /**
         * One-shot; once delivered, the calendar is not reopened on re-attach.
         */
        ShowCalendarCommand() {
            super("showCalendar",OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PolicyFormView mvpView){
            mvpView.showCalendar();
        }
    }
}
