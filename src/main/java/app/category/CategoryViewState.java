/*
 * Buffers and forwards each CategoriesView call through Moxy. Each override wraps its arguments in
 * a nested ViewCommand and passes it to viewCommands.beforeApply so the command's strategy can
 * queue it. It then calls the same method on every attached view and finishes with afterApply.
 * With no view attached it returns before afterApply, so the command stays queued and its apply
 * replays the call on a view that attaches later. Every command here uses
 * OneExecutionStateStrategy and reaches a view once, except the title command, which uses
 * AddToEndSingleStrategy and is kept for views that re-attach.
 */
package app.category;

import app.pridelin.DishItemData;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CategoryViewState extends MvpViewState<CategoriesView> implements CategoriesView {
  /**
   * Replays showState with the model captured when the call was made; OneExecutionStateStrategy
   * drops it once it has run.
   */
  public class RenderCommand extends ViewCommand<CategoriesView> {
    public final CategoriesState model;

    RenderCommand(CategoriesState model) {
      super("render", OneExecutionStateStrategy.class);
      this.model = model;
    }

    @Override
    public void apply(CategoriesView listener) {
      listener.showState(model);
    }
  }

  @Override
  public void showState(CategoriesState model) {
    // The command is built and handed to beforeApply even when no view is attached; that queued
    // copy is what a later view receives.
    RenderCommand command = new RenderCommand(model);
    viewCommands.beforeApply(command);

    // Returning here skips afterApply, so the strategy keeps the command queued instead of
    // treating it as delivered.
    if (hasNotView()) {
      return;
    }

    // Attached views are called directly rather than through command.apply; they get the same call
    // with the same arguments either way.
    for (CategoriesView view : views) {
      view.showState(model);
    }

    // Under OneExecutionStateStrategy, afterApply removes the command, so a view attaching
    // afterwards does not see this state again.
    viewCommands.afterApply(command);
  }

  /**
   * Holds both pagination arguments so a replay calls updatePagination with the same pair, in the
   * same order.
   */
  public class UpdatePaginationCommand extends ViewCommand<CategoriesView> {
    public final FooterState pagination;
    public final CategoryUpdate paginationState;

    UpdatePaginationCommand(FooterState pagination, CategoryUpdate paginationState) {
      super("updatePagination", OneExecutionStateStrategy.class);
      this.pagination = pagination;
      this.paginationState = paginationState;
    }

    @Override
    public void apply(CategoriesView listener) {
      listener.updatePagination(pagination, paginationState);
    }
  }

  @Override
  public void updatePagination(FooterState pagination, CategoryUpdate paginationState) {
    UpdatePaginationCommand command = new UpdatePaginationCommand(pagination, paginationState);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (CategoriesView view : views) {
      view.updatePagination(pagination, paginationState);
    }

    viewCommands.afterApply(command);
  }

  /**
   * Takes no arguments; replaying it calls hideProgress on the view.
   */
  public class ReloadPaginationCommand extends ViewCommand<CategoriesView> {
    ReloadPaginationCommand() {
      super("reloadPagination", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(CategoriesView listener) {
      listener.hideProgress();
    }
  }

  @Override
  public void hideProgress() {
    ReloadPaginationCommand command = new ReloadPaginationCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (CategoriesView view : views) {
      view.hideProgress();
    }

    viewCommands.afterApply(command);
  }

  /**
   * Stores all six strings unchecked and passes them to openDishDetails in constructor order, so
   * nulls go through as they are.
   */
  public class OpenCategoryCommand extends ViewCommand<CategoriesView> {

    public final String id;
    public final String name;
    public final String imageUrl;
    public final String url;
    public final String title;
    public final String subtitle;

    OpenCategoryCommand(
        String id, String name, String imageUrl, String url, String title, String subtitle) {
      super("openCategory", OneExecutionStateStrategy.class);
      this.id = id;
      this.name = name;
      this.imageUrl = imageUrl;
      this.url = url;
      this.title = title;
      this.subtitle = subtitle;
    }

    @Override
    public void apply(CategoriesView listener) {
      listener.openDishDetails(id, name, imageUrl, url, title, subtitle);
    }
  }

  @Override
  public void openDishDetails(
      String id, String name, String imageUrl, String url, String title, String subtitle) {
    OpenCategoryCommand command =
        new OpenCategoryCommand(id, name, imageUrl, url, title, subtitle);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (CategoriesView view : views) {
      view.openDishDetails(id, name, imageUrl, url, title, subtitle);
    }

    viewCommands.afterApply(command);
  }

  public class ShowFilterCommand extends ViewCommand<CategoriesView> {
    /**
     * Fully qualified because the CategoriesState that RenderCommand and showState use,
     * unqualified, is a different type.
     */
    public final app.pridelin.CategoriesState filter;

    ShowFilterCommand(app.pridelin.CategoriesState filter) {
      super("showFilter", OneExecutionStateStrategy.class);
      this.filter = filter;
    }

    @Override
    public void apply(CategoriesView listener) {
      listener.showCategories(filter);
    }
  }

  @Override
  public void showCategories(app.pridelin.CategoriesState filter) {
    ShowFilterCommand command = new ShowFilterCommand(filter);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (CategoriesView view : views) {
      view.showCategories(filter);
    }

    viewCommands.afterApply(command);
  }

  /**
   * No arguments; replaying it calls showEmptyState once.
   */
  public class CloseScreenCommand extends ViewCommand<CategoriesView> {
    CloseScreenCommand() {
      super("closeScreen", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(CategoriesView listener) {
      listener.showEmptyState();
    }
  }

  @Override
  public void showEmptyState() {
    CloseScreenCommand command = new CloseScreenCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (CategoriesView view : views) {
      view.showEmptyState();
    }

    viewCommands.afterApply(command);
  }

  /**
   * The only command in this class on AddToEndSingleStrategy. A new title call replaces an earlier
   * queued command of this type, and the latest title stays queued so it is reapplied when a view
   * re-attaches.
   */
  public class SetCategoryNameCommand extends ViewCommand<CategoriesView> {
    public final String name;

    /**
     * The argument named code is stored as name and passed unchanged to showCategoryTitle.
     */
    SetCategoryNameCommand(String code) {
      super("setCategoryName", AddToEndSingleStrategy.class);
      this.name = code;
    }

    @Override
    public void apply(CategoriesView listener) {
      listener.showCategoryTitle(name);
    }
  }

  @Override
  public void showCategoryTitle(String code) {
    SetCategoryNameCommand command = new SetCategoryNameCommand(code);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (CategoriesView view : views) {
      view.showCategoryTitle(code);
    }

    viewCommands.afterApply(command);
  }

  /**
   * Runs showDish once with the item captured at call time.
   */
  public class UpdateDishCommand extends ViewCommand<CategoriesView> {
    public final DishItemData dish;

    UpdateDishCommand(DishItemData dishItemData) {
      super("updateDish", OneExecutionStateStrategy.class);
      this.dish = dishItemData;
    }

    @Override
    public void apply(CategoriesView listener) {
      listener.showDish(dish);
    }
  }

  @Override
  public void showDish(DishItemData dishItemData) {
    UpdateDishCommand command = new UpdateDishCommand(dishItemData);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (CategoriesView view : views) {
      view.showDish(dishItemData);
    }

    viewCommands.afterApply(command);
  }

  /**
   * Replays openCategoryPicker with query first and sort second, matching the interface method's
   * parameter order.
   */
  public class OpenSearchCommand extends ViewCommand<CategoriesView> {
    public final String query;
    public final String sort;

    OpenSearchCommand(String query, String sort) {
      super("openSearch", OneExecutionStateStrategy.class);
      this.query = query;
      this.sort = sort;
    }

    @Override
    public void apply(CategoriesView listener) {
      listener.openCategoryPicker(query, sort);
    }
  }

  @Override
  public void openCategoryPicker(String query, String sort) {
    OpenSearchCommand command = new OpenSearchCommand(query, sort);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (CategoriesView view : views) {
      view.openCategoryPicker(query, sort);
    }

    viewCommands.afterApply(command);
  }
}
