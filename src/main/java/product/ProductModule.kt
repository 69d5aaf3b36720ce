package product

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
    val presenterQualifier = ProductDependencies.PRODUCT_PRESENTER
    // Koin destructures these parameters by position, so callers must pass dish, placeId, place,
    // productId and fromBasket in exactly this order. Being a factory, it builds a new presenter
    // on each resolution.
    val presenterDefinition = factory<ProductPresenter>(presenterQualifier) {
            (dish: Dish, placeId: String, place: DishPlaceInfo, productId: String, fromBasket: Boolean) ->
        val cartHandler = if (fromBasket) {
            // The order matters here: placeId is received as screenContext and productId as
            // requestId by the basket definition below.
            ProductDependencies.PRODUCT_DELEGATE_BASKET { parametersOf(dish, placeId, productId) }
        } else {
            // productId is received as requestId by the place definition below, so results are
            // observed under the product id.
            ProductDependencies.PRODUCT_DELEGATE_PLACE { parametersOf(placeId, productId) }
        }
        ProductPresenter(
            dish = dish,
            placeId = placeId,
            place = place,
            productId = productId,
            repository = CoreDependencies.basketRepository(),
            analytics = AnalyticsDependencies.productAnalyticsSender(),
            router = AppInjections.routerProvider(),
            sessionStore = CoreDependencies.localRepository(),
            moneyFormatter = CoreDependencies.moneyFormatter(),
            basketInteractor = PlaceModule.restaurantBasketInteractor(),
            cartHandler = cartHandler,
            vibrator = CoreDependencies.vibrator()
        )
    }
    // Interface types are additionally bound so they can be resolved by type
    if (presenterQualifier.kClass.java.isInterface) {
        presenterDefinition.bind(presenterQualifier.kClass)
    }

    val placeQualifier = ProductDependencies.PRODUCT_DELEGATE_PLACE
    // This definition expects exactly two parameters in this order; a call that passes fewer fails
    // when it is resolved.
    val placeDefinition = factory<CartItemListener>(placeQualifier) { (placeId: String, requestId: String) ->
        ImmediateCartUpdate(
            placeId = placeId,
            updates = AppDependencies.screenResultsBuffer()
                .observeResult(requestId)
        )
    }
    if (placeQualifier.kClass.java.isInterface) {
        placeDefinition.bind(placeQualifier.kClass)
    }

    val basketQualifier = ProductDependencies.PRODUCT_DELEGATE_BASKET
    val basketDefinition = factory<CartItemListener>(basketQualifier) {
            (dish: Dish, screenContext: String, requestId: String) ->
        DeferredCartUpdate(
            dish = dish,
            screenContext = screenContext,
            updates = AppDependencies.screenResultsBuffer().observeResult(requestId)
        )
    }
    if (basketQualifier.kClass.java.isInterface) {
        basketDefinition.bind(basketQualifier.kClass)
    }
}
