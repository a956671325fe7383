/*
 * Records each PolicyFormView call the presenter makes as a Moxy ViewCommand and forwards it to
 * each attached view, so calls made while no view is attached are kept. Every method builds the
 * command from its arguments, queues it with beforeApply, stops if no view is attached, calls the
 * method on each view, then calls afterApply. The screen mode, vehicle number and region, and
 * owner items commands use AddToEndSingleStrategy and keep only their latest call for replay.
 * Every other command runs once per queued call and then leaves the queue.
 */
package app.policyform2;

import android.os.Bundle;

import app.address.AddressArgument;
import app.model.driver.DriverNameArgument;
import app.model.owner.OwnerItem;
import app.model.screen.PolicyFormMode;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class VehicleViewState extends MvpViewState<PolicyFormView> implements PolicyFormView
{
    @Override
    public void showErrorDialog(Bundle error)
    {
        ViewCommand<PolicyFormView> command = new ShowErrorDialogCommand(error);
        // Queuing comes first so that the dialog request is held by the command queue even when
        // the early return below skips every view.
        viewCommands.beforeApply(command);

        // hasNotView is true when views is empty; returning here skips afterApply, which leaves
        // this one-shot command queued to be shown once on the next attach.
        if (hasNotView()) return;

        for (PolicyFormView view : views)
        {
            view.showErrorDialog(error);
        }

        // afterApply lets the command's strategy act after delivery; for OneExecutionStateStrategy
        // it removes the command, so a reattached view does not show the same error dialog again.
        viewCommands.afterApply(command);
    }

    @Override
    public void showContent()
    {
        // showContent and showLoading are both one-shot, so their order is kept for a late view:
        // calling showLoading then showContent while detached replays loading and then content on
        // attach, and both then leave the queue.
        ViewCommand<PolicyFormView> command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PolicyFormView view : views)
        {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void chooseName(DriverNameArgument displayedDriverNameArgument, String name)
    {
        // The driver argument and the chosen name travel in one command, so a view attaching later
        // receives them together in a single chooseName call.
        ViewCommand<PolicyFormView> command = new ChooseNameCommand(displayedDriverNameArgument, name);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PolicyFormView view : views)
        {
            view.chooseName(displayedDriverNameArgument, name);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void chooseAddress(AddressArgument displayedDriverAddressArgument, String name)
    {
        // As with chooseName, the address argument and name are delivered once as a pair; a second
        // chooseAddress while detached queues a second delivery instead of replacing the first.
        ViewCommand<PolicyFormView> command = new ChooseAddressCommand(displayedDriverAddressArgument, name);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PolicyFormView view : views)
        {
            view.chooseAddress(displayedDriverAddressArgument, name);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void handleScreenType(PolicyFormMode type)
    {
        // AddToEndSingleStrategy keeps one HandleScreenTypeCommand: calling handleScreenType with
        // mode A and then mode B while detached leaves only B for the attaching view; after
        // delivery B stays queued and is applied again to each later view.
        ViewCommand<PolicyFormView> command = new HandleScreenTypeCommand(type);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PolicyFormView view : views)
        {
            view.handleScreenType(type);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPassportIsDlError(String identityDoc)
    {
        ViewCommand<PolicyFormView> command = new ShowPassportIsDlErrorCommand(identityDoc);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PolicyFormView view : views)
        {
            view.showPassportIsDlError(identityDoc);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress()
    {
        // showProgress is queued as NavigateBackCommand, tagged navigateBack, whose apply calls
        // showProgress; it is one-shot, so each call is shown once by whichever view is attached
        // or attaches next.
        ViewCommand<PolicyFormView> command = new NavigateBackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PolicyFormView view : views)
        {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle bundle)
    {
        // showError and showErrorDialog are separate one-shot commands with their own tags, so
        // queuing one never replaces or removes the other.
        ViewCommand<PolicyFormView> command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PolicyFormView view : views)
        {
            view.showError(bundle);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openCalculations(String calculationId)
    {
        // Each openCalculations call is delivered once; two calls made while detached both reach
        // the next view, in call order, each with its own id.
        ViewCommand<PolicyFormView> command = new OpenCalculationsCommand(calculationId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PolicyFormView view : views)
        {
            view.openCalculations(calculationId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void scrollToFirstErrorView(int position)
    {
        // position reaches the view as given, with no range check here; being one-shot, a scroll
        // requested while detached happens once on attach and is not repeated on later reattaches.
        ViewCommand<PolicyFormView> command = new ScrollToFirstErrorViewCommand(position);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PolicyFormView view : views)
        {
            view.scrollToFirstErrorView(position);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress()
    {
        // hideProgress is queued as NavigateToCarScreenCommand, tagged navigateToCarScreen, whose
        // apply calls hideProgress; like showProgress it is removed after delivery.
        ViewCommand<PolicyFormView> command = new NavigateToCarScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PolicyFormView view : views)
        {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void chooseAnotherCar(String carId)
    {
        // A car change requested while detached is kept until a view attaches, then delivered once
        // with the same carId.
        ViewCommand<PolicyFormView> command = new ChooseAnotherCarCommand(carId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PolicyFormView view : views)
        {
            view.chooseAnotherCar(carId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showVehicleNumberAndRegion(String vehicleNumber, String vehicleRegion)
    {
        // Number and region share one AddToEndSingleStrategy command, so a replay always restores
        // both values from the same call rather than mixing calls.
        ViewCommand<PolicyFormView> command = new ShowVehicleNumberAndRegionCommand(vehicleNumber, vehicleRegion);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PolicyFormView view : views)
        {
            view.showVehicleNumberAndRegion(vehicleNumber, vehicleRegion);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setOwnerItems(List<? extends OwnerItem> drivers)
    {
        // Only the latest owner list is kept for replay; the command holds the caller's list
        // reference, so changes made to that list before a replay reach the view.
        ViewCommand<PolicyFormView> command = new SetOwnerItemsCommand(drivers);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PolicyFormView view : views)
        {
            view.setOwnerItems(drivers);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading()
    {
        ViewCommand<PolicyFormView> command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PolicyFormView view : views)
        {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each command stores its arguments in public final fields, and its apply repeats the matching
     * PolicyFormView call with them; the queue acts on the tag string and strategy class passed to
     * super.
     */
    public class ShowErrorDialogCommand extends ViewCommand<PolicyFormView>
    {
        public final Bundle bundle;

        ShowErrorDialogCommand(Bundle bundle)
        {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(PolicyFormView mvpView)
        {
            mvpView.showErrorDialog(this.bundle);
        }
    }

    public class ShowContentCommand extends ViewCommand<PolicyFormView>
    {
        ShowContentCommand()
        {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyFormView mvpView)
        {
            mvpView.showContent();
        }
    }

    public class ChooseNameCommand extends ViewCommand<PolicyFormView>
    {
        public final DriverNameArgument driver;
        public final String name;

        ChooseNameCommand(DriverNameArgument driver, String name)
        {
            super("chooseName", OneExecutionStateStrategy.class);
            this.driver = driver;
            this.name = name;
        }

        @Override
        public void apply(PolicyFormView mvpView)
        {
            mvpView.chooseName(this.driver, this.name);
        }
    }

    public class ChooseAddressCommand extends ViewCommand<PolicyFormView>
    {
        public final AddressArgument address;
        public final String name;

        ChooseAddressCommand(AddressArgument address, String name)
        {
            super("chooseAddress", OneExecutionStateStrategy.class);
            this.address = address;
            this.name = name;
        }

        @Override
        public void apply(PolicyFormView mvpView)
        {
            mvpView.chooseAddress(this.address, this.name);
        }
    }

    public class HandleScreenTypeCommand extends ViewCommand<PolicyFormView>
    {
        /**
         * The mode is stored as given, and apply hands that same value to every view the command
         * is replayed to.
         */
        public final PolicyFormMode type;

        HandleScreenTypeCommand(PolicyFormMode type)
        {
            super("handleScreenType", AddToEndSingleStrategy.class);
            this.type = type;
        }

        @Override
        public void apply(PolicyFormView mvpView)
        {
            mvpView.handleScreenType(this.type);
        }
    }

    public class ShowPassportIsDlErrorCommand extends ViewCommand<PolicyFormView>
    {
        public final String message;

        ShowPassportIsDlErrorCommand(String message)
        {
            super("showPassportIsDlError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PolicyFormView mvpView)
        {
            mvpView.showPassportIsDlError(this.message);
        }
    }

    public class NavigateBackCommand extends ViewCommand<PolicyFormView>
    {
        NavigateBackCommand()
        {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyFormView mvpView)
        {
            mvpView.showProgress();
        }
    }

    public class ShowErrorCommand extends ViewCommand<PolicyFormView>
    {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle)
        {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(PolicyFormView mvpView)
        {
            mvpView.showError(this.bundle);
        }
    }

    public class OpenCalculationsCommand extends ViewCommand<PolicyFormView>
    {
        public final String value;

        OpenCalculationsCommand(String value)
        {
            super("openCalculations", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(PolicyFormView mvpView)
        {
            mvpView.openCalculations(this.value);
        }
    }

    public class ScrollToFirstErrorViewCommand extends ViewCommand<PolicyFormView>
    {
        public final int position;

        ScrollToFirstErrorViewCommand(int position)
        {
            super("scrollToFirstErrorView", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(PolicyFormView mvpView)
        {
            mvpView.scrollToFirstErrorView(this.position);
        }
    }

    public class NavigateToCarScreenCommand extends ViewCommand<PolicyFormView>
    {
        NavigateToCarScreenCommand()
        {
            super("navigateToCarScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyFormView mvpView)
        {
            mvpView.hideProgress();
        }
    }

    public class ChooseAnotherCarCommand extends ViewCommand<PolicyFormView>
    {
        public final String carId;

        ChooseAnotherCarCommand(String carId)
        {
            super("chooseAnotherCar", OneExecutionStateStrategy.class);
            this.carId = carId;
        }

        @Override
        public void apply(PolicyFormView mvpView)
        {
            mvpView.chooseAnotherCar(this.carId);
        }
    }

    public class ShowVehicleNumberAndRegionCommand extends ViewCommand<PolicyFormView>
    {
        public final String number;
        public final String region;

        ShowVehicleNumberAndRegionCommand(String number, String region)
        {
            super("showVehicleNumberAndRegion", AddToEndSingleStrategy.class);
            this.number = number;
            this.region = region;
        }

        @Override
        public void apply(PolicyFormView mvpView)
        {
            mvpView.showVehicleNumberAndRegion(this.number, this.region);
        }
    }

    public class SetOwnerItemsCommand extends ViewCommand<PolicyFormView>
    {
        /**
         * Typed as List<? extends OwnerItem> to match setOwnerItems, so a list of any OwnerItem
         * subtype can be stored and passed back unchanged.
         */
        public final List<? extends OwnerItem> items;

        SetOwnerItemsCommand(List<? extends OwnerItem> items)
        {
            super("setOwnerItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(PolicyFormView mvpView)
        {
            mvpView.setOwnerItems(this.items);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<PolicyFormView>
    {
        ShowLoadingCommand()
        {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyFormView mvpView)
        {
            mvpView.showLoading();
        }
    }
}
