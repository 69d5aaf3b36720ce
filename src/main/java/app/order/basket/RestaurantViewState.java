/*
 * Moxy view state for RestaurantView. Each view method builds a command holding its arguments,
 * hands it to the command queue, calls the same method on each attached view, and then lets the
 * queue finish with it. Every command except the distance command, including the state render,
 * uses one-execution, so it waits in the queue only until a view has applied it once. The distance
 * command uses add-to-end-single and stays for later views. Each command's apply calls the view
 * method that created it, which is the pairing to keep when adding one.
 */
package app.order.basket;

import android.content.Intent;

import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData;

import java.util.List;

import app.pridelin.DishItemData;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RestaurantViewState extends MvpViewState<RestaurantView> implements RestaurantView {
    @Override
    public void scrollToCategory(String id) {
        ScrollToCategoryCommand cmd = new ScrollToCategoryCommand(id);
        // beforeApply runs before the no-view check, so the command is queued even when nothing is
        // attached; a one-execution command queued then is applied when a view attaches and is
        // removed afterwards.
        viewCommands.beforeApply(cmd);
        if (hasNotView()) return;
        for (RestaurantView view : views) { view.scrollToCategory(id); }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showState(RestaurantState state) {
        // The render here uses one-execution, so a view attaching after it has run receives no
        // stored state from this command.
        RenderCommand cmd = new RenderCommand(state);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) return;
        for (RestaurantView view : views) { view.showState(state); }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void setDeliveryType(boolean delivery) {
        UpdateDeliveryTypeCommand cmd = new UpdateDeliveryTypeCommand(delivery);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) return;
        for (RestaurantView view : views) { view.setDeliveryType(delivery); }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void openSearch(String city, String restaurantId) {
        // The command's query field receives city and its category field receives restaurantId,
        // and apply passes them back in that order, so openSearch(city, restaurantId) is replayed
        // unchanged.
        OpenSearchCommand cmd = new OpenSearchCommand(city, restaurantId);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) return;
        for (RestaurantView view : views) { view.openSearch(city, restaurantId); }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showDistance(String distance) {
        // Only this command uses add-to-end-single: a new distance replaces the queued one, so a
        // later view sees just the latest value, e.g. the second of two calls.
        SetDeliveryDistanceCommand cmd = new SetDeliveryDistanceCommand(distance);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) return;
        for (RestaurantView view : views) { view.showDistance(distance); }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showProgress() {
        // showProgress is recorded as a RequestLocationPermissionCommand, whose apply calls
        // showProgress with no arguments.
        RequestLocationPermissionCommand cmd = new RequestLocationPermissionCommand();
        viewCommands.beforeApply(cmd);
        if (hasNotView()) return;
        for (RestaurantView view : views) { view.showProgress(); }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showDish(DishItemData item) {
        UpdateDishCommand cmd = new UpdateDishCommand(item);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) return;
        for (RestaurantView view : views) { view.showDish(item); }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void scrollToDish(String id) {
        OpenDishCommand cmd = new OpenDishCommand(id);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) return;
        for (RestaurantView view : views) { view.scrollToDish(id); }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showCategories(List<CategoryItemData> categories) {
        // The command keeps the same list reference, so a replay shows the list's contents as they
        // are at replay time.
        OpenCategoriesCommand cmd = new OpenCategoriesCommand(categories);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) return;
        for (RestaurantView view : views) { view.showCategories(categories); }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void startIntent(Intent intent) {
        // The Intent is held until it has been applied once; if no view is attached, the start
        // waits in the queue for the next view rather than being lost.
        OpenIntentCommand cmd = new OpenIntentCommand(intent);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) return;
        for (RestaurantView view : views) { view.startIntent(intent); }
        viewCommands.afterApply(cmd);
    }

    public class ScrollToCategoryCommand extends ViewCommand<RestaurantView> {
        public final String category;

        ScrollToCategoryCommand(String category) {
            // One-execution queues the scroll if no view is attached and removes it once a view
            // has applied it, so it does not repeat on reattach.
            super("scrollToCategory", OneExecutionStateStrategy.class);
            this.category = category;
        }

        @Override
        public void apply(RestaurantView view) { view.scrollToCategory(category); }
    }

    public class RenderCommand extends ViewCommand<RestaurantView> {
        public final RestaurantState state;

        RenderCommand(RestaurantState state) {
            super("render", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(RestaurantView view) { view.showState(state); }
    }

    public class UpdateDeliveryTypeCommand extends ViewCommand<RestaurantView> {
        public final boolean deliveryType;

        UpdateDeliveryTypeCommand(boolean deliveryType) {
            super("updateDeliveryType", OneExecutionStateStrategy.class);
            this.deliveryType = deliveryType;
        }

        @Override
        public void apply(RestaurantView view) { view.setDeliveryType(deliveryType); }
    }

    public class OpenSearchCommand extends ViewCommand<RestaurantView> {
        public final String query;
        public final String category;

        OpenSearchCommand(String restaurantId, String category) {
            super("openSearch", OneExecutionStateStrategy.class);
            this.query = restaurantId;
            this.category = category;
        }

        @Override
        public void apply(RestaurantView view) { view.openSearch(query, category); }
    }

    public class SetDeliveryDistanceCommand extends ViewCommand<RestaurantView> {
        public final String distance;

        SetDeliveryDistanceCommand(String distance) {
            super("setDeliveryDistance", AddToEndSingleStrategy.class);
            this.distance = distance;
        }

        @Override
        public void apply(RestaurantView view) { view.showDistance(distance); }
    }

    public class RequestLocationPermissionCommand extends ViewCommand<RestaurantView> {
        RequestLocationPermissionCommand() {
            super("requestLocationPermission", OneExecutionStateStrategy.class);
        }

        /**
         * Carries no data; the command only triggers showProgress on the view.
         */
        @Override
        public void apply(RestaurantView view) { view.showProgress(); }
    }

    public class UpdateDishCommand extends ViewCommand<RestaurantView> {
        public final DishItemData dish;

        /**
         * Each dish update is a separate command. With one-execution, several updates made while
         * no view is attached are all replayed in order.
         */
        UpdateDishCommand(DishItemData dish) {
            super("updateDish", OneExecutionStateStrategy.class);
            this.dish = dish;
        }

        @Override
        public void apply(RestaurantView view) {
            view.showDish(dish);
        }
    }

    public class OpenDishCommand extends ViewCommand<RestaurantView> {
        public final String dishId;

        OpenDishCommand(String dishId) {
            super("openDish", OneExecutionStateStrategy.class);
            this.dishId = dishId;
        }

        @Override
        public void apply(RestaurantView view) { view.scrollToDish(dishId); }
    }

    public class OpenCategoriesCommand extends ViewCommand<RestaurantView> {
        public final List<CategoryItemData> categories;

        OpenCategoriesCommand(List<CategoryItemData> categories) {
            super("openCategories", OneExecutionStateStrategy.class);
            this.categories = categories;
        }

        @Override
        public void apply(RestaurantView view) { view.showCategories(categories); }
    }

    public class OpenIntentCommand extends ViewCommand<RestaurantView> {
        public final Intent intent;

        OpenIntentCommand(Intent intent) {
            super("openIntent", OneExecutionStateStrategy.class);
            this.intent = intent;
        }

        @Override
        public void apply(RestaurantView view) { view.startIntent(intent); }
    }
}
