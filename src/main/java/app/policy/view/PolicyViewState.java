/*
 * Records each call a presenter makes on PolicyFormView as a Moxy command object and forwards it
 * to every view currently attached, so that a view attaching later can be brought up to date. Each
 * public method follows one order: build the command, pass it to viewCommands.beforeApply, stop if
 * no view is attached, call the same method on each view, then call afterApply. The strategy a
 * command names decides how long it stays queued. showSeries and showEndDate keep their latest
 * value for replay, while every other command is meant to reach a view once.
 */
package app.policy.view;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

@SuppressWarnings({"unchecked", "PointlessBooleanExpression"})
public class PolicyViewState extends MvpViewState<PolicyFormView> implements PolicyFormView {
  @Override
  public void showEndDate(String endDate) {
    ShowEndDateCommand showEndDateCommand = new ShowEndDateCommand(endDate);
    // beforeApply runs before the attachment check, so the command is queued under its strategy
    // even when no view exists to receive it now.
    viewCommands.beforeApply(showEndDateCommand);

    // Returning here skips afterApply and leaves the queued command to be delivered when a view
    // attaches.
    if (hasNotView()) {
      return;
    }

    for (PolicyFormView view : views) {
      view.showEndDate(endDate);
    }

    // afterApply runs only after every attached view has the call; under this command's strategy
    // the entry stays queued, so a view attached later still shows the end date.
    viewCommands.afterApply(showEndDateCommand);
  }

  @Override
  public void showContent() {
    ShowContentCommand showContentCommand = new ShowContentCommand();
    viewCommands.beforeApply(showContentCommand);

    if (hasNotView()) {
      return;
    }

    for (PolicyFormView view : views) {
      view.showContent();
    }

    viewCommands.afterApply(showContentCommand);
  }

  // The series string becomes the command's errorMessage. The command applies once, so after it
  // has been delivered a re-attached view does not show the error again.
  @Override
  public void showPolicySeriesError(String series) {
    ShowPolicySeriesErrorCommand showPolicySeriesErrorCommand = new ShowPolicySeriesErrorCommand(series);
    viewCommands.beforeApply(showPolicySeriesErrorCommand);

    if (hasNotView()) {
      return;
    }

    for (PolicyFormView view : views) {
      view.showPolicySeriesError(series);
    }

    viewCommands.afterApply(showPolicySeriesErrorCommand);
  }

  @Override
  public void showPolicyExpirationError(String message) {
    ShowPolicyExpirationErrorCommand showPolicyExpirationErrorCommand = new ShowPolicyExpirationErrorCommand(message);
    viewCommands.beforeApply(showPolicyExpirationErrorCommand);

    if (hasNotView()) {
      return;
    }

    for (PolicyFormView view : views) {
      view.showPolicyExpirationError(message);
    }

    viewCommands.afterApply(showPolicyExpirationErrorCommand);
  }

  @Override
  public void showPolicyNumberError(String number) {
    ShowPolicyNumberErrorCommand showPolicyNumberErrorCommand = new ShowPolicyNumberErrorCommand(number);
    viewCommands.beforeApply(showPolicyNumberErrorCommand);

    if (hasNotView()) {
      return;
    }

    for (PolicyFormView view : views) {
      view.showPolicyNumberError(number);
    }

    viewCommands.afterApply(showPolicyNumberErrorCommand);
  }

  @Override
  public void showCalendar() {
    ShowCalendarCommand showCalendarCommand = new ShowCalendarCommand();
    viewCommands.beforeApply(showCalendarCommand);

    if (hasNotView()) {
      return;
    }

    for (PolicyFormView view : views) {
      view.showCalendar();
    }

    viewCommands.afterApply(showCalendarCommand);
  }

  @Override
  public void openAboutScreen() {
    OpenAboutScreenCommand openAboutScreenCommand = new OpenAboutScreenCommand();
    viewCommands.beforeApply(openAboutScreenCommand);

    if (hasNotView()) {
      return;
    }

    for (PolicyFormView view : views) {
      view.openAboutScreen();
    }

    viewCommands.afterApply(openAboutScreenCommand);
  }

  // Uses the keep-latest strategy: calling showSeries("A") and then showSeries("B") while detached
  // leaves only the "B" command to replay.
  @Override
  public void showSeries(String series) {
    ShowSeriesCommand showSeriesCommand = new ShowSeriesCommand(series);
    viewCommands.beforeApply(showSeriesCommand);

    if (hasNotView()) {
      return;
    }

    for (PolicyFormView view : views) {
      view.showSeries(series);
    }

    viewCommands.afterApply(showSeriesCommand);
  }

  @Override
  public void hideKeyboard() {
    HideKeyboardCommand hideKeyboardCommand = new HideKeyboardCommand();
    viewCommands.beforeApply(hideKeyboardCommand);

    if (hasNotView()) {
      return;
    }

    for (PolicyFormView view : views) {
      view.hideKeyboard();
    }

    viewCommands.afterApply(hideKeyboardCommand);
  }

  @Override
  public void close() {
    CloseCommand closeCommand = new CloseCommand();
    viewCommands.beforeApply(closeCommand);

    if (hasNotView()) {
      return;
    }

    for (PolicyFormView view : views) {
      view.close();
    }

    viewCommands.afterApply(closeCommand);
  }

  // The Bundle is held in the command as given, without a copy, until it is applied.
  @Override
  public void showError(Bundle args) {
    ShowErrorCommand showErrorCommand = new ShowErrorCommand(args);
    viewCommands.beforeApply(showErrorCommand);

    if (hasNotView()) {
      return;
    }

    for (PolicyFormView view : views) {
      view.showError(args);
    }

    viewCommands.afterApply(showErrorCommand);
  }

  @Override
  public void closeWithResult() {
    CloseWithResultCommand closeWithResultCommand = new CloseWithResultCommand();
    viewCommands.beforeApply(closeWithResultCommand);

    if (hasNotView()) {
      return;
    }

    for (PolicyFormView view : views) {
      view.closeWithResult();
    }

    viewCommands.afterApply(closeWithResultCommand);
  }

  @Override
  public void showSeriesPopup() {
    ShowSeriesPopupCommand showSeriesPopupCommand = new ShowSeriesPopupCommand();
    viewCommands.beforeApply(showSeriesPopupCommand);

    if (hasNotView()) {
      return;
    }

    for (PolicyFormView view : views) {
      view.showSeriesPopup();
    }

    viewCommands.afterApply(showSeriesPopupCommand);
  }

  @Override
  public void showLoading() {
    ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
    viewCommands.beforeApply(showLoadingCommand);

    if (hasNotView()) {
      return;
    }

    for (PolicyFormView view : views) {
      view.showLoading();
    }

    viewCommands.afterApply(showLoadingCommand);
  }

  // Uses the tag showError with one-time delivery: it is queued while no view is attached and
  // dropped after its first delivery.
  public class ShowErrorCommand extends ViewCommand<PolicyFormView> {
    public final Bundle args;

    ShowErrorCommand(Bundle args) {
      super("showError", OneExecutionStateStrategy.class);
      this.args = args;
    }

    @Override
    public void apply(PolicyFormView mvpView) {
      mvpView.showError(args);
    }
  }

  public class ShowContentCommand extends ViewCommand<PolicyFormView> {
    ShowContentCommand() {
      super("showContent", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(PolicyFormView mvpView) {
      mvpView.showContent();
    }
  }

  // Loading and content states are one-time too, so a view that reattaches after both were
  // delivered receives neither again.
  public class ShowLoadingCommand extends ViewCommand<PolicyFormView> {
    ShowLoadingCommand() {
      super("showLoading", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(PolicyFormView mvpView) {
      mvpView.showLoading();
    }
  }

  // Keep-latest strategy: a new showSeries command replaces any queued one with the same tag and
  // is replayed to each view that attaches afterwards.
  public class ShowSeriesCommand extends ViewCommand<PolicyFormView> {
    public final String series;

    ShowSeriesCommand(String series) {
      super("showSeries", AddToEndSingleStrategy.class);
      this.series = series;
    }

    @Override
    public void apply(PolicyFormView mvpView) {
      mvpView.showSeries(series);
    }
  }

  // Same keep-latest behaviour as ShowSeriesCommand, so a recreated view receives only the most
  // recent end date.
  public class ShowEndDateCommand extends ViewCommand<PolicyFormView> {
    public final String endDate;

    ShowEndDateCommand(String endDate) {
      super("showEndDate", AddToEndSingleStrategy.class);
      this.endDate = endDate;
    }

    @Override
    public void apply(PolicyFormView mvpView) {
      mvpView.showEndDate(endDate);
    }
  }

  // Stores its constructor argument in message; apply passes that value to
  // showPolicyExpirationError.
  public class ShowPolicyExpirationErrorCommand extends ViewCommand<PolicyFormView> {
    public final String message;

    ShowPolicyExpirationErrorCommand(String series) {
      super("showPolicyExpirationError", OneExecutionStateStrategy.class);
      message = series;
    }

    @Override
    public void apply(PolicyFormView mvpView) {
      mvpView.showPolicyExpirationError(message);
    }
  }

  // The argument given as number is held as errorMessage and handed to showPolicyNumberError on
  // apply.
  public class ShowPolicyNumberErrorCommand extends ViewCommand<PolicyFormView> {
    public final String errorMessage;

    ShowPolicyNumberErrorCommand(String number) {
      super("showPolicyNumberError", OneExecutionStateStrategy.class);
      errorMessage = number;
    }

    @Override
    public void apply(PolicyFormView mvpView) {
      mvpView.showPolicyNumberError(errorMessage);
    }
  }

  public class ShowPolicySeriesErrorCommand extends ViewCommand<PolicyFormView> {
    public final String errorMessage;

    ShowPolicySeriesErrorCommand(String series) {
      super("showPolicySeriesError", OneExecutionStateStrategy.class);
      errorMessage = series;
    }

    @Override
    public void apply(PolicyFormView mvpView) {
      mvpView.showPolicySeriesError(errorMessage);
    }
  }

  public class ShowCalendarCommand extends ViewCommand<PolicyFormView> {
    ShowCalendarCommand() {
      super("showCalendar", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(PolicyFormView mvpView) {
      mvpView.showCalendar();
    }
  }

  // One-time delivery means that once the close has been delivered, the command is removed, so a
  // view attaching later is not closed again by a replay.
  public class CloseWithResultCommand extends ViewCommand<PolicyFormView> {
    CloseWithResultCommand() {
      super("closeWithResult", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(PolicyFormView mvpView) {
      mvpView.closeWithResult();
    }
  }

  // Follows the same one-time rule as CloseWithResultCommand.
  public class CloseCommand extends ViewCommand<PolicyFormView> {
    CloseCommand() {
      super("close", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(PolicyFormView mvpView) {
      mvpView.close();
    }
  }

  public class ShowSeriesPopupCommand extends ViewCommand<PolicyFormView> {
    ShowSeriesPopupCommand() {
      super("showSeriesPopup", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(PolicyFormView mvpView) {
      mvpView.showSeriesPopup();
    }
  }

  public class OpenAboutScreenCommand extends ViewCommand<PolicyFormView> {
    OpenAboutScreenCommand() {
      super("openAboutScreen", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(PolicyFormView mvpView) {
      mvpView.openAboutScreen();
    }
  }

  // One-time as well, so restoring a view does not hide the keyboard again.
  public class HideKeyboardCommand extends ViewCommand<PolicyFormView> {
    HideKeyboardCommand() {
      super("hideKeyboard", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(PolicyFormView mvpView) {
      mvpView.hideKeyboard();
    }
  }
}
