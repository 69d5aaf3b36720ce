/*
 * Declares the Retrofit service for the app's own /v1.6 backend and, through absolute URLs, for
 * the Yandex and Google geocoding and place APIs. Retrofit builds the implementation at run time:
 * each method maps its arguments onto path segments, query parameters, headers or a body, and
 * decodes the reply into the model type named in its return type. Nothing is sent until the
 * returned Single, Completable or Observable is subscribed. Completable methods drop the reply
 * body and report only success or failure. The interface keeps no state of its own, so its methods
 * do not depend on each other's call order.
 */
package ru.pridanor.core.api

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import ru.pridanor.core.data.model.geocoding.YandexGeocode
import ru.pridanor.core.data.model.requests.AlfaidVerifyRequest
import ru.pridanor.core.data.model.requests.AuthInfo
import ru.pridanor.core.data.model.requests.BasketCreateOrderRequest
import ru.pridanor.core.data.model.requests.BasketRequest
import ru.pridanor.core.data.model.requests.BasketVerifyRequest
import ru.pridanor.core.data.model.requests.DeleteAddressRequest
import ru.pridanor.core.data.model.requests.FCMToken
import ru.pridanor.core.data.model.requests.NewDelivery
import ru.pridanor.core.data.model.requests.NewFavorite
import ru.pridanor.core.data.model.requests.NewLocationPoint
import ru.pridanor.core.data.model.requests.NewOrder
import ru.pridanor.core.data.model.requests.NewTransfer
import ru.pridanor.core.data.model.requests.OrderVerifyServices
import ru.pridanor.core.data.model.requests.Phone
import ru.pridanor.core.data.model.requests.RateOrder
import ru.pridanor.core.data.model.requests.RemoveFavorite
import ru.pridanor.core.data.model.requests.SendTipRequest
import ru.pridanor.core.data.model.requests.StoryUserStateRequest
import ru.pridanor.core.data.model.requests.TransferVerifyRequest
import ru.pridanor.core.data.model.responses.BaseResponse
import ru.pridanor.core.data.model.responses.CategoriesList
import ru.pridanor.core.data.model.responses.RefferalCodeResponse
import ru.pridanor.core.data.model.responses.ShopCategoriesList
import ru.pridanor.core.data.model.responses.SubcategoriesList
import ru.pridanor.core.data.model.responses.SubcategoryContent
import ru.pridanor.core.data.model.responses.ads.AdsBannerResponse
import ru.pridanor.core.data.model.responses.alfaid.AlfaidVerifyResponse
import ru.pridanor.core.data.model.responses.auth.AuthSession
import ru.pridanor.core.data.model.responses.auth.RefreshTokenData
import ru.pridanor.core.data.model.responses.cards.CardUrl
import ru.pridanor.core.data.model.responses.cards.CreditCardList
import ru.pridanor.core.data.model.responses.cities.CityResponse
import ru.pridanor.core.data.model.responses.geocode.AddressCheckResponse
import ru.pridanor.core.data.model.responses.geocode.AddressDetailsResponse
import ru.pridanor.core.data.model.responses.geocode.AddressSearchResult
import ru.pridanor.core.data.model.responses.geocode.DeliveryZoneResponse
import ru.pridanor.core.data.model.responses.geocode.GoogleGeocode
import ru.pridanor.core.data.model.responses.menu.MainScreenItemsResponse
import ru.pridanor.core.data.model.responses.orders.DeliveryList
import ru.pridanor.core.data.model.responses.orders.DeliveryResponse
import ru.pridanor.core.data.model.responses.orders.OrderReceipt
import ru.pridanor.core.data.model.responses.orders.RateCriteriaResponce
import ru.pridanor.core.data.model.responses.orders.UserOrderInfo
import ru.pridanor.core.data.model.responses.orders.basket.BasketResponse
import ru.pridanor.core.data.model.responses.orders.my.MyOrderInfoResponse
import ru.pridanor.core.data.model.responses.orders.my.MyOrderResponse
import ru.pridanor.core.data.model.responses.orders.neworder.NewOrderResponse
import ru.pridanor.core.data.model.responses.orders.tip.SendTipResponse
import ru.pridanor.core.data.model.responses.orders.tip.TipsInfoDataResponse
import ru.pridanor.core.data.model.responses.orders.verifiy.OrderVerifyResponse
import ru.pridanor.core.data.model.responses.places.BaseSubcategoriesTreeCategoryResponse
import ru.pridanor.core.data.model.responses.places.CompilationInfo
import ru.pridanor.core.data.model.responses.places.FullPlaceInfo
import ru.pridanor.core.data.model.responses.places.PlacesCategoryInfoResponce
import ru.pridanor.core.data.model.responses.places.PlacesList
import ru.pridanor.core.data.model.responses.places.ServiceTypes
import ru.pridanor.core.data.model.responses.places.SubcategoriesTreeServicesResponse
import ru.pridanor.core.data.model.responses.places.SubcategoriesTreeSubcategoryL2Response
import ru.pridanor.core.data.model.responses.places.TagResponce
import ru.pridanor.core.data.model.responses.places.Tags
import ru.pridanor.core.data.model.responses.stories.SingleStoryResponse
import ru.pridanor.core.data.model.responses.stories.StoryResponse
import ru.pridanor.core.data.model.responses.transfer.NewTransferResponse
import ru.pridanor.core.data.model.responses.transfer.TransferVerifyResponce
import ru.pridanor.core.data.model.responses.transfer.instructions.InstructionsList
import ru.pridanor.core.data.model.responses.user.UserContextResponse
import ru.pridanor.core.data.model.responses.user.UserInfo

interface TalvovanApi {

    @POST("/v1.6/user/addresses/add")
    fun addUserAddress(@Body newDelivery: NewDelivery): Single<DeliveryResponse>

    /**
     * The session comes back as a bare AuthSession, not wrapped in BaseResponse as getUserContext
     * is, so its model must match the top level of the reply.
     */
    @POST("/v1.6/auth/anonymous")
    fun loginAnonymous(@Body auth: AuthInfo): Single<AuthSession>

    /**
     * The refresh token goes only in the X-Refresh-Token header; the parameter is non-null, so the
     * header is always attached.
     */
    @GET("/v1.6/auth/refresh")
    fun refreshToken(@Header("X-Refresh-Token") refreshToken: String): Single<RefreshTokenData>

    @GET("/v1.6/user/context")
    fun getUserContext(): Single<BaseResponse<UserContextResponse>>

    /**
     * Doubles are written with Kotlin's toString, so 55.75 becomes latitude=55.75, but a value as
     * small as 0.0001 is sent as 1.0E-4.
     */
    @GET("/v1.6/nearest.city")
    fun getNearestCity(@Query("latitude") latitude: Double,
                       @Query("longitude") longitude: Double): Single<BaseResponse<CityResponse>>

    @GET("/v1.6/places/cities")
    fun placesCities(): Single<BaseResponse<List<CityResponse>>>

    @GET("/v1.6/ads")
    fun getAdsBanners(@Query("latitude") latitude: Double,
                      @Query("longitude") longitude: Double): Single<BaseResponse<List<AdsBannerResponse>>>

    @GET("/v1.6/places/delivery-zone")
    fun deliveryZones(): Single<BaseResponse<List<DeliveryZoneResponse>>>

    /**
     * Either coordinate may be null, and a null one is left out of the query, so (55.7, null)
     * sends only latitude=55.7.
     */
    @GET("/v1.6/places/favorites")
    fun getFavorites(@Query("latitude") latitude: Double?,
                     @Query("longitude") longitude: Double?): Single<PlacesList>

    @GET("/v1.6/places/main.screen.items")
    fun getMainScreenItems(@Query("latitude") latitude: Double,
                           @Query("longitude") longitude: Double): Single<MainScreenItemsResponse>

    @GET("/v1.6/places/place.categories/{id}")
    fun getPlaceCategoryInfo(@Path("id") placeCategoryId: String): Single<PlacesCategoryInfoResponce>

    /**
     * getServicesCollection and getCollection take the same four arguments and decode into the
     * same CompilationInfo; only the path differs. All four arguments are non-null, so each is
     * always in the query.
     */
    @GET("/v1.6/places/service.collection/{id}")
    fun getServicesCollection(@Path("id") id: String,
                          @Query("latitude") latitude: Double,
                          @Query("longitude") longitude: Double,
                          @Query("type") orderType: String): Single<CompilationInfo>

    @GET("/v1.6/places/collections/{id}/full.info")
    fun getCollection(@Path("id") id: String,
                          @Query("latitude") latitude: Double,
                          @Query("longitude") longitude: Double,
                          @Query("type") orderType: String): Single<CompilationInfo>

    /**
     * A null argument drops its parameter. A list is expanded into one parameter per element:
     * priceLevels ["1", "2"] gives price_level=1&price_level=2, and an empty list adds nothing.
     * The key places_id! is sent exactly as written.
     */
    @GET("/v1.6/places/search")
    fun searchPlaces(@Query("count") count: Int?,
                     @Query("offset") offset: Int?,
                     @Query("latitude") latitude: Double?,
                     @Query("longitude") longitude: Double?,
                     @Query("city_id") city_id: String?,
                     @Query("type") orderType: String?,
                     @Query("service_type") serviceTypeId: String?,
                     @Query("q") filter: String?,
                     @Query("category") category: String?,
                     @Query("tags") tag: String?,
                     @Query("price_level") priceLevels: List<String>?,
                     @Query("networks_slugs") networks: List<String>?,
                     @Query("parent_id") parentId: String?,
                     @Query("places_id!") placeId: String?
    ): Single<PlacesList>

    /**
     * Only the place id is required; any null coordinate or type is omitted from the query.
     */
    @GET("/v1.6/places/{id}")
    fun getFullPlaceInfo(@Path("id") placeId: String,
                         @Query("latitude") latitude: Double?,
                         @Query("longitude") longitude: Double?,
                         @Query("type") orderType: String?): Single<FullPlaceInfo>

    /**
     * The Boolean is written as the literal text true or false.
     */
    @GET("/v1.6/places/{id}/services")
    fun getPlaceServices(@Path("id") placeId: String,
                         @Query("show_not_available") showNotAvailable: Boolean): Single<CategoriesList>

    @GET("/v1.6/places/{id}/categories")
    fun getShopCategories(@Path("id") placeId: String): Single<ShopCategoriesList>

    /**
     * A null offset removes the parameter entirely rather than sending zero.
     */
    @GET("/v1.6/places/{place_id}/categories/tree")
    fun getShopCategoriesTree(@Path("place_id") placeId: String,
                              @Query("offset") offset: Int?): Single<BaseSubcategoriesTreeCategoryResponse>

    /**
     * Path values are URL-encoded, so an id that contains a slash becomes %2F and stays inside one
     * segment instead of adding a new one.
     */
    @GET("/v1.6/places/{place_id}/subcategories.tree/{subcategory-id}/services")
    fun getShopServices(@Path("place_id") placeId: String,
                        @Path("subcategory-id") subcategoryId: String): Single<SubcategoriesTreeServicesResponse>
    // next page request URL-driven
    @GET
    fun getShopServicesNext(@Url url: String): Single<SubcategoriesTreeServicesResponse>

    /**
     * getShopSubcategories and getSubcategories request the same URL shape,
     * places/{place}/categories/{id}; which model decodes the reply depends only on which of the
     * two is called.
     */
    @GET("/v1.6/places/{place_id}/categories/{subcategory-id}")
    fun getShopSubcategories(@Path("place_id") placeId: String,
                         @Path("subcategory-id") subcategoryId: String): Single<BaseResponse<List<SubcategoriesTreeSubcategoryL2Response>>>


    @GET("/v1.6/places/{place_id}/categories/{category_id}")
    fun getSubcategories(@Path("place_id") placeId: String,
                         @Path("category_id") categoryId: String): Single<SubcategoriesList>

    @GET("/v1.6/places/{place_id}/subcategories.tree")
    fun getSubcategoriesTree(@Path("place_id") placeId: String): Single<BaseSubcategoriesTreeCategoryResponse>

    /**
     * count and offset are plain Ints, so both are always sent, while last_orders goes out only
     * when limit is non-null. Note that categoryId fills the subcategory_id segment.
     */
    @GET("/v1.6/places/{place_id}/subcategories/{subcategory_id}")
    fun getSubcategoryContent(@Path("place_id") placeId: String,
                              @Path("subcategory_id") categoryId: String,
                              @Query("count") count: Int,
                              @Query("offset") offset: Int,
                              @Query("last_orders") limit: Int?): Single<SubcategoryContent>

    /**
     * A null filter or last_orders is left out of the query.
     */
    @GET("/v1.6/places/{place_id}/services/search")
    fun searchDishes(@Path("place_id") placeId: String,
                     @Query("q") filter: String?,
                     @Query("category_id") categoryId: String?,
                     @Query("subcategory_id") subcategoryId: String?,
                     @Query("last_orders") limit: Int?): Single<CategoriesList>

    @GET("/v1.6/tags/{id}")
    fun getTag(@Path("id") tagId: String,
               @Query("latitude") lat: Double,
               @Query("longitude") lon: Double): Single<TagResponce>

    /**
     * main is a non-null Int and is always sent, while a null category is omitted. The trailing
     * slash in the path is kept in the request URL.
     */
    @GET("/v1.6/tags/")
    fun getTags(@Query("category") category: String?,
                @Query("main") main: Int,
                @Query("latitude") lat: Double,
                @Query("longitude") lon: Double): Single<Tags>

    /**
     * Although it is a GET, the caller gets only completion or an error, and any reply body is
     * discarded.
     */
    @GET("/v1.6/places/{id}/view")
    fun placeViewed(@Path("id") placeId: String): Completable

    /**
     * The absolute URL replaces the base URL for this call. The fixed format, sco and kind
     * parameters stay in the URL, and the annotated parameters are appended after them; ll and spn
     * are dropped when null.
     */
    @GET("https://geocode-maps.yandex.ru/1.x/?format=json&sco=latlong&kind=house")
    fun yandexGeocode(@Query("geocode") address: String,
                      @Query("apikey") key: String,
                      @Query("ll") coords: String?,
                      @Query("spn") spn: String?): Single<YandexGeocode>

    /**
     * Reverse lookup uses the same URL and fixed parameters as forward geocoding; the coordinate
     * string simply takes the place of the address in the geocode parameter.
     */
    @GET("https://geocode-maps.yandex.ru/1.x/?format=json&sco=latlong&kind=house")
    fun yandexReverseGeocode(@Query("geocode") latLong: String,
                             @Query("apikey") key: String): Single<YandexGeocode>

    /**
     * language, type, components and radius are fixed in the URL for every call. The caller
     * supplies key and input, and location is omitted when null.
     */
    @GET("https://maps.googleapis.com/maps/api/place/autocomplete/json?language=ru&type=address&components=country:ru&radius=10000")
    fun googleAddressPredictions(@Query("key") key: String,
                                 @Query("input") address: String,
                                 @Query("location") latLong: String?): Single<AddressSearchResult>


    /**
     * placeid carries a place identifier, for example one taken from a googleAddressPredictions
     * result, and the details are requested in Russian.
     */
    @GET("https://maps.googleapis.com/maps/api/place/details/json?language=ru")
    fun googleAddressDetails(@Query("key") key: String,
                             @Query("placeid") placeId: String): Single<AddressDetailsResponse>

    /**
     * Unlike the other two Google calls, result_type is supplied by the caller instead of being
     * fixed in the URL.
     */
    @GET("https://maps.googleapis.com/maps/api/geocode/json?language=RU")
    fun googleReverseGeocode(@Query("key") key: String,
                             @Query("latlng") latLong: String,
                             @Query("result_type") result_type: String): Single<GoogleGeocode>

    /**
     * createOrder and createBasketOrder post different request bodies but both decode into
     * NewOrderResponse.
     */
    @POST("/v1.6/orders/create")
    fun createOrder(@Body newOrder: NewOrder): Single<NewOrderResponse>

    @POST("/v1.6/orders/courier/create")
    fun createTransfer(@Body newTransfer: NewTransfer): Single<NewTransferResponse>

    @POST("/v1.6/orders/basket/create")
    fun createBasketOrder(@Body body: BasketCreateOrderRequest): Single<NewOrderResponse>

    @POST("/v1.6/orders/basket")
    fun requestBasketInformation(@Body body: BasketRequest): Single<BaseResponse<BasketResponse>>

    /**
     * requestBasketVerify and verifyOrder share the OrderVerifyResponse model, while the courier
     * variant decodes into its own TransferVerifyResponce.
     */
    @POST("/v1.6/orders/basket/verify")
    fun requestBasketVerify(@Body verifyServices: BasketVerifyRequest): Single<OrderVerifyResponse>

    @POST("/v1.6/orders/verify")
    fun verifyOrder(@Body verifyServices: OrderVerifyServices): Single<OrderVerifyResponse>

    @POST("/v1.6/orders/courier/verify")
    fun verifyCourierOrder(@Body verifyOrder: TransferVerifyRequest): Single<TransferVerifyResponce>

    /**
     * addFav and removeFav each post a body and ignore the reply content.
     */
    @POST("/v1.6/places/favorites/add")
    fun addFav(@Body fav: NewFavorite): Completable

    @POST("/v1.6/places/favorites/remove")
    fun removeFav(@Body fav: RemoveFavorite): Completable

    @POST("/v1.6/auth/alfaid/client/verify")
    fun alfaidVerify(@Body verifyBody: AlfaidVerifyRequest): Single<AlfaidVerifyResponse>

    /**
     * When a Kotlin caller omits authHeader, the default phone.phone is computed at the call and
     * sent as X-User-Phone; passing null explicitly leaves the header off.
     */
    @POST("/v1.6/auth/phone/send.sms/")
    fun requestSms(@Body phone: Phone, @Header("X-User-Phone") authHeader: String? = phone.phone): Completable

    @POST("/v1.6/auth/phone/verify")
    fun verifyUser(@Body sms: AuthInfo): Single<AuthSession>

    /**
     * getUser and setUserData both decode into the same unwrapped UserInfo model.
     */
    @GET("/v1.6/user/self")
    fun getUser(): Single<UserInfo>

    @POST("/v1.6/places/{id}/promo/subscribe")
    fun subscribeToJalriToPlace(@Path("id") id: String): Completable

    /**
     * Each named RequestBody becomes a form-data part under its annotation name. The avatar part
     * has no name in the annotation, so it must carry its own part headers, and a null avatar is
     * skipped so the form contains only the three text fields.
     */
    @Multipart
    @POST("/v1.6/user/self")
    fun setUserData(@Part("name") name: RequestBody,
                    @Part("surname") surname: RequestBody,
                    @Part("email") email: RequestBody,
                    @Part avatar: MultipartBody.Part?): Single<UserInfo>

    //    Orders
    @GET("/v1.6/orders/my")
    fun getUserOrdersList(@Query("only_active") onlyActive: Boolean,
                          @Query("offset") offset: Int?): Single<BaseResponse<List<MyOrderResponse>>>

    /**
     * getOrdersInfoNew and getOrdersInfo call the same URL. This one decodes a BaseResponse
     * wrapper, while the other sends a fixed Accept header and decodes a bare UserOrderInfo.
     */
    @GET("/v1.6/orders/{id}")
    fun getOrdersInfoNew(@Path("id") id: String): Single<BaseResponse<MyOrderInfoResponse>>

    @GET("/v1.6/orders/{id}")
    @Headers("Accept: remove_header")
    fun getOrdersInfo(@Path("id") id: String): Single<UserOrderInfo>

    @GET("/v1.6/orders/{id}/criteria")
    fun getOrdersCriteria(@Path("id") id: String): Single<RateCriteriaResponce>

    @POST("/v1.6/orders/rating")
    fun sendOrderRate(@Body rateOrder: RateOrder): Completable

    /**
     * Cancelling is a GET, and it returns the order's updated details as UserOrderInfo.
     */
    @GET("/v1.6/orders/{id}/cancel")
    fun cancelOrder(@Path("id") orderId: String): Single<UserOrderInfo>

    /**
     * getTips and sendTip share one path and are told apart only by HTTP method; sendTip adds a
     * JSON body.
     */
    @GET("/v1.6/orders/{id}/tip")
    fun getTips(@Path("id") orderId: String): Single<TipsInfoDataResponse>

    @POST("/v1.6/orders/{id}/tip")
    fun sendTip(@Path("id") orderId: String,
                @Body body: SendTipRequest): Single<SendTipResponse>

    @GET("/v1.6/orders/receipt/{id}")
    fun getOrderReceipt(@Path("id") orderId: String): Single<OrderReceipt>

    /**
     * Kotlin callers that pass no argument send order_type=courier.
     */
    @GET("/v1.6/orders/tasks")
    fun getCourierInstructions(@Query("order_type") orderType: String = "courier")
        : Single<InstructionsList>

    /**
     * The raw ResponseBody is handed over without conversion, and OkHttp expects whoever receives
     * it to read or close it so that the connection is released. POST with no body sends an empty
     * body.
     */
    @POST("/v1.6/auth/logout")
    fun logout(): Observable<ResponseBody>

    /**
     * The delete=true flag is fixed in the URL, so this call is a logout request carrying that
     * extra query parameter, sent as a GET.
     */
    @GET("/v1.6/auth/logout?delete=true")
    fun deleteAccount(): Observable<ResponseBody>

    /**
     * A null paymentGateway drops payment_gateway from the query.
     */
    @GET("/v1.6/payments/cards")
    fun getCreditCards(@Query("payment_gateway") paymentGateway: String?): Single<CreditCardList>

    @GET("/v1.6/payments/cards/add")
    fun getCardAdditionUrl(): Single<CardUrl>

    /**
     * bindingId is required and always sent; payment_gateway is optional in the same way as in
     * getCreditCards.
     */
    @GET("/v1.6/payments/cards/remove")
    fun removeCreditCard(@Query("bindingId") bindingId: String,
                         @Query("payment_gateway") paymentGateway: String?): Completable

    /**
     * All four corner coordinates and the service type are non-null, so every map search sends all
     * five parameters.
     */
    @GET("/v1.6/places/search/on.map")
    fun searchPlacesOnMap(@Query("latitude_ld") latitudeLD: Double,
                          @Query("longitude_ld") longitudeLD: Double,
                          @Query("latitude_rt") latitudeRT: Double,
                          @Query("longitude_rt") longitudeRT: Double,
                          @Query("service_type") serviceTypeId: String): Single<PlacesList>

    @GET("/v1.6/places/services/types")
    fun getServiceTypes(@Query("category") categoryId: String): Single<ServiceTypes>

    @POST("/v1.6/user/addresses/delete")
    fun deleteUserAddress(@Body request: DeleteAddressRequest): Completable

    /**
     * getStories and getPlaceStories use the same path and differ only in their query: coordinates
     * plus city here, and place plus city below.
     */
    @GET("/v1.6/places/stories")
    fun getStories(@Query("latitude") latitude: Double,
                   @Query("longitude") longitude: Double,
                   @Query("city") cityUUID: String): Single<BaseResponse<List<StoryResponse>>>

    @GET("/v1.6/places/stories/{uuid}")
    fun getStory(@Path("uuid") uuid: String): Single<BaseResponse<SingleStoryResponse>>

    @GET("/v1.6/places/stories")
    fun getPlaceStories(@Query("place") placeId: String,
                        @Query("city") cityUUID: String): Single<BaseResponse<List<StoryResponse>>>

    /**
     * This is the only PUT in the interface; the state is sent as the body and only completion is
     * reported.
     */
    @PUT("/v1.6/places/stories/update_user_state")
    fun sendStoryUserState(@Body storyUserStateRequest: StoryUserStateRequest): Completable

    @POST("/v1.6/user/push/set")
    fun setFCMToken(@Body fcmToken: FCMToken) : Completable

    @POST("/v1.6/user/addresses/request")
    fun userAddressRequest(@Body newLocationPoint: NewLocationPoint): Completable

    @GET("/v1.6/check.coordinates")
    fun checkAddress(@Query("latitude") lat: Double, @Query("longitude") lng: Double): Single<AddressCheckResponse>

    /**
     * All three parameters are nullable, and any null one is left out, so calling with all nulls
     * requests the bare list URL.
     */
    @GET("/v1.6/user/addresses/list")
    fun getUserAddressesList(@Query(value = "count") count: Int?,
                             @Query(value = "offset") offset: Int?, @Query(value = "place") placeId: String?): Single<DeliveryList>

    /**
     * The referral data arrives inside the shared BaseResponse wrapper, like getUserContext.
     */
    @GET("/v1.6/user/self/refferal-code")
    fun requestRefferalInfo(): Single<BaseResponse<RefferalCodeResponse>>
}
