/*
 * Queues and relays calls from a presenter to every attached AddInnViewState view through Moxy's
 * view state, so the presenter can call view methods while no view is attached. Each interface
 * method builds the matching nested ViewCommand and passes it to viewCommands.beforeApply. If
 * views exist, it calls the same method on each of them and then calls afterApply. If there are
 * none, it returns early and leaves the command queued. Commands built with
 * OneExecutionStateStrategy run once and are dropped. The four AddToEndSingleStrategy commands
 * (ShowInputCommand, ShowResultCommand, SetTitleCommand and ShowInputErrorCommand) keep only their
 * newest instance so that it can be reapplied to a view that attaches later.
 */
package app.policy.add;

import android.os.Bundle;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.common.entities.Policy;

/**
 * MvpViewState provides views, viewCommands and hasNotView. Every public method here follows the
 * same order: create the command, call beforeApply, check for views, notify each view, then call
 * afterApply.
 */
public class PolicyViewState extends MvpViewState<AddInnViewState> implements AddInnViewState {

    @Override
    public void showInnError(String innText) {
        FillTsCommand fillTsCommand = new FillTsCommand(innText);
        // FillTsCommand carries innText, which is stored in its tsText field, and replays it
        // through showInnError.
        viewCommands.beforeApply(fillTsCommand);

        // With no view attached, this early return skips afterApply, so the one-execution command
        // waits in the queue and runs once on the next attach.
        if (hasNotView()) {
            return;
        }

        for (AddInnViewState view: views) {
            view.showInnError(innText);
        }

        // Reached only after every view has received the call. For a one-execution command, this
        // removes the command so that it is not replayed.
        viewCommands.afterApply(fillTsCommand);
    }

    @Override
    public void showContent() {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        viewCommands.beforeApply(showContentCommand);

        if (hasNotView()) {
            return;
        }

        for (AddInnViewState view: views) {
            view.showContent();
        }

        viewCommands.afterApply(showContentCommand);
    }

    @Override
    public void showNumber(String ownerId) {
        // OpenInsurancesCommand stores ownerId and passes it back to showNumber when it is
        // applied.
        OpenInsurancesCommand openInsurancesCommand = new OpenInsurancesCommand(ownerId);
        viewCommands.beforeApply(openInsurancesCommand);

        if (hasNotView()) {
            return;
        }

        for (AddInnViewState view: views) {
            view.showNumber(ownerId);
        }

        viewCommands.afterApply(openInsurancesCommand);
    }

    @Override
    public void openAbout() {
        OpenAboutCommand openAboutCommand = new OpenAboutCommand();
        viewCommands.beforeApply(openAboutCommand);

        if (hasNotView()) {
            return;
        }

        for (AddInnViewState view: views) {
            view.openAbout();
        }

        viewCommands.afterApply(openAboutCommand);
    }

    @Override
    public void showHints(List<String> tsList) {
        // The command keeps the same List reference the caller passed in. If the caller changes
        // that list before a queued replay, the view sees the changed contents.
        ShowTsPopupCommand showTsPopupCommand = new ShowTsPopupCommand(tsList);
        viewCommands.beforeApply(showTsPopupCommand);

        if (hasNotView()) {
            return;
        }

        for (AddInnViewState view: views) {
            view.showHints(tsList);
        }

        viewCommands.afterApply(showTsPopupCommand);
    }

    @Override
    public void showFieldStates(boolean seriesError, boolean numberError) {
        // ShowInputErrorCommand uses AddToEndSingleStrategy. Calls of (true, false) and then
        // (false, false) while detached leave only (false, false) queued, and that pair stays
        // queued after it is applied.
        ShowInputErrorCommand showInputErrorCommand = new ShowInputErrorCommand(seriesError, numberError);
        viewCommands.beforeApply(showInputErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (AddInnViewState view: views) {
            view.showFieldStates(seriesError, numberError);
        }

        viewCommands.afterApply(showInputErrorCommand);
    }

    @Override
    public void showDocumentResult(String series, String number) {
        // FillFieldsCommand is one-execution, so series and number are delivered to a view once
        // and are not restored on a later attach.
        FillFieldsCommand fillFieldsCommand = new FillFieldsCommand(series, number);
        viewCommands.beforeApply(fillFieldsCommand);

        if (hasNotView()) {
            return;
        }

        for (AddInnViewState view: views) {
            view.showDocumentResult(series, number);
        }

        viewCommands.afterApply(fillFieldsCommand);
    }

    @Override
    public void exit() {
        ExitCommand exitCommand = new ExitCommand();
        // ExitCommand is one-execution. If exit is called while detached, it runs on the next
        // attach and is then discarded.
        viewCommands.beforeApply(exitCommand);

        if (hasNotView()) {
            return;
        }

        for (AddInnViewState view: views) {
            view.exit();
        }

        viewCommands.afterApply(exitCommand);
    }

    @Override
    public void hideKeyboard() {
        // HideKeyboardCommand carries no data and runs once, either now or on the next attach.
        HideKeyboardCommand hideKeyboardCommand = new HideKeyboardCommand();
        viewCommands.beforeApply(hideKeyboardCommand);

        if (hasNotView()) {
            return;
        }

        for (AddInnViewState view: views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(hideKeyboardCommand);
    }

    @Override
    public void showError(Bundle bundle) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (AddInnViewState view: views) {
            view.showError(bundle);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showPolicy(Policy policy) {
        // ShowResultCommand keeps only the latest Policy. Calling showPolicy with P1 and then P2
        // leaves only P2 queued, and P2 is reapplied to each view that attaches later.
        ShowResultCommand showResultCommand = new ShowResultCommand(policy);
        viewCommands.beforeApply(showResultCommand);

        if (hasNotView()) {
            return;
        }

        for (AddInnViewState view: views) {
            view.showPolicy(policy);
        }

        viewCommands.afterApply(showResultCommand);
    }

    @Override
    public void showNotFoundMessage() {
        // ShowInputCommand is the command behind showNotFoundMessage. Its AddToEndSingleStrategy
        // keeps it queued after it runs, so a re-attached view shows the message again.
        ShowInputCommand showInputCommand = new ShowInputCommand();
        viewCommands.beforeApply(showInputCommand);

        if (hasNotView()) {
            return;
        }

        for (AddInnViewState view: views) {
            view.showNotFoundMessage();
        }

        viewCommands.afterApply(showInputCommand);
    }

    @Override
    public void showRegistrationOffer() {
        // ShowSeriesPopupCommand is applied through showRegistrationOffer and is queued only until
        // it has run once.
        ShowSeriesPopupCommand showSeriesPopupCommand = new ShowSeriesPopupCommand();
        viewCommands.beforeApply(showSeriesPopupCommand);

        if (hasNotView()) {
            return;
        }

        for (AddInnViewState view: views) {
            view.showRegistrationOffer();
        }

        viewCommands.afterApply(showSeriesPopupCommand);
    }

    @Override
    public void setTitle(int title) {
        // SetTitleCommand keeps only the newest title. Calling setTitle twice before attach means
        // a newly attached view receives only the second value.
        SetTitleCommand setTitleCommand = new SetTitleCommand(title);
        viewCommands.beforeApply(setTitleCommand);

        if (hasNotView()) {
            return;
        }

        for (AddInnViewState view: views) {
            view.setTitle(title);
        }

        viewCommands.afterApply(setTitleCommand);
    }

    @Override
    public void showDone() {
        // HideTsCommand is applied through showDone. It is one-execution, so the done state is
        // delivered once and is not restored on re-attach.
        HideTsCommand hideTsCommand = new HideTsCommand();
        viewCommands.beforeApply(hideTsCommand);

        if (hasNotView()) {
            return;
        }

        for (AddInnViewState view: views) {
            view.showDone();
        }

        viewCommands.afterApply(hideTsCommand);
    }

    @Override
    public void showLoading() {
        // ShowLoadingCommand is one-execution. Calling showLoading and then showContent while
        // detached queues both, and they replay in that order on attach.
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        viewCommands.beforeApply(showLoadingCommand);

        if (hasNotView()) {
            return;
        }

        for (AddInnViewState view: views) {
            view.showLoading();
        }

        viewCommands.afterApply(showLoadingCommand);
    }

    /**
     * Holds the Bundle passed to showError and forwards it unchanged when it is applied. Because
     * the command runs once, the error is not shown again after re-attach.
     */
    public class ShowErrorCommand extends ViewCommand<AddInnViewState> {

        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(AddInnViewState mvpView) {
            mvpView.showError(bundle);
        }
    }

    public class ShowContentCommand extends ViewCommand<AddInnViewState> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddInnViewState mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<AddInnViewState> {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddInnViewState mvpView) {
            mvpView.showLoading();
        }
    }

    public class ExitCommand extends ViewCommand<AddInnViewState> {

        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddInnViewState mvpView) {
            mvpView.exit();
        }
    }

    /**
     * The tag is openInsurances, but apply calls showNumber. Search for this command by class
     * rather than by tag.
     */
    public class OpenInsurancesCommand extends ViewCommand<AddInnViewState> {

        public final String ownerId;

        OpenInsurancesCommand(String ownerId) {
            super("openInsurances", OneExecutionStateStrategy.class);
            this.ownerId = ownerId;
        }

        @Override
        public void apply(AddInnViewState mvpView) {
            mvpView.showNumber(ownerId);
        }
    }

    public class ShowTsPopupCommand extends ViewCommand<AddInnViewState> {

        /**
         * Stored as given by showHints. apply passes this same reference to the view.
         */
        public final List<String> tsList;

        ShowTsPopupCommand(List<String> tsList) {
            super("showTsPopup", OneExecutionStateStrategy.class);
            this.tsList = tsList;
        }

        @Override
        public void apply(AddInnViewState mvpView) {
            mvpView.showHints(tsList);
        }
    }

    /**
     * The tag is fillTs, but apply calls showInnError with the stored text.
     */
    public class FillTsCommand extends ViewCommand<AddInnViewState> {

        public final String tsText;

        FillTsCommand(String tsText) {
            super("fillTs", OneExecutionStateStrategy.class);
            this.tsText = tsText;
        }

        @Override
        public void apply(AddInnViewState mvpView) {
            mvpView.showInnError(tsText);
        }
    }

    public class ShowSeriesPopupCommand extends ViewCommand<AddInnViewState> {

        ShowSeriesPopupCommand() {
            super("showSeriesPopup", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddInnViewState mvpView) {
            mvpView.showRegistrationOffer();
        }
    }

    public class OpenAboutCommand extends ViewCommand<AddInnViewState> {

        OpenAboutCommand() {
            super("openAbout", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddInnViewState mvpView) {
            mvpView.openAbout();
        }
    }

    public class HideKeyboardCommand extends ViewCommand<AddInnViewState> {

        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddInnViewState mvpView) {
            mvpView.hideKeyboard();
        }
    }

    public class HideTsCommand extends ViewCommand<AddInnViewState> {

        HideTsCommand() {
            super("hideTs", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddInnViewState mvpView) {
            mvpView.showDone();
        }
    }

    /**
     * Both strings are captured together, so a replay always passes the series and number from the
     * same call.
     */
    public class FillFieldsCommand extends ViewCommand<AddInnViewState> {

        public final String series;
        public final String number;

        FillFieldsCommand(String series, String number) {
            super("fillFields", OneExecutionStateStrategy.class);
            this.series = series;
            this.number = number;
        }

        @Override
        public void apply(AddInnViewState mvpView) {
            mvpView.showDocumentResult(series, number);
        }
    }

    public class ShowInputCommand extends ViewCommand<AddInnViewState> {

        ShowInputCommand() {
            // AddToEndSingleStrategy removes an earlier queued command of this kind before adding
            // the new one, and leaves it queued after apply.
            super("showInput", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddInnViewState mvpView) {
            mvpView.showNotFoundMessage();
        }
    }

    public class ShowResultCommand extends ViewCommand<AddInnViewState> {

        public final Policy policy;

        ShowResultCommand(Policy policy) {
            // Same strategy as ShowInputCommand. The queue holds at most one ShowResultCommand at
            // a time.
            super("showResult", AddToEndSingleStrategy.class);
            this.policy = policy;
        }

        @Override
        public void apply(AddInnViewState mvpView) {
            mvpView.showPolicy(policy);
        }
    }

    public class SetTitleCommand extends ViewCommand<AddInnViewState> {

        public final int title;

        SetTitleCommand(int title) {
            // The int title is forwarded to setTitle unchanged, and only the most recent one is
            // kept for replay.
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(AddInnViewState mvpView) {
            mvpView.setTitle(title);
        }
    }

    public class ShowInputErrorCommand extends ViewCommand<AddInnViewState> {

        public final boolean seriesError;
        public final boolean numberError;

        ShowInputErrorCommand(boolean seriesError, boolean numberError) {
            // Both flags are stored together so that a replay restores the pair from one call to
            // showFieldStates.
            super("showInputError", AddToEndSingleStrategy.class);
            this.seriesError = seriesError;
            this.numberError = numberError;
        }

        @Override
        public void apply(AddInnViewState mvpView) {
            mvpView.showFieldStates(seriesError, numberError);
        }
    }
}
