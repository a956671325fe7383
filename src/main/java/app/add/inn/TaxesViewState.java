/*
 * Each FenveNixView call on this class follows the same path. It wraps its arguments in a tagged
 * command and passes the command to the inherited viewCommands queue through beforeApply, so that
 * the command's strategy can update the queue. It then calls the same method on every view in the
 * inherited views collection, and finally calls afterApply. Eight commands use
 * OneExecutionStateStrategy: each reaches the attached views once and is then dropped, or waits in
 * the queue while no view is attached. The other four use AddToEndSingleStrategy, which keeps only
 * the latest entry per tag so that Moxy can replay it to views that attach later.
 */
package app.add.inn;

import android.os.Bundle;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state for FenveNixView. Each call is recorded as a Moxy command, delivered to attached
 * views, and replayed to later ones as its strategy allows.
 */
public class TaxesViewState extends MvpViewState<FenveNixView> implements FenveNixView {
    @Override
    public void openFenveNix() {
        // The tag "openAddPassport" drives openFenveNix, while "openFenveNixAddPassport" drives
        // requestPassportHelp. The strategies match on these tags, not on the method names.
        OpenAddPassportCommand command = new OpenAddPassportCommand();
        // beforeApply runs before the attached-view check, so the command is queued even when no
        // view is present. A one-shot command queued that way is delivered when a view attaches.
        this.viewCommands.beforeApply(command);
        // When no view is attached, nothing is delivered and afterApply is skipped. The command
        // stays in the queue until a view attaches.
        if (!this.hasNotView()) {
            Iterator<FenveNixView> iterator = this.views.iterator();

            while(iterator.hasNext()) {
                FenveNixView view = iterator.next();
                view.openFenveNix();
            }

            // For OneExecutionStateStrategy, afterApply removes the command, so views that attach
            // afterwards do not receive it again.
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Queued under "hideInnInputError", a different tag from showErrorRes's "showInnInputError",
     * so both entries can sit in the queue. For example, showErrorRes(5) then clearError leaves
     * [showInnInputError(5), hideInnInputError], and a newly attached view sees the error shown
     * and then hidden. A further showErrorRes(7) removes the old same-tag entry and appends,
     * giving [hideInnInputError, showInnInputError(7)].
     */
    @Override
    public void clearError() {
        TaxesViewState.HideInnInputErrorCommand command = new TaxesViewState.HideInnInputErrorCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator<FenveNixView> iterator = this.views.iterator();

            while(iterator.hasNext()) {
                FenveNixView view = iterator.next();
                view.clearError();
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * Content, loading and error commands are one-shot. A view that attaches after delivery is not
     * told which of them came last.
     */
    @Override
    public void showContent() {
        TaxesViewState.ShowContentCommand command = new TaxesViewState.ShowContentCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator<FenveNixView> iterator = this.views.iterator();

            while(iterator.hasNext()) {
                FenveNixView view = iterator.next();
                view.showContent();
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Tagged "openInnHelp". Being one-shot, the dialog request is not replayed to a view that
     * attaches after it was delivered.
     */
    @Override
    public void showHelpDialog() {
        TaxesViewState.OpenInnHelpCommand command = new TaxesViewState.OpenInnHelpCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator<FenveNixView> iterator = this.views.iterator();

            while(iterator.hasNext()) {
                FenveNixView view = iterator.next();
                view.showHelpDialog();
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * The command captures taxesParam, so a delivery delayed until a view attaches passes the same
     * value. No null check is made here.
     */
    @Override
    public void openTaxesWithNumber(String taxesParam) {
        TaxesViewState.OpenTaxesCommand command = new TaxesViewState.OpenTaxesCommand(taxesParam);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator<FenveNixView> iterator = this.views.iterator();

            while(iterator.hasNext()) {
                FenveNixView view = iterator.next();
                view.openTaxesWithNumber(taxesParam);
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * Tagged "openFenveNixAddPassport", distinct from openFenveNix's "openAddPassport", so the two
     * strategies treat these as unrelated commands.
     */
    @Override
    public void requestPassportHelp() {
        TaxesViewState.OpenFenveNixAddPassportCommand command = new TaxesViewState.OpenFenveNixAddPassportCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator<FenveNixView> iterator = this.views.iterator();

            while(iterator.hasNext()) {
                FenveNixView view = iterator.next();
                view.requestPassportHelp();
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * AddToEndSingleStrategy keeps one entry for this tag. For example,
     * setRegistrationVisible(true) followed by setRegistrationVisible(false) leaves a single
     * command holding false, which is what a later view receives on attach.
     */
    @Override
    public void setRegistrationVisible(boolean v) {
        TaxesViewState.ShowRegistrationActionsCommand command = new TaxesViewState.ShowRegistrationActionsCommand(v);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator<FenveNixView> iterator = this.views.iterator();

            while(iterator.hasNext()) {
                FenveNixView view = iterator.next();
                view.setRegistrationVisible(v);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Has no arguments but is still AddToEndSingle, so repeated calls collapse to one queued entry
     * that is replayed to each view that attaches later.
     */
    @Override
    public void hideKeyboardView() {
        TaxesViewState.HideKeyboardCommand command = new TaxesViewState.HideKeyboardCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator<FenveNixView> iterator = this.views.iterator();

            while(iterator.hasNext()) {
                FenveNixView view = iterator.next();
                view.hideKeyboardView();
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * One-shot, so the Bundle reaches the views present now, or the first views to attach if none
     * are present, and is then dropped.
     */
    @Override
    public void showError(Bundle bundle) {
        TaxesViewState.ShowErrorCommand command = new TaxesViewState.ShowErrorCommand(bundle);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator<FenveNixView> iterator = this.views.iterator();

            while(iterator.hasNext()) {
                FenveNixView view = iterator.next();
                view.showError(bundle);
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * Shares the AddToEndSingle behaviour described at clearError. The messageId is stored in the
     * command so that the replay passes the same value.
     */
    @Override
    public void showErrorRes(int messageId) {
        TaxesViewState.ShowInnInputErrorCommand command = new TaxesViewState.ShowInnInputErrorCommand(messageId);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator<FenveNixView> iterator = this.views.iterator();

            while(iterator.hasNext()) {
                FenveNixView view = iterator.next();
                view.showErrorRes(messageId);
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * Tagged "sendAcceptClick" and one-shot, so a queued accept is delivered once and never
     * replayed.
     */
    @Override
    public void acceptChildRegistration() {
        TaxesViewState.SendAcceptClickCommand command = new TaxesViewState.SendAcceptClickCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator<FenveNixView> iterator = this.views.iterator();

            while(iterator.hasNext()) {
                FenveNixView view = iterator.next();
                view.acceptChildRegistration();
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showLoading() {
        TaxesViewState.ShowLoadingCommand command = new TaxesViewState.ShowLoadingCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator<FenveNixView> iterator = this.views.iterator();

            while(iterator.hasNext()) {
                FenveNixView view = iterator.next();
                view.showLoading();
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Each command's constructor supplies the tag and strategy class that Moxy compares. Its apply
     * method forwards the stored fields to the view's matching method, both when the command is
     * delivered from the queue and when it is replayed.
     */
    public class ShowErrorCommand extends ViewCommand<FenveNixView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.showError(this.bundle);
        }
    }

    public class ShowContentCommand extends ViewCommand<FenveNixView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<FenveNixView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * The registrationEnabled field is what setRegistrationVisible receives on replay. Only the
     * most recent value survives in the queue.
     */
    public class ShowRegistrationActionsCommand extends ViewCommand<FenveNixView> {
        public final boolean registrationEnabled;

        ShowRegistrationActionsCommand(boolean registrationEnabled) {
            super("showRegistrationActions", AddToEndSingleStrategy.class);
            this.registrationEnabled = registrationEnabled;
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.setRegistrationVisible(this.registrationEnabled);
        }
    }

    public class HideKeyboardCommand extends ViewCommand<FenveNixView> {
        HideKeyboardCommand() {
            super("hideKeyboard", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.hideKeyboardView();
        }
    }

    /**
     * Pairs with ShowInnInputErrorCommand. Their separate tags mean neither one removes the other,
     * and their order in the queue decides the final state after a replay.
     */
    public class HideInnInputErrorCommand extends ViewCommand<FenveNixView> {
        HideInnInputErrorCommand() {
            super("hideInnInputError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.clearError();
        }
    }

    public class ShowInnInputErrorCommand extends ViewCommand<FenveNixView> {
        public final int messageId;

        ShowInnInputErrorCommand(int messageId) {
            super("showInnInputError", AddToEndSingleStrategy.class);
            this.messageId = messageId;
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.showErrorRes(this.messageId);
        }
    }

    public class SendAcceptClickCommand extends ViewCommand<FenveNixView> {
        SendAcceptClickCommand() {
            super("sendAcceptClick", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.acceptChildRegistration();
        }
    }

    public class OpenFenveNixAddPassportCommand extends ViewCommand<FenveNixView> {
        OpenFenveNixAddPassportCommand() {
            super("openFenveNixAddPassport", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.requestPassportHelp();
        }
    }

    public class OpenAddPassportCommand extends ViewCommand<FenveNixView> {
        OpenAddPassportCommand() {
            super("openAddPassport", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.openFenveNix();
        }
    }

    public class OpenInnHelpCommand extends ViewCommand<FenveNixView> {
        OpenInnHelpCommand() {
            super("openInnHelp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.showHelpDialog();
        }
    }

    /**
     * The tag "openTaxes" is not the method name, and it is the tag that strategies match on.
     */
    public class OpenTaxesCommand extends ViewCommand<FenveNixView> {
        public final String taxesParam;

        OpenTaxesCommand(String taxesParam) {
            super("openTaxes", OneExecutionStateStrategy.class);
            this.taxesParam = taxesParam;
        }

        @Override
        public void apply(FenveNixView mvpView) {
            mvpView.openTaxesWithNumber(this.taxesParam);
        }
    }

}
