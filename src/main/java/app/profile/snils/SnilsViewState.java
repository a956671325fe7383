/*
 * Forwards each SnilsView call to every attached view while queuing a matching command in the
 * inherited viewCommands, so views that attach later are brought up to date. Each method queues
 * its command with beforeApply and returns early when no view is attached; otherwise it calls
 * every view and then afterApply. FillDataCommand is the only command here using
 * AddToEndSingleStrategy, so the latest showSnils data is kept as lasting state, while every other
 * command is one-shot and leaves the queue once delivered.
 */
package app.profile.snils;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.profile.entities.Snils;

public class SnilsViewState extends MvpViewState<SnilsView> implements SnilsView {

    @Override
    public void showContent() {
        // One-shot: calls made while detached are replayed in call order. showLoading followed by
        // showContent leaves both queued, and a new view runs them in that order before both are
        // removed.
        ShowContentCommand showContentCommand = new ShowContentCommand();
        viewCommands.beforeApply(showContentCommand);

        // With no view attached, afterApply is skipped and the command stays queued until a view
        // attaches.
        if (hasNotView()) {
            return;
        }

        Iterator<SnilsView> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            SnilsView view = iterator.next();
            view.showContent();
        }
        viewCommands.afterApply(showContentCommand);
    }

    @Override
    public void showSnilsError(int errorCode) {
        // Error and clear are separate one-shot commands, so showSnilsError(code) followed by
        // clearSnilsError while detached replays both in order, ending with the error cleared.
        ShowSnilsInputErrorCommand showSnilsInputErrorCommand = new ShowSnilsInputErrorCommand(errorCode);
        viewCommands.beforeApply(showSnilsInputErrorCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<SnilsView> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            SnilsView view = iterator.next();
            view.showSnilsError(errorCode);
        }
        viewCommands.afterApply(showSnilsInputErrorCommand);
    }

    @Override
    public void showSnils(Snils snils) {
        // The only lasting state in this class. showSnils(a) then showSnils(b) leaves only b
        // queued, and b stays queued after delivery, so any view recreated later is filled with b.
        FillDataCommand fillDataCommand = new FillDataCommand(snils);
        viewCommands.beforeApply(fillDataCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<SnilsView> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            SnilsView view = iterator.next();
            view.showSnils(snils);
        }
        viewCommands.afterApply(fillDataCommand);
    }

    @Override
    public void goBack() {
        // One-shot, so the back navigation reaches at most one attach and is not repeated when a
        // view reattaches.
        ExitCommand exitCommand = new ExitCommand();
        viewCommands.beforeApply(exitCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<SnilsView> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            SnilsView view = iterator.next();
            view.goBack();
        }
        viewCommands.afterApply(exitCommand);
    }

    @Override
    public void hideKeyboard() {
        HideKeyboardCommand hideKeyboardCommand = new HideKeyboardCommand();
        viewCommands.beforeApply(hideKeyboardCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<SnilsView> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            SnilsView view = iterator.next();
            view.hideKeyboard();
        }
        viewCommands.afterApply(hideKeyboardCommand);
    }

    @Override
    public void showError(Bundle bundle) {
        // The command keeps the Bundle reference itself; changes made to that Bundle before replay
        // show up in what a late view receives.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<SnilsView> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            SnilsView view = iterator.next();
            view.showError(bundle);
        }
        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void clearSnilsError() {
        HideSnilsInputErrorCommand hideSnilsInputErrorCommand = new HideSnilsInputErrorCommand();
        viewCommands.beforeApply(hideSnilsInputErrorCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<SnilsView> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            SnilsView view = iterator.next();
            view.clearSnilsError();
        }
        viewCommands.afterApply(hideSnilsInputErrorCommand);
    }

    @Override
    public void showValidationErrors(Map<Integer, String> map) {
        // The command holds the same map instance that was passed in, so any later change to it by
        // the caller is seen by a view that receives the replay.
        ShowCredentialsValidationResultCommand showCredentialsValidationResultCommand = new ShowCredentialsValidationResultCommand(map);
        viewCommands.beforeApply(showCredentialsValidationResultCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<SnilsView> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            SnilsView view = iterator.next();
            view.showValidationErrors(map);
        }
        viewCommands.afterApply(showCredentialsValidationResultCommand);
    }

    @Override
    public void showSnilsConfirmDialog(String message) {
        // Queued as ShowDeleteDialogCommand, whose apply calls showSnilsConfirmDialog with the
        // stored message.
        ShowDeleteDialogCommand showDeleteDialogCommand = new ShowDeleteDialogCommand(message);
        viewCommands.beforeApply(showDeleteDialogCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<SnilsView> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            SnilsView view = iterator.next();
            view.showSnilsConfirmDialog(message);
        }
        viewCommands.afterApply(showDeleteDialogCommand);
    }

    @Override
    public void showAboutDialog() {
        // Queued as OpenSnilsHelpCommand, whose apply calls showAboutDialog; it is one-shot, so
        // the dialog is not reopened on reattach.
        OpenSnilsHelpCommand openSnilsHelpCommand = new OpenSnilsHelpCommand();
        viewCommands.beforeApply(openSnilsHelpCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<SnilsView> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            SnilsView view = iterator.next();
            view.showAboutDialog();
        }
        viewCommands.afterApply(openSnilsHelpCommand);
    }

    @Override
    public void showLoading() {
        // One-shot: a recreated view does not get a loading state from here unless the call is
        // still queued.
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        viewCommands.beforeApply(showLoadingCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<SnilsView> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            SnilsView view = iterator.next();
            view.showLoading();
        }
        viewCommands.afterApply(showLoadingCommand);
    }

    /**
     * In each apply, the parameter has the same name as the SnilsView interface; Java resolves the
     * name to the parameter, so every call goes to the view being replayed into.
     */
    public class ShowContentCommand extends ViewCommand<SnilsView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SnilsView SnilsView) {
            SnilsView.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<SnilsView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SnilsView SnilsView) {
            SnilsView.showLoading();
        }
    }

    public class ExitCommand extends ViewCommand<SnilsView> {
        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SnilsView SnilsView) {
            SnilsView.goBack();
        }
    }

    public class HideKeyboardCommand extends ViewCommand<SnilsView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SnilsView SnilsView) {
            SnilsView.hideKeyboard();
        }
    }

    public class ShowErrorCommand extends ViewCommand<SnilsView> {
        /**
         * The Bundle reference given to showError, kept for replay.
         */
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(SnilsView SnilsView) {
            SnilsView.showError(this.bundle);
        }
    }

    public class OpenSnilsHelpCommand extends ViewCommand<SnilsView> {
        OpenSnilsHelpCommand() {
            super("openSnilsHelp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SnilsView SnilsView) {
            SnilsView.showAboutDialog();
        }
    }

    public class ShowDeleteDialogCommand extends ViewCommand<SnilsView> {
        public final String message;

        ShowDeleteDialogCommand(String message) {
            super("showDeleteDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SnilsView SnilsView) {
            SnilsView.showSnilsConfirmDialog(this.message);
        }
    }

    public class HideSnilsInputErrorCommand extends ViewCommand<SnilsView> {
        HideSnilsInputErrorCommand() {
            super("hideSnilsInputError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SnilsView SnilsView) {
            SnilsView.clearSnilsError();
        }
    }

    public class ShowCredentialsValidationResultCommand extends ViewCommand<SnilsView> {
        /**
         * The map passed to showValidationErrors, stored as the same instance and replayed
         * unchanged.
         */
        public final Map<Integer, String> validationResult;

        ShowCredentialsValidationResultCommand(Map<Integer, String> validationResult) {
            super("showCredentialsValidationResult", OneExecutionStateStrategy.class);
            this.validationResult = validationResult;
        }

        @Override
        public void apply(SnilsView SnilsView) {
            SnilsView.showValidationErrors(this.validationResult);
        }
    }

    public class ShowSnilsInputErrorCommand extends ViewCommand<SnilsView> {
        public final int errorCode;

        ShowSnilsInputErrorCommand(int errorCode) {
            super("showSnilsInputError", OneExecutionStateStrategy.class);
            // The int code is stored as is; no range is checked here.
            this.errorCode = errorCode;
        }

        @Override
        public void apply(SnilsView SnilsView) {
            SnilsView.showSnilsError(this.errorCode);
        }
    }

    public class FillDataCommand extends ViewCommand<SnilsView> {
        public final Snils snils;

        FillDataCommand(Snils snils) {
            // AddToEndSingleStrategy: a new FillDataCommand replaces any queued one and stays
            // queued after delivery.
            super("fillData", AddToEndSingleStrategy.class);
            this.snils = snils;
        }

        @Override
        public void apply(SnilsView SnilsView) {
            // Replays the stored Snils, the latest one passed to showSnils, on an attaching view.
            SnilsView.showSnils(this.snils);
        }
    }
}
