/*
 * Relays calls from a presenter to every attached ProfileInnView through Moxy's view-state
 * machinery, so the presenter can call view methods whether or not a view is attached. Each
 * interface method wraps its arguments in a matching nested ViewCommand and passes it to
 * viewCommands.beforeApply. It then calls the same method on each view in views and finishes with
 * afterApply. The strategy named in each command's constructor decides what stays queued for a
 * view that attaches later: one-execution commands are dropped once they have run, while
 * FillDataCommand keeps only the newest command of its kind.
 */
package app.inn.view;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.common.entities.Inn;

/**
 * MvpViewState supplies the views collection, the viewCommands queue and hasNotView. The nested
 * command classes are non-static, so every command instance belongs to one InnViewState.
 */
public class InnViewState extends MvpViewState<ProfileInnView> implements ProfileInnView {

    @Override
    public void showContent() {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        // beforeApply runs before the view check so that the strategy records the command even
        // when no view is attached. If showContent is called while detached, it is queued and runs
        // once when a view attaches.
        viewCommands.beforeApply(showContentCommand);

        // Returning here skips afterApply, so a one-execution command stays queued for replay.
        // When views are present, the command runs now and afterApply then drops it, so it is not
        // replayed on a later attach.
        if (hasNotView()) {
            return;
        }

        for (ProfileInnView view: views) {
            view.showContent();
        }

        // Runs only after every view has handled the call. For OneExecutionStateStrategy, this is
        // the step that removes the command from the queue.
        viewCommands.afterApply(showContentCommand);
    }

    @Override
    public void showAbout() {
        ShowAboutDialogCommand showAboutDialogCommand = new ShowAboutDialogCommand();
        viewCommands.beforeApply(showAboutDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (ProfileInnView view: views) {
            view.showAbout();
        }

        viewCommands.afterApply(showAboutDialogCommand);
    }

    @Override
    public void setFieldsEnabled(boolean nameError, boolean surnameError, boolean patronymicError, boolean birthDateError) {
        // The four flags are stored in the command in the same order they are received, so a
        // replay passes identical values to setFieldsEnabled.
        setErrorCommand setErrorCommand = new setErrorCommand(nameError, surnameError, patronymicError, birthDateError);
        viewCommands.beforeApply(setErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (ProfileInnView view: views) {
            view.setFieldsEnabled(nameError, surnameError, patronymicError, birthDateError);
        }

        viewCommands.afterApply(setErrorCommand);
    }

    @Override
    public void goBack() {
        ExitCommand exitCommand = new ExitCommand();
        viewCommands.beforeApply(exitCommand);

        if (hasNotView()) {
            return;
        }

        for (ProfileInnView view: views) {
            view.goBack();
        }

        viewCommands.afterApply(exitCommand);
    }

    @Override
    public void showError(Bundle bundle) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (ProfileInnView view: views) {
            view.showError(bundle);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showInn(Inn inn) {
        // FillDataCommand uses AddToEndSingleStrategy. If showInn is called with Inn A and then
        // Inn B before any view attaches, only B stays queued. Because this strategy does nothing
        // after apply, B is also kept and refills any view that attaches later.
        FillDataCommand fillDataCommand = new FillDataCommand(inn);
        viewCommands.beforeApply(fillDataCommand);

        if (hasNotView()) {
            return;
        }

        for (ProfileInnView view: views) {
            view.showInn(inn);
        }

        viewCommands.afterApply(fillDataCommand);
    }

    @Override
    public void showInnDialog(String tsText) {
        // The tsText argument becomes the command's innText field, and that value is handed back
        // to showInnDialog on replay.
        ShowDeleteDialogCommand showDeleteTsCommand = new ShowDeleteDialogCommand(tsText);
        viewCommands.beforeApply(showDeleteTsCommand);

        if (hasNotView()) {
            return;
        }

        for (ProfileInnView view: views) {
            view.showInnDialog(tsText);
        }

        viewCommands.afterApply(showDeleteTsCommand);
    }

    @Override
    public void setSaveButtonVisible(boolean saveButtonVisible) {
        SaveButtonVisibleCommand saveButtonVisibleCommand = new SaveButtonVisibleCommand(saveButtonVisible);
        viewCommands.beforeApply(saveButtonVisibleCommand);

        if (hasNotView()) {
            return;
        }

        for (ProfileInnView view: views) {
            view.setSaveButtonVisible(saveButtonVisible);
        }

        viewCommands.afterApply(saveButtonVisibleCommand);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        viewCommands.beforeApply(showLoadingCommand);

        if (hasNotView()) {
            return;
        }

        for (ProfileInnView view: views) {
            view.showLoading();
        }

        viewCommands.afterApply(showLoadingCommand);
    }

    public class ShowAboutDialogCommand extends ViewCommand<ProfileInnView> {

        /**
         * The first super argument is the command's tag and the second is its strategy. The tag
         * showAboutDialog is not the method name showAbout, so a search for this command by method
         * name will not find its tag.
         */
        ShowAboutDialogCommand() {
            super("showAboutDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileInnView mvpView) {
            mvpView.showAbout();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<ProfileInnView> {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileInnView mvpView) {
            mvpView.showLoading();
        }
    }

    public class SaveButtonVisibleCommand extends ViewCommand<ProfileInnView> {

        /**
         * The value is captured at call time and kept final, so a replay shows exactly the
         * visibility that was requested.
         */
        public final boolean saveButtonVisible;

        SaveButtonVisibleCommand(boolean saveButtonVisible) {
            super("saveButtonVisible", OneExecutionStateStrategy.class);
            this.saveButtonVisible = saveButtonVisible;
        }

        @Override
        public void apply(ProfileInnView mvpView) {
            mvpView.setSaveButtonVisible(saveButtonVisible);
        }
    }

    public class FillDataCommand extends ViewCommand<ProfileInnView> {

        public final Inn inn;

        FillDataCommand(Inn inn) {
            // This is the only command in this class that does not use the one-execution strategy,
            // so the last Inn passed in survives re-attachment.
            super("fillData", AddToEndSingleStrategy.class);
            this.inn = inn;
        }

        @Override
        public void apply(ProfileInnView mvpView) {
            mvpView.showInn(inn);
        }
    }

    public class ExitCommand extends ViewCommand<ProfileInnView> {

        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileInnView mvpView) {
            mvpView.goBack();
        }
    }

    public class ShowErrorCommand extends ViewCommand<ProfileInnView> {

        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(ProfileInnView mvpView) {
            mvpView.showError(bundle);
        }
    }

    public class ShowDeleteDialogCommand extends ViewCommand<ProfileInnView> {

        public final String innText;

        ShowDeleteDialogCommand(String innText) {
            super("showDeleteDialog", OneExecutionStateStrategy.class);
            this.innText = innText;
        }

        @Override
        public void apply(ProfileInnView mvpView) {
            mvpView.showInnDialog(innText);
        }
    }

    public class ShowContentCommand extends ViewCommand<ProfileInnView> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileInnView mvpView) {
            mvpView.showContent();
        }
    }

    public class setErrorCommand extends ViewCommand<ProfileInnView> {

        public final boolean nameError;
        public final boolean surnameError;
        public final boolean patronymicError;
        public final boolean birthDateError;

        setErrorCommand(boolean nameError, boolean surnameError, boolean patronymicError, boolean birthDateError) {
            // Tagged setError, yet apply forwards the four flags to setFieldsEnabled.
            super("setError", OneExecutionStateStrategy.class);
            this.nameError = nameError;
            this.surnameError = surnameError;
            this.patronymicError = patronymicError;
            this.birthDateError = birthDateError;
        }

        @Override
        public void apply(ProfileInnView mvpView) {
            mvpView.setFieldsEnabled(nameError, surnameError, patronymicError, birthDateError);
        }
    }
}
