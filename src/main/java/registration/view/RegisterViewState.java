/*
 * Captures each presenter call on an AddStsView as a Moxy command and forwards it to every
 * attached view, queuing it for a later view when none is attached. Each method creates its
 * command, passes it to viewCommands.beforeApply and returns if hasNotView is true. Otherwise it
 * calls the matching method on every view, then calls afterApply. Most commands use
 * OneExecutionStateStrategy and reach a view once. setAcceptButtonText, setToolbarTitle and
 * setKeyboard use AddToEndSingleTagStrategy, so the latest value for each tag is kept and replayed
 * to every view that attaches.
 */
package registration.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RegisterViewState extends MvpViewState<AddStsView> implements AddStsView {

    /**
     * Carries an int for changeBtnAcceptText; unlike SetAcceptButtonTextCommand it is one-shot, so
     * a later attach does not receive it again.
     */
    public class ChangeBtnAcceptTextCommand extends ViewCommand<AddStsView> {
        public final int value;

        ChangeBtnAcceptTextCommand(int value1) {
            super("changeBtnAcceptText", OneExecutionStateStrategy.class);
            value = value1;
        }

        @Override
        public void apply(AddStsView mvpView) {
            mvpView.changeBtnAcceptText(value);
        }
    }

    /**
     * Holds the text for addGrz; text given while detached is delivered once to the next view,
     * then removed from the queue.
     */
    public class AddGrzCommand extends ViewCommand<AddStsView> {
        public final String text;

        AddGrzCommand(String argument1) {
            super("addGrz", OneExecutionStateStrategy.class);
            text = argument1;
        }

        @Override
        public void apply(AddStsView mvpView) {
            mvpView.addGrz(text);
        }
    }

    public class ShowRemindDialogCommand extends ViewCommand<AddStsView> {
        ShowRemindDialogCommand() {
            super("showRemindDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddStsView mvpView) {
            mvpView.showRemindDialog();
        }
    }

    /**
     * Keeps login, password and both flags exactly as given; the command sits in the queue until a
     * view has been given these values once.
     */
    public class RegisterCommand extends ViewCommand<AddStsView> {
        public final String login;
        public final String password;
        public final boolean agreedToTerms;
        public final boolean subscribed;

        RegisterCommand(String argument1, String argument2, boolean argument3, boolean argument4) {
            super("register", OneExecutionStateStrategy.class);
            login = argument1;
            password = argument2;
            agreedToTerms = argument3;
            subscribed = argument4;
        }

        @Override
        public void apply(AddStsView mvpView) {
            mvpView.register(login, password, agreedToTerms, subscribed);
        }
    }

    public class BackPressedCommand extends ViewCommand<AddStsView> {
        BackPressedCommand() {
            super("backPressed", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddStsView mvpView) {
            mvpView.backPressed();
        }
    }

    public class StartErrorAnimationCommand extends ViewCommand<AddStsView> {
        StartErrorAnimationCommand() {
            super("startErrorAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddStsView mvpView) {
            mvpView.startErrorAnimation();
        }
    }

    public class FocusCommand extends ViewCommand<AddStsView> {
        FocusCommand() {
            super("focus", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddStsView mvpView) {
            mvpView.focus();
        }
    }

    public class ShowAboutDialogCommand extends ViewCommand<AddStsView> {
        ShowAboutDialogCommand() {
            super("showAboutDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddStsView mvpView) {
            mvpView.showAboutDialog();
        }
    }

    /**
     * AddToEndSingleTagStrategy keys on the tag setAcceptButtonText: a new call removes the
     * earlier command with that tag and appends itself, so after calls with "A" then "B" only "B"
     * is replayed.
     */
    public class SetAcceptButtonTextCommand extends ViewCommand<AddStsView> {
        public final String text;

        SetAcceptButtonTextCommand(String argument1) {
            super("setAcceptButtonText", AddToEndSingleTagStrategy.class);
            text = argument1;
        }

        @Override
        public void apply(AddStsView mvpView) {
            mvpView.setAcceptButtonText(text);
        }
    }

    /**
     * Same tag-based replacement as the accept button text, but under its own tag setToolbarTitle,
     * so title and button text never replace each other.
     */
    public class SetToolbarTitleCommand extends ViewCommand<AddStsView> {
        public final String title;

        SetToolbarTitleCommand(String argument1) {
            super("setToolbarTitle", AddToEndSingleTagStrategy.class);
            title = argument1;
        }

        @Override
        public void apply(AddStsView mvpView) {
            mvpView.setToolbarTitle(title);
        }
    }

    /**
     * mode is passed through unchecked; as with the title, only the latest mode stays queued and
     * is reapplied to each newly attached view.
     */
    public class SetKeyboardCommand extends ViewCommand<AddStsView> {
        public final int mode;

        SetKeyboardCommand(int argument1) {
            super("setKeyboard", AddToEndSingleTagStrategy.class);
            mode = argument1;
        }

        @Override
        public void apply(AddStsView mvpView) {
            mvpView.setKeyboard(mode);
        }
    }

    /**
     * Every method below keeps the order beforeApply, attached-view check, forward to every view,
     * afterApply; the early return skips afterApply so a one-shot command stays queued for the
     * next view.
     */
    @Override
    public void register(String login, String password, boolean agreedToTerms, boolean subscribed) {
        RegisterCommand c = new RegisterCommand(login, password, agreedToTerms, subscribed);
        viewCommands.beforeApply(c);

        // With no view attached, register runs later on the next attached view with these same
        // arguments.
        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.register(login, password, agreedToTerms, subscribed);
        }

        viewCommands.afterApply(c);
    }

    /**
     * afterApply does not remove tag-strategy commands, so this mode is reapplied whenever a view
     * attaches later.
     */
    @Override
    public void setKeyboard(int mode) {
        SetKeyboardCommand c = new SetKeyboardCommand(mode);
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.setKeyboard(mode);
        }

        viewCommands.afterApply(c);
    }

    @Override
    public void changeBtnAcceptText(int value) {
        ChangeBtnAcceptTextCommand c = new ChangeBtnAcceptTextCommand(value);
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.changeBtnAcceptText(value);
        }

        viewCommands.afterApply(c);
    }

    @Override
    public void focus() {
        FocusCommand c = new FocusCommand();
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.focus();
        }

        viewCommands.afterApply(c);
    }

    @Override
    public void showAboutDialog() {
        ShowAboutDialogCommand c = new ShowAboutDialogCommand();
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.showAboutDialog();
        }

        viewCommands.afterApply(c);
    }

    @Override
    public void addGrz(String text) {
        AddGrzCommand c = new AddGrzCommand(text);
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.addGrz(text);
        }

        viewCommands.afterApply(c);
    }

    @Override
    public void setAcceptButtonText(String text) {
        SetAcceptButtonTextCommand c = new SetAcceptButtonTextCommand(text);
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.setAcceptButtonText(text);
        }

        viewCommands.afterApply(c);
    }

    @Override
    public void showRemindDialog() {
        ShowRemindDialogCommand c = new ShowRemindDialogCommand();
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.showRemindDialog();
        }

        viewCommands.afterApply(c);
    }

    /**
     * The title reaches the live views now and also stays queued under its tag, so a view attached
     * afterwards gets the same title.
     */
    @Override
    public void setToolbarTitle(String title) {
        SetToolbarTitleCommand c = new SetToolbarTitleCommand(title);
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.setToolbarTitle(title);
        }

        viewCommands.afterApply(c);
    }

    @Override
    public void startErrorAnimation() {
        StartErrorAnimationCommand c = new StartErrorAnimationCommand();
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.startErrorAnimation();
        }

        viewCommands.afterApply(c);
    }

    /**
     * A backPressed issued while no view is attached is held and delivered once on the next attach
     * rather than discarded.
     */
    @Override
    public void backPressed() {
        BackPressedCommand c = new BackPressedCommand();
        viewCommands.beforeApply(c);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.backPressed();
        }

        viewCommands.afterApply(c);
    }
}
