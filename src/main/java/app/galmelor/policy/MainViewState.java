/*
 * Records each GalmelorView call as a Moxy view command and forwards it to the views that are
 * attached, so a presenter can make calls whether or not a view exists. Every public method
 * follows the same order: build a command from the arguments, pass it to viewCommands.beforeApply
 * so its strategy can queue it, stop if no view is attached, call the same method on each attached
 * view, then pass it to afterApply. The MvpViewState base class replays queued commands to a view
 * when it attaches. Each nested command class keeps the call's arguments in final fields, and its
 * apply method repeats the call on a single view.
 */
package app.galmelor.policy;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.cars.PolicyStatus;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for GalmelorView. Each call is recorded as a command and then forwarded to every
 * attached view. Commands the strategy keeps are replayed to views that attach later.
 */
public class MainViewState extends MvpViewState<GalmelorView> implements GalmelorView {

    @Override
    public void showSeries(String name) {
        OpenDeepLinkCommand params = new OpenDeepLinkCommand(name);
        // beforeApply comes before any view is touched, so the command is already queued when the
        // method returns early because no view is attached.
        viewCommands.beforeApply(params);

        // Returning here skips afterApply. A one-execution command therefore stays queued and is
        // delivered when a view next attaches.
        if (hasNotView()) return;

        for (GalmelorView view : views) {
            view.showSeries(name);
        }
        // afterApply lets OneExecutionStateStrategy remove the command once the attached views
        // have run it, so it is not replayed on a later attach.
        viewCommands.afterApply(params);
    }

    @Override
    public void showContent() {
        ShowContentCommand params = new ShowContentCommand();
        viewCommands.beforeApply(params);

        if (hasNotView()) return;

        for (GalmelorView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(params);
    }

    @Override
    public void showPolicyCarInfo(String car, String number) {
        // car is stored in the field policyNumber and number in paymentUrl. apply passes them back
        // in that same order, so the view always receives car first and number second.
        ShowPayScreenCommand params = new ShowPayScreenCommand(car,number);
        viewCommands.beforeApply(params);

        if (hasNotView()) return;

        for (GalmelorView view : views) {
            view.showPolicyCarInfo(car,number);
        }
        viewCommands.afterApply(params);
    }

    @Override
    public void setLoading(boolean pullToRefresh) {
        SetRefreshingCommand params = new SetRefreshingCommand(pullToRefresh);
        viewCommands.beforeApply(params);

        if (hasNotView()) return;

        for (GalmelorView view : views) {
            view.setLoading(pullToRefresh);
        }
        viewCommands.afterApply(params);
    }

    @Override
    public void showCars(List<?> policies) {
        // This is the only command built with AddToEndSingleStrategy. A view that attaches later
        // is still given the latest list, and an earlier showCars command with the same tag is
        // replaced rather than queued beside it.
        ShowCarsWithPolicyStatusesCommand params = new ShowCarsWithPolicyStatusesCommand(policies);
        viewCommands.beforeApply(params);

        if (hasNotView()) return;

        for (GalmelorView view : views) {
            view.showCars(policies);
        }
        viewCommands.afterApply(params);
    }

    @Override
    public void showError(Bundle bundle) {
        // ShowErrorBundleCommand and ShowErrorCommand are both created with the tag showError, so
        // the two cannot be told apart by tag alone.
        ShowErrorBundleCommand params = new ShowErrorBundleCommand(bundle);
        viewCommands.beforeApply(params);

        if (hasNotView()) return;

        for (GalmelorView view : views) {
            view.showError(bundle);
        }
        viewCommands.afterApply(params);
    }

    @Override
    public void showCarError(int id, String carName) {
        ShowErrorCommand params = new ShowErrorCommand(id, carName);
        viewCommands.beforeApply(params);

        if (hasNotView()) return;

        for (GalmelorView view : views) {
            view.showCarError(id, carName);
        }
        viewCommands.afterApply(params);
    }

    @Override
    public void showMessage(String message) {
        // The message is kept in OpenWebUrlCommand's url field and reaches the view through
        // showMessage.
        OpenWebUrlCommand params = new OpenWebUrlCommand(message);
        viewCommands.beforeApply(params);

        if (hasNotView()) return;

        for (GalmelorView view : views) {
            view.showMessage(message);
        }
        viewCommands.afterApply(params);
    }

    @Override
    public void hideLoading() {
        // While no view is attached, showLoading and hideLoading calls are both queued and
        // replayed in the order they were made, so a view attaching later ends in the state of the
        // last call.
        OpenAddCarScreenCommand params = new OpenAddCarScreenCommand();
        viewCommands.beforeApply(params);

        if (hasNotView()) return;

        for (GalmelorView view : views) {
            view.hideLoading();
        }
        viewCommands.afterApply(params);
    }

    @Override
    public void showEmptyState() {
        OpenHelpScreenCommand params = new OpenHelpScreenCommand();
        viewCommands.beforeApply(params);

        if (hasNotView()) return;

        for (GalmelorView view : views) {
            view.showEmptyState();
        }
        viewCommands.afterApply(params);
    }

    @Override
    public void showPolicyStatus(String number) {
        ShowPolicyCommand params = new ShowPolicyCommand(number);
        viewCommands.beforeApply(params);

        if (hasNotView()) return;

        for (GalmelorView view : views) {
            view.showPolicyStatus(number);
        }
        viewCommands.afterApply(params);
    }

    @Override
    public void showPlates(ArrayList<String> plates) {
        // The command holds the caller's ArrayList itself. If the caller changes the list before a
        // detached view attaches, the replay shows the changed contents.
        OpenNotificationsScreenCommand params = new OpenNotificationsScreenCommand(plates);
        viewCommands.beforeApply(params);

        if (hasNotView()) return;

        for (GalmelorView view : views) {
            view.showPlates(plates);
        }
        viewCommands.afterApply(params);
    }

    @Override
    public void showPolicyError(int id, String carName, PolicyStatus policyStatuses) {
        // All three arguments are kept in one command, so on replay they arrive together in a
        // single showPolicyError call.
        OpenGalmelorCarInfoScreenCommand params = new OpenGalmelorCarInfoScreenCommand(id, carName, policyStatuses);
        viewCommands.beforeApply(params);

        if (hasNotView()) return;

        for (GalmelorView view : views) {
            view.showPolicyError(id, carName, policyStatuses);
        }
        viewCommands.afterApply(params);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand params = new ShowLoadingCommand();
        viewCommands.beforeApply(params);

        if (hasNotView()) return;

        for (GalmelorView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(params);
    }

    /**
     * Carries the single showSeries argument. The tag openDeepLink only names the command for its
     * strategy.
     */
    public class OpenDeepLinkCommand extends ViewCommand<GalmelorView> {
        public final String deepLink;

        OpenDeepLinkCommand(String deepLink) {
            super("openDeepLink", OneExecutionStateStrategy.class);
            this.deepLink = deepLink;
        }

        @Override
        public void apply(GalmelorView mvpView) {
            mvpView.showSeries(deepLink);
        }
    }

    public class ShowContentCommand extends ViewCommand<GalmelorView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GalmelorView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowPayScreenCommand extends ViewCommand<GalmelorView> {
        public final String paymentUrl;
        public final String policyNumber;

        /**
         * The first constructor argument goes to policyNumber and the second to paymentUrl. apply
         * hands them back in that order.
         */
        ShowPayScreenCommand(String policyNumber, String paymentUrl) {
            super("showPayScreen", OneExecutionStateStrategy.class);
            this.policyNumber = policyNumber;
            this.paymentUrl = paymentUrl;
        }

        @Override
        public void apply(GalmelorView mvpView) {
            mvpView.showPolicyCarInfo(policyNumber, paymentUrl);
        }
    }

    public class SetRefreshingCommand extends ViewCommand<GalmelorView> {
        public final boolean refreshing;

        /**
         * The flag is kept as given. Queued true and false calls are each applied in turn, so the
         * last one decides the view's loading state.
         */
        SetRefreshingCommand(boolean pullToRefresh) {
            super("setRefreshing", OneExecutionStateStrategy.class);
            this.refreshing = pullToRefresh;
        }

        @Override
        public void apply(GalmelorView mvpView) {
            mvpView.setLoading(refreshing);
        }
    }

    public class ShowCarsWithPolicyStatusesCommand extends ViewCommand<GalmelorView> {
        /**
         * The list is typed List<?>, so any element type passes through to showCars unchanged.
         */
        public final List<?> policies;

        ShowCarsWithPolicyStatusesCommand(List<?> policies) {
            super("showCarsWithPolicyStatuses", AddToEndSingleStrategy.class);
            this.policies = policies;
        }

        @Override
        public void apply(GalmelorView mvpView) {
            mvpView.showCars(policies);
        }
    }

    public class ShowErrorBundleCommand extends ViewCommand<GalmelorView> {
        public final Bundle bundle;

        ShowErrorBundleCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(GalmelorView mvpView) {
            mvpView.showError(bundle);
        }
    }

    public class ShowErrorCommand extends ViewCommand<GalmelorView> {
        /**
         * apply calls showCarError, not showError, with the values kept in carId and carName.
         */
        public final int carId;
        public final String carName;

        ShowErrorCommand(int id, String carName) {
            super("showError", OneExecutionStateStrategy.class);
            this.carId = id;
            this.carName = carName;
        }

        @Override
        public void apply(GalmelorView mvpView) {
            mvpView.showCarError(carId, carName);
        }
    }

    public class OpenWebUrlCommand extends ViewCommand<GalmelorView> {
        public final String url;

        /**
         * The tag openWebUrl is fixed here. The stored string is whatever showMessage received.
         */
        OpenWebUrlCommand(String url) {
            super("openWebUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(GalmelorView mvpView) {
            mvpView.showMessage(url);
        }
    }

    /**
     * Holds no arguments. apply calls hideLoading on the view.
     */
    public class OpenAddCarScreenCommand extends ViewCommand<GalmelorView> {
        OpenAddCarScreenCommand() {
            super("openAddCarScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GalmelorView mvpView) {
            mvpView.hideLoading();
        }
    }

    /**
     * Holds no arguments. apply calls showEmptyState on the view.
     */
    public class OpenHelpScreenCommand extends ViewCommand<GalmelorView> {
        OpenHelpScreenCommand() {
            super("openHelpScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GalmelorView mvpView) {
            mvpView.showEmptyState();
        }
    }

    public class ShowPolicyCommand extends ViewCommand<GalmelorView> {
        public final String policyNumber;

        /**
         * Keeps the number passed to showPolicyStatus and hands it back unchanged on apply.
         */
        ShowPolicyCommand(String policyNumber) {
            super("showPolicy", OneExecutionStateStrategy.class);
            this.policyNumber = policyNumber;
        }

        @Override
        public void apply(GalmelorView mvpView) {
            mvpView.showPolicyStatus(policyNumber);
        }
    }

    public class OpenNotificationsScreenCommand extends ViewCommand<GalmelorView> {
        /**
         * The plates list is named notifications here and is passed to showPlates on apply.
         */
        public final ArrayList<String> notifications;

        OpenNotificationsScreenCommand(ArrayList<String> notifications) {
            super("openNotificationsScreen", OneExecutionStateStrategy.class);
            this.notifications = notifications;
        }

        @Override
        public void apply(GalmelorView mvpView) {
            mvpView.showPlates(notifications);
        }
    }

    public class OpenGalmelorCarInfoScreenCommand extends ViewCommand<GalmelorView> {
        /**
         * The int, String and PolicyStatus are kept in carIndex, carId and carInfo, then passed to
         * showPolicyError in the same order.
         */
        public final int carIndex;
        public final String carId;
        public final PolicyStatus carInfo;

        OpenGalmelorCarInfoScreenCommand(int index, String id, PolicyStatus carInfo) {
            super("openGalmelorCarInfoScreen", OneExecutionStateStrategy.class);
            this.carIndex = index;
            this.carId = id;
            this.carInfo = carInfo;
        }

        @Override
        public void apply(GalmelorView mvpView) {
            mvpView.showPolicyError(carIndex, carId, carInfo);
        }
    }

    /**
     * Holds no arguments and replays showLoading. Because it is one-execution, a view attaching
     * later receives it only if no view was attached when it was issued.
     */
    public class ShowLoadingCommand extends ViewCommand<GalmelorView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GalmelorView mvpView) {
            mvpView.showLoading();
        }
    }
}
