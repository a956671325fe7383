/*
 * Buffers and forwards every TransferView call so that a presenter can issue view updates whether
 * or not a screen is attached. Each overridden method wraps its arguments in a matching command
 * object and records it in the shared viewCommands queue. It then calls the same method on every
 * attached view and lets the command's Moxy strategy decide whether the command stays queued.
 * Commands built with AddToEndSingleStrategy keep only their latest instance and are replayed each
 * time a view attaches. Commands built with OneExecutionStateStrategy are delivered once and then
 * removed.
 */
package app.profile.view;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.models.LicensePlate;
import policy.status.ui.PolicyState;
import ru.syredex.android.common.entities.Organization;
import ru.syredex.android.common.entities.Policy;
import ru.syredex.android.common.entities.Sts;
import ru.syredex.android.profile.entities.Dc;
import ru.syredex.android.profile.entities.Pts;
import ru.syredex.android.profile.entities.Transport;

/**
 * The views set and the viewCommands queue are inherited from MvpViewState and shared by all
 * methods here. Every override runs the same four steps in order: build the command, call
 * beforeApply, stop if no view is attached, then forward the call and call afterApply. Reordering
 * these steps changes which calls survive a detached screen.
 */
public class ProfileViewState extends MvpViewState<TransferView> implements TransferView {

    /**
     * Records a one-shot ShowMoreDialogCommand. The id is a boxed Long, so null is passed through
     * unchanged to the view and to the stored command.
     */
    @Override
    public void showTransferRequest(final String text, final Long id, final String description) {

        ShowMoreDialogCommand showMoreDialogCommand = new ShowMoreDialogCommand(text, id, description);
        // Recording happens before the view check, so a call made while the screen is detached is
        // kept and delivered once a view attaches.
        viewCommands.beforeApply(showMoreDialogCommand);

        // hasNotView is true when no view is attached. Returning here skips afterApply, so a
        // one-shot command is not removed before any view has received it.
        if (hasNotView()) {
            return;
        }

        // Each attached view gets the same arguments. With two views attached the call runs twice,
        // but the command is recorded only once.
        for (TransferView v : views) {
            v.showTransferRequest(text, id, description);
        }
        // afterApply comes after every view has been called. For a OneExecutionStateStrategy
        // command this removes it from the queue, so it is not replayed on the next attach.
        viewCommands.afterApply(showMoreDialogCommand);
    }

    /**
     * Stored as a one-shot OpenDeepLinkCommand. A deep link passed while detached reaches only the
     * first view that attaches.
     */
    @Override
    public void showMessage(final String deepLink) {

        OpenDeepLinkCommand openDeepLinkCommand = new OpenDeepLinkCommand(deepLink);
        viewCommands.beforeApply(openDeepLinkCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showMessage(deepLink);
        }
        viewCommands.afterApply(openDeepLinkCommand);
    }

    /**
     * Takes no arguments, but it is still queued as a one-shot ShowContentCommand. Several calls
     * made while detached queue several entries, and each one is replayed in order.
     */
    @Override
    public void showContent() {

        ShowContentCommand showContentCommand = new ShowContentCommand();
        viewCommands.beforeApply(showContentCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showContent();
        }
        viewCommands.afterApply(showContentCommand);
    }

    /**
     * The stsId is a primitive long, copied into OpenEditStsCommand, and delivered once.
     */
    @Override
    public void showTransferId(final long stsId) {

        OpenEditStsCommand openEditStsCommand = new OpenEditStsCommand(stsId);
        viewCommands.beforeApply(openEditStsCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showTransferId(stsId);
        }
        viewCommands.afterApply(openEditStsCommand);
    }

    /**
     * Both payment strings are captured together in one one-shot command. The view therefore
     * always receives the pair exactly as it was passed.
     */
    @Override
    public void showConfirmation(final String paymentId, final String paymentSource) {

        ShowPayScreenCommand showPayScreenCommand = new ShowPayScreenCommand(paymentId, paymentSource);
        viewCommands.beforeApply(showPayScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showConfirmation(paymentId, paymentSource);
        }
        viewCommands.afterApply(showPayScreenCommand);
    }

    /**
     * Uses AddToEndSingleStrategy. Before the new ShowPtsCommand is appended, any earlier one in
     * the queue is removed, and it is kept after delivery. A view that attaches or re-attaches
     * later receives only the most recent Pts.
     */
    @Override
    public void showPts(final Pts pts) {

        ShowPtsCommand showPtsCommand = new ShowPtsCommand(pts);
        viewCommands.beforeApply(showPtsCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showPts(pts);
        }
        viewCommands.afterApply(showPtsCommand);
    }

    /**
     * Queued as OpenAddDcCommand with the userId and delivered once. It is not re-sent after later
     * re-attaches.
     */
    @Override
    public void showVehicleId(final long userId) {

        OpenAddDcCommand openAddDcCommand = new OpenAddDcCommand(userId);
        viewCommands.beforeApply(openAddDcCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showVehicleId(userId);
        }
        viewCommands.afterApply(openAddDcCommand);
    }

    /**
     * Works the same way as showPts. Only the latest Sts is held, and it is replayed to every view
     * that attaches.
     */
    @Override
    public void showSts(final Sts sts) {

        ShowStsCommand showStsCommand = new ShowStsCommand(sts);
        viewCommands.beforeApply(showStsCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showSts(sts);
        }
        viewCommands.afterApply(showStsCommand);
    }

    /**
     * The PolicyState is kept as a replayable single entry. A newer status replaces the queued one
     * instead of stacking after it.
     */
    @Override
    public void showDocument(final PolicyState policyStatus) {

        ShowPolicyStatusCommand showPolicyStatusCommand = new ShowPolicyStatusCommand(policyStatus);
        viewCommands.beforeApply(showPolicyStatusCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showDocument(policyStatus);
        }
        viewCommands.afterApply(showPolicyStatusCommand);
    }

    /**
     * FillTransportCommand is one-shot, unlike the Pts and Sts commands. A Transport that a view
     * has already received is not sent again when a view re-attaches.
     */
    @Override
    public void showTransport(final Transport transport) {

        FillTransportCommand fillTransportCommand = new FillTransportCommand(transport);
        viewCommands.beforeApply(fillTransportCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showTransport(transport);
        }
        viewCommands.afterApply(fillTransportCommand);
    }

    /**
     * Example: showResult(A) and then showResult(B) are called while detached. The queue holds
     * only B, so the attaching view gets showResult(B) once, and again on each later attach.
     */
    @Override
    public void showResult(final LicensePlate.PlateType grzType) {

        ChangeGrzSelectedTypeCommand changeGrzSelectedTypeCommand = new ChangeGrzSelectedTypeCommand(grzType);
        viewCommands.beforeApply(changeGrzSelectedTypeCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showResult(grzType);
        }
        viewCommands.afterApply(changeGrzSelectedTypeCommand);
    }

    /**
     * The screenId string is captured in a one-shot OpenMainScreenCommand and reaches the view
     * once.
     */
    @Override
    public void showStatus(final String screenId) {

        OpenMainScreenCommand openMainScreenCommand = new OpenMainScreenCommand(screenId);
        viewCommands.beforeApply(openMainScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showStatus(screenId);
        }
        viewCommands.afterApply(openMainScreenCommand);
    }

    /**
     * Recorded as OpenEditDcCommand carrying dcId. It is one-shot, so the call is not repeated on
     * later re-attaches.
     */
    @Override
    public void loadOrganization(final long dcId) {

        OpenEditDcCommand openEditDcCommand = new OpenEditDcCommand(dcId);
        viewCommands.beforeApply(openEditDcCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.loadOrganization(dcId);
        }
        viewCommands.afterApply(openEditDcCommand);
    }

    /**
     * The ptsId is stored in OpenEditPtsCommand and delivered once to the attached views.
     */
    @Override
    public void loadPolicy(final long ptsId) {

        OpenEditPtsCommand openEditPtsCommand = new OpenEditPtsCommand(ptsId);
        viewCommands.beforeApply(openEditPtsCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.loadPolicy(ptsId);
        }
        viewCommands.afterApply(openEditPtsCommand);
    }

    /**
     * Queued as OpenAddStsCommand with profileId. After all attached views have received it,
     * afterApply drops it.
     */
    @Override
    public void loadTransport(final long profileId) {

        OpenAddStsCommand openAddStsCommand = new OpenAddStsCommand(profileId);
        viewCommands.beforeApply(openAddStsCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.loadTransport(profileId);
        }
        viewCommands.afterApply(openAddStsCommand);
    }

    /**
     * ShowPolicyEntityCommand uses AddToEndSingleStrategy. The latest Policy object stays queued
     * and is shown again to any view that attaches.
     */
    @Override
    public void showPolicy(final Policy policy) {

        ShowPolicyEntityCommand showPolicyEntityCommand = new ShowPolicyEntityCommand(policy);
        viewCommands.beforeApply(showPolicyEntityCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showPolicy(policy);
        }
        viewCommands.afterApply(showPolicyEntityCommand);
    }

    /**
     * The userId is recorded in OpenAddPolicyCommand and delivered once.
     */
    @Override
    public void loadSts(final long userId) {

        OpenAddPolicyCommand openAddPolicyCommand = new OpenAddPolicyCommand(userId);
        viewCommands.beforeApply(openAddPolicyCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.loadSts(userId);
        }
        viewCommands.afterApply(openAddPolicyCommand);
    }

    /**
     * Recorded as a one-shot ExitCommand whose apply calls showProgress.
     */
    @Override
    public void showProgress() {

        ExitCommand exitCommand = new ExitCommand();
        viewCommands.beforeApply(exitCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showProgress();
        }
        viewCommands.afterApply(exitCommand);
    }

    /**
     * The latest Organization replaces any earlier queued one and is re-applied on each attach.
     */
    @Override
    public void showOrganization(final Organization organization) {

        ShowOrganizationCommand showOrganizationCommand = new ShowOrganizationCommand(organization);
        viewCommands.beforeApply(showOrganizationCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showOrganization(organization);
        }
        viewCommands.afterApply(showOrganizationCommand);
    }

    /**
     * Stored as a one-shot HideKeyboardCommand whose apply calls hideProgress. If showProgress and
     * then hideProgress are called while detached, both stay queued in that order and replay in
     * that order on attach.
     */
    @Override
    public void hideProgress() {

        HideKeyboardCommand hideKeyboardCommand = new HideKeyboardCommand();
        viewCommands.beforeApply(hideKeyboardCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.hideProgress();
        }
        viewCommands.afterApply(hideKeyboardCommand);
    }

    /**
     * The profileId is kept in OpenAddPtsCommand until a view receives it once.
     */
    @Override
    public void loadPts(final long profileId) {

        OpenAddPtsCommand openAddPtsCommand = new OpenAddPtsCommand(profileId);
        viewCommands.beforeApply(openAddPtsCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.loadPts(profileId);
        }
        viewCommands.afterApply(openAddPtsCommand);
    }

    /**
     * AddToEndSingleStrategy keeps only the newest value. Calling false and then true while
     * detached leaves just true, which is replayed on each attach.
     */
    @Override
    public void setButtonEnabled(final boolean visible) {

        SetVisibleSaveButtonCommand setVisibleSaveButtonCommand = new SetVisibleSaveButtonCommand(visible);
        viewCommands.beforeApply(setVisibleSaveButtonCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.setButtonEnabled(visible);
        }
        viewCommands.afterApply(setVisibleSaveButtonCommand);
    }

    /**
     * The Bundle reference is held by a one-shot ShowErrorCommand. It reaches the view once and is
     * then dropped from the queue.
     */
    @Override
    public void showError(final Bundle bundle) {

        ShowErrorCommand showErrorCommand = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showError(bundle);
        }
        viewCommands.afterApply(showErrorCommand);
    }

    /**
     * All three arguments are stored as one replayable entry. The dialog state is re-applied on
     * every attach until another showResultDialog call replaces it.
     */
    @Override
    public void showResultDialog(final boolean isError, final String errorTitle, final String errorMessage) {

        ShowErrorViewCommand showErrorViewCommand = new ShowErrorViewCommand(isError, errorTitle, errorMessage);
        viewCommands.beforeApply(showErrorViewCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showResultDialog(isError, errorTitle, errorMessage);
        }
        viewCommands.afterApply(showErrorViewCommand);
    }

    /**
     * The title is a boxed Integer, so it may be null, while titleRes is a primitive int. Both are
     * delivered once through ShowSingleTitleCommand.
     */
    @Override
    public void showIconMessage(final Integer title, final int titleRes) {

        ShowSingleTitleCommand showTitleCommand = new ShowSingleTitleCommand(title, titleRes);
        viewCommands.beforeApply(showTitleCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showIconMessage(title, titleRes);
        }
        viewCommands.afterApply(showTitleCommand);
    }

    /**
     * The latest Dc is kept as a single replayable entry and replaces any earlier one.
     */
    @Override
    public void showDriverCard(final Dc dc) {

        ShowDcCommand showDcCommand = new ShowDcCommand(dc);
        viewCommands.beforeApply(showDcCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showDriverCard(dc);
        }
        viewCommands.afterApply(showDcCommand);
    }

    /**
     * The url is wrapped in a one-shot OpenWebUrlCommand and forwarded unchanged to each attached
     * view.
     */
    @Override
    public void showStatusText(final String url) {

        OpenWebUrlCommand openWebUrlCommand = new OpenWebUrlCommand(url);
        viewCommands.beforeApply(openWebUrlCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showStatusText(url);
        }
        viewCommands.afterApply(openWebUrlCommand);
    }

    /**
     * Recorded as ShowSpinnerCommand with AddToEndSingleStrategy. Repeated calls keep one entry,
     * and that entry stays after delivery, so navigateBack runs again each time a view attaches.
     */
    @Override
    public void navigateBack() {

        ShowSpinnerCommand showSpinnerCommand = new ShowSpinnerCommand();
        viewCommands.beforeApply(showSpinnerCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.navigateBack();
        }
        viewCommands.afterApply(showSpinnerCommand);
    }

    /**
     * The deleteTarget string is stored in a one-shot ShowDeleteDialogCommand.
     */
    @Override
    public void showToast(final String deleteTarget) {

        ShowDeleteDialogCommand showDeleteDialogCommand = new ShowDeleteDialogCommand(deleteTarget);
        viewCommands.beforeApply(showDeleteDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showToast(deleteTarget);
        }
        viewCommands.afterApply(showDeleteDialogCommand);
    }

    /**
     * Only the latest position is kept. Calling showPage(0) and then showPage(2) leaves a single
     * entry, and each attaching view gets showPage(2).
     */
    @Override
    public void showPage(final int curitem) {

        SetSpinnerSelectionCommand setSpinnerSelectionCommand = new SetSpinnerSelectionCommand(curitem);
        viewCommands.beforeApply(setSpinnerSelectionCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showPage(curitem);
        }
        viewCommands.afterApply(setSpinnerSelectionCommand);
    }

    /**
     * The message is stored in a one-shot ShowPolicyCommand, whose field is named policyNumber,
     * and passed unchanged to showWarning.
     */
    @Override
    public void showWarning(final String message) {

        ShowPolicyCommand showPolicyCommand = new ShowPolicyCommand(message);
        viewCommands.beforeApply(showPolicyCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showWarning(message);
        }
        viewCommands.afterApply(showPolicyCommand);
    }

    /**
     * Kept as a replayable single InitToolbarMenuCommand. A later pos replaces the earlier one,
     * and attaching views receive the current pos.
     */
    @Override
    public void showStep(final int pos) {

        InitToolbarMenuCommand initToolbarMenuCommand = new InitToolbarMenuCommand(pos);
        viewCommands.beforeApply(initToolbarMenuCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showStep(pos);
        }
        viewCommands.afterApply(initToolbarMenuCommand);
    }

    /**
     * The policyId is captured in OpenEditPolicyCommand and delivered once.
     */
    @Override
    public void loadDriver(final long policyId) {

        OpenEditPolicyCommand openEditPolicyCommand = new OpenEditPolicyCommand(policyId);
        viewCommands.beforeApply(openEditPolicyCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.loadDriver(policyId);
        }
        viewCommands.afterApply(openEditPolicyCommand);
    }

    /**
     * Queued as a one-shot ShowLoadingCommand. It is not replayed after the first view has
     * received it.
     */
    @Override
    public void showLoading() {

        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        viewCommands.beforeApply(showLoadingCommand);

        if (hasNotView()) {
            return;
        }

        for (TransferView v : views) {
            v.showLoading();
        }
        viewCommands.afterApply(showLoadingCommand);
    }

    /**
     * Holds the showTransferRequest arguments so that the call can be replayed. The string passed
     * to super is the command tag, and the strategy class controls queue handling.
     */
    public class ShowMoreDialogCommand extends ViewCommand<TransferView> {

        public final String text;
        public final Long   id;
        public final String description;

        /**
         * The constructor is package-private, so instances come from this package, mainly the
         * methods above.
         */
        ShowMoreDialogCommand(final String text, final Long id, final String description) {
            super("showMoreDialog", OneExecutionStateStrategy.class);
            this.text = text;
            this.id = id;
            this.description = description;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showTransferRequest(text, id, description);
        }
    }

    /**
     * Replays showStatus with the stored screenId. One-shot.
     */
    public class OpenMainScreenCommand extends ViewCommand<TransferView> {

        public final String screenId;

        OpenMainScreenCommand(final String screenId) {
            super("openMainScreen", OneExecutionStateStrategy.class);
            this.screenId = screenId;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showStatus(screenId);
        }
    }

    /**
     * Replays showMessage with the stored deepLink.
     */
    public class OpenDeepLinkCommand extends ViewCommand<TransferView> {

        public final String deepLink;

        OpenDeepLinkCommand(final String deepLink) {
            super("openDeepLink", OneExecutionStateStrategy.class);
            this.deepLink = deepLink;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showMessage(deepLink);
        }
    }

    /**
     * Both strings are captured together, so a replay always delivers the same pair.
     */
    public class ShowPayScreenCommand extends ViewCommand<TransferView> {

        public final String paymentId;
        public final String paymentSource;

        ShowPayScreenCommand(final String paymentId, final String paymentSource) {
            super("showPayScreen", OneExecutionStateStrategy.class);
            this.paymentId = paymentId;
            this.paymentSource = paymentSource;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showConfirmation(paymentId, paymentSource);
        }
    }

    /**
     * The stored string is named policyNumber but is forwarded as the showWarning message.
     */
    public class ShowPolicyCommand extends ViewCommand<TransferView> {

        public final String policyNumber;

        ShowPolicyCommand(final String policyNumber) {
            super("showPolicy", OneExecutionStateStrategy.class);
            this.policyNumber = policyNumber;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showWarning(policyNumber);
        }
    }

    /**
     * Holds the Bundle reference passed to showError and replays it once.
     */
    public class ShowErrorCommand extends ViewCommand<TransferView> {

        public final Bundle bundle;

        ShowErrorCommand(final Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showError(bundle);
        }
    }

    /**
     * Has no payload. Each instance represents one showLoading call.
     */
    public class ShowLoadingCommand extends ViewCommand<TransferView> {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showLoading();
        }
    }

    /**
     * Has no payload. Each queued instance replays one showContent call.
     */
    public class ShowContentCommand extends ViewCommand<TransferView> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showContent();
        }
    }

    /**
     * Replays showToast with the stored deleteTarget.
     */
    public class ShowDeleteDialogCommand extends ViewCommand<TransferView> {

        public final String deleteTarget;

        ShowDeleteDialogCommand(final String deleteTarget) {
            super("showDeleteDialog", OneExecutionStateStrategy.class);
            this.deleteTarget = deleteTarget;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showToast(deleteTarget);
        }
    }

    /**
     * Replays loadPts with the primitive profileId.
     */
    public class OpenAddPtsCommand extends ViewCommand<TransferView> {

        public final long profileId;

        OpenAddPtsCommand(final long profileId) {
            super("openAddPts", OneExecutionStateStrategy.class);
            this.profileId = profileId;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.loadPts(profileId);
        }
    }

    /**
     * Replays loadTransport with profileId.
     */
    public class OpenAddStsCommand extends ViewCommand<TransferView> {

        public final long profileId;

        OpenAddStsCommand(final long profileId) {
            super("openAddSts", OneExecutionStateStrategy.class);
            this.profileId = profileId;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.loadTransport(profileId);
        }
    }

    /**
     * Replays loadSts with userId.
     */
    public class OpenAddPolicyCommand extends ViewCommand<TransferView> {

        public final long userId;

        OpenAddPolicyCommand(final long userId) {
            super("openAddPolicy", OneExecutionStateStrategy.class);
            this.userId = userId;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.loadSts(userId);
        }
    }

    /**
     * Replays loadDriver with policyId.
     */
    public class OpenEditPolicyCommand extends ViewCommand<TransferView> {

        public final long policyId;

        OpenEditPolicyCommand(final long policyId) {
            super("openEditPolicy", OneExecutionStateStrategy.class);
            this.policyId = policyId;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.loadDriver(policyId);
        }
    }

    /**
     * Replays loadOrganization with dcId.
     */
    public class OpenEditDcCommand extends ViewCommand<TransferView> {

        public final long dcId;

        OpenEditDcCommand(final long dcId) {
            super("openEditDc", OneExecutionStateStrategy.class);
            this.dcId = dcId;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.loadOrganization(dcId);
        }
    }

    /**
     * Replays loadPolicy with ptsId.
     */
    public class OpenEditPtsCommand extends ViewCommand<TransferView> {

        public final long ptsId;

        OpenEditPtsCommand(final long ptsId) {
            super("openEditPts", OneExecutionStateStrategy.class);
            this.ptsId = ptsId;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.loadPolicy(ptsId);
        }
    }

    /**
     * Replays showStatusText with the stored url.
     */
    public class OpenWebUrlCommand extends ViewCommand<TransferView> {

        public final String url;

        OpenWebUrlCommand(final String url) {
            super("openWebUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showStatusText(url);
        }
    }

    /**
     * Replays showVehicleId with userId.
     */
    public class OpenAddDcCommand extends ViewCommand<TransferView> {

        public final long userId;

        OpenAddDcCommand(final long userId) {
            super("openAddDc", OneExecutionStateStrategy.class);
            this.userId = userId;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showVehicleId(userId);
        }
    }

    /**
     * Replays showTransferId with stsId.
     */
    public class OpenEditStsCommand extends ViewCommand<TransferView> {

        public final long stsId;

        OpenEditStsCommand(final long stsId) {
            super("openEditSts", OneExecutionStateStrategy.class);
            this.stsId = stsId;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showTransferId(stsId);
        }
    }

    /**
     * One-shot holder of a Transport reference, replayed through showTransport.
     */
    public class FillTransportCommand extends ViewCommand<TransferView> {

        public final Transport transport;

        FillTransportCommand(final Transport transport) {
            super("fillTransport", OneExecutionStateStrategy.class);
            this.transport = transport;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showTransport(transport);
        }
    }

    /**
     * AddToEndSingleStrategy means a newer instance removes this one from the queue. The surviving
     * menuId goes to showStep.
     */
    public class InitToolbarMenuCommand extends ViewCommand<TransferView> {

        public final int menuId;

        InitToolbarMenuCommand(final int menuId) {
            super("initToolbarMenu", AddToEndSingleStrategy.class);
            this.menuId = menuId;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showStep(menuId);
        }
    }

    /**
     * Holds the selected plate type. Only the newest instance remains queued.
     */
    public class ChangeGrzSelectedTypeCommand extends ViewCommand<TransferView> {

        public final LicensePlate.PlateType grzType;

        ChangeGrzSelectedTypeCommand(final LicensePlate.PlateType grzType) {
            super("changeGrzSelectedType", AddToEndSingleStrategy.class);
            this.grzType = grzType;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showResult(grzType);
        }
    }

    /**
     * Keeps the latest Organization for replay on every attach.
     */
    public class ShowOrganizationCommand extends ViewCommand<TransferView> {

        public final Organization organization;

        ShowOrganizationCommand(final Organization organization) {
            super("showOrganization", AddToEndSingleStrategy.class);
            this.organization = organization;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showOrganization(organization);
        }
    }

    /**
     * Uses the tag "showPolicy" with AddToEndSingleStrategy and replays showPolicy with the stored
     * Policy.
     */
    public class ShowPolicyEntityCommand extends ViewCommand<TransferView> {

        public final Policy policy;

        ShowPolicyEntityCommand(final Policy policy) {
            super("showPolicy", AddToEndSingleStrategy.class);
            this.policy = policy;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showPolicy(policy);
        }
    }

    /**
     * Keeps the flag, title and message together so that the dialog is rebuilt identically on each
     * attach.
     */
    public class ShowErrorViewCommand extends ViewCommand<TransferView> {

        public final boolean isError;
        public final String  errorTitle;
        public final String  errorMessage;

        ShowErrorViewCommand(final boolean isError, final String errorTitle, final String errorMessage) {
            super("showErrorView", AddToEndSingleStrategy.class);
            this.isError = isError;
            this.errorTitle = errorTitle;
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showResultDialog(isError, errorTitle, errorMessage);
        }
    }

    /**
     * Keeps the latest Sts for replay.
     */
    public class ShowStsCommand extends ViewCommand<TransferView> {

        public final Sts sts;

        ShowStsCommand(final Sts sts) {
            super("showSts", AddToEndSingleStrategy.class);
            this.sts = sts;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showSts(sts);
        }
    }

    /**
     * One-shot and without a payload. Its apply calls hideProgress.
     */
    public class HideKeyboardCommand extends ViewCommand<TransferView> {

        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.hideProgress();
        }
    }

    /**
     * Keeps the newest PolicyState and replays it through showDocument.
     */
    public class ShowPolicyStatusCommand extends ViewCommand<TransferView> {

        public final PolicyState policyStatus;

        ShowPolicyStatusCommand(final PolicyState policyStatus) {
            super("showPolicyStatus", AddToEndSingleStrategy.class);
            this.policyStatus = policyStatus;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showDocument(policyStatus);
        }
    }

    /**
     * Keeps the newest Pts and replays it on each attach.
     */
    public class ShowPtsCommand extends ViewCommand<TransferView> {

        public final Pts pts;

        ShowPtsCommand(final Pts pts) {
            super("showPts", AddToEndSingleStrategy.class);
            this.pts = pts;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showPts(pts);
        }
    }

    /**
     * One-shot and without a payload. Its apply calls showProgress.
     */
    public class ExitCommand extends ViewCommand<TransferView> {

        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showProgress();
        }
    }

    /**
     * Stores a nullable Integer title next to an int titleRes, and both go to showIconMessage.
     */
    public class ShowSingleTitleCommand extends ViewCommand<TransferView> {

        public final Integer title;
        public final int     titleRes;

        ShowSingleTitleCommand(final Integer title, final int titleRes) {
            super("showSingleTitle", OneExecutionStateStrategy.class);
            this.title = title;
            this.titleRes = titleRes;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showIconMessage(title, titleRes);
        }
    }

    /**
     * Has no payload. Because it stays queued after delivery, every attach calls navigateBack.
     */
    public class ShowSpinnerCommand extends ViewCommand<TransferView> {

        ShowSpinnerCommand() {
            super("showSpinner", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.navigateBack();
        }
    }

    /**
     * Stores the page position. A newer instance replaces it in the queue.
     */
    public class SetSpinnerSelectionCommand extends ViewCommand<TransferView> {

        public final int position;

        SetSpinnerSelectionCommand(final int position) {
            super("setSpinnerSelection", AddToEndSingleStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showPage(position);
        }
    }

    /**
     * Keeps the latest Dc for replay through showDriverCard.
     */
    public class ShowDcCommand extends ViewCommand<TransferView> {

        public final Dc dc;

        ShowDcCommand(final Dc dc) {
            super("showDc", AddToEndSingleStrategy.class);
            this.dc = dc;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.showDriverCard(dc);
        }
    }

    /**
     * Keeps the most recent boolean for setButtonEnabled and replays it on each attach.
     */
    public class SetVisibleSaveButtonCommand extends ViewCommand<TransferView> {

        public final boolean visible;

        SetVisibleSaveButtonCommand(final boolean visible) {
            super("setVisibleSaveButton", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(final TransferView mvpView) {

            mvpView.setButtonEnabled(visible);
        }
    }
}
