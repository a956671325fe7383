/*
 * Records CustomBottomDialogView calls as commands and forwards them to the attached views, split
 * into two groups by strategy. Appearance and content calls (background, close-icon and title
 * colors, title, item list and scroll position) use AddToEndSingleStrategy. The newest value for
 * each tag stays queued and is re-applied to any view that attaches. Actions (toast, web link,
 * deeplink and close) are one-execution and stay queued only until one delivery. Every public
 * method runs beforeApply, returns early if no view is attached, loops over views, then calls
 * afterApply.
 */
package app.popup;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ToastViewState extends MvpViewState<CustomBottomDialogView> implements CustomBottomDialogView {

    @Override
    public void setCloseIconColor(int closeIconColor) {
        ToastViewState.SetCloseIconColorCommand command = new ToastViewState.SetCloseIconColorCommand(closeIconColor);
        // Queued before the attachment check, so a color set before any view exists still reaches
        // the first view that attaches.
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (CustomBottomDialogView view : this.views) {
            view.setCloseIconColor(closeIconColor);
        }

        // Under AddToEndSingleStrategy the command stays in the queue after delivery, which is why
        // a re-attached view gets this color again.
        this.viewCommands.afterApply(command);
    }

    /**
     * The argument named orderId is forwarded to openUrl and stored in OpenWebLinkCommand as
     * webLink. The command's tag, openWebLink, differs from the method name.
     */
    @Override
    public void openUrl(String orderId) {
        ToastViewState.OpenWebLinkCommand command = new ToastViewState.OpenWebLinkCommand(orderId);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (CustomBottomDialogView view : this.views) {
            view.openUrl(orderId);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Example: scrollToPosition(3) then scrollToPosition(7) leaves one scrollTo command holding 7.
     * A view attaching afterwards scrolls straight to 7 instead of to 3 and then 7.
     */
    @Override
    public void scrollToPosition(int position) {
        ToastViewState.ScrollToCommand command = new ToastViewState.ScrollToCommand(position);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        // When several views are attached, each is scrolled to the same position.
        for (CustomBottomDialogView view : this.views) {
            view.scrollToPosition(position);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * A toast requested while no view is attached appears once on the next attach and not on later
     * ones, because afterApply then removes the one-execution command.
     */
    @Override
    public void showToast(String s) {
        ToastViewState.SetToastCommand command = new ToastViewState.SetToastCommand(s);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (CustomBottomDialogView view : this.views) {
            view.showToast(s);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        SetBackgroundColorCommand command = new SetBackgroundColorCommand(backgroundColor);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (CustomBottomDialogView view : this.views) {
            view.setBackgroundColor(backgroundColor);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Like openUrl, this is one-execution: the link is opened on one attach only, not on each.
     */
    @Override
    public void openDeeplink(String deeplink) {
        ToastViewState.OpenDeeplinkCommand command = new ToastViewState.OpenDeeplinkCommand(deeplink);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (CustomBottomDialogView view : this.views) {
            view.openDeeplink(deeplink);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void setTitle(String title) {
        ToastViewState.SetTitleCommand command = new ToastViewState.SetTitleCommand(title);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (CustomBottomDialogView view : this.views) {
            view.setTitle(title);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * items is typed List<?>, so elements of any type pass through to showItems.
     */
    @Override
    public void showItems(List<?> items) {
        ToastViewState.UpdateListCommand command = new ToastViewState.UpdateListCommand(items);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (CustomBottomDialogView view : this.views) {
            view.showItems(items);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The close command, tagged closeDialog, is removed from the queue once delivered, so a view
     * created later is not closed by a replay.
     */
    @Override
    public void close() {
        ToastViewState.CloseDialogCommand command = new ToastViewState.CloseDialogCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (CustomBottomDialogView view : this.views) {
            view.close();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Title text and title color have separate tags, setTitle and setTitleColor, so each keeps its
     * own latest value and neither replaces the other.
     */
    @Override
    public void setTitleColor(int color) {
        ToastViewState.SetTitleColorCommand command = new ToastViewState.SetTitleColorCommand(color);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (CustomBottomDialogView view : this.views) {
            view.setTitleColor(color);
        }

        this.viewCommands.afterApply(command);
    }

    public class SetToastCommand extends ViewCommand<CustomBottomDialogView> {
        /**
         * Held until apply, so text given while no view is attached still reaches the next view.
         */
        public final String toastText;

        SetToastCommand(String toastText) {
            super("showToast", OneExecutionStateStrategy.class);
            this.toastText = toastText;
        }

        @Override
        public void apply(CustomBottomDialogView view) {
            view.showToast(this.toastText);
        }
    }

    /**
     * Carries the deeplink string unchanged to openDeeplink when applied, including on a delayed
     * attach.
     */
    public class OpenDeeplinkCommand extends ViewCommand<CustomBottomDialogView> {
        public final String deeplink;

        OpenDeeplinkCommand(String deeplink) {
            super("openDeeplink", OneExecutionStateStrategy.class);
            this.deeplink = deeplink;
        }

        @Override
        public void apply(CustomBottomDialogView view) {
            view.openDeeplink(this.deeplink);
        }
    }

    public class OpenWebLinkCommand extends ViewCommand<CustomBottomDialogView> {
        public final String webLink;

        OpenWebLinkCommand(String webLink) {
            super("openWebLink", OneExecutionStateStrategy.class);
            this.webLink = webLink;
        }

        @Override
        public void apply(CustomBottomDialogView view) {
            view.openUrl(this.webLink);
        }
    }

    public class CloseDialogCommand extends ViewCommand<CustomBottomDialogView> {
        CloseDialogCommand() {
            super("closeDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CustomBottomDialogView view) {
            view.close();
        }
    }

    public class SetBackgroundColorCommand extends ViewCommand<CustomBottomDialogView> {
        public final int backgroundColor;

        SetBackgroundColorCommand(int backgroundColor) {
            // The AddToEndSingle commands in this class all have distinct tags, so background,
            // close-icon color and title color are each kept on their own.
            super("setBackgroundColor", AddToEndSingleStrategy.class);
            this.backgroundColor = backgroundColor;
        }

        @Override
        public void apply(CustomBottomDialogView view) {
            view.setBackgroundColor(this.backgroundColor);
        }
    }

    public class SetCloseIconColorCommand extends ViewCommand<CustomBottomDialogView> {
        public final int closeIconColor;

        SetCloseIconColorCommand(int closeIconColor) {
            super("setCloseIconColor", AddToEndSingleStrategy.class);
            this.closeIconColor = closeIconColor;
        }

        @Override
        public void apply(CustomBottomDialogView view) {
            view.setCloseIconColor(this.closeIconColor);
        }
    }

    public class SetTitleColorCommand extends ViewCommand<CustomBottomDialogView> {
        public final int titleColor;

        SetTitleColorCommand(int titleColor) {
            super("setTitleColor", AddToEndSingleStrategy.class);
            this.titleColor = titleColor;
        }

        @Override
        public void apply(CustomBottomDialogView view) {
            view.setTitleColor(this.titleColor);
        }
    }

    /**
     * Only the latest title survives in the queue, so a recreated view shows the current title
     * rather than each earlier one in turn.
     */
    public class SetTitleCommand extends ViewCommand<CustomBottomDialogView> {
        public final String title;

        SetTitleCommand(String title) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(CustomBottomDialogView view) {
            view.setTitle(this.title);
        }
    }

    public class ScrollToCommand extends ViewCommand<CustomBottomDialogView> {
        public final int scrollPosition;

        ScrollToCommand(int scrollPosition) {
            super("scrollTo", AddToEndSingleStrategy.class);
            this.scrollPosition = scrollPosition;
        }

        @Override
        public void apply(CustomBottomDialogView view) {
            view.scrollToPosition(this.scrollPosition);
        }
    }

    public class UpdateListCommand extends ViewCommand<CustomBottomDialogView> {
        public final List<?> items;

        UpdateListCommand(List<?> items) {
            // The tag is updateList rather than showItems, and a new list replaces the queued one
            // under this tag.
            super("updateList", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(CustomBottomDialogView view) {
            view.showItems(this.items);
        }
    }
}
