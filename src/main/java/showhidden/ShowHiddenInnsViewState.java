/*
 * Stands between the presenter and every attached ShowHiddenInnsView. Each view method wraps its
 * arguments in a command and queues it through viewCommands.beforeApply. If no view is attached,
 * it returns at once and the command waits in the queue. Otherwise it calls each view and reports
 * the command through afterApply. The INN error, error clearing and keyboard commands use
 * AddToEndSingleStrategy, so the latest of each tag is replayed to views that attach later. The
 * content, progress, message, info dialog and taxes pager commands use OneExecutionStateStrategy
 * and run only once.
 */
package showhidden;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.syredex.android.common.network.response.HiddenInnsContent;

public class ShowHiddenInnsViewState extends MvpViewState<ShowHiddenInnsView> implements ShowHiddenInnsView {

    @Override
    public void showContent(HiddenInnsContent content) {
        // The content object is kept in the command, so it can be applied to a view that attaches
        // later.
        ShowContentCommand command = new ShowContentCommand(content);
        // Queuing comes before the view check, so a call made with no view attached still reaches
        // the next view to attach.
        this.viewCommands.beforeApply(command);
        // Returning early skips afterApply. A one-shot command therefore stays queued until a view
        // attaches and runs it.
        if (hasNotView()) {
            return;
        }
        for (ShowHiddenInnsView view : this.views) {
            view.showContent(content);
        }
        // afterApply runs only after every attached view has received the call.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showInnError(int errorMsgRes) {
        // With no view attached, showInnError, then clearInnError, then showInnError again leave
        // the queue as clear, then show. The first error is replaced because it shares a tag with
        // the last one, so the error ends up shown when a view attaches.
        ShowInnErrorCommand command = new ShowInnErrorCommand(errorMsgRes);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ShowHiddenInnsView view : this.views) {
            view.showInnError(errorMsgRes);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void clearInnError() {
        // This tag differs from the one used by showInnError, so a queued error and a queued clear
        // can both stay in the queue. Their order in the queue decides what a new view ends up
        // showing.
        ClearInnErrorCommand command = new ClearInnErrorCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ShowHiddenInnsView view : this.views) {
            view.clearInnError();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        HideKeyboardCommand command = new HideKeyboardCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ShowHiddenInnsView view : this.views) {
            view.hideKeyboard();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        // Progress is one-shot, so a view recreated after it ran does not get showProgress again
        // from this queue.
        ShowProgressCommand command = new ShowProgressCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ShowHiddenInnsView view : this.views) {
            view.showProgress();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        // A message sent with no view attached is shown once, on the next attach, and then
        // dropped.
        ShowMessageCommand command = new ShowMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ShowHiddenInnsView view : this.views) {
            view.showMessage(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showInfoDialog() {
        ShowInfoDialogCommand command = new ShowInfoDialogCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ShowHiddenInnsView view : this.views) {
            view.showInfoDialog();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void openTaxesPager() {
        OpenTaxesPagerCommand command = new OpenTaxesPagerCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ShowHiddenInnsView view : this.views) {
            view.openTaxesPager();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * OneExecutionStateStrategy means the content is delivered once. A view that attaches again is
     * not given this command a second time.
     */
    public class ShowContentCommand extends ViewCommand<ShowHiddenInnsView> {
        public final HiddenInnsContent content;

        ShowContentCommand(HiddenInnsContent content) {
            super("showContent", OneExecutionStateStrategy.class);
            this.content = content;
        }

        @Override
        public void apply(ShowHiddenInnsView mvpView) {
            mvpView.showContent(this.content);
        }
    }

    public class ShowInnErrorCommand extends ViewCommand<ShowHiddenInnsView> {
        public final int errorMsgRes;

        ShowInnErrorCommand(int errorMsgRes) {
            // The latest error resource id replaces any earlier queued showInnError.
            super("showInnError", AddToEndSingleStrategy.class);
            this.errorMsgRes = errorMsgRes;
        }

        @Override
        public void apply(ShowHiddenInnsView mvpView) {
            mvpView.showInnError(this.errorMsgRes);
        }
    }

    public class ClearInnErrorCommand extends ViewCommand<ShowHiddenInnsView> {
        ClearInnErrorCommand() {
            super("clearInnError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ShowHiddenInnsView mvpView) {
            mvpView.clearInnError();
        }
    }

    public class HideKeyboardCommand extends ViewCommand<ShowHiddenInnsView> {
        HideKeyboardCommand() {
            // Only the latest hideKeyboard stays in the queue and is replayed when a view
            // attaches.
            super("hideKeyboard", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ShowHiddenInnsView mvpView) {
            mvpView.hideKeyboard();
        }
    }

    public class ShowProgressCommand extends ViewCommand<ShowHiddenInnsView> {
        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ShowHiddenInnsView mvpView) {
            mvpView.showProgress();
        }
    }

    public class ShowMessageCommand extends ViewCommand<ShowHiddenInnsView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ShowHiddenInnsView mvpView) {
            mvpView.showMessage(this.message);
        }
    }

    public class ShowInfoDialogCommand extends ViewCommand<ShowHiddenInnsView> {
        ShowInfoDialogCommand() {
            // The info dialog is opened once, even if a view attaches again later.
            super("showInfoDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ShowHiddenInnsView mvpView) {
            mvpView.showInfoDialog();
        }
    }

    public class OpenTaxesPagerCommand extends ViewCommand<ShowHiddenInnsView> {
        OpenTaxesPagerCommand() {
            // The taxes pager is opened once, so a view that attaches again is not sent to it a
            // second time.
            super("openTaxesPager", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ShowHiddenInnsView mvpView) {
            mvpView.openTaxesPager();
        }
    }
}
