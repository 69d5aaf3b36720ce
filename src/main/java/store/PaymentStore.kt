/*
 * Keeps the pay sheet's state in one CheckoutStateStore and changes it in reply to actions passed
 * to dispatch. Signing in, either through a sync action or from a stored authorized token, saves
 * the token, builds a TelnoTiaRepository for it, opens the payment screen and then calls load.
 * load starts the profile request, the card request and the order validation one after another,
 * without waiting for any callback. Each callback writes only its own part of the state. The
 * repository and uid are shared by every request. After Refresh or reset drops the repository,
 * Load and Checkout go through start again.
 */
package store

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.checkout.state2.AuthorizationState
import app.checkout.state2.CardBindingState
import app.checkout.state2.CheckoutState
import app.checkout.state2.CheckoutStateStore
import app.checkout.state2.GeneralState
import app.checkout.state2.OrderDetailsState
import app.checkout.state2.UserCardsState
import app.pay.CardAndSheet
import app.pay.CardArt
import app.pay.OAuthToken
import app.pay.Outcome
import app.pay.SavedCard
import app.pay.ValidationProblem
import app.pay.navigation.CommandQueue
import app.pay.navigation.NavScreen
import app.support3.MainThreadRunner
import app.telnotia.TelnoTiaRepository
import card.pay.CardData
import cardsync.Action
import cardsync.AuthResult
import cardsync.CardDetailsEvent
import cardsync.CardSelected
import cardsync.CardSync
import cardsync.Checkout
import cardsync.Dispose
import cardsync.ErrorState
import cardsync.Failed
import cardsync.InitAction
import cardsync.ItemList
import cardsync.Load
import cardsync.Loading
import cardsync.OpenUrlEvent
import cardsync.Refresh
import cardsync.RequestPay
import cardsync.Reset
import cardsync.SelectedItems
import cardsync.SetCardsOrigin
import cardsync.SyncFailed
import cardsync.SyncFinished
import cardsync.SyncWithRouterToken
import cardsync.SyncWithToken
import com.yandex.pay.core.YandexPayResult
import com.yandex.pay.core.data.Error
import com.yandex.pay.core.utils.AuthorizationException
import pay.cardbinding.CardBindingClient
import storage.StateStore
import storage.TokenState

/** The screens the store sends the pay sheet to. */
interface PayScreens {
    val signIn: NavScreen
    val payment: NavScreen
    /**
     * The 3-D Secure page for the uri that an OpenUrlEvent carries.
     */
    fun threeDs(uri: Uri): NavScreen
}

/**
 * The pay sheet's state and what each action does to it: the sign-in token, the account's cards
 * and the selected one, the order's validation, the card binding and the checkout.
 */
class PaymentStore(
    private val router: CommandQueue,
    private val tokens: StateStore<OAuthToken>,
    private val screens: PayScreens,
    private val runner: MainThreadRunner,
    private val repositoryFor: (token: String) -> TelnoTiaRepository,
    private val cardBindingFor: (token: String, uid: String) -> CardBindingClient,
) : Dispatcher {
    val checkoutState = CheckoutStateStore()

    /** The signed-in account's name, uid and avatar URLs. */
    val profile = MutableLiveData<CardArt.RemoteArt?>()
    /**
     * Null until sign-in, and null again after Refresh or reset; Load, Checkout and bindCard treat
     * its absence as not signed in.
     */
    private var repository: TelnoTiaRepository? = null
    /**
     * Comes from a sync action or, when that gave none, from the loaded profile; bindCard cannot
     * bind without it.
     */
    private var uid: String? = null

    /**
     * Set only by a SetCardsOrigin action.
     */
    var fromCardsList: Boolean = false
        private set

    fun state(): CheckoutStateStore = checkoutState

    override fun dispatch(action: Action) {
        // Card actions keep the list and its selection in step. CardDetailsEvent selects the card
        // with that id. CardSelected drops any card with the chosen id and appends the chosen one
        // as selected, so [A, B, C] with a new B becomes [A, C, B] at index 2. ItemList selects
        // the first card, or -1 for an empty list.
        when (action) {
            // These actions change nothing here.
            InitAction, Dispose, SyncFinished -> Unit
            RequestPay -> start()
            // With no repository, Load goes through start, which signs in again from the stored
            // token or opens sign-in.
            Load -> repository?.let(::load) ?: start()
            // The next Load or Checkout then builds a new repository from the stored token.
            Refresh -> repository = null
            Reset -> reset()
            Checkout -> checkout()
            is SetCardsOrigin -> fromCardsList = action.fromCardsList
            is SyncWithToken -> signedIn(action.token, action.uid)
            is SyncWithRouterToken -> signedIn(action.token, action.uid)
            // A failed sync closes the sheet with a cancelled result.
            SyncFailed -> router.sendResult(YandexPayResult.Cancelled)
            is ErrorState -> checkoutState.update(generalState = GeneralState(action.outcome))
            is CardDetailsEvent -> select(cards().indexOfFirst { it.id == action.cardId })
            is CardSelected -> cards().filter { it.id != action.card.id }.plus(action.card).let { setCards(it, it.size - 1) }
            is ItemList -> setCards(action.items, if (action.items.isEmpty()) -1 else 0)
            is SelectedItems -> setCards(action.items, action.selected)
            // Loading and Failed only toggle the flag; cards and selection stay.
            Loading -> checkoutState.setUserCards(userCards().copy(loading = true))
            Failed -> checkoutState.setUserCards(userCards().copy(loading = false))
            is OpenUrlEvent -> {
                // Needs the card binding state that bindCard sets before it dispatches the sync;
                // the uri is both stored and opened.
                checkoutState.setCardBinding(checkoutState.cardBinding.value!!.copy(show3DS = action.uri))
                router.forward(screens.threeDs(action.uri))
            }
            // The binding's caller leaves the new-card and 3-D Secure screens when it completes.
            is AuthResult -> checkoutState.setCardBinding(CardBindingState.createInitial())
            else -> Unit
        }
    }

    /** Binds [card] to the signed-in account, then selects it; [completion] gets the error, if any. */
    fun bindCard(card: CardData, completion: (Throwable?) -> Unit) {
        // Without a repository the caller gets an authorization error and nothing is bound.
        val api = repository ?: return completion(AuthorizationException("Unauthorized"))
        // The binding needs the account's uid, which comes with its profile.
        val uid = uid ?: return api.loadSettings { result ->
            result.onSuccess {
                profile.value = it
                this.uid = it.uid.value
                // Calls bindCard again, now with the profile's uid stored.
                bindCard(card, completion)
            }.onFailure(completion)
        }
        // Expects a stored token, which signedIn saves before it builds the repository.
        val client = cardBindingFor(tokens.load()!!.value, uid)
        // Records the card being bound with no 3-D Secure page yet; OpenUrlEvent and AuthResult
        // change this state later.
        checkoutState.setCardBinding(CardBindingState(card, null))
        // This store is passed to CardSync.create along with the repository, client, runner and
        // completion, and the action it returns is dispatched here.
        dispatch(CardSync.create(card, api, client, this, runner, completion))
    }

    private fun start() {
        val token = tokens.load()
        // The stored state must say authorized and a token must load; otherwise sign-in is opened
        // as the new root.
        if (TokenState.isAuthorized(tokens) && token != null) {
            // Keeps the uid already known, which may be null.
            signedIn(token.value, uid)
        } else {
            router.newRoot(screens.signIn)
        }
    }

    private fun signedIn(token: String, uid: String?) {
        tokens.save(OAuthToken(token))
        // A null uid replaces any earlier one; load then fills it from the profile.
        this.uid = uid
        val api = repositoryFor(token).also { repository = it }
        checkoutState.setAuthorization(AuthorizationState(OAuthToken(token), loading = false))
        router.newRoot(screens.payment)
        load(api)
    }

    private fun load(api: TelnoTiaRepository) {
        api.loadSettings { result ->
            result.onSuccess {
                profile.value = it
                // A uid given by the sync action wins over the profile's.
                uid = uid ?: it.uid.value
            }
        }
        // setCards or failed clears this flag again.
        checkoutState.setUserCards(userCards().copy(loading = true))
        // A reload (each time the payment screen starts) keeps the chosen card selected.
        val chosen = cards().getOrNull(userCards().selected)?.id
        // The chosen id is read before the request, because setCards replaces the list. If chosen
        // is c2, then [c1, c2] selects 1, [c1, c3] falls back to 0, and an empty list gives -1.
        api.loadPaymentMethods { result ->
            result.onSuccess { setCards(it, if (it.isEmpty()) -1 else maxOf(0, it.indexOfFirst { card -> card.id == chosen })) }.onFailure { failed(it) }
        }
        validate(api)
    }

    private fun validate(api: TelnoTiaRepository) {
        // Nothing is validated until order details are set.
        val order = checkoutState.orderDetailsState.value?.orderDetails ?: return
        checkoutState.setOrderDetails(OrderDetailsState(order, validating = true))
        // The callback clears the validating flag whatever the result.
        api.validatePaymentSheet(order.paymentSheet) { result ->
            checkoutState.setOrderDetails(OrderDetailsState(order, validating = false))
            result.onSuccess { problem ->
                if (problem != ValidationProblem.OK) {
                    // Only a problem other than OK is shown, as an error outcome.
                    checkoutState.update(generalState = GeneralState(Outcome.ErrorOutcome(Error(problem))))
                }
            }.onFailure { failed(it) }
        }
    }

    private fun checkout() {
        // Not signed in: start signs in again or opens sign-in instead of paying.
        val api = repository ?: return start()
        val order = checkoutState.orderDetailsState.value?.orderDetails ?: return
        // A selection of -1 or one out of range yields null, and nothing is paid.
        val card = cards().getOrNull(userCards().selected) ?: return
        // Records the card and sheet with no result until the call returns.
        checkoutState.setCheckout(CheckoutState(CardAndSheet(card.id, order.paymentSheet), null))
        api.payWithCard(card.id.value, order.paymentSheet) { result ->
            result.onSuccess {
                checkoutState.setCheckout(CheckoutState(CardAndSheet(card.id, order.paymentSheet), it))
            }.onFailure {
                // A failed payment clears the checkout before the error is handled.
                checkoutState.setCheckout(CheckoutState.createInitial())
                failed(it)
            }
        }
    }

    /** An authorization failure signs out and asks to sign in again; other failures are shown. */
    private fun failed(error: Throwable) {
        // Whatever the failure, the cards stop loading.
        checkoutState.setUserCards(userCards().copy(loading = false))
        if (error is AuthorizationException) {
            reset()
            router.newRoot(screens.signIn)
        } else {
            // A null message is shown as empty text.
            checkoutState.update(generalState = GeneralState(Outcome.MessageOutcome(error.message.orEmpty())))
        }
    }

    private fun reset() {
        // With the token cleared, the next start opens sign-in.
        tokens.clear()
        repository = null
        uid = null
        profile.value = null
        // Each part passed here returns to its initial value; order details are not among them.
        checkoutState.update(
            generalState = GeneralState.createInitial(),
            userCards = UserCardsState.createInitial(),
            authorization = AuthorizationState.createInitial(),
            checkoutState = CheckoutState.createInitial(),
            cardBindingState = CardBindingState.createInitial(),
        )
    }

    /**
     * Falls back to an initial state when none is set yet.
     */
    private fun userCards(): UserCardsState = checkoutState.userCardsState.value ?: UserCardsState.createInitial()

    private fun cards(): List<SavedCard> = userCards().cards.orEmpty()

    /**
     * Always clears the loading flag.
     */
    private fun setCards(cards: List<SavedCard>, selected: Int) =
        checkoutState.setUserCards(UserCardsState(cards, selected, loading = false))

    private fun select(index: Int) {
        // A negative index, such as indexOfFirst's -1 for an unknown id, leaves the selection
        // unchanged.
        if (index >= 0) checkoutState.setUserCards(userCards().copy(selected = index))
    }
}
