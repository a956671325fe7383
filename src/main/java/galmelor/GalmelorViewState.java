/*
 * Each AddInnAlertView call on this class wraps its arguments in a tagged command and hands it to
 * the inherited viewCommands queue through beforeApply. It then invokes the same method on every
 * attached view and, only when views exist, calls afterApply. Six of the seven commands use
 * OneExecutionStateStrategy, so each is delivered once and then dropped, or it waits in the queue
 * until a view attaches. Only showAlertTitle's command uses AddToEndSingleStrategy, so only its
 * latest value stays queued and is replayed to views that attach later.
 */
package galmelor;

import android.os.Bundle;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class GalmelorViewState extends MvpViewState<AddInnAlertView> implements AddInnAlertView {
    @Override
    public void showCloseAlert() {
        // The tag is "openMainGalmelorScreen", not the method name. Strategies and replay match on
        // the tag, so a rename here changes which queued commands are treated as the same.
        GalmelorViewState.OpenMainGalmelorScreenCommand command = new GalmelorViewState.OpenMainGalmelorScreenCommand();
        // Queuing happens before the view check, so a close-alert request made while detached is
        // delivered once a view attaches.
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator<AddInnAlertView> iterator = this.views.iterator();

            while(iterator.hasNext()) {
                AddInnAlertView view = iterator.next();
                view.showCloseAlert();
            }

            // afterApply removes this one-shot command, so a view that attaches later will not see
            // the alert opened again.
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Content, loading and error are all one-shot, so a view that attaches after delivery does not
     * learn which state came last.
     */
    @Override
    public void showContent() {
        GalmelorViewState.ShowContentCommand command = new GalmelorViewState.ShowContentCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator<AddInnAlertView> iterator = this.views.iterator();

            while(iterator.hasNext()) {
                AddInnAlertView view = iterator.next();
                view.showContent();
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Tagged "openRestoreCarScreen". The argument is captured in the command, so a delayed
     * delivery passes the same string.
     */
    @Override
    public void showAlertMessage(String argument) {
        GalmelorViewState.OpenRestoreCarScreenCommand command = new GalmelorViewState.OpenRestoreCarScreenCommand(argument);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator<AddInnAlertView> iterator = this.views.iterator();

            while(iterator.hasNext()) {
                AddInnAlertView view = iterator.next();
                view.showAlertMessage(argument);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Both strings travel together in one command tagged "showVehiclePlateError", and they are
     * delivered once in the order they were given.
     */
    @Override
    public void showAlertDetails(String plateNumber, String errorText) {
        GalmelorViewState.ShowVehiclePlateErrorCommand command = new GalmelorViewState.ShowVehiclePlateErrorCommand(plateNumber, errorText);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator<AddInnAlertView> iterator = this.views.iterator();

            while(iterator.hasNext()) {
                AddInnAlertView view = iterator.next();
                view.showAlertDetails(plateNumber, errorText);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showError(Bundle bundle) {
        GalmelorViewState.ShowErrorCommand command = new GalmelorViewState.ShowErrorCommand(bundle);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator<AddInnAlertView> iterator = this.views.iterator();

            while(iterator.hasNext()) {
                AddInnAlertView view = iterator.next();
                view.showError(bundle);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * The only command here under AddToEndSingleStrategy. For example, showAlertTitle("a") then
     * showAlertTitle("b") leaves one "initGrzInput" entry holding "b", and that entry is replayed
     * to each newly attached view.
     */
    @Override
    public void showAlertTitle(String value) {
        GalmelorViewState.InitGrzInputCommand command = new GalmelorViewState.InitGrzInputCommand(value);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator<AddInnAlertView> iterator = this.views.iterator();

            while(iterator.hasNext()) {
                AddInnAlertView view = iterator.next();
                view.showAlertTitle(value);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showLoading() {
        GalmelorViewState.ShowLoadingCommand command = new GalmelorViewState.ShowLoadingCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator<AddInnAlertView> iterator = this.views.iterator();

            while(iterator.hasNext()) {
                AddInnAlertView view = iterator.next();
                view.showLoading();
            }

            this.viewCommands.afterApply(command);
        }
    }


    /**
     * Each command's constructor fixes the tag and strategy class that Moxy matches on. Its apply
     * method forwards the stored fields to the view's matching method, both when the command is
     * delivered from the queue and when it is replayed.
     */
    public class ShowErrorCommand extends ViewCommand<AddInnAlertView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(AddInnAlertView mvpView) {
            mvpView.showError(this.bundle);
        }
    }

    public class ShowContentCommand extends ViewCommand<AddInnAlertView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddInnAlertView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<AddInnAlertView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddInnAlertView mvpView) {
            mvpView.showLoading();
        }
    }


    /**
     * The value field is kept for replay and is replaced whenever showAlertTitle is called again.
     */
    public class InitGrzInputCommand extends ViewCommand<AddInnAlertView> {
        public final String value;

        InitGrzInputCommand(String value) {
            super("initGrzInput", AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(AddInnAlertView mvpView) {
            mvpView.showAlertTitle(this.value);
        }
    }

    /**
     * Both fields are final and are passed to showAlertDetails in the same order as they were
     * given to the constructor.
     */
    public class ShowVehiclePlateErrorCommand extends ViewCommand<AddInnAlertView> {
        public final String plateNumber;
        public final String errorText;

        ShowVehiclePlateErrorCommand(String plateNumber, String errorText) {
            super("showVehiclePlateError", OneExecutionStateStrategy.class);
            this.plateNumber = plateNumber;
            this.errorText = errorText;
        }

        @Override
        public void apply(AddInnAlertView mvpView) {
            mvpView.showAlertDetails(this.plateNumber, this.errorText);
        }
    }


    public class OpenRestoreCarScreenCommand extends ViewCommand<AddInnAlertView> {
        public final String argument;

        OpenRestoreCarScreenCommand(String argument) {
            super("openRestoreCarScreen", OneExecutionStateStrategy.class);
            this.argument = argument;
        }

        @Override
        public void apply(AddInnAlertView mvpView) {
            mvpView.showAlertMessage(this.argument);
        }
    }

    public class OpenMainGalmelorScreenCommand extends ViewCommand<AddInnAlertView> {
        OpenMainGalmelorScreenCommand() {
            super("openMainGalmelorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddInnAlertView mvpView) {
            mvpView.showCloseAlert();
        }
    }
}
