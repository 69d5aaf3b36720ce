/*
 * Loads the data for a place list screen for one category and an optional tag: a page of places
 * with banners, and the category header with stories, tags and info. Every load starts from the
 * delivery address supplied by the DeliveryAddressManager, and its coordinates are passed to
 * several API calls that are zipped together. Each part is wrapped with asResult, so a failure in
 * any part except stories makes the combined Single fail through getOrThrow. Banners for the paged
 * list are held in SingleCache, and observeAddressChanges empties that cache on each address event
 * or error.
 */
package app.places

import delivery2.DeliveryAddressManager
import banner.Banner as AdsBanner
import app.auth.TalvovanRepository as ApiRepository
import app.basket3.BasketRepositoryEvent
import app.basket3.BasketRepository
import app.payment.SingleCache
import city.City
import app.filter.FilterStore
import io.reactivex.Notification
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.zipWith
import app.places.list.PlaceListCategoryModel
import app.places.list.PlaceListModel
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.stories.StoryResponse
import app.ui.insets.asResult
import app.scheduler.SchedulerProvider
import app.sections.ScreenSection
import app.session.SessionStore

class PlaceListLoader(
    private val categoryId: String,
    private val tagId: String?,
    private val apiRepository: ApiRepository,
    private val basketRepository: BasketRepository,
    private val userAddressRepository: DeliveryAddressManager,
    private val schedulersProvider: SchedulerProvider,
    private val placeListCache: SingleCache,
    private val filterRepository: FilterStore,
    private val localRepository: SessionStore
) {

    /**
     * Passes the basket repository's event stream through unchanged.
     */
    val basketUpdates: Observable<BasketRepositoryEvent> = basketRepository.events

    fun clearAdsBannerCache() {
        // Removes only the banner entry and leaves any other cached keys in place.
        placeListCache.remove(CACHE_ADS_BANNER)
    }

    val basketPlace: BasketMainPlace
        get() = basketRepository.mainPlace

    fun getBasketIds(): Set<String> = basketRepository.getDishIds()

    private fun loadStories(userAddress: Delivery): Single<List<StoryResponse>> {
        // Without a selected delivery option id, no request is made and an empty list is returned.
        val cityId = localRepository.deliveryOption?.id
        return if (cityId != null) {
            apiRepository.getStories(
                    userAddress.latitude, userAddress.longitude, cityId)
                    .map { it.data.sortedBy { story -> story.userState.watched } }
        } else {
            Single.just(emptyList())
        }
    }

    // Screens filtered by a tag show no banners; otherwise the cached banners meant for the place list are used.
    private fun loadAdsBanners(userAddress: Delivery): Single<Result<List<AdsBanner>>> {
        return if (tagId != null) {
            Single.just<List<AdsBanner>>(emptyList()).asResult()
        } else {
            // The cached result stays under CACHE_ADS_BANNER until clearAdsBannerCache or
            // clearCache removes it, which happens on each observed address event.
            placeListCache.getOrCache(CACHE_ADS_BANNER, apiRepository
                    .getAdsBanners(userAddress.latitude, userAddress.longitude))
                    .map { banners ->
                        banners.filter {
                            // The filter runs after the cache lookup, so the cache keeps the full
                            // list and only banners whose visible sections include PLACE_LIST
                            // reach the caller.
                            it.visible.contains(ScreenSection.PLACE_LIST)
                        }
                    }
                    .observeOn(schedulersProvider.uiScheduler())
                    .asResult()
        }
    }

    private fun loadCityAndDelivery(): Single<Pair<Delivery, City>> {
        // The nearest city can only be requested after the address resolves, because it uses the
        // address coordinates.
        return loadUserAddress()
                .flatMap { userAddress ->
                    Singles.zip(Single.just(userAddress),
                            apiRepository.getNearestCity(userAddress.latitude, userAddress.longitude))
                }
                .map { it.first to it.second }
    }

    fun loadPlaceListData(): Single<PlaceListCategoryModel> {
        // Category loading continues on the IO scheduler after the address and city have been
        // delivered on the UI scheduler.
        return loadCityAndDelivery()
                .observeOn(schedulersProvider.ioScheduler())
                .flatMap { (delivery, city) ->
                    loadPlaceCategoryData(delivery) }
    }

    private fun loadPlaceCategoryData(userAddress: Delivery): Single<PlaceListCategoryModel> {
        // A stories failure becomes an empty list, while failures of tags, banners or category
        // info throw inside the zipper and fail the Single.
        val stories = loadStories(userAddress).asResult()
        val categoryInfo = apiRepository.getPlaceCategoryInfo(categoryId)
                .map { it.info }
                .asResult()
        val tags = apiRepository.getTags(
                userAddress.latitude,
                userAddress.longitude,
                categoryId)
                .map { it.tags }
                .asResult()
        // These banners bypass the cache and the PLACE_LIST filter.
        val adsBanner = apiRepository
                .getAdsBanners(userAddress.latitude, userAddress.longitude)
                .asResult()
        return Singles.zip(
                stories,
                categoryInfo,
                tags,
                adsBanner) { storiesResult, categoryInfoResult, tagsResult, adsBannersResult ->
            PlaceListCategoryModel(
                    storiesResult.getOrDefault(emptyList()),
                    tagsResult.getOrThrow(),
                    adsBannersResult.getOrThrow(),
                    categoryInfoResult.getOrThrow()
            )
        }
    }

    fun loadUserAddress(): Single<Delivery> {
        return userAddressRepository
                .getDeliverySingle()
                .observeOn(schedulersProvider.uiScheduler())
    }

    /**
     * The offset is passed through for paging, an empty categoryId is sent as null, and the
     * selected filter's tags are sent along with the screen's tag.
     */
    fun loadPlaceList(offset: Int): Single<PlaceListModel> {
        return loadUserAddress()
                .zipWith(filterRepository.observeFilter())
                .flatMap { (delivery, selectedFilter) ->
                    val requestPlaces = apiRepository.searchPlaces(
                            offset = offset,
                            lat = delivery.latitude,
                            lon = delivery.longitude,
                            orderType = OrderType.DELIVERY,
                            tag = listOfNotNull(tagId, selectedFilter.ifEmpty { null }).joinToString(",").ifEmpty { null },
                            categoryId = if (categoryId.isNotEmpty()) categoryId else null)
                            .map { it.places }
                            .asResult()
                    // Places and banners are requested together, and the zip waits for both.
                    Singles.zip(requestPlaces, loadAdsBanners(delivery))
                }
                .map { (places, adsBanners) ->
                    val placeList = places.getOrThrow()
                    // Basket dish ids are read when the response arrives, so they reflect the
                    // basket at that moment.
                    val basketDishIds = basketRepository.getDishIds()
                    val banners = adsBanners.getOrThrow()
                    // The filter count is read at mapping time and is not fetched with the places.
                    val filterOptions = filterRepository.count()
                    PlaceListModel(
                            filterOptions,
                            placeList,
                            basketDishIds,
                            banners)
                }
                .observeOn(schedulersProvider.uiScheduler())
    }

    fun observeAddressChanges(): Observable<*> {
        return userAddressRepository.getEvents()
                .observeOn(schedulersProvider.uiScheduler())
                .doOnEach { clearCache(it) }
    }

    /**
     * An address event or an error notification clears the cache, and it drops every key, not just the banners.
     */
    private fun clearCache(notification: Notification<*>) {
        // A completion notification leaves the cache untouched.
        if (notification.isOnNext || notification.isOnError) {
            placeListCache.clear()
        }
    }

    companion object {
        /**
         * This is the single key under which the unfiltered banner response is cached.
         */
        private const val CACHE_ADS_BANNER = "CACHE_ADS_BANNER"
    }
}
