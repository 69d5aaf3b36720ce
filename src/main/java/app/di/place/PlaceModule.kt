/*
 * Collects the Koin lookup keys for the place screens: mappers, presenters, analytics, repository
 * and basket helpers. Every key is a KoinGetQualifier typed with the same class it is built from
 * through KoinGetQualifierDelegate, and each key in this file is built from a different class.
 * Analytics keys sit in the nested PlaceSubModule, so they are reached as
 * PlaceModule.PlaceSubModule plus the key name. Each lower-case alias is a getter with no backing
 * field, so every read goes through to its upper-case property.
 */
package app.di.place

import app.analytics8.PlaceAnalytics
import app.analytics10.OrderAnalytics
import app.analytics.place.PlaceSearchAnalytics
import app.category.CategoryDishesLoader
import app.order.basket.BasketInteractor
import app.order.basket.DeliveryOptionsMapper
import app.order.basket.DishItemMapper
import app.order.basket.PlaceAddressMapper
import app.order.basket.PlaceSearchMapper
import app.order.basket.PlaceStateMapper
import app.order.basket.RestaurantBasketDelegate
import app.place.analytics.PlaceScreenAnalytics
import app.place.chain.PlaceIdRelay
import app.place.view.PlaceView
import app.placeorder.PlaceInfoSource
import app.places.state.PlaceScreenStateMapper
import app.view.category.PlaceShopMapper
import com.talvovan.app.screens.place.PlacePresenter
import com.talvovan.app.screens.place.chain.PlaceChainPresenter
import com.talvovan.app.screens.place.pridelin.PridelinPresenter
import com.talvovan.app.screens.place.restaurant.RestaurantPresenter
import com.talvovan.app.screens.place.restaurant.categories.CategoriesPresenter
import com.talvovan.app.screens.place.search.PlaceProductSearchPresenter
import com.talvovan.app.screens.place.shop.ShopPresenter
import com.talvovan.app.screens.place.shop.category.CategoryPresenter
import com.talvovan.app.screens.place.shop.category.filter.CategoryFilterPresenter
import com.talvovan.app.screens.place.text.TextPresenter
import com.talvovan.app.screens.place.textorder.TextOrderPresenter
import com.talvovan.app.screens.jalriToInfo.JalriToInfoPresenter
import place.PlaceBannerMapper
import place.PlaceInfoFormatter
import place.PlaceRepository
import place.StoriesMapper
import app.di5.KoinGetQualifier
import app.di5.KoinGetQualifierDelegate

object PlaceModule {

    /**
     * Groups the four analytics keys apart from the screen-level keys below.
     */
    object PlaceSubModule {

        val PLACE: KoinGetQualifier<PlaceAnalytics> by KoinGetQualifierDelegate(PlaceAnalytics::class)
        /**
         * Despite the name, this key is typed to PlaceScreenAnalytics.
         */
        val CATEGORY: KoinGetQualifier<PlaceScreenAnalytics> by KoinGetQualifierDelegate(PlaceScreenAnalytics::class)
        val SEARCH: KoinGetQualifier<PlaceSearchAnalytics> by KoinGetQualifierDelegate(PlaceSearchAnalytics::class)
        /**
         * Despite the name, this key is typed to OrderAnalytics, not to a text-order class.
         */
        val TEXT_ORDER: KoinGetQualifier<OrderAnalytics> by KoinGetQualifierDelegate(OrderAnalytics::class)

        // The lower-case names PlaceModuleDefinition uses for the same keys.
        val placeAnalytics get() = PLACE
        val screenAnalytics get() = CATEGORY
        val searchAnalytics get() = SEARCH
        val orderAnalytics get() = TEXT_ORDER

    }

    val BANNERS_MAPPER: KoinGetQualifier<PlaceBannerMapper> by KoinGetQualifierDelegate(PlaceBannerMapper::class)

    /**
     * The restaurant key is typed to PlaceStateMapper.
     */
    val RESTAURANT_MAPPER: KoinGetQualifier<PlaceStateMapper> by KoinGetQualifierDelegate(PlaceStateMapper::class)

    /**
     * Typed to PlaceScreenStateMapper, not to a class named after Pridelin.
     */
    val PRIDELIN_INFO_MAPPER: KoinGetQualifier<PlaceScreenStateMapper> by KoinGetQualifierDelegate(PlaceScreenStateMapper::class)

    val STORIES_MAPPER: KoinGetQualifier<StoriesMapper> by KoinGetQualifierDelegate(StoriesMapper::class)

    val SHOP_MAPPER: KoinGetQualifier<PlaceShopMapper> by KoinGetQualifierDelegate(PlaceShopMapper::class)

    /**
     * The closed-place key is typed to PlaceAddressMapper.
     */
    val CLOSED_MAPPER: KoinGetQualifier<PlaceAddressMapper> by KoinGetQualifierDelegate(PlaceAddressMapper::class)

    val DISH_MAPPER: KoinGetQualifier<DishItemMapper> by KoinGetQualifierDelegate(DishItemMapper::class)

    val SEARCH_MAPPER: KoinGetQualifier<PlaceSearchMapper> by KoinGetQualifierDelegate(PlaceSearchMapper::class)

    val DELIVERY_MAPPER: KoinGetQualifier<DeliveryOptionsMapper> by KoinGetQualifierDelegate(DeliveryOptionsMapper::class)

    /**
     * Typed to PlaceInfoFormatter, a formatter rather than a mapper class.
     */
    val PLACE_INFO_MAPPER: KoinGetQualifier<PlaceInfoFormatter> by KoinGetQualifierDelegate(PlaceInfoFormatter::class)

    /**
     * Each of the twelve imported presenter classes has exactly one key in this object;
     * SEARCH_PRESENTER sits further down among the other keys.
     */
    val PLACE_PRESENTER: KoinGetQualifier<PlacePresenter> by KoinGetQualifierDelegate(PlacePresenter::class)

    /**
     * Key for JalriToInfoPresenter; its alias below is named jalriToInfoPresenter rather than
     * after this constant.
     */
    val SOON_OPEN_INFO_PRESENTER: KoinGetQualifier<JalriToInfoPresenter> by KoinGetQualifierDelegate(JalriToInfoPresenter::class)

    /**
     * Internal, as is its textOrderPresenter alias, so only code in the same Kotlin module can use
     * this key.
     */
    internal val TEXT_ORDER_PRESENTER: KoinGetQualifier<TextOrderPresenter> by KoinGetQualifierDelegate(TextOrderPresenter::class)

    val TEXT_PRESENTER: KoinGetQualifier<TextPresenter> by KoinGetQualifierDelegate(TextPresenter::class)

    val SHOP_PRESENTER: KoinGetQualifier<ShopPresenter> by KoinGetQualifierDelegate(ShopPresenter::class)

    val CATEGORY_PRESENTER: KoinGetQualifier<CategoryPresenter> by KoinGetQualifierDelegate(CategoryPresenter::class)

    val CATEGORIES_PRESENTER: KoinGetQualifier<CategoriesPresenter> by KoinGetQualifierDelegate(CategoriesPresenter::class)

    val CATEGORY_FILTER_PRESENTER: KoinGetQualifier<CategoryFilterPresenter> by KoinGetQualifierDelegate(CategoryFilterPresenter::class)

    val PRIDELIN_PRESENTER: KoinGetQualifier<PridelinPresenter> by KoinGetQualifierDelegate(PridelinPresenter::class)

    val RESTAURANT_PRESENTER: KoinGetQualifier<RestaurantPresenter> by KoinGetQualifierDelegate(RestaurantPresenter::class)

    val PLACE_CHAIN_PRESENTER: KoinGetQualifier<PlaceChainPresenter> by KoinGetQualifierDelegate(PlaceChainPresenter::class)

    val PLACE_REPOSITORY: KoinGetQualifier<PlaceRepository> by KoinGetQualifierDelegate(PlaceRepository::class)

    /**
     * The interactor key is typed to PlaceInfoSource.
     */
    val PLACE_INTERACTOR: KoinGetQualifier<PlaceInfoSource> by KoinGetQualifierDelegate(PlaceInfoSource::class)

    /**
     * The layout-controller key is typed to PlaceView.
     */
    val PLACE_LAYOUT_CONTROLLER: KoinGetQualifier<PlaceView> by KoinGetQualifierDelegate(PlaceView::class)

    /**
     * Key for PlaceProductSearchPresenter, separate from SEARCH_MAPPER, which is typed to
     * PlaceSearchMapper, and from the SEARCH analytics key, which is typed to
     * PlaceSearchAnalytics.
     */
    val SEARCH_PRESENTER: KoinGetQualifier<PlaceProductSearchPresenter> by KoinGetQualifierDelegate(PlaceProductSearchPresenter::class)

    /**
     * The pagination key is typed to CategoryDishesLoader.
     */
    val CATEGORY_PAGINATION_DELEGATE: KoinGetQualifier<CategoryDishesLoader> by KoinGetQualifierDelegate(CategoryDishesLoader::class)

    /**
     * The restaurant basket delegate and interactor are two distinct classes,
     * RestaurantBasketDelegate and BasketInteractor, so each has its own key.
     */
    val RESTAURANT_BASKET_DELEGATE: KoinGetQualifier<RestaurantBasketDelegate> by KoinGetQualifierDelegate(RestaurantBasketDelegate::class)

    val RESTAURANT_BASKET_INTERACTOR: KoinGetQualifier<BasketInteractor> by KoinGetQualifierDelegate(BasketInteractor::class)

    /**
     * The navigator key is typed to PlaceIdRelay.
     */
    val PLACE_CHAIN_NAVIGATOR: KoinGetQualifier<PlaceIdRelay> by KoinGetQualifierDelegate(PlaceIdRelay::class)

    // The lower-case names PlaceModuleDefinition uses for the same keys.
    val bannersMapper get() = BANNERS_MAPPER
    val restaurantMapper get() = RESTAURANT_MAPPER
    val pridelinInfoMapper get() = PRIDELIN_INFO_MAPPER
    val storiesMapper get() = STORIES_MAPPER
    val shopMapper get() = SHOP_MAPPER
    val closedMapper get() = CLOSED_MAPPER
    val dishMapper get() = DISH_MAPPER
    val searchMapper get() = SEARCH_MAPPER
    val deliveryMapper get() = DELIVERY_MAPPER
    val placeInfoMapper get() = PLACE_INFO_MAPPER
    val placePresenter get() = PLACE_PRESENTER
    val jalriToInfoPresenter get() = SOON_OPEN_INFO_PRESENTER
    internal val textOrderPresenter get() = TEXT_ORDER_PRESENTER
    val textPresenter get() = TEXT_PRESENTER
    val shopPresenter get() = SHOP_PRESENTER
    val categoryPresenter get() = CATEGORY_PRESENTER
    val categoriesPresenter get() = CATEGORIES_PRESENTER
    val categoryFilterPresenter get() = CATEGORY_FILTER_PRESENTER
    val pridelinPresenter get() = PRIDELIN_PRESENTER
    val restaurantPresenter get() = RESTAURANT_PRESENTER
    val placeChainPresenter get() = PLACE_CHAIN_PRESENTER
    val placeRepository get() = PLACE_REPOSITORY
    val placeInteractor get() = PLACE_INTERACTOR
    val placeLayoutController get() = PLACE_LAYOUT_CONTROLLER
    val searchPresenter get() = SEARCH_PRESENTER
    val categoryPaginationDelegate get() = CATEGORY_PAGINATION_DELEGATE
    val restaurantBasketDelegate get() = RESTAURANT_BASKET_DELEGATE
    val restaurantBasketInteractor get() = RESTAURANT_BASKET_INTERACTOR
    val placeChainNavigator get() = PLACE_CHAIN_NAVIGATOR
}
