/*
 * Mirrors the place-shop view's calls into Moxy view commands, delivering each to every attached
 * view and keeping it queued for a view that attaches later. Each method creates a command that
 * holds its arguments and records it through viewCommands.beforeApply. If at least one view is
 * attached, the method then forwards the call to each of them and calls afterApply. Six of the
 * seven commands use OneExecutionStateStrategy, so they are delivered once and then dropped. Only
 * the distance command uses AddToEndSingleStrategy, and its latest value is replayed to each newly
 * attached view.
 */
package app.view.category;

import android.content.Intent;

import com.talvovan.app.screens.place.shop.adapter.SubcategoryItemData;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CategoryViewState extends MvpViewState<PlaceShopView> implements PlaceShopView {
    @Override
    public void hideLoading() {
        // hideLoading records a RequestLocationPermissionCommand whose apply calls hideLoading;
        // being one-shot, it is not repeated to a view that attaches after it has run.
        RequestLocationPermissionCommand command = new RequestLocationPermissionCommand();
        // Recording before forwarding keeps the command queued when no view is attached, so a call
        // made while the screen is detached still reaches the next attached view once.
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (PlaceShopView view : this.views) {
                view.hideLoading();
            }

            // For one-shot commands afterApply removes the queue entry; it is skipped when no view
            // is attached, so the pending command survives until it is delivered.
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showSubcategories(String firstText, String secondText, String thirdText, String fourthText, List<SubcategoryItemData> items) {
        // The constructor stores the items list reference as given, so for a late delivery the
        // view sees whatever that list holds at that moment.
        OpenCategoryCommand command = new OpenCategoryCommand(firstText, secondText, thirdText, fourthText, items);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (PlaceShopView view : this.views) {
                view.showSubcategories(firstText, secondText, thirdText, fourthText, items);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showIntent(Intent intent) {
        // The same Intent object is kept and handed to a later view exactly once.
        OpenIntentCommand command = new OpenIntentCommand(intent);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (PlaceShopView view : this.views) {
                view.showIntent(intent);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showSearchHint(String hint, String toolbarTitle) {
        // hint and toolbarTitle are stored in the fields query and region and passed back to the
        // view in that same order by apply.
        OpenSearchCommand command = new OpenSearchCommand(hint, toolbarTitle);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (PlaceShopView view : this.views) {
                view.showSearchHint(hint, toolbarTitle);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showState(ScreenState state) {
        // Each state is one-shot here: two states sent while no view is attached are both queued
        // and then delivered, in order, to the next view, rather than just the latest.
        RenderCommand command = new RenderCommand(state);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (PlaceShopView view : this.views) {
                view.showState(state);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showDistance(String deliveryDistance) {
        // Kept under AddToEndSingleStrategy, so after two calls only the second distance string is
        // replayed to a newly attached view.
        SetDeliveryDistanceCommand command = new SetDeliveryDistanceCommand(deliveryDistance);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (PlaceShopView view : this.views) {
                view.showDistance(deliveryDistance);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void setDeliveryType(boolean isPickup) {
        // isPickup is stored in the field enabled and delivered only once.
        UpdateDeliveryTypeCommand command = new UpdateDeliveryTypeCommand(isPickup);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (PlaceShopView view : this.views) {
                view.setDeliveryType(isPickup);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Replays setDeliveryType with the stored flag under the tag updateDeliveryType.
     */
    public class UpdateDeliveryTypeCommand extends ViewCommand<PlaceShopView> {
        public final boolean enabled;

        UpdateDeliveryTypeCommand(boolean enabled) {
            super("updateDeliveryType", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(PlaceShopView view) {
            view.setDeliveryType(this.enabled);
        }
    }

    public class OpenIntentCommand extends ViewCommand<PlaceShopView> {
        public final Intent intent;

        OpenIntentCommand(Intent intent) {
            super("openIntent", OneExecutionStateStrategy.class);
            this.intent = intent;
        }

        @Override
        public void apply(PlaceShopView view) {
            view.showIntent(this.intent);
        }
    }

    public class SetDeliveryDistanceCommand extends ViewCommand<PlaceShopView> {
        public final String distance;

        SetDeliveryDistanceCommand(String distance) {
            super("setDeliveryDistance", AddToEndSingleStrategy.class);
            this.distance = distance;
        }

        @Override
        public void apply(PlaceShopView view) {
            view.showDistance(this.distance);
        }
    }

    /**
     * Carries no data; its apply only calls hideLoading.
     */
    public class RequestLocationPermissionCommand extends ViewCommand<PlaceShopView> {
        RequestLocationPermissionCommand() {
            super("requestLocationPermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlaceShopView view) {
            view.hideLoading();
        }
    }

    /**
     * apply passes query as the first argument and region as the second, matching the order the
     * constructor received them.
     */
    public class OpenSearchCommand extends ViewCommand<PlaceShopView> {
        public final String query;
        public final String region;

        OpenSearchCommand(String query, String region) {
            super("openSearch", OneExecutionStateStrategy.class);
            this.query = query;
            this.region = region;
        }

        @Override
        public void apply(PlaceShopView view) {
            view.showSearchHint(this.query, this.region);
        }
    }

    /**
     * Keeps the four texts and the list exactly as passed, for a single replay under the tag
     * openCategory.
     */
    public class OpenCategoryCommand extends ViewCommand<PlaceShopView> {
        public final String firstText;
        public final String secondText;
        public final String thirdText;
        public final String fourthText;
        public final List<SubcategoryItemData> items;

        OpenCategoryCommand(String firstText, String secondText, String thirdText, String fourthText, List<SubcategoryItemData> items) {
            super("openCategory", OneExecutionStateStrategy.class);
            this.firstText = firstText;
            this.secondText = secondText;
            this.thirdText = thirdText;
            this.fourthText = fourthText;
            this.items = items;
        }

        @Override
        public void apply(PlaceShopView view) {
            view.showSubcategories(this.firstText, this.secondText, this.thirdText, this.fourthText, this.items);
        }
    }

    /**
     * Carries one ScreenState under the tag render, delivered once and then dropped.
     */
    public class RenderCommand extends ViewCommand<PlaceShopView> {
        public final ScreenState state;

        RenderCommand(ScreenState state) {
            super("render", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(PlaceShopView view) {
            view.showState(this.state);
        }
    }
}
