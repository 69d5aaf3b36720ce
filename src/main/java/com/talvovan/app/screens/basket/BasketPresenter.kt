/*
 * Runs a basket screen under Moxy MVP by keeping one BasketViewState, replacing it with a copy on
 * every change and sending the whole state to the view through showPlaceState. On first attach it
 * subscribes to results from the auth, delivery-type and unavailable-items screens, then loads the
 * basket. applyBasket turns the loaded basket into dish groups, additions and checkout data, and
 * may open the unavailable-items screen or reload first. User actions change the repository,
 * rebuild the affected parts of the state and push it again. Subscriptions live in one
 * CompositeDisposable that onDestroy disposes.
 */
package com.talvovan.app.screens.basket

import android.content.DialogInterface
import analytics.basket.BasketScreenAnalytics
import app.auth.AuthStorage
import app.analytics.category.EventCategory as AuthResult
import app.basket2.Basket
import app.basket2.DeliveryType
import basket.BasketDelegate
import app.basket.ui.BasketAdditionModel
import app.basket.ui.BasketDishGroup
import app.basket.ui.BasketItem
import app.basket.ui.DeltaType
import app.basket.model.BasketView
import app.basket.model.BasketViewState
import app.basket.model.CategoryState
import app.checkout2.CheckoutDataProvider
import com.talvovan.app.screens.basket.deliveryTypeSelector.DeliveryTypeSelectorData
import com.talvovan.client.R
import io.reactivex.disposables.CompositeDisposable
import app.analytics10.EventSource
import io.reactivex.rxkotlin.addTo
import app.ui.insets.multiplyBy
import logging.Logger
import app.money.CurrencyFormatter
import moxy.InjectViewState
import moxy.MvpPresenter
import app.navigation2.ScreenResults
import app.navigation2.Screens
import app.order5.OrderType2 as OrderType
import app.basket3.BasketRepository
import app.resources.AppResources
import app.navigation4.Router
import ru.pridanor.core.utils.TextContainer
import app.scheduler.SchedulerProvider
import app.session.SessionStore

@InjectViewState
class BasketPresenter(
        private val basketRepository: BasketRepository,
        private val analytics: BasketScreenAnalytics,
        private val appResources: AppResources,
        private val checkoutDelegate: CheckoutDataProvider,
        private val navigator: Router,
        private val authStateRepository: AuthStorage,
        private val resultsBuffer: ScreenResults,
        private val scheduler: SchedulerProvider,
        private val moneyAmountFormatter: CurrencyFormatter,
        private val localRepository: SessionStore
) : MvpPresenter<BasketView>() {

    /**
     * Holds the result-stream and load subscriptions, so their callbacks stop touching state once
     * onDestroy disposes it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Built on the same repository, so totalWithDelivery and deliveryFee follow the basket's
     * current contents.
     */
    private val delegate = BasketDelegate(basketRepository)

    /**
     * The view always receives this whole object, so any field left out of a copy keeps its
     * previous value on screen.
     */
    private var state = BasketViewState()

    /**
     * Each loadBasket call raises this, and doFinally clears isLoading only for the newest load.
     * Example: load 1 gets generation 1, and its applyBasket starts load 2 with generation 2; load
     * 1's doFinally then sees 1 ≠ 2 and leaves the spinner to load 2.
     */
    private var loadGeneration = 0

    /**
     * The tracking helpers read counts and totals from the repository when called, so callers
     * placed before a mutation report the values from before the change.
     */
    private fun trackScreenStart() {
        analytics.trackScreenStart(
                basketRepository.distinctDishCount,
                delegate.totalWithDelivery,
                basketRepository.mainPlace.id,
                basketRepository.mainPlace.placeName,
                basketRepository.mainPlace.hasAction
        )
    }

    private fun trackBackClicked() {
        analytics.trackBackClicked(
                basketRepository.distinctDishCount,
                delegate.totalWithDelivery,
                basketRepository.mainPlace.id,
                basketRepository.mainPlace.placeName,
                basketRepository.mainPlace.hasAction
        )
    }

    private fun trackBasketCleared() {
        analytics.trackBasketCleared(
                placeId = basketRepository.mainPlace.id,
                itemsCount = basketRepository.distinctDishCount,
                price = delegate.totalWithDelivery,
                placeName = basketRepository.mainPlace.placeName,
                hasAction = basketRepository.mainPlace.hasAction
        )
    }

    private fun trackDishCountChanged(item: BasketItem.BasketServiceModel, delta: DeltaType) {
        analytics.trackDishCountChanged(
                basketRepository.mainPlace.id,
                basketRepository.mainPlace.placeName,
                basketRepository.distinctDishCount,
                delegate.totalWithDelivery,
                item.itemName,
                item.itemId,
                delta,
                basketRepository.mainPlace.hasAction
        )
    }

    private fun trackDishRemoved(item: BasketItem.BasketServiceModel) {
        analytics.trackDishRemoved(
                basketRepository.mainPlace.id,
                basketRepository.distinctDishCount,
                delegate.totalWithDelivery,
                item.itemName,
                item.itemId,
                basketRepository.mainPlace.placeName,
                basketRepository.mainPlace.hasAction
        )
    }

    private fun trackNextClicked() {
        analytics.trackNextClicked(
                basketRepository.distinctDishCount,
                delegate.totalWithDelivery,
                basketRepository.mainPlace.id,
                basketRepository.mainPlace.placeName,
                basketRepository.mainPlace.hasAction
        )
    }

    /**
     * Each stream is keyed by a tag that this presenter also passes to the screen it opens, so
     * only results from those screens arrive here.
     */
    private fun subscribeToResults() {

        resultsBuffer.observeMessage(tag_auth_selector)
                .subscribe {
                    // Only a ScreenCategory result retries the Next step; any other auth result is
                    // ignored.
                    if (it is AuthResult.ScreenCategory) {
                        onNextClicked()
                    }
                }.addTo(disposables)

        resultsBuffer.deliveryTypeResults(tag_delivery_selector)
                .subscribe { deliveryType ->
                    basketRepository.changeDeliveryType(deliveryType)

                    // Checkout data is built from the repository, so it must be rebuilt after the
                    // delivery type changes; the dish groups stay as they were.
                    val updatedCheckout = checkoutDelegate.buildCheckoutData()

                    state = state.copy(
                            checkout = updatedCheckout
                    )

                    Logger.log("$state")

                    viewState.showPlaceState(state)
                }.addTo(disposables)

        resultsBuffer.unavailableItemsResults(tag_unavailable_items)
                .subscribe {
                    // Each id sent back by the unavailable-items screen is removed. An empty
                    // basket closes the screen, and otherwise a full reload refreshes the state.
                    for (id in it) {
                        basketRepository.removeDish(id)
                    }

                    if (basketRepository.isEmpty) {
                        navigator.finish()
                    } else {
                        loadBasket()
                    }
                }.addTo(disposables)
    }

    /**
     * Groups the repository's (dish, count) pairs by the dish's group, keeping groups in order of
     * first appearance. Each row's price is totalPrice multiplied by count, formatted in the
     * session currency. isLastElement marks the final row in its group, so in a group of three
     * only the third row is true. requireNotNull throws when the basket has no main place.
     */
    private fun buildDishGroups(): List<BasketDishGroup> {
        val mainState = basketRepository.state
        val mainPlace = mainState.mainPlace
        requireNotNull(mainPlace)

        return mainState.dishes.toList().groupBy { it.first.group }.map { entry ->
            val index = entry.value.lastIndex
            BasketDishGroup(
                    category = entry.key.run { CategoryState(name, groupType) },
                    services = entry.value.mapIndexed { i, pair ->
                        BasketItem.BasketServiceModel(
                                basketDish = pair.first,
                                place = mainPlace,
                                count = pair.second,
                                price = moneyAmountFormatter.format(
                                        value = pair.first
                                                .totalPrice
                                                .multiplyBy(pair.second),
                                        currency = localRepository.currency,
                                ).toString(),
                                isLastElement = i == index
                        )
                    })
        }
    }

    private fun clearBasketConfirmed() {
        basketRepository.clearBasket()
        navigator.finish()
    }

    /**
     * The addition must be in state.additions, or indexOfFirst returns -1 and the indexed write
     * throws. removeAll drops every selected entry with the same itemId.
     */
    private fun unselectAddition(item: BasketItem.BasketServiceModel) {
        val mutable = state.additions.toMutableList()
        val index = mutable.indexOfFirst { it.itemId == item.itemId }
        mutable[index] = mutable[index].copy(isSelected = false)
        val selectedMutable = state.selectedAdditions.toMutableList()
        selectedMutable.removeAll(MatchServiceFilter(item))

        state = state.copy(additions = mutable, selectedAdditions = selectedMutable)
        Logger.log("$state")
        viewState.showPlaceState(state)
    }

    /**
     * Records the removal before removing the dish, so analytics get the count and total from
     * before it. The dish is matched by id and addonsFingerprint, and a null basketDish throws. An
     * emptied basket closes the screen; otherwise the dishes and checkout are rebuilt.
     */
    private fun addDishFromService(item: BasketItem.BasketServiceModel) {
        trackDishRemoved(item)
        basketRepository.removeDish(item.itemId, requireNotNull(item.basketDish).addonsFingerprint, false)
        if (basketRepository.isEmpty) {
            navigator.finish()
        } else {
            state = state.copy(
                    dishes = buildDishGroups(),
                    checkout = checkoutDelegate.buildCheckoutData()
            )
            Logger.log("$state")
            viewState.showPlaceState(state)
        }
    }

    /**
     * An addition only leaves the local selection, while any other item is removed from the
     * repository.
     */
    private fun handleServiceChange(item: BasketItem.BasketServiceModel) {
        if (item.isAddition) {
            unselectAddition(item)
        } else {
            addDishFromService(item)
        }
    }

    fun removeDishWithConfirm(item: BasketItem.BasketServiceModel) {
        // Tableware is removed at once, without a confirmation dialog.
        if (item.itemId == TABLEWARE_ID) {
            handleServiceChange(item)
        } else {
            // The local class captures item, so a confirmation removes exactly the row that was
            // tapped.
            class RemoveConfirmListener : (DialogInterface, Int) -> Unit {
                override fun invoke(dialog: DialogInterface, buttonId: Int) {
                    handleServiceChange(item)
                    dialog.dismiss()
                }
            }

            navigator.showAlertDialog(
                    title = TextContainer.ResContainer(R.string.dish_removing),
                    message = TextContainer.fromRes(R.string.dish_remove_confirm, item.itemName),
                    positiveButtonText = TextContainer.ResContainer(R.string.yes),
                    negativeButtonText = TextContainer.ResContainer(R.string.no),
                    positiveButtonAction = RemoveConfirmListener(),
                    negativeButtonAction = RemoveItemCancelListener()
            )
        }
    }

    /**
     * Mirrors unselectAddition. There is no duplicate check, so selecting the same id twice
     * appends two entries, and unselectAddition later removes both.
     */
    fun selectAddition(item: BasketAdditionModel) {
        val mutable = state.additions.toMutableList()
        val index = mutable.indexOfFirst { it.itemId == item.itemId }
        mutable[index] = mutable[index].copy(isSelected = true)
        val selectedMutable = state.selectedAdditions.toMutableList()
        selectedMutable.add(BasketItem.BasketServiceModel(item))

        state = state.copy(additions = mutable, selectedAdditions = selectedMutable)
        Logger.log("$state")
        viewState.showPlaceState(state)
    }

    /**
     * Anonymous users get a message and the auth screen. A successful auth result calls this
     * method again through subscribeToResults. Signed-in users go to the additional-order screen
     * when the place allows courier delivery, and to checkout otherwise. Only signed-in users are
     * tracked.
     */
    fun onNextClicked() {
        val mainPlace = requireNotNull(basketRepository.state.mainPlace)

        if (authStateRepository.isAnonymous) {
            navigator.showMessage(TextContainer.ResContainer(R.string.authorization_requiered))
            navigator.goTo(Screens.instance.authPhone(tag_auth_selector))
        } else if (mainPlace.allowedDeliveryTypes.contains(DeliveryType.COURIER)) {
            trackNextClicked()
            navigator.goTo(Screens.instance.navigator
                    .additionalOrderScreen(OrderType.ADDITIONAL_ORDER, source = EventSource.COURIER))
        } else {
            trackNextClicked()
            navigator.goTo(Screens.instance.checkout())
        }
    }

    fun updateDishAmount(item: BasketItem.BasketServiceModel, amount: Int, position: Int, delta: DeltaType) {
        // The tableware count is kept in basketRepository.selectedIndex and in the selected entry,
        // and the entry must already be in selectedAdditions or the indexed write throws. This
        // path returns early and rebuilds neither dishes nor checkout.
        if (item.isAddition && item.itemId == TABLEWARE_ID) {
            basketRepository.selectedIndex = amount
            val mutable = state.selectedAdditions.toMutableList()
            val index = mutable.indexOfFirst { it.itemId == item.itemId }
            mutable[index] = mutable[index].copy(count = amount)

            state = state.copy(selectedAdditions = mutable)
            Logger.log("$state")
            viewState.showPlaceState(state)
            return
        }

        // Tracked before the update, so analytics get the count and total from before the change.
        trackDishCountChanged(item, delta)

        // -1 is passed as the fingerprint when the item has no basketDish.
        basketRepository.updateDishAmount(item.itemId, item.basketDish?.addonsFingerprint ?: -1, amount)

        state =
                state.copy(dishes = buildDishGroups(), checkout = checkoutDelegate.buildCheckoutData())
        Logger.log("$state")
        viewState.showPlaceState(state)

    }

    fun onBackClicked() {
        // The basket tab opens this screen on an empty basket too, which has no place to report.
        if (!basketRepository.isEmpty) trackBackClicked()
        navigator.finish()
    }

    fun onClearBasketClicked() {
        // Recorded as soon as the dialog is requested, before the user answers, with the basket's
        // values before any clearing.
        trackBasketCleared()
        class ClearConfirmListener : (DialogInterface, Int) -> Unit {
            override fun invoke(dialogInterface: DialogInterface, buttonId: Int) {
                clearBasketConfirmed()
                dialogInterface.dismiss()
            }
        }

        navigator.showAlertDialog(
                title = TextContainer.ResContainer(R.string.clear_basket_confirm),
                positiveButtonText = TextContainer.ResContainer(R.string.yes),
                negativeButtonText = TextContainer.ResContainer(R.string.no),
                positiveButtonAction = ClearConfirmListener(),
                negativeButtonAction = ClearBasketCancelListener()
        )
    }

    fun onDeliveryTypeClicked() {
        val basketMainPlace =
                requireNotNull(basketRepository.state.mainPlace)
        // The selector gets the allowed types, the current selection and the fee.
        // isTalvovanDelivery is the inverse of isProvideDelivery. The chosen type comes back
        // through deliveryTypeResults.
        val destination = Screens.instance.navigator.deliveryTypeScreen(
                tag = tag_delivery_selector,
                deliveries = DeliveryTypeSelectorData(
                        allowedDelivery = basketMainPlace.allowedDeliveryTypes,
                        isTalvovanDelivery = !basketMainPlace.isProvideDelivery,
                        selectedDelivery = basketRepository.deliveryType,
                        deliveryPrice = delegate.deliveryFee
                )
        )
        navigator.goTo(destination)
    }

    fun loadBasket() {
        // Clearing the error and showing it first hides any earlier error before the retry starts.
        state = state.copy(isError = false)
        Logger.log("$state")
        viewState.showPlaceState(state)
        val generation = ++loadGeneration
        // observeOn moves state changes to the UI scheduler. doOnSubscribe shows the loading
        // state, and failures go to handleError.
        basketRepository.loadBasket()
                .observeOn(scheduler.uiScheduler())
                .doOnSubscribe {
                    state = state.copy(isLoading = true)
                    Logger.log("$state")
                    viewState.showPlaceState(state)
                }
                .doFinally {
                    if (generation == loadGeneration) {
                        state = state.copy(isLoading = false)
                        Logger.log("$state")
                        viewState.showPlaceState(state)
                    }
                }
                .subscribe({
                    // Tracked before applyBasket, with the repository values loaded at that
                    // moment.
                    trackScreenStart()
                    applyBasket(it)
                }, ::handleError)
                .addTo(disposables)
    }

    private fun applyBasket(basket : Basket) {
        // Throws IllegalStateException when the basket has no main place, before any state
        // changes.
        checkNotNull(basket.mainPlace)

        val additionsList = mutableListOf<BasketAdditionModel>()
        // The tableware addition is offered only when the place reports cutlery as available, and
        // the list is rebuilt on every load.
        if (basket.mainPlace?.isCutleryAvailable == true) {
            additionsList += BasketAdditionModel(
                    itemId = TABLEWARE_ID,
                    itemName = appResources.getString(R.string.basket_tableware),
                    imageRes = R.drawable.ic_fork_knife,
                    sortPosition = 0,
                    isDeletable = false)
        }

        val dishGroups = buildDishGroups()
        val deliveryState = checkoutDelegate.buildCheckoutData()

        // This navigation runs whatever the branch below decides. The screen's result comes back
        // to the unavailable-items subscription.
        if (basket.unavailableItems.isNotEmpty()) {
            navigator.goTo(
                    Screens.instance.navigator.unavailableItemsScreen(
                            tag = tag_unavailable_items,
                            unavailableDishes = basket.unavailableItems
                    )
            )
        }

        // When dishes or additions are unavailable, the repository is updated and a new load
        // starts. The groups and checkout built above are then not shown, and the newer generation
        // takes over the loading flag.
        if (basket.unavailableDishes.isNotEmpty() || basket.unavailableAdditions.isNotEmpty()) {
            basketRepository.updateUnavailable(basket.unavailableDishes, basket.unavailableAdditions)
            loadBasket()
        } else {
            val name = basket.mainPlace?.placeName.orEmpty()

            state = state.copy(
                    basketName = name,
                    additions = additionsList,
                    dishes = dishGroups,
                    checkout = deliveryState)
            Logger.log("$state")
            viewState.showPlaceState(state)
        }
    }

    /**
     * Only isError is set here; isLoading is reset by loadBasket's doFinally.
     */
    private fun handleError(throwable: Throwable) {
        Logger.logError(throwable)
        state = state.copy(isError = true)
        Logger.log("$state")
        viewState.showPlaceState(state)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Subscribing before loadBasket means the unavailable-items stream is already observed
        // when applyBasket opens that screen.
        subscribeToResults()
        loadBasket()
        analytics.trackScreenAppear()
    }

    /**
     * The tags link each opened screen to its result stream. TABLEWARE_ID is the item id of the
     * tableware addition that applyBasket creates, which removeDishWithConfirm and
     * updateDishAmount check for.
     */
    companion object {
        private const val tag_auth_selector = "BasketPresenter:tag_authorization"
        private const val tag_delivery_selector = "BasketPresenter:tag_delivery_selector"
        private const val tag_unavailable_items = "BasketPresenter:tag_unavailable_items"
        private const val TABLEWARE_ID = "TABLEWARE_ID"
    }
}
