/*
 * Drives a screen for one dish: it tracks the chosen quantity and addon selections, recomputes the
 * price and the button state, and reports actions to analytics. On first attach it checks the
 * basket's place relation; if compatible, it loads basket info, fills addonTypes and shows the
 * product, and otherwise a dialog's callback retries the attach. Each addon change edits the
 * DishAddon objects in place, then re-applies basket info, which sets quantity back to the basket
 * amount or 1, and refreshes the price. Adding hands quantity to productDelegate and pops
 * navigation back to tag.
 */
package com.talvovan.app.screens.product

import app.analytics7.ProductAnalytics
import app.basket3.BasketRepository
import app.basket3.PlaceRelation
import app.cart.CartItemListener
import app.money.CurrencyFormatter
import app.nutrition.ProductBasketInfo
import app.order.basket.BasketInteractor
import app.payment.VibratorHelper
import app.product.view.DishView
import app.session.SessionStore
import app.ui.insets.totalPrice
import app.navigation4.Router
import com.talvovan.app.view.ProductButtonView
import moxy.InjectViewState
import moxy.MvpPresenter
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.DishAddon
import ru.pridanor.core.data.model.responses.DishAddonType
import java.math.BigDecimal
import java.util.Locale

@InjectViewState
class ProductPresenter(
    private val product: Dish,
    private val productCategory: String,
    private val placeInfo: DishPlaceInfo,
    private val tag: String,
    private val basketRepository: BasketRepository,
    private val analyticsSender: ProductAnalytics,
    private val navigator: Router,
    private val localRepository: SessionStore,
    private val moneyFormatter: CurrencyFormatter,
    private val basketInteractor: BasketInteractor,
    private val productDelegate: CartItemListener,
    private val vibrator: VibratorHelper
) : MvpPresenter<DishView>() {
    /**
     * Count shown on screen and multiplied into the price; set by applyBasketInfo, then moved by
     * addOne and removeOne.
     */
    private var quantity = 0
    /**
     * Filled only in onFirstViewAttach; the addon handlers look types up here by id.
     */
    private val addonTypes = ArrayList<DishAddonType>()
    // -1 while the product is not in the basket yet
    private var basketQuantity = -1

    /**
     * Last state computed by updateButtonState; sendAddToBasketAnalytics reads it.
     */
    private var buttonState = ProductButtonView.State.AddToBasket

    /**
     * Builds a dish item with no addons and empty strings and returns its weight field as the
     * share text.
     */
    fun getShareText(): String {
        return basketInteractor.toDishItem(product, emptyMap(), "", "").weight
    }

    /**
     * A basketAmount of -1 means the dish is not in the basket; applyBasketInfo and
     * resetAddonsIfEmpty test for that value.
     */
    private fun createBasketInfo(): ProductBasketInfo {
        return ProductBasketInfo(
            basketAmount = basketRepository.getDishAmount(product),
            basketContainsSimilarProducts = basketRepository.hasConflictingAddons(product)
        )
    }

    fun formatPrice(price: BigDecimal): CharSequence {
        return moneyFormatter.format(price, localRepository.currency)
    }

    /**
     * Selected addons from all types are joined with ", " in lowercase, e.g. "Cheese" and "Bacon"
     * give "cheese, bacon"; no addon types gives "".
     */
    private fun getSelectedAddonsText(): String {
        return product.addonTypes
            ?.flatMap { type -> type.addons }
            ?.filter { addon -> addon.isSelected }
            ?.joinToString {
                it.name.lowercase(Locale.ROOT)
            }.orEmpty()
    }

    /**
     * Any relation except ANOTHER counts as compatible; both onFirstViewAttach and addOne are
     * gated on it.
     */
    private fun isBasketCompatible(): Boolean {
        return basketRepository.checkPlaceStatus(
            placeInfo.placeId,
            placeInfo.parentId,
            placeInfo.isCourierDelivery
        ) != PlaceRelation.ANOTHER
    }

    fun addToBasket() {
        productDelegate.setAmount(product, quantity)
        navigator.popToTag(tag)
    }

    /**
     * A null quantity counts as 0 before the step; basket info is then re-applied, resetting
     * quantity, before the price is redrawn.
     */
    fun decreaseAddonCount(position: Int, addon: DishAddon) {
        addon.quantity = (addon.quantity ?: 0) - 1
        viewState.showAddon(position, addon)
        applyBasketInfo(createBasketInfo())
        updatePrice()
    }

    /**
     * Unit total times quantity, e.g. 250 × 3 gives 750.
     */
    private fun getItemsTotal(): BigDecimal {
        return product.totalPrice().multiply(quantity.toBigDecimal())
    }

    /**
     * Null without a discounted price; otherwise (price − discountedPrice) × weight factor ×
     * quantity, e.g. (300 − 250) × 1 × 2 = 100.
     */
    private fun getDiscountAmount(): BigDecimal? {
        return product.discountedPrice?.let {
            product.price.subtract(it).multiply(product.getWeightFactor()).multiply(quantity.toBigDecimal())
        }
    }

    fun increaseAddonCount(position: Int, addon: DishAddon) {
        addon.quantity = (addon.quantity ?: 0) + 1
        viewState.showAddon(position, addon)
        applyBasketInfo(createBasketInfo())
        updatePrice()
    }

    fun toggleAddon(position: Int, addon: DishAddon, addonTypeId: String) {
        addon.isSelected = !addon.isSelected
        // The price and the basket read the chosen amount.
        addon.quantity = if (addon.isSelected) (addon.quantity ?: 0).coerceAtLeast(1) else 0
        viewState.highlightPosition(position)
        // first throws NoSuchElementException if the id is not among the loaded types.
        val type = addonTypes.first { type -> type.id == addonTypeId }
        // For a required type the view learns whether any addon in it is still selected.
        if (type.isRequired) {
            val noneSelected = type.addons.none { addon -> addon.isSelected }
            viewState.setAddonTypeSelected(addonTypeId, !noneSelected)
        }
        applyBasketInfo(createBasketInfo())
        updatePrice()
    }

    /**
     * onBack is sent only when the state is not ProductsAdded; onDisappear is always sent.
     */
    private fun sendAddToBasketAnalytics() {
        if (buttonState != ProductButtonView.State.ProductsAdded) {
            analyticsSender.onBack()
        }
        analyticsSender.onDisappear()
    }

    /**
     * Sends the leaving analytics first, then lets productDelegate commit.
     */
    fun removeFromBasket() {
        sendAddToBasketAnalytics()
        productDelegate.commit()
    }

    fun openProductDetails() {
        navigator.popToTag(tag)
    }

    /**
     * Quantity never drops below 1 here; at 1 the call does nothing, not even vibrate.
     */
    fun removeOne() {
        if (quantity > 1) {
            vibrator.vibrate()
            quantity--
            viewState.showAmount(quantity)
            analyticsSender.onItemCountDecreased(quantity)
            updatePrice()
            updateButtonState()
        }
    }

    /**
     * Works like a radio group: in the matching type only the addon with this id stays selected
     * with quantity 1, all others get 0. If the id is absent, every addon ends up deselected and
     * addonToSelect stays null.
     */
    fun selectSingleAddon(addon: DishAddon, addonTypeId: String) {
        val addons = addonTypes.firstOrNull { addonTypeId == it.id }?.addons
        var previouslySelected: DishAddon? = null
        var addonToSelect: DishAddon? = null
        addons?.forEach {
            // The check runs before isSelected is overwritten, so it records the old selection.
            if (it.isSelected) previouslySelected = it
            if (it.id == addon.id) addonToSelect = it
            it.isSelected = it.id == addon.id
            it.quantity = if (it.isSelected) 1 else 0
        }
        // Nothing was selected before, so the type is now marked as chosen.
        if (previouslySelected == null) {
            viewState.setAddonTypeSelected(addonTypeId, true)
        }
        // Rows are redrawn only when the selection moved; picking the same addon again skips this.
        if (previouslySelected != addonToSelect) {
            previouslySelected?.let { selected ->
                viewState.setAddonSelected(selected.id, selected.isSelected)
            }
            addonToSelect?.let { addon ->
                viewState.setAddonSelected(addon.id, addon.isSelected)
            }
        }
        applyBasketInfo(createBasketInfo())
        updatePrice()
    }

    /**
     * Only reports count, total and addon types to analytics; the amount reaches productDelegate
     * only in addToBasket.
     */
    private fun updateBasket() {
        analyticsSender.onItemAdded(productCategory, quantity, getItemsTotal(), product.addonTypes.orEmpty())
    }

    /**
     * If incompatible, the dialog's callback runs this whole method again, including the super
     * call.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        if (isBasketCompatible()) {
            analyticsSender.setProductInfo(placeInfo, product)
            analyticsSender.onScreenAppear(productCategory)
            val basketInfo = createBasketInfo()
            // Runs before addonTypes is filled and showProduct is called, so the view draws the
            // cleared selections.
            resetAddonsIfEmpty(basketInfo)
            addonTypes += product.addonTypes.orEmpty()
            applyBasketInfo(basketInfo)
            viewState.showProduct(product)
            updatePrice()
        } else {
            basketInteractor.showBasketNotEmptyDialog {
                onFirstViewAttach()
            }
        }
    }

    /**
     * Clears selections only when the dish is not in the basket and no conflicting variant is
     * there; quantities are left as they are.
     */
    private fun resetAddonsIfEmpty(basketInfo: ProductBasketInfo) {
        if (basketInfo.basketAmount == -1 && !basketInfo.basketContainsSimilarProducts) {
            product.addonTypes?.forEach { type ->
                type.addons.forEach { addon ->
                    addon.isSelected = false
                }
            }
        }
    }

    fun trackClose() {
        analyticsSender.onPhotoSwiped()
    }

    /**
     * If incompatible, the dialog's callback retries addOne, so the increment happens only after
     * the check passes.
     */
    fun addOne() {
        if (isBasketCompatible()) {
            vibrator.vibrate()
            quantity++
            updateBasket()
            viewState.showAmount(quantity)
            updatePrice()
            updateButtonState()
        } else {
            basketInteractor.showBasketNotEmptyDialog {
                addOne()
            }
        }
    }

    private fun updatePrice() {
        val itemsPrice = getItemsTotal()
        // Old price is total plus discount, e.g. 500 + 100 shows 600 struck through; with no
        // discount the old price is null.
        val oldItemsPrice = getDiscountAmount()?.let { itemsPrice.plus(it) }
        viewState.showPrice(formatPrice(itemsPrice), oldItemsPrice?.let { formatPrice(it) })
    }

    private fun updateButtonState() {
        // Every required addon type needs at least one selected addon
        val requiredAddonTypes = addonTypes
            .filter { it.isRequired }
            .all { type -> type.addons.any { it.isSelected } }
        // A missing required addon wins over basket state. With basketQuantity 2: quantity 2 gives
        // AlreadyInBasket and 3 gives ProductsAdded; basketQuantity -1 gives AddToBasket at any
        // quantity.
        buttonState = when {
            !requiredAddonTypes -> ProductButtonView.State.Disabled
            basketQuantity == -1 -> ProductButtonView.State.AddToBasket
            quantity == basketQuantity -> ProductButtonView.State.AlreadyInBasket
            else -> ProductButtonView.State.ProductsAdded
        }
        viewState.showButtonState(buttonState, getSelectedAddonsText())
    }

    private fun applyBasketInfo(basketInfo: ProductBasketInfo) {
        // basketAmount 2 sets quantity and basketQuantity to 2; -1 sets quantity 1 and marks the
        // dish as absent.
        if (basketInfo.basketAmount != -1) {
            quantity = basketInfo.basketAmount
            basketQuantity = basketInfo.basketAmount
        } else {
            quantity = 1
            basketQuantity = -1
        }
        viewState.showAmount(quantity)
        updateButtonState()
        // Only ever shows; nothing here hides it again.
        if (basketInfo.basketContainsSimilarProducts) viewState.setVisible(true)
    }
}
