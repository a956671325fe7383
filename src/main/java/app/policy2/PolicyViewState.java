/*
 * Queues and forwards PolicyFormView calls for a policy form screen, so a view that attaches or is
 * recreated receives the state and events it missed. Each override builds a command and passes it
 * to viewCommands.beforeApply. It returns early when no view is attached; otherwise it calls the
 * same method on each attached view before afterApply. showLoading, both argument-taking showError
 * calls and the check-data and payment url openings use OneExecutionStateStrategy and are
 * delivered once. The other calls use AddToEndSingleStrategy, so the queue keeps only the latest
 * instance of each of those command classes for replay.
 */
package app.policy2;

import android.os.Bundle;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import talrara.OfferViewObject;
import ru.syredex.android.policy.form.entity.common.PolicyFormResponse;

public class PolicyViewState extends MvpViewState<PolicyFormView> implements PolicyFormView {

    /**
     * The class and tag speak of a downloading toast, but apply calls showLoading; because it is
     * one-execution, a recreated view is not put back into loading by it.
     */
    public class ShowStartDownloadingToastCommand extends ViewCommand<PolicyFormView> {

        ShowStartDownloadingToastCommand() {
            super("showStartDownloadingToast", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showLoading();
        }
    }

    @Override
    public void showLoading() {
        ShowStartDownloadingToastCommand command = new ShowStartDownloadingToastCommand();
        // The command is queued before the view check, so a loading request made with no view
        // attached reaches the next view once.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }


    public class ShowDownloadPolicyCommand extends ViewCommand<PolicyFormView> {
        public final boolean enabled;

        ShowDownloadPolicyCommand(boolean enabled) {
            // AddToEndSingleStrategy keeps one ShowDownloadPolicyCommand:
            // showDownloadPolicy(false) then showDownloadPolicy(true) leaves only true for a new
            // view.
            super("showDownloadPolicy", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showDownloadPolicy(enabled);
        }
    }

    @Override
    public void showDownloadPolicy(boolean enabled) {
        ShowDownloadPolicyCommand command = new ShowDownloadPolicyCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showDownloadPolicy(enabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Despite its name and tag, apply calls hideLoading; the command is kept for replay, so after
     * recreation the view receives hideLoading while the one-execution showLoading is not
     * replayed.
     */
    public class ShowContentCommand extends ViewCommand<PolicyFormView> {

        ShowContentCommand() {
            super("showContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.hideLoading();
        }
    }

    @Override
    public void hideLoading() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(command);
    }


    /**
     * Named for progress, this command applies the no-argument showError; its tag showProgress
     * differs from the showError tag used by the two one-execution error commands below.
     */
    public class ShowProgressCommand extends ViewCommand<PolicyFormView> {

        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            // Being AddToEndSingle, this error state is replayed onto a recreated view, unlike the
            // Bundle and code-message errors.
            mvpView.showError();
        }
    }

    @Override
    public void showError() {
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showError();
        }

        viewCommands.afterApply(command);
    }


    public class ShowSelectedOfferCommand extends ViewCommand<PolicyFormView> {

        /**
         * The offer object is stored as given and passed to showSelectedOffer on replay.
         */
        public final OfferViewObject offer;

        ShowSelectedOfferCommand(OfferViewObject offer) {
            // Only the last selected offer stays queued; an earlier ShowSelectedOfferCommand is
            // dropped when a new one arrives.
            super("showSelectedOffer", AddToEndSingleStrategy.class);
            this.offer = offer;
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showSelectedOffer(offer);
        }
    }

    @Override
    public void showSelectedOffer(OfferViewObject offer) {
        ShowSelectedOfferCommand command = new ShowSelectedOfferCommand(offer);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showSelectedOffer(offer);
        }

        viewCommands.afterApply(command);
    }


    public class ShowOffersCommand extends ViewCommand<PolicyFormView> {

        /**
         * The list is stored as the same reference that is passed to the attached views.
         */
        public final List<OfferViewObject> offers;

        ShowOffersCommand(List<OfferViewObject> offers) {
            // A new offers list replaces the queued one, so a recreated view receives the latest
            // list only.
            super("showOffers", AddToEndSingleStrategy.class);
            this.offers = offers;
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showOffers(offers);
        }
    }

    @Override
    public void showOffers(List<OfferViewObject> offers) {
        ShowOffersCommand command = new ShowOffersCommand(offers);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showOffers(offers);
        }

        viewCommands.afterApply(command);
    }


    public class ShowInitOfferCommand extends ViewCommand<PolicyFormView> {
        public final String first;
        public final String second;

        /**
         * The constructor parameters title and confirm are stored as first and second and passed
         * in that order to showInitOffer.
         */
        ShowInitOfferCommand(String title, String confirm) {
            super("showInitOffer", AddToEndSingleStrategy.class);
            this.first = title;
            this.second = confirm;
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showInitOffer(first, second);
        }
    }

    @Override
    public void showInitOffer(String value, String confirm) {
        // The caller's value argument becomes the command's first field, matching the title
        // parameter of the constructor.
        ShowInitOfferCommand command = new ShowInitOfferCommand(value, confirm);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showInitOffer(value, confirm);
        }

        viewCommands.afterApply(command);
    }


    public class ShowPolicyOfferStatusCommand extends ViewCommand<PolicyFormView> {

        /**
         * Holds the status wrapper; a new status replaces the queued one because of
         * AddToEndSingleStrategy.
         */
        public final PolicyOfferStatusWrapper status;

        ShowPolicyOfferStatusCommand(PolicyOfferStatusWrapper status) {
            super("showPolicyOfferStatus", AddToEndSingleStrategy.class);
            this.status = status;
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showPolicyOfferStatus(status);
        }
    }

    @Override
    public void showPolicyOfferStatus(PolicyOfferStatusWrapper status) {
        ShowPolicyOfferStatusCommand command = new ShowPolicyOfferStatusCommand(status);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showPolicyOfferStatus(status);
        }

        viewCommands.afterApply(command);
    }


    public class ShowDownloadPolicyProgressCommand extends ViewCommand<PolicyFormView> {
        public final boolean inProgress;

        ShowDownloadPolicyProgressCommand(boolean inProgress) {
            // Progress on and off replace each other: after showDownloadPolicyProgress(true) then
            // (false), only false is replayed to a new view.
            super("showDownloadPolicyProgress", AddToEndSingleStrategy.class);
            this.inProgress = inProgress;
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showDownloadPolicyProgress(inProgress);
        }
    }

    @Override
    public void showDownloadPolicyProgress(boolean inProgress) {
        ShowDownloadPolicyProgressCommand command = new ShowDownloadPolicyProgressCommand(inProgress);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showDownloadPolicyProgress(inProgress);
        }

        viewCommands.afterApply(command);
    }

    public class ShowPolicyFormInfoCommand extends ViewCommand<PolicyFormView> {
        /**
         * Holds the form response that a recreated view needs to rebuild the form.
         */
        public final PolicyFormResponse response;

        ShowPolicyFormInfoCommand(PolicyFormResponse response) {
            // Keeping one command means only the latest form response is replayed, even if several
            // arrived while the view was detached.
            super("showPolicyFormInfo", AddToEndSingleStrategy.class);
            this.response = response;
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showPolicyFormInfo(response);
        }
    }

    @Override
    public void showPolicyFormInfo(PolicyFormResponse formResponse) {
        ShowPolicyFormInfoCommand command = new ShowPolicyFormInfoCommand(formResponse);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showPolicyFormInfo(formResponse);
        }

        viewCommands.afterApply(command);
    }


    public class ShowErrorBundleCommand extends ViewCommand<PolicyFormView> {

        public final Bundle details;

        ShowErrorBundleCommand(Bundle details) {
            // This command and ShowErrorCommand share the tag showError but are distinct classes;
            // both are one-execution, so each error is shown once and not re-shown on recreation.
            super("showError", OneExecutionStateStrategy.class);
            this.details = details;
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showError(details);
        }
    }

    @Override
    public void showError(Bundle details) {
        ShowErrorBundleCommand command = new ShowErrorBundleCommand(details);
        viewCommands.beforeApply(command);

        // With no view attached, the early return leaves the one-execution error queued for the
        // next view.
        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showError(details);
        }

        viewCommands.afterApply(command);
    }

    public class ShowErrorCommand extends ViewCommand<PolicyFormView> {

        public final int code;
        public final String message;

        ShowErrorCommand(int code, String message) {
            // The numeric code and message travel together, so the view receives both in a single
            // showError call.
            super("showError", OneExecutionStateStrategy.class);
            this.code = code;
            this.message = message;
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.showError(code, message);
        }
    }

    @Override
    public void showError(int code, String message) {
        ShowErrorCommand command = new ShowErrorCommand(code, message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.showError(code, message);
        }

        viewCommands.afterApply(command);
    }

    public class OpenCheckDataScreenCommand extends ViewCommand<PolicyFormView> {

        public final String url;

        OpenCheckDataScreenCommand(String url) {
            // One-execution, so opening the check-data screen is not repeated when the view is
            // recreated; the url is passed through unchanged.
            super("openCheckDataScreen", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.openCheckDataScreen(url);
        }
    }

    @Override
    public void openCheckDataScreen(String url) {
        OpenCheckDataScreenCommand command = new OpenCheckDataScreenCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.openCheckDataScreen(url);
        }

        viewCommands.afterApply(command);
    }

    public class OpenPaymentUrlCommand extends ViewCommand<PolicyFormView> {

        public final String url;

        OpenPaymentUrlCommand(String url) {
            // The payment url is likewise delivered once and then removed by afterApply.
            super("openPaymentUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(PolicyFormView mvpView) {
            mvpView.openPaymentUrl(url);
        }
    }

    @Override
    public void openPaymentUrl(String url) {
        OpenPaymentUrlCommand command = new OpenPaymentUrlCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PolicyFormView view : views) {
            view.openPaymentUrl(url);
        }

        // afterApply is where OneExecutionStateStrategy removes the delivered command; without it
        // a later view would open the payment url again.
        viewCommands.afterApply(command);
    }
}
