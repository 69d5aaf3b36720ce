/*
 * Central holder of the six checkout sub-states, each kept in its own MediatorLiveData seeded with
 * that type's createInitial value, so every state starts non-null. Reads go through read-only
 * LiveData getters. Writes go through the setters or update, and each returns the store so calls
 * can be chained. Every write uses setValue, so it must happen on the main thread. GeneralState
 * has no setter of its own and changes only through update.
 */
package app.checkout.state2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class CheckoutStateStore {
    private val generalState = MediatorLiveData<GeneralState>().apply { value = GeneralState.createInitial() }
    private val userCards = MediatorLiveData<UserCardsState>().apply { value = UserCardsState.createInitial() }
    private val authorization = MediatorLiveData<AuthorizationState>().apply { value = AuthorizationState.createInitial() }
    private val orderDetails = MediatorLiveData<OrderDetailsState>().apply { value = OrderDetailsState.createInitial() }
    private val checkoutState = MediatorLiveData<CheckoutState>().apply { value = CheckoutState.createInitial() }
    private val cardBindingState = MediatorLiveData<CardBindingState>().apply { value = CardBindingState.createInitial() }

    val authorizationState: LiveData<AuthorizationState>
        get() = authorization

    val general: LiveData<GeneralState>
        get() = generalState

    val orderDetailsState: LiveData<OrderDetailsState>
        get() = orderDetails

    val userCardsState: LiveData<UserCardsState>
        get() = userCards

    val checkout: LiveData<CheckoutState>
        get() = checkoutState

    fun setCheckout(value: CheckoutState): CheckoutStateStore {
        checkoutState.setValue(value)
        return this
    }

    val cardBinding: LiveData<CardBindingState>
        get() = cardBindingState

    fun setCardBinding(value: CardBindingState): CheckoutStateStore {
        cardBindingState.setValue(value)
        return this
    }

    fun setAuthorization(value: AuthorizationState): CheckoutStateStore {
        authorization.setValue(value)
        return this
    }
    fun setOrderDetails(value: OrderDetailsState): CheckoutStateStore {
        orderDetails.setValue(value)
        return this
    }
    fun setUserCards(value: UserCardsState): CheckoutStateStore {
        userCards.setValue(value)
        return this
    }
    /**
     * Applies only the non-null arguments, in the listed order, and leaves the others untouched,
     * so passing null can never reset a state; for example, update(userCards = x) changes
     * userCards alone. Each setValue notifies its observers right away, so an observer of an
     * earlier state can run before the later states in the same call are set.
     */
    fun update(generalState: GeneralState? = null,
        userCards: UserCardsState? = null,
        authorization: AuthorizationState? = null,
        orderDetails: OrderDetailsState? = null,
        checkoutState: CheckoutState? = null,
        cardBindingState: CardBindingState? = null,
    ): CheckoutStateStore {
        generalState?.let { this.generalState.setValue(it) }
        userCards?.let { this.userCards.setValue(it) }
        authorization?.let { this.authorization.setValue(it) }
        orderDetails?.let { this.orderDetails.setValue(it) }
        checkoutState?.let { this.checkoutState.setValue(it) }
        cardBindingState?.let { this.cardBindingState.setValue(it) }
        return this
    }
}
