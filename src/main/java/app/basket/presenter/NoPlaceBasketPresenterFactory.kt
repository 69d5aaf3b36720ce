/*
 * Basket presenter factory that keeps every inherited builder but never produces place header
 * state.
 */
package app.basket.presenter

import app.basket.model.BasketMainPlaceViewState
import app.money.CurrencyFormatter
import app.resources.AppResources
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import app.session.SessionStore

class NoPlaceBasketPresenterFactory(
    localRepository: SessionStore,
    moneyAmountFormatter: CurrencyFormatter,
    appResources: AppResources
) : BasketPresenterFactory(localRepository, moneyAmountFormatter, appResources) {

    /**
     * Ignores the place entirely, so callers always receive null here.
     */
    override fun buildPlaceInfo(place: BasketMainPlace): BasketMainPlaceViewState? {
        return null
    }
}
