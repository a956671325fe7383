/*
 * Queues and dispatches the commands a presenter sends to a SettingsNotificationView, using Moxy's
 * view state so that a view that attaches or is recreated is brought to the current screen state.
 * Every interface method builds its command, runs it through the strategy in beforeApply, returns
 * early if no view is attached, otherwise calls the same method on each attached view, and ends
 * with afterApply. Error, content and loading commands use OneExecutionStateStrategy and run once.
 * All others use AddToEndStrategy and accumulate in the queue in call order, which is the order
 * they are replayed to a new view.
 */
package notification.view;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class NotificationViewState extends MvpViewState<SettingsNotificationView> implements SettingsNotificationView {

  @Override
  public void showPhoneDialog(String phone) {
    ShowPhoneDialogCommand command = new ShowPhoneDialogCommand(phone);
    // Queuing happens before the view check, so a phone dialog requested while detached opens when
    // a view next attaches.
    viewCommands.beforeApply(command);
    // The early return also skips afterApply; the command is kept in the queue either way.
    if (hasNotView()) return;
    for (SettingsNotificationView view : views) {
      view.showPhoneDialog(phone);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showContent() {
    // Content and loading switches use OneExecutionStateStrategy, so a call made while detached
    // waits in the queue and runs once on the next attached view.
    NotificationShowContentCommand command = new NotificationShowContentCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (SettingsNotificationView view : views) {
      view.showContent();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showPermissionRequest() {
    OpenNotificationSettingCommand command = new OpenNotificationSettingCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (SettingsNotificationView view : views) {
      view.showPermissionRequest();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void hideKeyboard() {
    NotificationHideKeyboardCommand command = new NotificationHideKeyboardCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (SettingsNotificationView view : views) {
      view.hideKeyboard();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showError(Bundle viewModel) {
    NotificationShowErrorCommand command = new NotificationShowErrorCommand(viewModel);
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (SettingsNotificationView view : views) {
      view.showError(viewModel);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showDialogError(String email) {
    // The argument named email is passed on unchanged and stored in the command field named
    // message; the view receives the same string.
    ShowDialogErrorCommand command = new ShowDialogErrorCommand(email);
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (SettingsNotificationView view : views) {
      view.showDialogError(email);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showEmailDialog(String email) {
    ShowEmailDialogCommand command = new ShowEmailDialogCommand(email);
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (SettingsNotificationView view : views) {
      view.showEmailDialog(email);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void setEmail(String email) {
    // Each call appends another FillEmailCommand, so a reattached view gets every value set so
    // far, in order, with the last one applied last.
    FillEmailCommand command = new FillEmailCommand(email);
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (SettingsNotificationView view : views) {
      view.setEmail(email);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void setPhone(String phone) {
    FillPhoneCommand command = new FillPhoneCommand(phone);
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (SettingsNotificationView view : views) {
      view.setPhone(phone);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void setNotificationVisible(boolean visible) {
    // The boolean is captured at call time; replay passes the same value, not a recomputed one.
    SetVisibleNotificationCommand command = new SetVisibleNotificationCommand(visible);
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (SettingsNotificationView view : views) {
      view.setNotificationVisible(visible);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showLoading() {
    NotificationShowLoadingCommand command = new NotificationShowLoadingCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (SettingsNotificationView view : views) {
      view.showLoading();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void dismissDialog() {
    // Hiding is queued after the show command it follows, so replay to a new view opens the dialog
    // and then dismisses it, in the same order as the original calls.
    HideDialogCommand command = new HideDialogCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (SettingsNotificationView view : views) {
      view.dismissDialog();
    }
    viewCommands.afterApply(command);
  }

  public class NotificationShowErrorCommand extends ViewCommand<SettingsNotificationView> {
    public final Bundle bundle;

    NotificationShowErrorCommand(Bundle bundle) {
      // Run once: after a view has shown this error, the command is removed and a recreated view
      // does not show it again.
      super("showError", OneExecutionStateStrategy.class);
      this.bundle = bundle;
    }

    @Override
    public void apply(SettingsNotificationView mvpView) {
      mvpView.showError(bundle);
    }
  }

  public class NotificationShowContentCommand extends ViewCommand<SettingsNotificationView> {
    NotificationShowContentCommand() {
      super("showContent", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(SettingsNotificationView mvpView) {
      mvpView.showContent();
    }
  }

  public class NotificationShowLoadingCommand extends ViewCommand<SettingsNotificationView> {
    NotificationShowLoadingCommand() {
      super("showLoading", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(SettingsNotificationView mvpView) {
      mvpView.showLoading();
    }
  }

  public class OpenNotificationSettingCommand extends ViewCommand<SettingsNotificationView> {
    OpenNotificationSettingCommand() {
      // The tag text differs from the method it calls; apply still invokes showPermissionRequest.
      // With AddToEndStrategy the request is replayed to a view that attaches later.
      super("openNotificationSetting", AddToEndStrategy.class);
    }

    @Override
    public void apply(SettingsNotificationView mvpView) {
      mvpView.showPermissionRequest();
    }
  }

  public class NotificationHideKeyboardCommand extends ViewCommand<SettingsNotificationView> {
    NotificationHideKeyboardCommand() {
      // Hiding the keyboard is also replayed to later views in queue order.
      super("hideKeyboard", AddToEndStrategy.class);
    }

    @Override
    public void apply(SettingsNotificationView mvpView) {
      mvpView.hideKeyboard();
    }
  }

  public class SetVisibleNotificationCommand extends ViewCommand<SettingsNotificationView> {
    public final boolean visible;

    SetVisibleNotificationCommand(boolean visible) {
      super("setVisibleNotification", AddToEndStrategy.class);
      this.visible = visible;
    }

    @Override
    public void apply(SettingsNotificationView mvpView) {
      mvpView.setNotificationVisible(visible);
    }
  }

  public class FillPhoneCommand extends ViewCommand<SettingsNotificationView> {
    public final String phone;

    FillPhoneCommand(String phone) {
      super("fillPhone", AddToEndStrategy.class);
      this.phone = phone;
    }

    @Override
    public void apply(SettingsNotificationView mvpView) {
      mvpView.setPhone(phone);
    }
  }

  public class FillEmailCommand extends ViewCommand<SettingsNotificationView> {
    public final String email;

    FillEmailCommand(String email) {
      super("fillEmail", AddToEndStrategy.class);
      this.email = email;
    }

    @Override
    public void apply(SettingsNotificationView mvpView) {
      mvpView.setEmail(email);
    }
  }

  public class ShowDialogErrorCommand extends ViewCommand<SettingsNotificationView> {
    public final String message;

    ShowDialogErrorCommand(String message) {
      super("showDialogError", AddToEndStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(SettingsNotificationView mvpView) {
      mvpView.showDialogError(message);
    }
  }

  public class ShowPhoneDialogCommand extends ViewCommand<SettingsNotificationView> {
    public final String phone;

    ShowPhoneDialogCommand(String phone) {
      // Stays in the queue after it runs, so each view attaching later opens the phone dialog
      // again.
      super("showPhoneDialog", AddToEndStrategy.class);
      this.phone = phone;
    }

    @Override
    public void apply(SettingsNotificationView mvpView) {
      mvpView.showPhoneDialog(phone);
    }
  }

  public class HideDialogCommand extends ViewCommand<SettingsNotificationView> {
    HideDialogCommand() {
      super("hideDialog", AddToEndStrategy.class);
    }

    @Override
    public void apply(SettingsNotificationView mvpView) {
      mvpView.dismissDialog();
    }
  }

  public class ShowEmailDialogCommand extends ViewCommand<SettingsNotificationView> {
    public final String email;

    ShowEmailDialogCommand(String email) {
      // Same replay rule as the phone dialog: the address captured here is shown again to any view
      // attaching afterwards.
      super("showEmailDialog", AddToEndStrategy.class);
      this.email = email;
    }

    @Override
    public void apply(SettingsNotificationView mvpView) {
      mvpView.showEmailDialog(email);
    }
  }
}
