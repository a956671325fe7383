/*
 * Relays the seven PassportView calls through Moxy's command queue using two strategies.
 * showPassportData and showSearchResult are one-shot: they are queued, delivered to attached views
 * and then removed, or they wait for the next view if none is attached. The other five calls use
 * AddToEndSingleStrategy. For each of those, only the newest call stays queued and is replayed to
 * every view that attaches. As a result, the error text, passport id, names list and loading state
 * all survive a reattach.
 */
package offers;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class OffersViewState extends MvpViewState<PassportView> implements PassportView {

    @Override
    public void showPassportData(String subtitle, int currentId, String description, int maxId) {
        // The whole screen data goes in a single one-shot command. currentId and maxId are stored
        // as given, with no range check.
        OffersViewState.ShowOffersScreenCommand command = new OffersViewState.ShowOffersScreenCommand(subtitle, currentId, description, maxId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PassportView view : views) {
            view.showPassportData(subtitle, currentId, description, maxId);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String text) {
        // showError is carried by SetInfoCommand, which stays queued. A view that attaches later
        // is shown the latest error text again, and a newer showError replaces the older one.
        OffersViewState.SetInfoCommand command = new OffersViewState.SetInfoCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PassportView view : views) {
            view.showError(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading use separate command classes, so both can sit in the queue
        // at once, and their order follows the last call of each. For example, calling
        // showLoading, then hideLoading, then showLoading leaves the queue as finish-then-start. A
        // reattached view therefore ends in the loading state.
        OffersViewState.ShowStartTimerCommand command = new OffersViewState.ShowStartTimerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PassportView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showPassportId(long id) {
        // Only the latest id is kept: after showPassportId(3) and then showPassportId(7), a newly
        // attached view is given 7 alone.
        OffersViewState.ShowTimerProgressCommand command = new OffersViewState.ShowTimerProgressCommand(id);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PassportView view : views) {
            view.showPassportId(id);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showNames(List<?> offers) {
        // The offers list reference is kept and replayed on every attach until another showNames
        // call replaces it.
        OffersViewState.SetPolicyOffersCommand command = new OffersViewState.SetPolicyOffersCommand(offers);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PassportView view : views) {
            view.showNames(offers);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showSearchResult(int emptyAlbumError, String subtitle) {
        // showSearchResult is one-shot, unlike showError, so a reattached view does not see this
        // result again after it has been delivered.
        OffersViewState.ShowOffersErrorCommand command = new OffersViewState.ShowOffersErrorCommand(emptyAlbumError, subtitle);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PassportView view : views) {
            view.showSearchResult(emptyAlbumError, subtitle);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoading() {
        OffersViewState.ShowFinishTimerCommand command = new OffersViewState.ShowFinishTimerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PassportView view : views) {
            view.hideLoading();
        }
        viewCommands.afterApply(command);
    }

    public class ShowOffersErrorCommand extends ViewCommand<PassportView> {

        public final int emptyAlbumError;
        public final String subtitle;

        ShowOffersErrorCommand(int emptyAlbumError, String subtitle) {
            super("showError", OneExecutionStateStrategy.class);

            this.emptyAlbumError = emptyAlbumError;
            this.subtitle = subtitle;
        }

        @Override
        public void apply(PassportView view) {
            view.showSearchResult(emptyAlbumError, subtitle);
        }
    }

    /**
     * Applied once. currentId and maxId are passed back to showPassportData in the same positions
     * they were received in.
     */
    public class ShowOffersScreenCommand extends ViewCommand<PassportView> {

        public final String subtitle;
        public final int currentId;
        public final String description;
        public final int maxId;

        ShowOffersScreenCommand(String subtitle, int currentId, String description, int maxId) {
            super("showOffersScreen", OneExecutionStateStrategy.class);

            this.subtitle = subtitle;
            this.currentId = currentId;
            this.description = description;
            this.maxId = maxId;
        }

        @Override
        public void apply(PassportView view) {
            view.showPassportData(subtitle, currentId, description, maxId);
        }
    }

    /**
     * The view's hideLoading is replayed on attach as long as this is the most recent finish
     * command in the queue.
     */
    public class ShowFinishTimerCommand extends ViewCommand<PassportView> {
        ShowFinishTimerCommand() {
            super("showFinishTimer", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PassportView view) {
            view.hideLoading();
        }
    }

    public class ShowStartTimerCommand extends ViewCommand<PassportView> {
        ShowStartTimerCommand() {
            super("showStartTimer", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PassportView view) {
            view.showLoading();
        }
    }

    /**
     * AddToEndSingleStrategy removes any earlier SetPolicyOffersCommand before appending this one,
     * so at most one offers list is queued.
     */
    public class SetPolicyOffersCommand extends ViewCommand<PassportView> {
        public final List<?> offers;

        SetPolicyOffersCommand(List<?> offers) {
            super("setPolicyOffers", AddToEndSingleStrategy.class);

            this.offers = offers;
        }

        @Override
        public void apply(PassportView view) {
            view.showNames(offers);
        }
    }

    public class SetInfoCommand extends ViewCommand<PassportView> {

        public final String info;

        SetInfoCommand(String info) {
            super("setInfo", AddToEndSingleStrategy.class);
            this.info = info;
        }

        @Override
        public void apply(PassportView view) {
            view.showError(info);
        }
    }

    /**
     * The long id is stored unchanged and passed back to showPassportId on each replay.
     */
    public class ShowTimerProgressCommand extends ViewCommand<PassportView> {
        public final long id;

        ShowTimerProgressCommand(long id) {
            super("showTimerProgress", AddToEndSingleStrategy.class);
            this.id = id;
        }

        @Override
        public void apply(PassportView view) {
            view.showPassportId(id);
        }
    }
}
