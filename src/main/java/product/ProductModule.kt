package product

import app.analytics7.ProductAnalytics
import app.cart.CartItemListener
import app.cart.DeferredCartUpdate
import app.cart.ImmediateCartUpdate
import app.di.place.PlaceModule
import app.di3.AnalyticsDependencies
import app.di3.AppDependencies
import com.talvovan.app.screens.product.DishPlaceInfo
import com.talvovan.app.screens.product.ProductPresenter
import di.AppInjections
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.pridanor.core.data.model.responses.Dish
import app.di5.AppDependencies as CoreDependencies

val productModule: Module = module {
    // Each product card reports with its own place and item data.
    factory(AnalyticsDependencies.PRODUCT_ANALYTICS_SENDER) { ProductAnalytics() }
    val presenterQualifier = ProductDependencies.PRODUCT_PRESENTER
    // Koin destructures these parameters by position, so callers must pass dish, category, place,
    // result tag and fromBasket in exactly this order. Being a factory, it builds a new presenter
    // on each resolution.
    val presenterDefinition = factory<ProductPresenter>(presenterQualifier) {
            (dish: Dish, category: String, place: DishPlaceInfo, tag: String, fromBasket: Boolean) ->
        val cartHandler = if (fromBasket) {
            // Opened from the basket: the amount is published only when the card closes.
            ProductDependencies.PRODUCT_DELEGATE_BASKET.resolve(parameters = { parametersOf(dish, category, tag) })
        } else {
            // Results are observed under the screen's tag.
            ProductDependencies.PRODUCT_DELEGATE_PLACE.resolve(parameters = { parametersOf(category, tag) })
        }
        ProductPresenter(
            product = dish,
            productCategory = category,
            placeInfo = place,
            tag = tag,
            basketRepository = CoreDependencies.basketRepository.resolve(),
            analyticsSender = AnalyticsDependencies.PRODUCT_ANALYTICS_SENDER.resolve(),
            navigator = AppInjections.routerProvider.resolve(),
            localRepository = CoreDependencies.localRepository.resolve(),
            moneyFormatter = CoreDependencies.moneyFormatter.resolve(),
            basketInteractor = PlaceModule.RESTAURANT_BASKET_INTERACTOR.resolve(),
            productDelegate = cartHandler,
            vibrator = CoreDependencies.VIBRATOR.resolve()
        )
    }
    // Interface types are additionally bound so they can be resolved by type
    if (presenterQualifier.type.java.isInterface) {
        presenterDefinition.bind(presenterQualifier.type)
    }

    val placeQualifier = ProductDependencies.PRODUCT_DELEGATE_PLACE
    // This definition expects exactly two parameters in this order; a call that passes fewer fails
    // when it is resolved.
    val placeDefinition = factory<CartItemListener>(placeQualifier) { (category: String, requestId: String) ->
        ImmediateCartUpdate(
            productCategory = category,
            listenerSubject = AppDependencies.SCREEN_RESULTS_BUFFER.resolve().observeStatus(requestId)
        )
    }
    if (placeQualifier.type.java.isInterface) {
        placeDefinition.bind(placeQualifier.type)
    }

    val basketQualifier = ProductDependencies.PRODUCT_DELEGATE_BASKET
    val basketDefinition = factory<CartItemListener>(basketQualifier) {
            (dish: Dish, category: String, requestId: String) ->
        DeferredCartUpdate(
            product = dish,
            productCategory = category,
            listenerSubject = AppDependencies.SCREEN_RESULTS_BUFFER.resolve().observeStatus(requestId)
        )
    }
    if (basketQualifier.type.java.isInterface) {
        basketDefinition.bind(basketQualifier.type)
    }
}
