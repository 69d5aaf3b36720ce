/*
 * Holds one immutable snapshot of what the basket screen shows, from loading and error flags to
 * dishes, additions, prices and delivery details, as a data class extending OneShotState.
 */
package app.basket.model

import app.basket.ui.BasketAdditionModel
import app.basket.ui.BasketDishGroup
import app.basket.ui.BasketItem
import app.basket2.DeliveryType
import checkout.Present
import checkout.Subtotal
import app.ui.bottomsheet.OneShotState
import java.math.BigDecimal
import ru.pridanor.core.data.model.responses.orders.Delivery

/**
 * With every default in place the state is neither loading, failed nor flagged empty, and has null
 * objects and empty lists. Changes go through the generated copy(). The three status flags are
 * independent, so several can be true at once. highDemand is nullable, so null differs from its
 * default false.
 */
data class BasketRedesignViewState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val isEmpty: Boolean = false,
    val mainPlace: BasketMainPlaceViewState? = null,
    val deliveryType: DeliveryType? = null,
    val deliveryTypeDescription: DeliveryTypeDescription? = null,
    val paymentCheckoutField: CardModel? = null,
    val additionsHeader: CategoryState? = null,
    val additions: List<BasketAdditionModel> = emptyList(),
    val selectedAdditions: List<BasketItem> = emptyList(),
    val dishes: List<BasketDishGroup> = emptyList(),
    val subtotals: List<Subtotal> = emptyList(),
    val finalPrice: BigDecimal? = null,
    val comment: String? = null,
    val isShowClearButton: Boolean = false,
    val isPriceBiggerThanMin: Boolean = false,
    val infoBarState: InfoBarState? = null,
    val userAddress: Delivery? = null,
    val estimatedDeliveryTime: String? = null,
    val estimatedTakeawayTime: String? = null,
    val highDemand: Boolean? = false,
    val presents: List<Present> = emptyList(),
    val hasPartsPayment: Boolean = false
) : OneShotState()
