/*
 * Records every command sent to the fine info screen and forwards it to the attached views, so
 * Moxy can replay it to views that attach later. Each interface method wraps its arguments in a
 * matching ViewCommand and hands it to the shared viewCommands queue. It then calls the same
 * method on every view in views and finally calls afterApply. Each command class pairs a tag with
 * a strategy: OneExecutionStateStrategy delivers a command once and then drops it, and
 * AddToEndSingleStrategy keeps only the latest command of its kind for replay. Commands issued
 * while no view is attached stay queued until one attaches.
 */
package app.fines.info2;

import android.os.Bundle;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.common.entities.Fine;
import ru.syredex.android.common.ui.widget.ProgressPayButton;
import ru.syredex.android.fines.details.info.InfoPresenter;
import ru.syredex.android.payment.PaymentTypesModel;
import ru.syredex.android.prepay.entity.PaymentInfoResponse;
import ru.syredex.android.receipt.ReceiptActivity;
import app.fines2.SortType;
import fines.payment.kit.PaymentMethod;

/**
 * Inherits two pieces of shared state: views, the set of attached views, and viewCommands, the
 * queue replayed to a view when it attaches. Every method here reads both, and the class keeps no
 * other state.
 */
public class PrepayViewState extends MvpViewState<app.fines.info2.FineInfoView> implements app.fines.info2.FineInfoView {

    /**
     * Every method below follows this same sequence. The order matters because the strategy
     * decides what stays queued and for how long.
     */
    @Override
    public void checkButtonVisibility() {
        // Built before the view check so the request is recorded even when nothing is attached to
        // receive it.
        ViewCommand<app.fines.info2.FineInfoView> command = new PrepayViewState.CheckButtonVisibilityCommand();
        // Under OneExecutionStateStrategy this appends the command to the queue, where it stays
        // until afterApply runs.
        viewCommands.beforeApply(command);

        // With no view attached the method returns before afterApply, so the command stays queued.
        // Moxy then delivers it to the next view that attaches and drops it.
        if (hasNotView()) {
            return;
        }

        // Calls each attached view directly rather than applying the queued copy, so an attached
        // view receives the call exactly once.
        for (app.fines.info2.FineInfoView view : views) {
            view.checkButtonVisibility();
        }

        // For a one-execution command this removes it from the queue, so a view that attaches
        // later does not receive it again.
        viewCommands.afterApply(command);
    }

    /**
     * Queued once and removed after delivery. If two calls arrive while detached, both stay queued
     * and both run, in call order, when a view attaches.
     */
    @Override
    public void showBackToPrepayBtn() {
        PrepayViewState.ShowBackToPrepayBtnCommand command = new PrepayViewState.ShowBackToPrepayBtnCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.showBackToPrepayBtn();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Shares showLoading's one-execution strategy, so after delivery a re-attached view is not
     * told again which of the two states is current.
     */
    @Override
    public void showContent() {
        ViewCommand<app.fines.info2.FineInfoView> command = new PrepayViewState.ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The Bundle is stored by reference in the command, so changes made to it before a detached
     * view attaches are visible when the command is delivered.
     */
    @Override
    public void showError(Bundle bundle) {
        ViewCommand<app.fines.info2.FineInfoView> command = new PrepayViewState.ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.showError(bundle);
        }

        viewCommands.afterApply(command);
    }

    /**
     * If no view is attached, the close request waits in the queue and runs as soon as a view
     * attaches, closing that new view once.
     */
    @Override
    public void closeScreen() {
        app.fines.info2.PrepayViewState.CloseScreenCommand command = new  app.fines.info2.PrepayViewState.CloseScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * A dialog opened here is not reopened when the view is recreated, because afterApply drops
     * the command after its single delivery.
     */
    @Override
    public void openSupportDialog() {
        OpenSupportDialogCommand command = new OpenSupportDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.openSupportDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Both arguments are captured in the command, so a delayed delivery opens the screen with this
     * call's values, even if later calls use other values.
     */
    @Override
    public void openMoveToPaidActivity(long paymentId, SortType paidParams) {
       OpenMoveToPaidActivityCommand command = new OpenMoveToPaidActivityCommand(paymentId, paidParams);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.openMoveToPaidActivity(paymentId, paidParams);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openTransport(long transportId) {
        OpenTransportCommand command = new OpenTransportCommand(transportId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.openTransport(transportId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * url and type are forwarded unchanged; this layer does not check them, so a null url reaches
     * the view as null.
     */
    @Override
    public void openDocumentActivity(long id, String url, ReceiptActivity.FileType type) {
        OpenDocumentActivityCommand command = new OpenDocumentActivityCommand(id, url, type);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.openDocumentActivity(id, url, type);
        }

        viewCommands.afterApply(command);
    }

    /**
     * position is forwarded without being checked against the size of photoPaths. The list is held
     * by reference, so if the caller mutates it before a queued delivery, the view sees the
     * mutated list.
     */
    @Override
    public void openPhotosActivity(List<String> photoPaths, int position) {
        OpenPhotosActivityCommand command = new OpenPhotosActivityCommand(photoPaths, position);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.openPhotosActivity(photoPaths, position);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each call queues its own command, so repeated calls made while detached all replay, one
     * after another, on attach.
     */
    @Override
    public void showCopyDialog(final String title) {
        ViewCommand<app.fines.info2.FineInfoView> command = new ShowCopyDialogCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.showCopyDialog(title);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPhoneDialog(final String text) {
        ViewCommand<app.fines.info2.FineInfoView> command = new ShowPhoneDialogCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.showPhoneDialog(text);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Mixes a String body with two int arguments; all three are forwarded unchanged and captured
     * together for a view that is not yet attached.
     */
    @Override
    public void showErrorDialog(String text, int title, int ok) {
        ViewCommand<app.fines.info2.FineInfoView> command = new PrepayViewState.ShowErrorDialogCommand(text, title, ok);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.showErrorDialog(text, title, ok);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The phone list reaches the view unfiltered; this layer gives an empty or null list no
     * special treatment.
     */
    @Override
    public void showSelectPhoneDialog(List<String> phones) {
        ViewCommand<app.fines.info2.FineInfoView> command = new PrepayViewState.ShowSelectPhoneDialogCommand(phones);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.showSelectPhoneDialog(phones);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command stores text in its title field and advice in its message field. apply passes
     * them back in the same order, so the view receives them exactly as given here.
     */
    @Override
    public void showLawPartDialog(String text, String advice) {
        ViewCommand<app.fines.info2.FineInfoView> command = new PrepayViewState.ShowLawPartDialogCommand(text, advice);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.showLawPartDialog(text, advice);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The two fine id lists, payment method, transport id and payment info are held in one
     * command, so a delayed open delivers all five values from the same call.
     */
    @Override
    public void openPrepayActivity(List<Long> toPayFines, List<Long> toPrepayFines, PaymentMethod type, String transportId, PaymentInfoResponse paymentInfo) {
        PrepayViewState.OpenPrepayActivityCommand command = new PrepayViewState.OpenPrepayActivityCommand(toPayFines, toPrepayFines, type, transportId, paymentInfo);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.openPrepayActivity(toPayFines, toPrepayFines, type, transportId, paymentInfo);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Unlike the one-shot calls, SetDataCommand uses AddToEndSingleStrategy. beforeApply removes
     * any earlier command of the same kind and appends this one, and afterApply leaves it queued.
     * For example, setData(A) then setData(B) while detached leaves only B queued, and every later
     * re-attach replays B again.
     */
    @Override
    public void setData(List<?> items) {
        PrepayViewState.SetDataCommand command = new PrepayViewState.SetDataCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.setData(items);
        }

        // A no-op under this strategy, which is why the latest list survives for re-attached
        // views.
        viewCommands.afterApply(command);
    }

    /**
     * The Fine object is passed by reference, both to the views and into the queued command.
     */
    @Override
    public void openMapActivity(Fine fine) {
        OpenMapActivityCommand command = new OpenMapActivityCommand(fine);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.openMapActivity(fine);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot, so a view re-attached later is not put back into the loading state by replay.
     */
    @Override
    public void showLoading() {
        ViewCommand<app.fines.info2.FineInfoView> command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * hideToolbarTitle is one-shot while setToolbarTitle stays queued. On a later re-attach, only
     * the last title that was set is replayed; the hide is not.
     */
    @Override
    public void hideToolbarTitle() {
        PrepayViewState.HideToolbarTitleCommand command = new PrepayViewState.HideToolbarTitleCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.hideToolbarTitle();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Kept queued by AddToEndSingleStrategy; calling this again replaces the earlier queued title,
     * so only the newest one is replayed.
     */
    @Override
    public void setToolbarTitle(String title) {
        PrepayViewState.SetToolbarTitleCommand command = new PrepayViewState.SetToolbarTitleCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.setToolbarTitle(title);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Two calls with different states while detached leave only the second in the queue, so the
     * attaching view sees just that state, and it is replayed on every re-attach.
     */
    @Override
    public void setPayButtonType(ProgressPayButton.PayState type) {
        ViewCommand<app.fines.info2.FineInfoView> command = new PrepayViewState.SetPayButtonTypeCommand(type);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.setPayButtonType(type);
        }

        viewCommands.afterApply(command);
    }

    /**
     * May be called many times in a row. AddToEndSingleStrategy keeps only the last set of four
     * values, so replay restores the final header state rather than every step. For example, alpha
     * 0.2 followed by alpha 0.8 leaves only the 0.8 command queued.
     */
    @Override
    public void updateHeader(float alpha, int title, int visibility, float offset) {
        ViewCommand<app.fines.info2.FineInfoView> command = new PrepayViewState.UpdateHeaderCommand(alpha, title, visibility, offset);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.updateHeader(alpha, title, visibility, offset);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The two visibility arguments are boxed Integers and may be null; they are stored and
     * forwarded without unboxing, so a null does not throw here.
     */
    @Override
    public void setPayButtonError(String error, Integer errorButtonVisibility, Integer payButtonVisibility, boolean enabled) {
        PrepayViewState.SetPayButtonErrorCommand command = new PrepayViewState.SetPayButtonErrorCommand(error, errorButtonVisibility, payButtonVisibility, enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.setPayButtonError(error, errorButtonVisibility, payButtonVisibility, enabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Unlike setPayButtonError, this int variant is one-shot and is not replayed after its first
     * delivery.
     */
    @Override
    public void showPayButtonError(int error) {
        PrepayViewState.ShowPayButtonErrorCommand command = new PrepayViewState.ShowPayButtonErrorCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.showPayButtonError(error);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The id parameter is stored as the command's paymentId field; apply passes it and data to the
     * view in that order.
     */
    @Override
    public void showNativePaymentDialog(long id, PaymentInfoResponse data) {
        ViewCommand<app.fines.info2.FineInfoView> command = new PrepayViewState.ShowNativePaymentDialogCommand(id, data);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.showNativePaymentDialog(id, data);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Takes eight values at once, and the boxed amounts may be null; they are forwarded without
     * unboxing. Its command is one-shot, so unlike setPayButtonType and setPayButtonError it is
     * not replayed to a view re-attached after delivery.
     */
    @Override
    public void updatePayButtons(PaymentTypesModel.PaymentTypes selectedPaymentObject, boolean isHideSbp, Integer bankCardAmount, Integer mirAmount, Integer sberpayAmount, Integer sbpAmount, boolean isSpasibo, long uin) {
        PrepayViewState.UpdatePayButtonsCommand command = new PrepayViewState.UpdatePayButtonsCommand(selectedPaymentObject, isHideSbp, bankCardAmount, mirAmount, sberpayAmount, sbpAmount, isSpasibo, uin);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.updatePayButtons(selectedPaymentObject, isHideSbp, bankCardAmount, mirAmount, sberpayAmount, sbpAmount, isSpasibo, uin);
        }

        viewCommands.afterApply(command);
    }

    /**
     * As with closeScreen, a request made while detached opens the main screen once the next view
     * attaches.
     */
    @Override
    public void openMainActivity() {
        app.fines.info2.PrepayViewState.OpenMainActivityCommand command = new app.fines.info2.PrepayViewState.OpenMainActivityCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.openMainActivity();
        }

        viewCommands.afterApply(command);
    }

    /**
     * url, packageName and requestCode are forwarded as given; this layer takes no action of its
     * own when no app can open the url.
     */
    @Override
    public void tryToOpenBrowser(String url, String packageName, int requestCode) {
        PrepayViewState.TryToOpenBrowserCommand command = new PrepayViewState.TryToOpenBrowserCommand(url, packageName, requestCode);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.tryToOpenBrowser(url, packageName, requestCode);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The four arguments reach the view in the same order they are stored in the command.
     */
    @Override
    public void openInfoActivity(InfoPresenter.InfoScreenType type, String title, String status, Fine fine) {
        app.fines.info2.PrepayViewState.OpenInfoActivityCommand command = new app.fines.info2.PrepayViewState.OpenInfoActivityCommand(type, title, status, fine);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.openInfoActivity(type, title, status, fine);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Both tooltip calls are one-shot and queue independently of each other, so a show followed by
     * a hide while detached replays both, in that order.
     */
    @Override
    public void showSbpTooltip() {
        PrepayViewState.ShowSbpTooltipCommand command = new PrepayViewState.ShowSbpTooltipCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.showSbpTooltip();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideSbpTooltip() {
        PrepayViewState.HideSbpTooltipCommand command = new PrepayViewState.HideSbpTooltipCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (app.fines.info2.FineInfoView view : views) {
            view.hideSbpTooltip();
        }

        viewCommands.afterApply(command);
    }
    
    /**
     * Each command class below pairs a tag with a strategy class and stores its arguments in final
     * fields; apply repeats the original call on a single view.
     */
    public class ShowBackToPrepayBtnCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        ShowBackToPrepayBtnCommand() {
            // The tag names the interface method, and the strategy class passed here decides
            // whether the command survives after delivery.
            super("showBackToPrepayBtn", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.showBackToPrepayBtn();
        }
    }

    public class CheckButtonVisibilityCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        CheckButtonVisibilityCommand() {
            super("checkButtonVisibility", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.checkButtonVisibility();
        }
    }

    public class ShowContentCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowErrorCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        /**
         * Holds the caller's Bundle itself, not a copy.
         */
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.showError(bundle);
        }
    }

    public class OpenSupportDialogCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        OpenSupportDialogCommand() {
            super("openSupportDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.openSupportDialog();
        }
    }

    public class OpenMoveToPaidActivityCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        public final long paymentId;
        public final SortType paidParams;

        OpenMoveToPaidActivityCommand(long paymentId, SortType paidParams) {
            super("openMoveToPaidActivity", OneExecutionStateStrategy.class);
            this.paymentId = paymentId;
            this.paidParams = paidParams;
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.openMoveToPaidActivity(paymentId, paidParams);
        }
    }

    public class OpenTransportCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        public final long transportId;

        OpenTransportCommand(long transportId) {
            super("openTransport", OneExecutionStateStrategy.class);
            this.transportId = transportId;
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.openTransport(transportId);
        }
    }

    public class OpenDocumentActivityCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        public final long id;
        public final String url;
        public final ReceiptActivity.FileType type;

        OpenDocumentActivityCommand(long id, String url, ReceiptActivity.FileType type) {
            super("openDocumentActivity", OneExecutionStateStrategy.class);
            this.id = id;
            this.url = url;
            this.type = type;
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.openDocumentActivity(id, url, type);
        }
    }

    public class OpenPhotosActivityCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        /**
         * The caller's list itself, shared with the caller rather than copied.
         */
        public final List<String> photoPaths;
        public final int position;

        OpenPhotosActivityCommand(List<String> photoPaths, int position) {
            super("openPhotosActivity", OneExecutionStateStrategy.class);
            this.photoPaths = photoPaths;
            this.position = position;
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.openPhotosActivity(photoPaths, position);
        }
    }

    public class ShowCopyDialogCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        public final String title;

        ShowCopyDialogCommand(String title) {
            super("showCopyDialog", OneExecutionStateStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.showCopyDialog(title);
        }
    }

    public class ShowPhoneDialogCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        public final String text;

        ShowPhoneDialogCommand(String text) {
            super("showPhoneDialog", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.showPhoneDialog(text);
        }
    }

    public class ShowErrorDialogCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        public final String text;
        public final int title;
        public final int ok;

        ShowErrorDialogCommand(String text, int title, int ok) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.text = text;
            this.title = title;
            this.ok = ok;
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.showErrorDialog(text, title, ok);
        }
    }

    public class ShowSelectPhoneDialogCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        public final List<String> phones;

        ShowSelectPhoneDialogCommand(List<String> phones) {
            super("showSelectPhoneDialog", OneExecutionStateStrategy.class);
            this.phones = phones;
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.showSelectPhoneDialog(phones);
        }
    }

    public class ShowLawPartDialogCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        /**
         * Receives the text argument of showLawPartDialog.
         */
        public final String title;
        /**
         * Receives the advice argument of showLawPartDialog.
         */
        public final String message;

        ShowLawPartDialogCommand(String title, String message) {
            super("showLawPartDialog", OneExecutionStateStrategy.class);
            this.title = title;
            this.message = message;
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.showLawPartDialog(title, message);
        }
    }

    /**
     * Its five fields mirror openPrepayActivity's parameters one for one and are passed back in
     * the same order.
     */
    public class OpenPrepayActivityCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        public final List<Long> toPayFines;
        public final List<Long> toPrepayFines;
        public final PaymentMethod type;
        public final String transportId;
        public final PaymentInfoResponse paymentInfo;

        OpenPrepayActivityCommand(List<Long> toPayFines, List<Long> toPrepayFines, PaymentMethod type, String transportId, PaymentInfoResponse paymentInfo) {
            super("openPrepayActivity", OneExecutionStateStrategy.class);
            this.toPayFines = toPayFines;
            this.toPrepayFines = toPrepayFines;
            this.type = type;
            this.transportId = transportId;
            this.paymentInfo = paymentInfo;
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.openPrepayActivity(toPayFines, toPrepayFines, type, transportId, paymentInfo);
        }
    }

    public class SetDataCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        /**
         * A wildcard list; no element type is checked before it is handed to the view.
         */
        public final List<?> items;

        SetDataCommand(List<?> items) {
            // AddToEndSingleStrategy makes this the only setData command kept in the queue, and it
            // is not removed after delivery.
            super("setData", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.setData(items);
        }
    }

    public class OpenMapActivityCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        public final Fine fine;

        OpenMapActivityCommand(Fine fine) {
            super("openMapActivity", OneExecutionStateStrategy.class);
            this.fine = fine;
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.openMapActivity(fine);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.showLoading();
        }
    }

    public class HideToolbarTitleCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        HideToolbarTitleCommand() {
            super("hideToolbarTitle", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.hideToolbarTitle();
        }
    }

    public class SetToolbarTitleCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        public final String title;

        SetToolbarTitleCommand(String title) {
            // The same strategy as setData, so only the most recent title remains queued for
            // replay.
            super("setToolbarTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.setToolbarTitle(title);
        }
    }

    public class SetPayButtonTypeCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        public final ProgressPayButton.PayState type;

        SetPayButtonTypeCommand(ProgressPayButton.PayState type) {
            // Replaces any earlier queued pay state and stays in the queue for later views.
            super("setPayButtonType", AddToEndSingleStrategy.class);
            this.type = type;
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.setPayButtonType(type);
        }
    }

    public class UpdateHeaderCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        public final float alpha;
        public final int title;
        public final int visibility;
        public final float offset;

        UpdateHeaderCommand(float alpha, int title, int visibility, float offset) {
            // Keeps only the latest header update; earlier ones are removed from the queue when
            // this command is added.
            super("updateHeader", AddToEndSingleStrategy.class);
            this.alpha = alpha;
            this.title = title;
            this.visibility = visibility;
            this.offset = offset;
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.updateHeader(alpha, title, visibility, offset);
        }
    }

    public class SetPayButtonErrorCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        public final String error;
        /**
         * May be null; it stays boxed until the view reads it.
         */
        public final Integer errorButtonVisibility;
        /**
         * May be null, like errorButtonVisibility.
         */
        public final Integer payButtonVisibility;
        public final boolean enabled;

        SetPayButtonErrorCommand(String error, Integer errorButtonVisibility, Integer payButtonVisibility, boolean enabled) {
            // Kept for replay, so a re-attached view sees the last error state of the pay button.
            super("setPayButtonError", AddToEndSingleStrategy.class);
            this.error = error;
            this.errorButtonVisibility = errorButtonVisibility;
            this.payButtonVisibility = payButtonVisibility;
            this.enabled = enabled;
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.setPayButtonError(error, errorButtonVisibility, payButtonVisibility, enabled);
        }
    }

    public class ShowPayButtonErrorCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        public final int error;

        ShowPayButtonErrorCommand(int error) {
            super("showPayButtonError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.showPayButtonError(error);
        }
    }

    public class ShowNativePaymentDialogCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        /**
         * Filled from the id parameter of showNativePaymentDialog.
         */
        public final long paymentId;
        public final PaymentInfoResponse data;

        ShowNativePaymentDialogCommand(long paymentId, PaymentInfoResponse data) {
            super("showNativePaymentDialog", OneExecutionStateStrategy.class);
            this.paymentId = paymentId;
            this.data = data;
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.showNativePaymentDialog(paymentId, data);
        }
    }

    public class CloseScreenCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.closeScreen();
        }
    }

    public class UpdatePayButtonsCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        public final PaymentTypesModel.PaymentTypes selectedPaymentObject;
        public final boolean isHideSbp;
        /**
         * The four amount fields are boxed and may hold null as passed in.
         */
        public final Integer bankCardAmount;
        public final Integer mirAmount;
        public final Integer sberpayAmount;
        public final Integer sbpAmount;
        public final boolean isSpasibo;
        public final long uin;

        UpdatePayButtonsCommand(PaymentTypesModel.PaymentTypes selectedPaymentObject, boolean isHideSbp, Integer bankCardAmount, Integer mirAmount, Integer sberpayAmount, Integer sbpAmount, boolean isSpasibo, long uin) {
            // With this strategy the command is removed after its first delivery, even though it
            // sets button state like the replayed setters.
            super("updatePayButtons", OneExecutionStateStrategy.class);
            this.selectedPaymentObject = selectedPaymentObject;
            this.isHideSbp = isHideSbp;
            this.bankCardAmount = bankCardAmount;
            this.mirAmount = mirAmount;
            this.sberpayAmount = sberpayAmount;
            this.sbpAmount = sbpAmount;
            this.isSpasibo = isSpasibo;
            this.uin = uin;
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.updatePayButtons(selectedPaymentObject, isHideSbp, bankCardAmount, mirAmount, sberpayAmount, sbpAmount, isSpasibo, uin);
        }
    }

    public class OpenMainActivityCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        OpenMainActivityCommand() {
            super("openMainActivity", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.openMainActivity();
        }
    }

    public class TryToOpenBrowserCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        public final String url;
        public final String packageName;
        public final int requestCode;

        TryToOpenBrowserCommand(String url, String packageName, int requestCode) {
            super("tryToOpenBrowser", OneExecutionStateStrategy.class);
            this.url = url;
            this.packageName = packageName;
            this.requestCode = requestCode;
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.tryToOpenBrowser(url, packageName, requestCode);
        }
    }

    public class OpenInfoActivityCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        public final InfoPresenter.InfoScreenType type;
        public final String title;
        public final String status;
        public final Fine fine;

        OpenInfoActivityCommand(InfoPresenter.InfoScreenType type, String title, String status, Fine fine) {
            super("openInfoActivity", OneExecutionStateStrategy.class);
            this.type = type;
            this.title = title;
            this.status = status;
            this.fine = fine;
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.openInfoActivity(type, title, status, fine);
        }
    }

    public class ShowSbpTooltipCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        ShowSbpTooltipCommand() {
            // Paired with HideSbpTooltipCommand; they are distinct command classes with different
            // tags, so neither one displaces the other in the queue.
            super("showSbpTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.showSbpTooltip();
        }
    }

    public class HideSbpTooltipCommand extends ViewCommand<app.fines.info2.FineInfoView> {

        HideSbpTooltipCommand() {
            // One-shot like the show command, so neither tooltip call is replayed after delivery.
            super("hideSbpTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(app.fines.info2.FineInfoView mvpView) {
            mvpView.hideSbpTooltip();
        }
    }
}
