/*
 * A MediatorLiveData merges the store's general, user-cards and checkout sources and recomputes
 * one State from all three on any change. A separate forever observer on the general state sends
 * an ErrorOutcome to the shared view model until onCleared removes it. The bind methods fill the
 * header, avatar, card item, pay button and licence text from current values, and send taps to
 * analytics, the router or the store actions Load and Checkout. finish passes the checkout result
 * on.
 */
package pay.viewmodel

import android.app.Activity
import android.app.Application
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import app.analytics5.AnalyticsEvent
import app.analytics5.AnalyticsListener
import app.checkout.state2.GeneralState
import app.pay.Outcome
import app.pay.SavedCard
import app.pay.navigation.AppScreens
import app.pay.navigation.CommandQueue
import app.support3.CardTextFormatter
import cardsync.Checkout
import cardsync.Load
import com.talvovan.client.R
import com.yandex.pay.core.ui.views.CardItemView
import com.yandex.pay.core.ui.views.CheckoutButton
import com.yandex.pay.core.ui.views.HeaderView
import pay.ui.AuthorizationFragment
import pay.ui.adapter.LicenseTextAdapter

/**
 * The payment screen: the account, the selected card, the pay button and the licence text, all
 * read from the pay sheet's store; a paid checkout finishes the sheet with its result.
 */
class PaymentViewModel(
    application: Application,
    private val sharedViewModel: MainViewModel,
    private val router: CommandQueue,
    private val metrica: AnalyticsListener,
) : BaseViewModel2(application) {

    sealed class State {
        object Initial : State()
        object Loading : State()
        object Empty : State()
        class Content(val cards: List<SavedCard>) : State()
        object Completed : State()
        class Error(val error: Outcome?) : State()
    }

    private val store get() = sharedViewModel.store
    private val formatter = CardTextFormatter(CardTextFormatter.TextStyle.CARD_LIST)
    /**
     * Starts at Initial so that an observer has a value before any source emits.
     */
    private val states = MediatorLiveData<State>().apply { value = State.Initial }

    /** A refused order finishes the sheet with the validation failure. */
    private val validationFailures = Observer<GeneralState> { general ->
        (general.error as? Outcome.ErrorOutcome)?.let { sharedViewModel.onError(it.error) }
    }

    init {
        // One handler serves all three sources. It ignores the emitted value because currentState
        // reads every source afresh.
        val update = { _: Any? -> states.value = currentState() }
        // MediatorLiveData observes its sources only while states has an active observer, and it
        // catches up when an observer returns.
        states.addSource(store.checkoutState.general, update)
        states.addSource(store.checkoutState.userCardsState, update)
        states.addSource(store.checkoutState.checkout, update)
        // observeForever keeps failures reported while no screen is observing. onCleared must
        // remove it, or the store keeps this view model alive.
        store.checkoutState.general.observeForever(validationFailures)
    }

    private fun currentState(): State {
        val cards = store.checkoutState.userCardsState.value
        // The order sets priority: a checkout result wins over an error, an error over loading,
        // and loading over empty. A null cards state counts as loading.
        return when {
            store.checkoutState.checkout.value?.hasCheckoutResult == true -> State.Completed
            store.checkoutState.general.value?.error != null -> State.Error(store.checkoutState.general.value?.error)
            cards == null || cards.loading -> State.Loading
            cards.cards.isNullOrEmpty() -> State.Empty
            else -> State.Content(cards.cards)
        }
    }

    fun state(): LiveData<State> = states

    /**
     * Each call returns a new mapped LiveData whose value stays null until it is observed.
     * getOrNull turns a selected index that is out of range into null.
     */
    fun selectedCard(): LiveData<SavedCard?> =
        store.checkoutState.userCardsState.map { it.cards?.getOrNull(it.selected) }

    fun onScreenStarted() {
        metrica.onEvent(AnalyticsEvent.StartSessionEvent)
    }

    fun loadData() {
        store.dispatch(Load)
    }

    /** A tap on the avatar lets the user sign in with another account. */
    fun onAvatarClicked() {
        metrica.onEvent(AnalyticsEvent.UserChangeAttemptEvent)
        router.newRoot(AppScreens.StartOptionsScreen(AuthorizationFragment.StartOptions.SELECT_USERS))
    }

    /**
     * A null checkout or cards state counts as not busy, so the controls start enabled.
     */
    fun isControlsEnabled(): Boolean =
        store.checkoutState.checkout.value?.isPending != true && store.checkoutState.userCardsState.value?.loading != true

    fun finish() {
        sharedViewModel.onPaymentSuccess(store.checkoutState.checkout.value?.checkoutResult)
    }

    fun bindHeader(header: HeaderView, owner: LifecycleOwner) = store.profile.observe(owner) { header.setName(it?.name) }

    fun bindAvatar(avatar: ImageView) {
        avatar.setImageResource(R.drawable.ic_telnotia)
    }

    /** The selected card, or [noCardsText]; a tap opens the card list, or the new-card form when there is none. */
    fun bindCardItem(noCardsText: String, cardItem: CardItemView) {
        // Falls back to the source, because a fresh selectedCard() has a null value while nothing
        // observes it.
        val card = selectedCard().value ?: store.checkoutState.userCardsState.value?.let { it.cards?.getOrNull(it.selected) }
        if (card == null) {
            cardItem.show(noCardsText, null, R.drawable.ic_add_card_new)
        } else {
            cardItem.show(formatter.format(cardItem.resources, card.last4Digits), null, formatter.iconRes(card.cardNetwork, false))
        }
        cardItem.setOnClickListener {
            metrica.onEvent(AnalyticsEvent.CardSelectionTappedEvent)
            // The route is chosen from the card read at bind time, so the item must be bound again
            // after the cards change.
            router.forward(if (card == null) AppScreens.BindCardScreen else AppScreens.CardsListScreen)
        }
    }

    fun bindCheckoutButton(button: CheckoutButton) {
        val pending = store.checkoutState.checkout.value?.isPending == true
        button.show(button.context.getString(R.string.telnotia_pay_button), null, pending)
        // Enabled only when nothing is busy and a selected card exists. The value is read once, so
        // the button must be bound again to follow the state.
        button.isEnabled = isControlsEnabled() && store.checkoutState.userCardsState.value?.let { it.cards?.getOrNull(it.selected) } != null
        button.setOnClickListener {
            metrica.onEvent(AnalyticsEvent.PayButtonTappedEvent)
            store.dispatch(Checkout)
        }
    }

    fun bindLicenseAgreement(licenseText: CharSequence, licenseAgreement: LicenseTextAdapter, activity: Activity) {
        licenseAgreement.show(licenseText) { metrica.onEvent(AnalyticsEvent.LicenseAgreementTappedEvent) }
    }

    override fun onCleared() {
        store.checkoutState.general.removeObserver(validationFailures)
        super.onCleared()
    }

    class Factory(
        private val application: Application,
        private val sharedViewModel: MainViewModel,
        private val router: CommandQueue,
        private val metrica: AnalyticsListener,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PaymentViewModel(application, sharedViewModel, router, metrica) as T
    }
}
