/*
 * Records every call a presenter makes on a ChooseModelView as a Moxy command and forwards it to
 * each attached view, so that a view attaching later can be brought up to date from the command
 * queue. Each interface method follows the same three steps: the command goes through its strategy
 * in beforeApply, is executed on all current views, then is passed to afterApply. Commands built
 * on OneExecutionStateStrategy run once and are then dropped, while the AddToEnd ones stay queued
 * and are replayed to each view that attaches. Calls made while no view is attached are only
 * queued.
 */
package app.carmodel;

import android.os.Bundle;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.profile.transport.sts.model.entities.CarBrand;
import ru.syredex.android.profile.transport.sts.model.entities.CarModel;

public class SearchViewState extends MvpViewState<ChooseModelView> implements ChooseModelView {

  @Override
  public void setSearchText(String searchText) {
    SearchSetTextCommand command = new SearchSetTextCommand(searchText);
    // beforeApply has to run before the view check because it puts the command into the queue
    // under its strategy, so a call made with no view attached is still stored for the next view.
    viewCommands.beforeApply(command);

    // Returning here also skips afterApply, so a one-time command such as showError stays queued
    // until a view attaches and runs it.
    if (hasNotView()) return;

    for (ChooseModelView view : views) {
      view.setSearchText(searchText);
    }

    // afterApply lets the strategy act after execution; for OneExecutionStateStrategy it removes
    // the command, so it is not delivered twice.
    viewCommands.afterApply(command);
  }

  @Override
  public void showContent() {
    SearchShowContentCommand command = new SearchShowContentCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (ChooseModelView view : views) {
      view.showContent();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void closeScreen() {
    SearchExitCommand command = new SearchExitCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (ChooseModelView view : views) {
      view.closeScreen();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void hideKeyboard() {
    SearchHideKeyboardCommand command = new SearchHideKeyboardCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (ChooseModelView view : views) {
      view.hideKeyboard();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showError(Bundle viewModel) {
    SearchShowErrorCommand command = new SearchShowErrorCommand(viewModel);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (ChooseModelView view : views) {
      view.showError(viewModel);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showItems(List<?> carModels) {
    // The list is stored by reference in the command, and with AddToEndStrategy every call appends
    // another entry: a view attaching after three calls receives all three lists in call order.
    SearchSetItemsCommand command = new SearchSetItemsCommand(carModels);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (ChooseModelView view : views) {
      view.showItems(carModels);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void returnSelection(CarBrand brand, CarModel model) {
    SearchDoneCommand command = new SearchDoneCommand(brand, model);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (ChooseModelView view : views) {
      view.returnSelection(brand, model);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showLoading() {
    SearchShowLoadingCommand command = new SearchShowLoadingCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (ChooseModelView view : views) {
      view.showLoading();
    }

    viewCommands.afterApply(command);
  }

  public class SearchShowErrorCommand extends ViewCommand<ChooseModelView> {
    public final Bundle bundle;

    SearchShowErrorCommand(Bundle bundle) {
      // Run once: after one view has shown this error, the command is removed and a recreated view
      // does not show it again.
      super("showError", OneExecutionStateStrategy.class);
      this.bundle = bundle;
    }

    @Override
    public void apply(ChooseModelView mvpView) {
      mvpView.showError(bundle);
    }
  }

  public class SearchSetTextCommand extends ViewCommand<ChooseModelView> {
    public final String searchText;

    SearchSetTextCommand(String searchText) {
      // Kept in the queue, so every reattached view receives the text again; a repeated call
      // replaces the earlier one.
      super("setSearchText", AddToEndSingleStrategy.class);
      this.searchText = searchText;
    }

    @Override
    public void apply(ChooseModelView mvpView) {
      mvpView.setSearchText(searchText);
    }
  }

  public class SearchShowContentCommand extends ViewCommand<ChooseModelView> {
    SearchShowContentCommand() {
      super("showContent", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(ChooseModelView mvpView) {
      mvpView.showContent();
    }
  }

  public class SearchSetItemsCommand extends ViewCommand<ChooseModelView> {
    public final List<?> items;

    SearchSetItemsCommand(List<?> items) {
      super("setItems", AddToEndStrategy.class);
      this.items = items;
    }

    @Override
    public void apply(ChooseModelView mvpView) {
      mvpView.showItems(items);
    }
  }

  public class SearchExitCommand extends ViewCommand<ChooseModelView> {
    SearchExitCommand() {
      // Stays queued after it runs, so a view attached again later is also asked to close.
      super("exit", AddToEndStrategy.class);
    }

    @Override
    public void apply(ChooseModelView mvpView) {
      mvpView.closeScreen();
    }
  }

  public class SearchDoneCommand extends ViewCommand<ChooseModelView> {
    public final CarBrand brand;
    public final CarModel model;

    SearchDoneCommand(CarBrand brand, CarModel model) {
      // Brand and model are both kept in the queue and replayed to any view attaching afterwards.
      super("searchDone", AddToEndStrategy.class);
      this.brand = brand;
      this.model = model;
    }

    @Override
    public void apply(ChooseModelView mvpView) {
      mvpView.returnSelection(brand, model);
    }
  }

  public class SearchHideKeyboardCommand extends ViewCommand<ChooseModelView> {
    SearchHideKeyboardCommand() {
      super("hideKeyboard", AddToEndStrategy.class);
    }

    @Override
    public void apply(ChooseModelView mvpView) {
      mvpView.hideKeyboard();
    }
  }

  public class SearchShowLoadingCommand extends ViewCommand<ChooseModelView> {
    SearchShowLoadingCommand() {
      // Like showContent, this runs once; after it has reached a view it is not replayed, while
      // the queued text, items and other AddToEnd commands are.
      super("showLoading", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(ChooseModelView mvpView) {
      mvpView.showLoading();
    }
  }
}
