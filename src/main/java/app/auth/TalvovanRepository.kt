/*
 * Turns screen requests into TalvovanApi calls: it builds request bodies from plain arguments and
 * converts BaseResponse wrappers into app models with the private mappers in the companion object.
 * Each method hands back the api's reactive type without subscribing, apart from markPlaceViewed.
 * Most of them add subscribeOn io so the request starts off the caller's thread. AuthStorage is
 * read only to decide whether to push the FCM token, and PlaceEventSink gets an Idle state after
 * an order is cancelled. The geocoding methods join coordinates into comma-separated strings,
 * latitude first or longitude first depending on the call.
 */
package app.auth

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.io.File
import java.math.BigDecimal

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import ru.pridanor.core.api.TalvovanApi
import ru.pridanor.core.data.model.requests.AlfaidVerifyRequest
import ru.pridanor.core.data.model.requests.AuthInfo
import ru.pridanor.core.data.model.requests.DeleteAddressRequest
import ru.pridanor.core.data.model.requests.FCMToken
import ru.pridanor.core.data.model.requests.NewDelivery
import ru.pridanor.core.data.model.requests.NewFavorite
import ru.pridanor.core.data.model.requests.NewLocationPoint
import ru.pridanor.core.data.model.requests.NewLocationPointData
import ru.pridanor.core.data.model.requests.NewOrder
import ru.pridanor.core.data.model.requests.NewTransfer
import ru.pridanor.core.data.model.requests.Phone
import ru.pridanor.core.data.model.requests.RateOrder
import ru.pridanor.core.data.model.requests.RemoveFavorite
import ru.pridanor.core.data.model.requests.SendTipRequest
import ru.pridanor.core.data.model.requests.StoryUserStateRequest
import ru.pridanor.core.data.model.requests.TransferVerifyRequest
import ru.pridanor.core.data.model.requests.UpdateUser
import ru.pridanor.core.data.model.responses.BaseResponse
import ru.pridanor.core.data.model.responses.CategoriesList
import ru.pridanor.core.data.model.responses.RefferalCodeResponse
import ru.pridanor.core.data.model.responses.ads.AdsBannerResponse
import ru.pridanor.core.data.model.responses.alfaid.AlfaidVerifyResponse
import ru.pridanor.core.data.model.responses.auth.AuthSession
import ru.pridanor.core.data.model.responses.cards.CreditCardList
import ru.pridanor.core.data.model.responses.cities.CityResponse
import ru.pridanor.core.data.model.responses.geocode.DeliveryZoneResponse
import ru.pridanor.core.data.model.responses.geocode.geojson.Feature
import ru.pridanor.core.data.model.responses.geocode.geojson.FeatureCollection
import ru.pridanor.core.data.model.responses.geocode.geojson.Properties
import ru.pridanor.core.data.model.responses.orders.DeliveryList
import ru.pridanor.core.data.model.responses.orders.OrderReceipt
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.UserOrderInfo
import ru.pridanor.core.data.model.responses.orders.my.MyOrderInfoResponse
import ru.pridanor.core.data.model.responses.orders.my.MyOrderResponse
import ru.pridanor.core.data.model.responses.orders.neworder.NewOrderResponse
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.orders.tip.SendTipResponse
import ru.pridanor.core.data.model.responses.orders.tip.TipsInfoDataResponse
import ru.pridanor.core.data.model.responses.places.PlacesList
import ru.pridanor.core.data.model.responses.transfer.TransferVerifyResponce
import ru.pridanor.core.data.model.responses.transfer.instructions.InstructionsList
import ru.pridanor.core.data.model.responses.user.UserContextResponse
import ru.pridanor.core.data.model.responses.user.UserInfo

import app.resources.AppResources
import app.scheduler.SchedulerProvider
import app.places2.PlaceEventSink
import app.push.PushProviderData
import ui.state.ActionState
import map.model.RoadImportance
import app.polygon.PolygonStyle
import app.common.ReferralCode
import city.City
import app.basket.mapping.toAdsBanner
import app.basket.mapping.toCity
import app.basket.mapping.toMyOrder
import app.basket.mapping.toMyOrderInfo
import app.basket.mapping.toReferralCode
import app.basket.mapping.toUserContext
import banner.Banner
import app.order.model.MyOrder
import app.order.model.MyOrderInfo
import app.cart.model.UserContext
import app.ui.insets.CryptoUtils
import util.OrderTypeMapper

/**
 * Wraps TalvovanApi and maps responses to app models. Most calls subscribe on the io scheduler.
 * Those without subscribeOn run on whatever thread the caller or the api chooses.
 */
class TalvovanRepository(
    private val api: TalvovanApi,
    private val authRepository: AuthStorage,
    private val resources: AppResources,
    private val schedulersProvider: SchedulerProvider,
    private val eventsConsumer: PlaceEventSink,
) {
    /**
     * The platform is fixed to "android"; code and deviceId go into the request body unchanged.
     */
    fun verifyAlfaid(code: String, deviceId: String): Single<AlfaidVerifyResponse> =
        api.alfaidVerify(AlfaidVerifyRequest(code, "android", deviceId))
            .subscribeOn(schedulersProvider.ioScheduler())

    /**
     * There is no subscribeOn here, so the request runs on the subscriber's thread unless the api
     * sets a scheduler itself.
     */
    fun verifyCourierOrder(verify: TransferVerifyRequest): Single<TransferVerifyResponce> =
        api.verifyCourierOrder(verify)

    /**
     * Keeps only the data field of the BaseResponse and converts it with toUserContext.
     */
    fun getUserContext(): Single<UserContext> =
        api.getUserContext()
            .map(::mapUserContext)
            .subscribeOn(schedulersProvider.ioScheduler())

    /**
     * An empty query becomes null so no blank search text is passed on. isLastOrders is sent as 1
     * when true and as null otherwise, so ("", ..., false) passes null for both.
     */
    fun searchDishes(placeId: String, query: String, categoryId: String?, subcategoryId: String?, isLastOrders: Boolean): Single<CategoriesList> =
        api.searchDishes(
            placeId, query.ifEmpty { null }, categoryId, subcategoryId, if (isLastOrders) 1 else null
        )

    /**
     * With both defaults a bare call asks for all orders from no offset. Each item is mapped to
     * MyOrder in the order the api returned it.
     */
    fun getUserOrders(
        onlyActive: Boolean = false,
        offset: Int? = null,
    ): Single<List<MyOrder>> =
        api.getUserOrdersList(onlyActive, offset)
            .map(::mapUserOrders).subscribeOn(schedulersProvider.ioScheduler())

    fun getCreditCards(paymentGateway: String?): Single<CreditCardList> =
        api.getCreditCards(paymentGateway)
            .subscribeOn(schedulersProvider.ioScheduler())

    /**
     * The api takes the arguments in a different order from this signature: categoryId and main
     * come before the coordinates. main defaults to 1, and neither scheduler nor mapping is
     * applied.
     */
    fun getTags(
        lat: Double,
        lng: Double,
        categoryId: String? = null,
        main: Int = 1,
    ) = api.getTags(categoryId, main, lat, lng)

    /**
     * Returns the api result as is, with no subscribeOn.
     */
    fun checkAddress(lat: Double, lng: Double) = api.checkAddress(lat, lng)

    fun getSubcategoriesTree(placeId: String) =
        api.getSubcategoriesTree(placeId)
            .subscribeOn(schedulersProvider.ioScheduler())

    fun getShopCategoriesTree(placeId: String, offset: Int?) =
        api.getShopCategoriesTree(placeId, offset)
            .subscribeOn(schedulersProvider.ioScheduler())

    fun getShopServices(placeId: String, subcategoryId: String) =
        api.getShopServices(placeId, subcategoryId)
            .subscribeOn(schedulersProvider.ioScheduler())

    /**
     * Takes a full url instead of place and subcategory ids, so the caller supplies the page
     * address directly.
     */
    fun getShopServicesNext(url: String) =
        api.getShopServicesNext(url)
            .subscribeOn(schedulersProvider.ioScheduler())

    fun addUserAddress(delivery: NewDelivery) =
        api.addUserAddress(
            delivery
        ).subscribeOn(schedulersProvider.ioScheduler())

    /**
     * Wraps the id in DeleteAddressRequest; the Completable carries no result, only success or an
     * error.
     */
    fun deleteUserAddress(
        id: String
    ): Completable =
        api.deleteUserAddress(DeleteAddressRequest(id)).subscribeOn(schedulersProvider.ioScheduler())

    /**
     * The defaults request three addresses from offset 0 for any place. Only the deliveryAddresses
     * list of DeliveryList reaches the caller.
     */
    fun getDeliveryAdressesHistory(
        count: Int? = 3,
        offset: Int? = 0,
        placeId: String? = null
    ) = api.getUserAddressesList(count, offset, placeId)
        .map(DeliveryList::deliveryAddresses)
        .subscribeOn(schedulersProvider.ioScheduler())


    /**
     * OrderTypeMapper turns the OrderType into the value the api expects before the request is
     * made.
     */
    fun getCollection(
        id: String,
        lat: Double,
        lon: Double,
        orderType: OrderType,
    ) = api.getCollection(id, lat, lon, OrderTypeMapper.toApiValue(orderType)).subscribeOn(schedulersProvider.ioScheduler())

    /**
     * Same arguments and conversion as getCollection, but it calls the services collection
     * endpoint.
     */
    fun getServicesCollection(
        id: String,
        lat: Double,
        lon: Double,
        orderType: OrderType,
    ) = api.getServicesCollection(id, lat, lon, OrderTypeMapper.toApiValue(orderType)).subscribeOn(schedulersProvider.ioScheduler())

    fun getMainScreenItems(lat: Double, lng: Double) = api.getMainScreenItems(lat, lng)

    /**
     * subscribeOn is placed before map but still governs the whole chain's subscription. Each
     * CityResponse becomes a City.
     */
    fun getPlacesCities() =api.placesCities().subscribeOn(schedulersProvider.ioScheduler()).map(::mapPlacesCities)

    fun getFavorites(lat: Double?, lon: Double?) =
        api.getFavorites(lat, lon)

    /**
     * There is no subscribeOn. mapDeliveryZones turns the zone list into a FeatureCollection.
     */
    fun getDeliveryZones() =
        api.deliveryZones().map(::mapDeliveryZones)

    fun getOrderReceipt(orderId: String): Single<OrderReceipt> =
        api.getOrderReceipt(orderId)

    fun getUser(): Single<UserInfo> = api.getUser().subscribeOn(schedulersProvider.ioScheduler())

    /**
     * The single nearest city in the response data is converted to City by mapNearestCity.
     */
    fun getNearestCity(lat: Double, lon: Double) =api.getNearestCity(lat, lon)
        .subscribeOn(schedulersProvider.ioScheduler())
        .map(::mapNearestCity)

    fun getStories(lat: Double, lng: Double, cityId: String) = api.getStories(lat, lng, cityId).subscribeOn(schedulersProvider.ioScheduler())

    fun getStory(storyId: String) = api.getStory(storyId).subscribeOn(schedulersProvider.ioScheduler())

    /**
     * Only storyId and isWatched are set; the other fields of StoryUserStateRequest stay at their
     * defaults.
     */
    fun sendStoryWatched(storyId: String, isWatched: Boolean): Completable =
        api.sendStoryUserState(StoryUserStateRequest(storyId = storyId, isWatched = isWatched)).subscribeOn(schedulersProvider.ioScheduler())

    /**
     * Uses the same endpoint as sendStoryWatched, but sets isLike and leaves isWatched at its
     * default.
     */
    fun sendStoryLike(storyId: String, isLike: Boolean): Completable =
        api.sendStoryUserState(StoryUserStateRequest(storyId = storyId, isLike = isLike)).subscribeOn(schedulersProvider.ioScheduler())

    /**
     * Coordinates and type are optional. A null type passes null, and any other value goes through
     * OrderTypeMapper.
     */
    fun getPlaceInfo(id: String, lat: Double?=null, lon: Double?=null, type: OrderType? = null) =
        api.getFullPlaceInfo(id, lat, lon, type?.let { OrderTypeMapper.toApiValue(it) }).subscribeOn(schedulersProvider.ioScheduler())

    fun subscribeToJalriToPlace(id: String) =
        api.subscribeToJalriToPlace(id).subscribeOn(schedulersProvider.ioScheduler())

    fun getPlaceCategoryInfo(id: String) =
        api.getPlaceCategoryInfo(id)

    /**
     * Builds a multipart update. The avatar part exists only when filepath is non-null, and the
     * whole filepath string is used as the part's file name. Name, surname and email are always
     * sent as three separate text bodies.
     */
    fun updateUser(user: UpdateUser, filepath: String?): Single<UserInfo> {
        var part: MultipartBody.Part? = null
        if (filepath != null) {
            val file = File(filepath)
            val requestFile = file.asRequestBody("multipart/form-data".toMediaType())
            part =
                MultipartBody.Part.createFormData("avatar", filepath, requestFile)
        }
        val name = user.name.toRequestBody("plain/text".toMediaType())
        val surname = user.surname.toRequestBody("plain/text".toMediaType())
        val email = user.email.toRequestBody("plain/text".toMediaType())
        // There is no subscribeOn, so the upload runs on the subscriber's thread unless the api
        // sets a scheduler itself.
        return api.setUserData(name, surname, email, part)
    }

    // The token is only sent while an auth token is stored
    fun updateFcmToken(providerData: PushProviderData): Completable {
        // With no stored token it returns an already completed Completable and makes no network
        // call.
        return if (authRepository.token.isNotEmpty()) api.setFCMToken(FCMToken(providerData.token, providerData.type)).subscribeOn(schedulersProvider.ioScheduler())
        else Completable.complete()
    }

    /**
     * criteria may be null and is passed into RateOrder as it is.
     */
    fun sendOrderRate(orderId: String, comment: String, rating: Int, criteria: List<String>?) = api.sendOrderRate(RateOrder(orderId, comment, rating, criteria)).subscribeOn(schedulersProvider.ioScheduler())

    fun getOrderCriteria(id: String) =
        api.getOrdersCriteria(id)

    /**
     * singleOrError turns the api stream into a Single. It fails if the stream completes without
     * an item or emits more than one.
     */
    fun logout(): Single<ResponseBody> =
        api.logout().subscribeOn(schedulersProvider.ioScheduler()).singleOrError()

    /**
     * Converted the same way as logout, so an empty or multi-item stream becomes an error.
     */
    fun deleteAccount(): Single<ResponseBody> =
        api.deleteAccount().subscribeOn(schedulersProvider.ioScheduler()).singleOrError()


    fun addFavorite(id: String): Completable =
        api.addFav(NewFavorite(id)).subscribeOn(schedulersProvider.ioScheduler())

    fun removeFavorite(id: String): Completable =
        api.removeFav(RemoveFavorite(id)).subscribeOn(schedulersProvider.ioScheduler())


    /**
     * The coordinates are nested in NewLocationPointData inside NewLocationPoint before sending.
     */
    fun requestUserAddress(latitude: Double, longitude: Double) =
        api.userAddressRequest(NewLocationPoint(NewLocationPointData(latitude, longitude))).subscribeOn(schedulersProvider.ioScheduler())

    fun removeCreditCard(bindingId: String, paymentGateway: String?) =
        api.removeCreditCard(bindingId, paymentGateway)

    /**
     * A null cityId is passed as an empty string via orEmpty.
     */
    fun getPlaceStories(placeId: String, cityId: String?) =api.getPlaceStories(placeId, cityId.orEmpty()).subscribeOn(schedulersProvider.ioScheduler())

    fun createOrder(newOrder: NewOrder): Single<NewOrderResponse> = api.createOrder(newOrder).subscribeOn(schedulersProvider.ioScheduler())
    /**
     * Unlike createOrder just above, this returns the api stream with no subscribeOn.
     */
    fun createTransfer(newTransfer: NewTransfer) = api.createTransfer(newTransfer)

    /**
     * The request is subscribed on io. After a successful cancel, the Idle event is sent on the ui
     * scheduler. The second observeOn moves the result back to io, so subscribers receive it off
     * the ui thread unless they switch again. A failure skips the event and reaches the subscriber
     * as an error.
     */
    fun cancelOrder(id: String): Single<UserOrderInfo> {
        return api.cancelOrder(id).subscribeOn(schedulersProvider.ioScheduler())
            .observeOn(schedulersProvider.uiScheduler())
            .doOnSuccess {
                eventsConsumer.sendEvent(ActionState.Idle)
            }
            .observeOn(schedulersProvider.ioScheduler())

    }

    /** Sends the visit and forgets it: the place screens only report it, and a failed report is dropped. */
    fun markPlaceViewed(placeId: String): Disposable =
        api.placeViewed(placeId).subscribeOn(schedulersProvider.ioScheduler()).onErrorComplete().subscribe()

    /**
     * Unlike getOrderInfo below, this maps the response data to MyOrderInfo with toMyOrderInfo.
     */
    fun getOrderInfoNew(id: String): Single<MyOrderInfo> =
        api.getOrdersInfoNew(id)
            .map(::mapOrderInfo)
            .subscribeOn(schedulersProvider.ioScheduler())

    fun getOrderInfo(id: String): Single<UserOrderInfo> =
        api.getOrdersInfo(id)
            .subscribeOn(schedulersProvider.ioScheduler())

    /**
     * Only deviceId and the fixed "android" platform are filled in AuthInfo. There is no
     * subscribeOn here.
     */
    fun loginAnonymous(deviceId: String): Single<AuthSession> = api.loginAnonymous(
        AuthInfo(
            deviceId = deviceId,
            platform = "android"
        )
    )

    /**
     * The code is hashed and then encoded by CryptoUtils before it goes into AuthInfo, so the
     * entered code is not sent as typed. Phone and deviceId are passed unchanged.
     */
    fun verifyUser(phone: String, code: String, deviceId: String): Single<AuthSession> = api.verifyUser(
        AuthInfo(
            phone = phone,
            deviceId = deviceId,
            platform = "android",
            code = CryptoUtils.encode(CryptoUtils.hash(code))
        )
    ).subscribeOn(schedulersProvider.ioScheduler())

    /**
     * orderId is a separate api argument, and the payment details are packed into SendTipRequest.
     * amount, bindingId and paymentGateway may each be null.
     */
    fun sendTip(orderId: String, amount: BigDecimal?, bindingId: String?, paymentType: PaymentType, paymentGateway: String?): Single<SendTipResponse> = api.sendTip(orderId, SendTipRequest(amount, bindingId, paymentType, paymentGateway)).subscribeOn(schedulersProvider.ioScheduler())

    fun getTips(orderId: String): Single<TipsInfoDataResponse> = api.getTips(orderId).subscribeOn(schedulersProvider.ioScheduler())

    /**
     * showNotAvailable is passed straight to the api; no mapping is applied to the CategoriesList.
     */
    fun getPlaceServices(id: String, showNotAvailable: Boolean): Single<CategoriesList> =
        api.getPlaceServices(id, showNotAvailable)
            .subscribeOn(schedulersProvider.ioScheduler())

    fun getCourierInstructions(): Single<InstructionsList> = api.getCourierInstructions().subscribeOn(schedulersProvider.ioScheduler())

    /**
     * The coordinates are joined as "lat,lon" and the result type is fixed to street_address.
     * There is no subscribeOn.
     */
    fun getGoogleReverseGeocode(lat: Double, lon: Double, apiKey: String) =
        api.googleReverseGeocode(
            apiKey,
            "$lat,$lon",
            "street_address"
        )

    /**
     * The location string is sent only when both coordinates are present. For example, (52.1,
     * null) sends null and (52.1, 13.4) sends "52.1,13.4".
     */
    fun getGoogleAddressPredictions(query: String, userLat: Double?, userLon: Double?, apiKey: String) =
        api.googleAddressPredictions(apiKey, query, if(userLat == null || userLon == null) null else "$userLat,$userLon")

    fun getGoogleAddressDetails(addressId: String, apiKey: String) =
        api.googleAddressDetails(apiKey, addressId)

    /**
     * Wraps the number in Phone and returns the api stream unchanged.
     */
    fun sendPhoneVerification(phone: String) =
        api.requestSms(Phone(phone))

    /**
     * Both the point and the span are joined longitude first. For example, lat 55.7 and lon 37.6
     * give "37.6,55.7". Each pair is null unless both of its halves are set.
     */
    fun getYandexGeocode(query: String, apiKey: String, lat: Double?, lon: Double?, latSpn: Float?, lonSpn: Float?) =
        api.yandexGeocode(
            query,
            apiKey,
            if (lat != null && lon != null) "$lon,$lat" else null,
            if (latSpn != null && lonSpn != null) "$lonSpn,$latSpn" else null
        )

    /**
     * Unlike getYandexGeocode, this joins latitude first, as "lat,lon".
     */
    fun getYandexReverseGeocode(lat: Double, lon: Double, apiKey: String) =
        api.yandexReverseGeocode(
            "$lat,$lon",
            apiKey
        )

    /**
     * Unwraps the response data and converts it with toReferralCode.
     */
    fun getReferralInfo(): Single<ReferralCode> =
        api.requestRefferalInfo().map(::mapReferralInfo).subscribeOn(schedulersProvider.ioScheduler())

    /**
     * Each banner response is converted with toAdsBanner, and the list order is kept.
     */
    fun getAdsBanners(lat: Double, lng: Double): Single<List<Banner>> =
        api.getAdsBanners(lat, lng).map(::mapAdsBanners).subscribeOn(schedulersProvider.ioScheduler())

    /**
     * The defaults ask for 20 places from offset 0. city_id defaults to an empty string and is
     * always passed. The api receives serviceTypeId before query, unlike the order in this
     * signature.
     */
    fun searchPlaces(
        count: Int? = 20,
        offset: Int? = 0,
        lat: Double? = null,
        lon: Double? = null,
        city_id: String = "",
        query: String? = null,
        orderType: OrderType? = null,
        serviceTypeId: String? = null,
        categoryId: String? = null,
        tag: String? = null,
        priceLevels: List<String>? = null,
        networkIds: List<String>? = null,
        parentId: String? = null,
        placeId: String? = null
    ): Single<PlacesList> =
        api.searchPlaces(
            count,
            offset,
            lat,
            lon,
            city_id,
            orderType?.let { OrderTypeMapper.toApiValue(it) },
            serviceTypeId.takeIf { it?.isNotEmpty() == true },
            query,
            categoryId,
            tag,
            priceLevels,
            networkIds,
            parentId,
            placeId
        ).subscribeOn(schedulersProvider.ioScheduler())

    /**
     * Stateless mappers that the methods above use as function references. Each one reads the data
     * field of its BaseResponse.
     */
    companion object {

        private fun mapUserOrders(response: BaseResponse<List<MyOrderResponse>>) = response.data.map { it.toMyOrder() }

        private fun mapOrderInfo(it: BaseResponse<MyOrderInfoResponse>): MyOrderInfo =
            it.data.toMyOrderInfo()

        private fun mapUserContext(it: BaseResponse<UserContextResponse>) =
            it.data.toUserContext()

        // Builds one Feature per zone, in response order, with the list capacity preset to the
        // zone count. cityId and the geometry are copied over, and the zone's RoadImportance picks
        // the matching PolygonStyle.
        private fun mapDeliveryZones(response: BaseResponse<List<DeliveryZoneResponse>>): FeatureCollection {
            return FeatureCollection(
                features = buildList(response.data.size) {
                    for (featureResponse in response.data) {
                        add(
                            Feature(
                                cityId = featureResponse.cityId,
                                geometry = featureResponse.geoJson,
                                properties = Properties(
                                    when (featureResponse.type) {
                                        RoadImportance.DEFAULT -> PolygonStyle.DEFAULT
                                        RoadImportance.MAJOR -> PolygonStyle.MAJOR
                                    }
                                )
                            )
                        )
                    }
                }
            )
        }

        private fun mapNearestCity(it: BaseResponse<CityResponse>): City {
            return it.data.toCity()
        }

        // Keeps the api's order of cities while converting each one with toCity.
        private fun mapPlacesCities(response: BaseResponse<List<CityResponse>>) =
            response.data.map { city -> city.toCity() }

        private fun mapReferralInfo(
            it: BaseResponse<RefferalCodeResponse>
        ) = it.data.toReferralCode()

        private fun mapAdsBanners(it: BaseResponse<List<AdsBannerResponse>>) =
            it.data.map { it.toAdsBanner() }
    }
}
