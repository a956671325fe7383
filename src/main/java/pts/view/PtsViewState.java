/*
 * Moxy view state for PtsView. Each view method builds a command object that records its
 * arguments, passes it through the command queue, and forwards the call to each attached view. The
 * queue replays stored commands to a view that attaches later, so a presenter can call these
 * methods while no view is present. Every method follows the same order: beforeApply queues the
 * command under its strategy, the attached views get the call, then afterApply lets the strategy
 * drop or keep the command. Each command picks OneExecutionStateStrategy or AddToEndSingleStrategy
 * in its constructor.
 */
package pts.view;

import android.os.Bundle;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.syredex.android.profile.entities.Pts;

/**
 * Moxy view state of the PTS screen: one-off calls run once, the title, field states and accept button keep their latest value for a recreated view.
 */
public class PtsViewState extends MvpViewState<PtsView> implements PtsView {

    /**
     * beforeApply comes first, so the command is queued even when no view is attached. The early
     * return then skips afterApply. A one-execution command therefore stays queued until a view
     * attaches and runs it, and is dropped only after it has been applied.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (PtsView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    /**
     * It carries no arguments. The queue matches and handles it by the name string and strategy
     * class passed to super.
     */
    public class ShowLoadingCommand extends ViewCommand<PtsView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PtsView mvpView) {
            mvpView.showLoading();
        }
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (PtsView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    public class ShowContentCommand extends ViewCommand<PtsView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PtsView mvpView) {
            mvpView.showContent();
        }
    }

    /**
     * The command keeps the Bundle reference itself, so a view that attaches later gets the same
     * Bundle object.
     */
    @Override
    public void showError(Bundle bundle) {
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (PtsView view : views) {
            view.showError(bundle);
        }
        viewCommands.afterApply(command);
    }

    public class ShowErrorCommand extends ViewCommand<PtsView> {
        public final Bundle bundle;
        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(PtsView mvpView) {
            mvpView.showError(bundle);
        }
    }

    /**
     * The Pts is queued as a one-execution command, so the form is filled once per call. A view
     * recreated after that does not get it again.
     */
    @Override
    public void fillForm(Pts pts) {
        FillFormCommand command = new FillFormCommand(pts);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (PtsView view : views) {
            view.fillForm(pts);
        }
        viewCommands.afterApply(command);
    }

    public class FillFormCommand extends ViewCommand<PtsView> {
        public final Pts pts;
        FillFormCommand(Pts pts) {
            super("fillForm", OneExecutionStateStrategy.class);
            this.pts = pts;
        }

        @Override
        public void apply(PtsView mvpView) {
            mvpView.fillForm(pts);
        }
    }

    /**
     * This is also one-execution: a close requested while no view is attached still runs on the
     * next view to attach.
     */
    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (PtsView view : views) {
            view.close();
        }
        viewCommands.afterApply(command);
    }

    public class CloseCommand extends ViewCommand<PtsView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PtsView mvpView) {
            mvpView.close();
        }
    }

    /**
     * AddToEndSingleStrategy removes any earlier SetTitleCommand from the queue before adding this
     * one, so a recreated view gets only the latest title. For example, setTitle(a) then
     * setTitle(b) leaves only b to replay.
     */
    @Override
    public void setTitle(int titleRes) {
        SetTitleCommand command = new SetTitleCommand(titleRes);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (PtsView view : views) {
            view.setTitle(titleRes);
        }
        viewCommands.afterApply(command);
    }

    public class SetTitleCommand extends ViewCommand<PtsView> {
        public final int titleRes;
        SetTitleCommand(int titleRes) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.titleRes = titleRes;
        }

        @Override
        public void apply(PtsView mvpView) {
            mvpView.setTitle(titleRes);
        }
    }

    /**
     * All five flags travel in one command, so a later call replaces every flag at once. No call
     * can change one field's state while keeping the others from an earlier call.
     */
    @Override
    public void setFieldsEnabled(boolean isNumberEnabled, boolean isDateOfIssueEnabled, boolean isEngineVolumeEnabled, boolean isGrossMassEnabled, boolean isUnladenMassEnabled) {
        SetFieldsEnabledCommand command = new SetFieldsEnabledCommand(isNumberEnabled, isDateOfIssueEnabled, isEngineVolumeEnabled, isGrossMassEnabled, isUnladenMassEnabled);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (PtsView view : views) {
            view.setFieldsEnabled(isNumberEnabled, isDateOfIssueEnabled, isEngineVolumeEnabled, isGrossMassEnabled, isUnladenMassEnabled);
        }
        viewCommands.afterApply(command);
    }

    public class SetFieldsEnabledCommand extends ViewCommand<PtsView> {
        public final boolean isNumberEnabled;
        public final boolean isDateOfIssueEnabled;
        public final boolean isEngineVolumeEnabled;
        public final boolean isGrossMassEnabled;
        public final boolean isUnladenMassEnabled;
        SetFieldsEnabledCommand(boolean isNumberEnabled, boolean isDateOfIssueEnabled, boolean isEngineVolumeEnabled, boolean isGrossMassEnabled, boolean isUnladenMassEnabled) {
            super("setFieldsEnabled", AddToEndSingleStrategy.class);
            this.isNumberEnabled = isNumberEnabled;
            this.isDateOfIssueEnabled = isDateOfIssueEnabled;
            this.isEngineVolumeEnabled = isEngineVolumeEnabled;
            this.isGrossMassEnabled = isGrossMassEnabled;
            this.isUnladenMassEnabled = isUnladenMassEnabled;
        }

        @Override
        public void apply(PtsView mvpView) {
            mvpView.setFieldsEnabled(isNumberEnabled, isDateOfIssueEnabled, isEngineVolumeEnabled, isGrossMassEnabled, isUnladenMassEnabled);
        }
    }

    /**
     * Only the latest visibility is replayed. It is a separate command class from setAcceptText,
     * so each keeps its own latest value.
     */
    @Override
    public void setAcceptVisible(boolean isEnabled) {
        SetAcceptVisibleCommand command = new SetAcceptVisibleCommand(isEnabled);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (PtsView view : views) {
            view.setAcceptVisible(isEnabled);
        }
        viewCommands.afterApply(command);
    }

    public class SetAcceptVisibleCommand extends ViewCommand<PtsView> {
        public final boolean isEnabled;
        SetAcceptVisibleCommand(boolean isEnabled) {
            super("setAcceptVisible", AddToEndSingleStrategy.class);
            this.isEnabled = isEnabled;
        }

        @Override
        public void apply(PtsView mvpView) {
            mvpView.setAcceptVisible(isEnabled);
        }
    }

    @Override
    public void setAcceptText(int titleRes) {
        SetAcceptTextCommand command = new SetAcceptTextCommand(titleRes);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (PtsView view : views) {
            view.setAcceptText(titleRes);
        }
        viewCommands.afterApply(command);
    }

    public class SetAcceptTextCommand extends ViewCommand<PtsView> {
        public final int titleRes;
        SetAcceptTextCommand(int titleRes) {
            super("setAcceptText", AddToEndSingleStrategy.class);
            this.titleRes = titleRes;
        }

        @Override
        public void apply(PtsView mvpView) {
            mvpView.setAcceptText(titleRes);
        }
    }

    /**
     * This is one-execution, so a toast queued while no view is attached is shown once when a view
     * attaches, and not again when the view is recreated later.
     */
    @Override
    public void showToast(int text) {
        ShowToastCommand command = new ShowToastCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (PtsView view : views) {
            view.showToast(text);
        }
        viewCommands.afterApply(command);
    }

    public class ShowToastCommand extends ViewCommand<PtsView> {
        public final int text;
        ShowToastCommand(int text) {
            super("showToast", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(PtsView mvpView) {
            mvpView.showToast(text);
        }
    }
}
