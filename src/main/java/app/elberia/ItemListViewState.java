/*
 * Buffers the presenter's calls to an ElbeRiaView and relays them to each attached view, so a view
 * that attaches later or is recreated still receives them. Every method wraps its arguments in a
 * ViewCommand, queues it with beforeApply, calls the same method on each view in views, then calls
 * afterApply. The strategy passed to each command's constructor decides what stays queued.
 * OneExecutionStateStrategy commands leave the queue once delivered. AddToEndSingleStrategy
 * commands keep the latest call of their kind for replay.
 */
package app.elberia;

import android.os.Bundle;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ItemListViewState extends MvpViewState<ElbeRiaView> implements ElbeRiaView
{

  @Override
  public void showContent()
  {
    ViewCommand<ElbeRiaView> command = new ShowContentCommand();
    // The command enters the queue before the early return, so with no view attached it is still
    // held and replayed when a view attaches.
    viewCommands.beforeApply(command);

    // Returning here skips afterApply, so a one-shot command stays queued until a view arrives
    // instead of being discarded.
    if (hasNotView()) return;

    for (ElbeRiaView view : views)
    {
      view.showContent();
    }

    // For OneExecutionStateStrategy commands this removes the command now that every attached view
    // has run it; without it the same call would run again on the next attach.
    viewCommands.afterApply(command);
  }

  @Override
  public void showItems(List<?> speedCritenrionItems)
  {
    ViewCommand<ElbeRiaView> command = new ShowItemsCommand(speedCritenrionItems);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (ElbeRiaView view : views)
    {
      view.showItems(speedCritenrionItems);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showError(Bundle args)
  {
    ViewCommand<ElbeRiaView> command = new ShowErrorCommand(args);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (ElbeRiaView view : views)
    {
      view.showError(args);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showEmptyState()
  {
    // showEmptyState is carried by CloseWithResultCommand, tagged closeWithResult, whose apply
    // calls showEmptyState; it is delivered once and not kept.
    ViewCommand<ElbeRiaView> command = new CloseWithResultCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (ElbeRiaView view : views)
    {
      view.showEmptyState();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showSwitchState(boolean isOneClickProtectionFeatured)
  {
    // Only the newest switch state is retained: AddToEndSingleStrategy drops an earlier
    // EnableSaveBtnCommand when a new one is queued, so a reattached view gets the latest value.
    ViewCommand<ElbeRiaView> command = new EnableSaveBtnCommand(isOneClickProtectionFeatured);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (ElbeRiaView view : views)
    {
      view.showSwitchState(isOneClickProtectionFeatured);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showLoading()
  {
    ViewCommand<ElbeRiaView> command = new ShowLoadingCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (ElbeRiaView view : views)
    {
      view.showLoading();
    }

    viewCommands.afterApply(command);
  }

  public class ShowContentCommand extends ViewCommand<ElbeRiaView>
  {
    ShowContentCommand()
    {
      super("showContent", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(ElbeRiaView mvpView)
    {
      mvpView.showContent();
    }
  }

  public class ShowItemsCommand extends ViewCommand<ElbeRiaView>
  {
    public final List<?> speedCriterionItems;

    ShowItemsCommand(List<?> speedCriterionItems)
    {
      // The command keeps the caller's list reference, so changes made to that list before a
      // replay are what the view receives.
      super("showItems", AddToEndSingleStrategy.class);
      this.speedCriterionItems = speedCriterionItems;
    }

    @Override
    public void apply(ElbeRiaView mvpView)
    {
      mvpView.showItems(this.speedCriterionItems);
    }
  }

  public class ShowErrorCommand extends ViewCommand<ElbeRiaView>
  {
    public final Bundle bundle;

    ShowErrorCommand(Bundle bundle)
    {
      super("showError", OneExecutionStateStrategy.class);
      this.bundle = bundle;
    }

    @Override
    public void apply(ElbeRiaView mvpView)
    {
      mvpView.showError(this.bundle);
    }
  }

  public class CloseWithResultCommand extends ViewCommand<ElbeRiaView>
  {
    CloseWithResultCommand()
    {
      super("closeWithResult", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(ElbeRiaView mvpView)
    {
      mvpView.showEmptyState();
    }
  }

  public class EnableSaveBtnCommand extends ViewCommand<ElbeRiaView>
  {
    public final boolean isOneClickProtectionFeatured;

    EnableSaveBtnCommand(boolean isOneClickProtectionFeatured)
    {
      super("enableSaveBtn", AddToEndSingleStrategy.class);
      this.isOneClickProtectionFeatured = isOneClickProtectionFeatured;
    }

    @Override
    public void apply(ElbeRiaView mvpView)
    {
      mvpView.showSwitchState(this.isOneClickProtectionFeatured);
    }
  }

  public class ShowLoadingCommand extends ViewCommand<ElbeRiaView>
  {
    ShowLoadingCommand()
    {
      super("showLoading", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(ElbeRiaView mvpView)
    {
      mvpView.showLoading();
    }
  }

}
