/*
 * Records DishView calls as Moxy commands and forwards each one to every attached view. Each
 * method builds a command from its arguments, passes it to viewCommands.beforeApply, delivers the
 * call to all attached views, then calls afterApply. Every command here uses
 * OneExecutionStateStrategy, which removes a command from the history once afterApply runs, so
 * updates already delivered are never replayed to a recreated view. Only calls made while no view
 * is attached stay queued, because the early return skips afterApply; they are applied in call
 * order when a view attaches.
 */
package app.product.view;

import com.talvovan.app.view.ProductButtonView;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.pridanor.core.data.model.responses.Dish;
import ru.pridanor.core.data.model.responses.DishAddon;

public class ProductViewState extends MvpViewState<DishView> implements DishView {
    /**
     * A recreated view does not get the dish again from this state; a dish sent while detached
     * waits and is applied once on attach.
     */
    @Override
    public void showProduct(Dish dish) {
        ProductViewState.ShowProductCommand command = new ProductViewState.ShowProductCommand(dish);
        // beforeApply appends the command to the history.
        viewCommands.beforeApply(command);
        // The early return skips afterApply, so the command remains queued for the next attach.
        if(this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            DishView view = (DishView)iterator.next();
            view.showProduct(dish);
        }

        // afterApply removes the delivered command from the history.
        viewCommands.afterApply(command);
    }

    /**
     * Calls made while detached all stay queued and replay in order, so true then false ends with
     * setVisible(false) on the view.
     */
    @Override
    public void setVisible(boolean isVisible) {
        ChangeStepperVisibilityCommand command = new ChangeStepperVisibilityCommand(isVisible);
        viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            DishView view = (DishView)iterator.next();
            view.setVisible(isVisible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Amounts passed while detached, for example 1, 2 then 3, are each applied in turn on attach,
     * not just the last one.
     */
    @Override
    public void showAmount(int amount) {
        UpdateProductAmountCommand command = new UpdateProductAmountCommand(amount);
        viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            DishView view = (DishView)iterator.next();
            view.showAmount(amount);
        }

        viewCommands.afterApply(command);
    }

    /**
     * price and oldPrice travel in one command, so a queued replay always applies them together.
     */
    @Override
    public void showPrice(CharSequence price, CharSequence oldPrice) {
        UpdateProductPricesCommand command = new UpdateProductPricesCommand(price, oldPrice);
        viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            DishView view = (DishView)iterator.next();
            view.showPrice(price, oldPrice);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The price argument is stored as the command's text field and passed back as the second
     * argument.
     */
    @Override
    public void showButtonState(ProductButtonView.State state, String price) {
        RenderButtonStateCommand command = new RenderButtonStateCommand(state, price);
        viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            DishView view = (DishView)iterator.next();
            view.showButtonState(state, price);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The position is stored as given; no range check happens here.
     */
    @Override
    public void highlightPosition(int position) {
        UpdateListItemCommand command = new UpdateListItemCommand(position);
        viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            DishView view = (DishView)iterator.next();
            view.highlightPosition(position);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The index and the addon are kept together so that they are replayed as one update.
     */
    @Override
    public void showAddon(int position, DishAddon addon) {
        UpdateAddonCountCommand command = new UpdateAddonCountCommand(position, addon);
        viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            DishView view = (DishView)iterator.next();
            view.showAddon(position, addon);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The selection is keyed by addonId and stored in the command's checked field.
     */
    @Override
    public void setAddonSelected(String addonId, boolean isSelected) {
        UpdateAddonItemCommand command = new UpdateAddonItemCommand(addonId, isSelected);
        viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            DishView view = (DishView)iterator.next();
            view.setAddonSelected(addonId, isSelected);
        }

        viewCommands.afterApply(command);
    }

    /**
     * addonName is stored in the command's addonType field and passed back unchanged.
     */
    @Override
    public void setAddonTypeSelected(String addonName, boolean isSelected) {
        UpdateAddonTypeItemCommand command = new UpdateAddonTypeItemCommand(addonName, isSelected);
        viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            DishView view = (DishView)iterator.next();
            view.setAddonTypeSelected(addonName, isSelected);
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply calls showProduct with the stored dish when a queued command is restored.
     */
    public class ShowProductCommand extends ViewCommand<DishView> {
        public final Dish dish;

        ShowProductCommand(Dish dish) {
            super("showProduct", OneExecutionStateStrategy.class);
            this.dish = dish;
        }

        @Override
        public void apply(DishView viewInterface) {
            viewInterface.showProduct(this.dish);
        }
    }

    /**
     * apply replays setVisible with the stored flag.
     */
    public class ChangeStepperVisibilityCommand extends ViewCommand<DishView> {
        public final boolean visible;

        ChangeStepperVisibilityCommand(boolean visible) {
            super("changeStepperVisibility", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(DishView viewInterface) {
            viewInterface.setVisible(this.visible);
        }
    }

    public class UpdateProductAmountCommand extends ViewCommand<DishView> {
        public final int amount;

        UpdateProductAmountCommand(int amount) {
            super("updateProductAmount", OneExecutionStateStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(DishView viewInterface) {
            viewInterface.showAmount(this.amount);
        }
    }

    public class UpdateProductPricesCommand extends ViewCommand<DishView> {
        public final CharSequence price;
        public final CharSequence oldPrice;

        UpdateProductPricesCommand(CharSequence price, CharSequence oldPrice) {
            super("updateProductPrices", OneExecutionStateStrategy.class);
            this.price = price;
            this.oldPrice = oldPrice;
        }

        @Override
        public void apply(DishView viewInterface) {
            viewInterface.showPrice(this.price, this.oldPrice);
        }
    }

    /**
     * The text field carries the price string from showButtonState.
     */
    public class RenderButtonStateCommand extends ViewCommand<DishView> {
        public final ProductButtonView.State state;
        public final String text;

        RenderButtonStateCommand(ProductButtonView.State state, String text) {
            super("renderButtonState", OneExecutionStateStrategy.class);
            this.state = state;
            this.text = text;
        }

        @Override
        public void apply(DishView viewInterface) {
            viewInterface.showButtonState(this.state, this.text);
        }
    }

    public class UpdateListItemCommand extends ViewCommand<DishView> {
        public final int position;

        UpdateListItemCommand(int position) {
            super("updateListItem", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(DishView viewInterface) {
            viewInterface.highlightPosition(this.position);
        }
    }

    /**
     * apply replays showAddon with the same position and addon.
     */
    public class UpdateAddonCountCommand extends ViewCommand<DishView> {
        public final int position;
        public final DishAddon addon;

        UpdateAddonCountCommand(int position, DishAddon addon) {
            super("updateAddonCount", OneExecutionStateStrategy.class);
            this.position = position;
            this.addon = addon;
        }

        @Override
        public void apply(DishView viewInterface) {
            viewInterface.showAddon(this.position, this.addon);
        }
    }

    public class UpdateAddonItemCommand extends ViewCommand<DishView> {
        public final String addonId;
        public final boolean checked;

        UpdateAddonItemCommand(String addonId, boolean checked) {
            super("updateAddonItem", OneExecutionStateStrategy.class);
            this.addonId = addonId;
            this.checked = checked;
        }

        @Override
        public void apply(DishView viewInterface) {
            viewInterface.setAddonSelected(this.addonId, this.checked);
        }
    }

    /**
     * apply replays setAddonTypeSelected with the stored name and flag.
     */
    public class UpdateAddonTypeItemCommand extends ViewCommand<DishView> {
        public final String addonType;
        public final boolean selected;

        UpdateAddonTypeItemCommand(String addonType, boolean selected) {
            super("updateAddonTypeItem", OneExecutionStateStrategy.class);
            this.addonType = addonType;
            this.selected = selected;
        }

        @Override
        public void apply(DishView viewInterface) {
            viewInterface.setAddonTypeSelected(this.addonType, this.selected);
        }
    }
}
