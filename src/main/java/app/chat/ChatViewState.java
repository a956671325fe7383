/*
 * Records every call made on the chat screen's ResultView as a Moxy command, so that calls made
 * while no view is attached are kept and replayed when a view attaches. Each interface method
 * wraps its arguments in a command and passes it to viewCommands.beforeApply. If no view is
 * attached it stops there; otherwise it calls the same method on each attached view and then calls
 * afterApply. The strategy given in each command's constructor decides what the queue keeps.
 * OneExecutionStateStrategy commands run once and are then dropped. AddToEndSingleStrategy
 * commands keep only the latest entry of their kind, which is replayed to each later view.
 */
package app.chat;

import android.content.Intent;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import chatsdk.ChatStream;

/**
 * Moxy uses this as the view held by the presenter; attached views are kept in the inherited views
 * collection and queued commands in viewCommands.
 */
public class ChatViewState extends MvpViewState<ResultView> implements ResultView {

    /**
     * Uses the replace-latest strategy, so only the newest loading flag is kept for replay: true
     * then false while detached gives the next view just setLoading(false), and every view that
     * attaches afterwards gets it again.
     */
    @Override
    public void setLoading(boolean isLoading) {
        SetOperatorTypingCommand setOperatorTypingCommand = new SetOperatorTypingCommand(isLoading);
        // The command is queued before the view check so that a call made while detached is not
        // lost.
        this.viewCommands.beforeApply(setOperatorTypingCommand);

        // With no view attached the method returns here and skips afterApply, so the command stays
        // queued until the strategy replays it on attach.
        if (this.hasNotView()) {
            return;
        }

        Iterator<ResultView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ResultView v = iterator.next();
            v.setLoading(isLoading);
        }

        // afterApply lets the strategy drop or keep the command after delivery; for this strategy
        // it stays queued as the latest state.
        this.viewCommands.afterApply(setOperatorTypingCommand);
    }

    /**
     * The resource id travels in a one-execution command: when detached it waits in the queue and
     * is shown once on the next attach, and when attached it is shown now and removed by
     * afterApply.
     */
    @Override
    public void showCounter(int errorMessageRes) {
        ShowToastErrorCommand showToastErrorCommand = new ShowToastErrorCommand(errorMessageRes);
        this.viewCommands.beforeApply(showToastErrorCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<ResultView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ResultView v = iterator.next();
            v.showCounter(errorMessageRes);
        }

        this.viewCommands.afterApply(showToastErrorCommand);
    }

    /**
     * Parameterless one-execution command; each call made while detached adds its own entry, so
     * two calls before attach make the view run showDialog twice.
     */
    @Override
    public void showDialog() {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand();
        this.viewCommands.beforeApply(showErrorCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<ResultView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ResultView v = iterator.next();
            v.showDialog();
        }

        this.viewCommands.afterApply(showErrorCommand);
    }

    /**
     * The URL string is stored in the command, so a view that attaches later receives the same
     * value, once.
     */
    @Override
    public void showText(String imageUrl) {
        OpenImagePreviewCommand openImagePreviewCommand = new OpenImagePreviewCommand(imageUrl);
        this.viewCommands.beforeApply(openImagePreviewCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<ResultView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ResultView v = iterator.next();
            v.showText(imageUrl);
        }

        this.viewCommands.afterApply(openImagePreviewCommand);
    }

    /**
     * The Intent reference is kept in the command until it is delivered, so an intent passed while
     * detached reaches the next attached view one time.
     */
    @Override
    public void openIntent(Intent intent) {
        OpenFileChooserCommand openFileChooserCommand = new OpenFileChooserCommand(intent);
        this.viewCommands.beforeApply(openFileChooserCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<ResultView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ResultView v = iterator.next();
            v.openIntent(intent);
        }

        this.viewCommands.afterApply(openFileChooserCommand);
    }

    /**
     * Replace-latest strategy: the last message stays queued after delivery and is re-applied to
     * each view that attaches later, while older messages are discarded.
     */
    @Override
    public void showError(String message) {
        SetOperatorNameCommand setOperatorNameCommand = new SetOperatorNameCommand(message);
        this.viewCommands.beforeApply(setOperatorNameCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<ResultView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ResultView v = iterator.next();
            v.showError(message);
        }

        this.viewCommands.afterApply(setOperatorNameCommand);
    }

    /**
     * Replace-latest and parameterless, so after the first call one entry stays queued and every
     * newly attached view gets hideProgress again.
     */
    @Override
    public void hideProgress() {
        CheckStoragePermissionCommand checkStoragePermissionCommand = new CheckStoragePermissionCommand();
        this.viewCommands.beforeApply(checkStoragePermissionCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<ResultView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ResultView v = iterator.next();
            v.hideProgress();
        }

        this.viewCommands.afterApply(checkStoragePermissionCommand);
    }

    /**
     * The ChatStream passed here is kept as the latest command of its kind, so each view that
     * attaches later receives this stream rather than any earlier one.
     */
    @Override
    public void showTaxDocument(ChatStream chatStream) {
        InitMessageListenerCommand initMessageListenerCommand = new InitMessageListenerCommand(chatStream);
        this.viewCommands.beforeApply(initMessageListenerCommand);

        if (this.hasNotView()) {
            return;
        }

        Iterator<ResultView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ResultView v = iterator.next();
            v.showTaxDocument(chatStream);
        }

        this.viewCommands.afterApply(initMessageListenerCommand);
    }

    /**
     * The tag and strategy go to the ViewCommand constructor. apply is what the queue calls on
     * replay, and here it passes the stored URL to showText.
     */
    public class OpenImagePreviewCommand extends ViewCommand<ResultView> {
        public final String imageUrl;

        OpenImagePreviewCommand(String imageUrl2) {
            super("openImagePreview", OneExecutionStateStrategy.class);
            this.imageUrl = imageUrl2;
        }

        @Override
        public void apply(ResultView mvpView) {
            mvpView.showText(this.imageUrl);
        }
    }

    /**
     * Holds the Intent for openIntent; it uses the one-execution strategy, so it is applied once
     * and removed.
     */
    public class OpenFileChooserCommand extends ViewCommand<ResultView> {
        public final Intent intent;

        OpenFileChooserCommand(Intent intent2) {
            super("openFileChooser", OneExecutionStateStrategy.class);
            this.intent = intent2;
        }

        @Override
        public void apply(ResultView mvpView) {
            mvpView.openIntent(this.intent);
        }
    }

    /**
     * errorCode is the int given to showCounter, forwarded unchanged in apply.
     */
    public class ShowToastErrorCommand extends ViewCommand<ResultView> {
        public final int errorCode;

        ShowToastErrorCommand(int errorCode2) {
            super("showToastError", OneExecutionStateStrategy.class);
            this.errorCode = errorCode2;
        }

        @Override
        public void apply(ResultView mvpView) {
            mvpView.showCounter(this.errorCode);
        }
    }

    public class ShowErrorCommand extends ViewCommand<ResultView> {
        ShowErrorCommand() {
            super("showError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ResultView mvpView) {
            mvpView.showDialog();
        }
    }

    /**
     * typing holds the setLoading flag; under AddToEndSingleStrategy a newer command of this kind
     * replaces it in the queue.
     */
    public class SetOperatorTypingCommand extends ViewCommand<ResultView> {
        public final boolean typing;

        SetOperatorTypingCommand(boolean typing2) {
            super("setOperatorTyping", AddToEndSingleStrategy.class);
            this.typing = typing2;
        }

        @Override
        public void apply(ResultView mvpView) {
            mvpView.setLoading(this.typing);
        }
    }

    /**
     * operatorName is the message string given to showError.
     */
    public class SetOperatorNameCommand extends ViewCommand<ResultView> {
        public final String operatorName;

        SetOperatorNameCommand(String operatorName2) {
            super("setOperatorName", AddToEndSingleStrategy.class);
            this.operatorName = operatorName2;
        }

        @Override
        public void apply(ResultView mvpView) {
            mvpView.showError(this.operatorName);
        }
    }

    public class CheckStoragePermissionCommand extends ViewCommand<ResultView> {
        CheckStoragePermissionCommand() {
            super("checkStoragePermission", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ResultView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * listener is the ChatStream given to showTaxDocument and is replayed as the latest value of
     * its kind.
     */
    public class InitMessageListenerCommand extends ViewCommand<ResultView> {
        public final ChatStream listener;

        InitMessageListenerCommand(ChatStream listener2) {
            super("initMessageListener", AddToEndSingleStrategy.class);
            this.listener = listener2;
        }

        @Override
        public void apply(ResultView mvpView) {
            mvpView.showTaxDocument(this.listener);
        }
    }
}
