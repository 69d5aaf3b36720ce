/*
 * Declares the keys the app's dependencies are registered and looked up under. Each property is a
 * NamedInject that pairs a qualifier with the class the instance is resolved as. Every key gets
 * its qualifier from NamedInjectDelegate on first read, named after this object and the upper-case
 * property name, and keeps that instance afterwards. The lower-case and alternate upper-case
 * getters read those same properties, so an alias and its source resolve one definition.
 * AuthDependencies keeps its key in a nested object, whose different class name gives its
 * qualifier a different prefix.
 */
package app.di5

import delivery2.DeliveryAddressManager
import auth.flow.AuthInteractor
import app.basket3.BasketRepositoryEvent
import app.basket3.BasketRepository
import app.basket4.BasketCacheRepository
import app.order2.OrderVerifier
import app.payment.AddressFormatter
import app.payment.ConnectivityHelper
import app.payment.PaymentInfoSource
import app.payment.PhoneFormatter
import app.payment.SingleCache
import app.payment.UserIdListener
import app.payment.VibratorHelper
import app.auth.AuthStorage
import app.auth.TalvovanRepository
import app.auth.CheckoutDataLoader
import app.auth.PaymentInfoStore
import app.auth.PlaceIdStore
import app.deeplink.PendingDeepLinkRepository
import app.data.address.DeliveryQueue
import app.places2.PlaceEventHub
import app.places2.PlaceEventSink
import app.places2.PlaceEventStream
import app.filter.FilterStore
import app.payment2.GooglePayClient
import app.json.JsonParser
import app.basket.mapping.DeepLinkMapper
import app.money.CurrencyFormatter
import promo.PromoRepository
import app.promo2.PromoRepository as PromoDao
import com.jakewharton.rxrelay2.PublishRelay
import app.resources.AppResources
import ru.pridanor.core.db.TalvovanDB
import app.samsungpay.SamsungPayClient
import app.scheduler.SchedulerProvider
import app.session.SessionStore
import app.storage.KeyValueStorage
import app.transfer.order.TransferOrderInteractor
import kotlin.reflect.KClass

/**
 * A Kotlin object, so each delegate and its cached key exist once and every caller shares them.
 */
object AppDependencies {
    /**
     * The qualifier here is named "app.di5.AppDependencies-API_REPOSITORY". Renaming the property
     * changes that name, so definitions and lookups should refer to the property rather than a
     * copied string.
     */
    val API_REPOSITORY: NamedInject<TalvovanRepository> by NamedInjectDelegate(TalvovanRepository::class)
    val PAYMENT_TYPE_REPOSITORY: NamedInject<PaymentInfoStore> by NamedInjectDelegate(PaymentInfoStore::class)
    val BASKET_REPOSITORY: NamedInject<BasketRepository> by NamedInjectDelegate(BasketRepository::class)
    /**
     * Property names and types differ here and in several lines below: CHECKOUT_REPOSITORY holds
     * an OrderVerifier. The type argument, not the name, decides what resolve() returns.
     */
    val CHECKOUT_REPOSITORY: NamedInject<OrderVerifier> by NamedInjectDelegate(OrderVerifier::class)

    val SAMSUNG_PAY_REPOSITORY: NamedInject<SamsungPayClient> by NamedInjectDelegate(SamsungPayClient::class)
    val GPAY_REPOSITORY: NamedInject<GooglePayClient> by NamedInjectDelegate(GooglePayClient::class)
    val USER_INFO_REPOSITORY: NamedInject<CheckoutDataLoader> by NamedInjectDelegate(CheckoutDataLoader::class)
    val PENDING_DEEP_LINK_REPOSITORY: NamedInject<PendingDeepLinkRepository> by NamedInjectDelegate(PendingDeepLinkRepository::class)
    val PENDING_PROMO_CODE_REPOSITORY: NamedInject<PromoRepository> by NamedInjectDelegate(PromoRepository::class)
    /**
     * PromoDao is the import alias of app.promo2.PromoRepository, a different class from the
     * promo.PromoRepository keyed just above. The two keys also differ by name.
     */
    val PROMO_DAO: NamedInject<PromoDao> by NamedInjectDelegate(PromoDao::class)
    val LOCAL_REPOSITORY: NamedInject<SessionStore> by NamedInjectDelegate(SessionStore::class)
    val CREATE_TRANSFER_REPOSITORY: NamedInject<TransferOrderInteractor> by NamedInjectDelegate(TransferOrderInteractor::class)
    val JSON_CONVERTER: NamedInject<JsonParser> by NamedInjectDelegate(JsonParser::class)
    val PHONE_FORMATTER: NamedInject<PhoneFormatter> by NamedInjectDelegate(PhoneFormatter::class)

    val USER_ADDRESS_DAO: NamedInject<DeliveryQueue> by NamedInjectDelegate(DeliveryQueue::class)
    val USER_ADDRESS_REPOSITORY: NamedInject<DeliveryAddressManager> by NamedInjectDelegate(DeliveryAddressManager::class)


    val DEEP_LINK_MAPPER: NamedInject<DeepLinkMapper> by NamedInjectDelegate(DeepLinkMapper::class)
    val MONEY_FORMATTER: NamedInject<CurrencyFormatter> by NamedInjectDelegate(CurrencyFormatter::class)

    val APP_RESOURCES: NamedInject<AppResources> by NamedInjectDelegate(AppResources::class)
    val SCHEDULERS_PROVIDER: NamedInject<SchedulerProvider> by NamedInjectDelegate(SchedulerProvider::class)

    /**
     * Sink and stream are separate keys with separate qualifiers; whether they resolve to one
     * object depends on the definitions, not on these keys.
     */
    val APP_EVENTS_CONSUMER: NamedInject<PlaceEventSink> by NamedInjectDelegate(PlaceEventSink::class)
    val APP_EVENTS_PROVIDER: NamedInject<PlaceEventStream> by NamedInjectDelegate(PlaceEventStream::class)

    val SINGLE_CACHE: NamedInject<SingleCache> by NamedInjectDelegate(SingleCache::class)
    val FILTER_REPOSITORY: NamedInject<FilterStore> by NamedInjectDelegate(FilterStore::class)
    val AUTHORIZATION_REPOSITORY: NamedInject<AuthInteractor> by NamedInjectDelegate(AuthInteractor::class)
    val DELIVERY_FORMATTER: NamedInject<AddressFormatter> by NamedInjectDelegate(AddressFormatter::class)

    val PAYMENT_TYPE_FILTER: NamedInject<PaymentInfoSource> by NamedInjectDelegate(PaymentInfoSource::class)
    /**
     * Marked internal, as are roomDb and the other internal aliases below, so the key is reachable
     * only within this Kotlin module.
     */
    internal val ROOM_DB: NamedInject<TalvovanDB> by NamedInjectDelegate(TalvovanDB::class)

    val BASKET_CACHE_REPOSITORY: NamedInject<BasketCacheRepository> by NamedInjectDelegate(BasketCacheRepository::class)

    // The class literal of a generic type carries no type argument, hence the cast.
    @Suppress("UNCHECKED_CAST")
    val BASKET_EVENTS_PROVIDER: NamedInject<PublishRelay<BasketRepositoryEvent>> by NamedInjectDelegate(
        PublishRelay::class as KClass<PublishRelay<BasketRepositoryEvent>>
    )

    val CARROT_SETUPER: NamedInject<UserIdListener> by NamedInjectDelegate(UserIdListener::class)
    internal val KEY_VALUE_STORAGE: NamedInject<KeyValueStorage> by NamedInjectDelegate(KeyValueStorage::class)

    /**
     * USER_IP_PROVIDER resolves a ConnectivityHelper; the key is typed by the class, whatever the
     * property name says.
     */
    val USER_IP_PROVIDER: NamedInject<ConnectivityHelper> by NamedInjectDelegate(ConnectivityHelper::class)
    val VIBRATOR: NamedInject<VibratorHelper> by NamedInjectDelegate(VibratorHelper::class)

    val SOON_OPEN_INFO_STATE_REPOSITORY: NamedInject<PlaceIdStore> by NamedInjectDelegate(PlaceIdStore::class)
    internal val APP_EVENTS_CONTROLLER_INTERNAL: NamedInject<PlaceEventHub> by NamedInjectDelegate(PlaceEventHub::class)

    // The lower-case names the presenter factories use for the same keys.
    val apiRepository get() = API_REPOSITORY
    /**
     * Each alias is a getter with no field that rereads its source property, which returns the
     * delegate's cached key. So appResources and RESOURCES are the same object as APP_RESOURCES.
     */
    val appResources get() = APP_RESOURCES
    val schedulersProvider get() = SCHEDULERS_PROVIDER
    val localRepository get() = LOCAL_REPOSITORY
    val basketRepository get() = BASKET_REPOSITORY
    val checkoutRepository get() = CHECKOUT_REPOSITORY
    val pendingPromoCodeRepository get() = PENDING_PROMO_CODE_REPOSITORY
    val createTransferRepository get() = CREATE_TRANSFER_REPOSITORY
    val userAddressRepository get() = USER_ADDRESS_REPOSITORY
    val moneyFormatter get() = MONEY_FORMATTER
    val phoneFormatter get() = PHONE_FORMATTER
    val appEventsConsumer get() = APP_EVENTS_CONSUMER
    val appEventsProvider get() = APP_EVENTS_PROVIDER
    val authInteractor get() = AUTHORIZATION_REPOSITORY
    /**
     * deliveryAddressManager and userAddressRepository both read USER_ADDRESS_REPOSITORY. An
     * alias's qualifier still carries the source property's name, never its own.
     */
    val deliveryAddressManager get() = USER_ADDRESS_REPOSITORY
    /**
     * The name jalriToInfoStateRepository is used as it stands; it reads
     * SOON_OPEN_INFO_STATE_REPOSITORY, typed PlaceIdStore.
     */
    val jalriToInfoStateRepository get() = SOON_OPEN_INFO_STATE_REPOSITORY
    val sessionStore get() = LOCAL_REPOSITORY
    val schedulerProvider get() = SCHEDULERS_PROVIDER
    val filterStore get() = FILTER_REPOSITORY
    val samsungPayClient get() = SAMSUNG_PAY_REPOSITORY
    val googlePayClient get() = GPAY_REPOSITORY
    val currencyFormatter get() = MONEY_FORMATTER
    val placeEventStream get() = APP_EVENTS_PROVIDER
    val vibrator get() = VIBRATOR
    /**
     * Upper-case aliases such as SESSION_STORE get no delegate of their own, so they add no new
     * qualifier and need no definition.
     */
    val SESSION_STORE get() = LOCAL_REPOSITORY
    val SCHEDULERS get() = SCHEDULERS_PROVIDER
    val RESOURCES get() = APP_RESOURCES
    val AUTH_INTERACTOR get() = AUTHORIZATION_REPOSITORY
    val APP_REPOSITORY get() = API_REPOSITORY
    internal val appEventsControllerInternal get() = APP_EVENTS_CONTROLLER_INTERNAL
    val deepLinkMapper get() = DEEP_LINK_MAPPER
    val deliveryFormatter get() = DELIVERY_FORMATTER
    internal val keyValueStorage get() = KEY_VALUE_STORAGE
    val paymentTypeFilter get() = PAYMENT_TYPE_FILTER
    val paymentTypeRepo get() = PAYMENT_TYPE_REPOSITORY
    val googlePay get() = GPAY_REPOSITORY
    val samsungPay get() = SAMSUNG_PAY_REPOSITORY
    val pendingDeepLinkRepository get() = PENDING_DEEP_LINK_REPOSITORY
    val promoDao get() = PROMO_DAO
    internal val roomDb get() = ROOM_DB
    val singleCache get() = SINGLE_CACHE
    val userAddressDao get() = USER_ADDRESS_DAO
    val userInfoRepository get() = USER_INFO_REPOSITORY
    val userIpProvider get() = USER_IP_PROVIDER

    /**
     * As a nested object, its key's qualifier starts with
     * "app.di5.AppDependencies.AuthDependencies-", so it cannot collide with a top-level key of
     * the same property name.
     */
    object AuthDependencies {
        val AUTH_STATE_REPOSITORY: NamedInject<AuthStorage> by NamedInjectDelegate(AuthStorage::class)
        val authStateRepository get() = AUTH_STATE_REPOSITORY
    }
}
