/*
 * On first attach, reports to analytics how many dishes appeared for the basket's main place, then
 * shows each dish as a row view state. Confirming delete reports analytics, emits the ids of all
 * dishes on the relay, and resets the view. Dismissing finishes navigation before resetting, so
 * the only difference between the two paths is the emission.
 */
package com.talvovan.app.screens.basket.unavailableItems

import app.basket3.BasketRepository
import com.talvovan.client.R
import app.money.CurrencyFormatter
import moxy.MvpPresenter
import app.navigation4.Router
import com.jakewharton.rxrelay2.PublishRelay
import app.resources.AppResources
import ru.pridanor.core.data.model.etc.basket.v2.BasketUnavailableDish
import app.session.SessionStore
import app.cartorder.CartOrderAnalytics
import app.menu.UnavailableDishesView
import app.menu.UnavailableItemViewState

class UnavailableItemsPresenter(
    unavailableDishes: List<BasketUnavailableDish>,
    private val publishRelay: PublishRelay<List<String>>,
    private val basketRepository: BasketRepository,
    private val navigator: Router,
    private val localRepository: SessionStore,
    private val moneyAmountFormatter: CurrencyFormatter,
    private val appResources: AppResources,
    private val analytics: CartOrderAnalytics
) : MvpPresenter<UnavailableDishesView>() {

    private val dishes = unavailableDishes

    /**
     * The price is the discounted price when one is present, otherwise the regular price,
     * formatted in the session currency. The weight is null when amount is null. Otherwise amount
     * goes through toInt, so 250.7 shows as 250, and the unit is the measure's fewText string.
     */
    private fun mapToUiModel(dish: BasketUnavailableDish) = UnavailableItemViewState(
        image = dish.image,
        name = dish.name,
        addons = dish.unavailableAddons,
        price = moneyAmountFormatter.format(
            dish.discountedPrice ?: dish.price,
            localRepository.currency
        ).toString(),
        weight = dish.amount?.let { amount ->
            appResources.formatString(
                R.string.basket__measure,
                amount.toInt(),
                appResources.getString(dish.measure.fewText)
            )
        }
    )

    /**
     * The router finishes before the view is told to dismiss.
     */
    fun onDismissRequested() {
        navigator.finish()
        viewState.reset()
    }

    fun onDeleteConfirmed() {
        analytics.reportOutGoodsRemove()

        // Every listed dish id is sent, not a user-chosen subset.
        publishRelay.accept(dishes.map { it.id })
        viewState.reset()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The main place is read once per first attach and supplies the id and name reported with
        // the dish count.
        val mainPlace = basketRepository.mainPlace

        analytics.reportOutGoodsAppear(dishes.size, mainPlace.id, mainPlace.name)
        viewState.showUnavailableDishes(dishes.map(::mapToUiModel))
    }

}
