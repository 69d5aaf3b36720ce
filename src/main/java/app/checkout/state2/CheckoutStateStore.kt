package app.checkout.state2

import androidx.lifecycle.LiveData
import androidx.lifecycle.a0_2

/**
 * One observable holder per checkout concern. Setters and update all return this, so calls can be
 * chained.
 */
class CheckoutStateStore {
    /**
     * Each holder starts from its type's createInitial value.
     */
    private val generalState = a0_2(GeneralState.createInitial())
    private val userCards = a0_2(UserCardsState.createInitial())
    private val authorization = a0_2(AuthorizationState.createInitial())
    private val orderDetails = a0_2(OrderDetailsState.createInitial())
    private val checkoutState = a0_2(CheckoutState.createInitial())
    private val cardBindingState = a0_2(CardBindingState.createInitial())

    /**
     * Exposed only as LiveData, so outside code can observe but must write through the setters.
     */
    val authorizationState: LiveData<AuthorizationState>
        get() = authorization

    /**
     * General state has no setter of its own; only update changes it.
     */
    val general: LiveData<GeneralState>
        get() = generalState

    val orderDetailsState: LiveData<OrderDetailsState>
        get() = orderDetails

    val userCardsState: LiveData<UserCardsState>
        get() = userCards

    val checkout: LiveData<CheckoutState>
        get() = checkoutState

    fun setCheckout(value: CheckoutState): CheckoutStateStore {
        checkoutState.q(value)
        return this
    }

    val cardBinding: LiveData<CardBindingState>
        get() = cardBindingState

    fun setCardBinding(value: CardBindingState): CheckoutStateStore {
        cardBindingState.q(value)
        return this
    }

    fun setAuthorization(value: AuthorizationState): CheckoutStateStore {
        authorization.q(value)
        return this
    }
    fun setOrderDetails(value: OrderDetailsState): CheckoutStateStore {
        orderDetails.q(value)
        return this
    }
    fun setUserCards(value: UserCardsState): CheckoutStateStore {
        userCards.q(value)
        return this
    }
    /**
     * A null argument leaves that state unchanged, so update can never clear a holder. Several
     * states set in one call are applied in parameter order, general state first.
     */
    fun update(generalState: GeneralState? = null,
        userCards: UserCardsState? = null,
        authorization: AuthorizationState? = null,
        orderDetails: OrderDetailsState? = null,
        checkoutState: CheckoutState? = null,
        cardBindingState: CardBindingState? = null,
    ): CheckoutStateStore {
        generalState?.let { this.generalState.q(it) }
        userCards?.let { this.userCards.q(it) }
        authorization?.let { this.authorization.q(it) }
        orderDetails?.let { this.orderDetails.q(it) }
        checkoutState?.let { this.checkoutState.q(it) }
        cardBindingState?.let { this.cardBindingState.q(it) }
        return this
    }
}
