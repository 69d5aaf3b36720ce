/*
 * Registers the app's shared singletons in one Koin module, each under a qualifier from
 * AppDependencies and built by a private object that has Koin's (Scope, ParametersHolder)
 * definition signature. Factories take the Android Context from the Koin scope but fetch every
 * other dependency through an AppDependencies key's get(), so that key must resolve by the time a
 * dependent single is first built. One Room database backs both DAO entries. No factory reads its
 * ParametersHolder, so parameters passed at injection time are ignored.
 */
package app.di5

import android.content.Context
import androidx.room.Room
import app.auth.CheckoutDataLoader
import app.auth.PlaceIdStore
import app.basket.mapping.DeepLinkMapper
import app.data.address.DeliveryQueue
import app.deeplink.PendingDeepLinkRepository
import app.deeplink.PendingDeepLinkRepositoryImpl
import delivery2.DeliveryAddressManager
import app.money.CurrencyFormatter
import app.money.PriceFormatter
import app.payment.AddressFormatter
import app.payment.ConnectivityHelper
import app.payment.PaymentInfoSource
import app.payment.PaymentSelector
import app.payment.PhoneFormatter
import app.payment.SingleCache
import app.payment.VibratorHelper
import app.places2.PlaceEventHub
import app.places2.PlaceEventSink
import app.places2.PlaceEventStream
import promo.PromoRepository
import promo.PromoRepositoryImpl
import app.promo2.PromoRepository as PromoDao
import app.resources.AppResources
import app.resources.AppResourcesImpl
import app.scheduler.RxSchedulerProvider as AppSchedulerProvider
import app.scheduler.SchedulerProvider
import app.session.PreferenceSessionStore
import app.session.SessionStore
import app.storage.KeyValueStorage
import app.storage.KeyValueStorageImpl
import org.koin.core.module.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.pridanor.core.db.TalvovanDB

/**
 * The first eight definitions are reachable only through their qualifier; every later one is
 * chained through bindKeyType, which can also register it under the key's own type.
 */
val appModule: Module = module {
    single(qualifier = AppDependencies.moneyFormatter) { StoreFactory(this, it) }

    single(qualifier = AppDependencies.appResources) { PreferencesFactory(this, it) }

    single(qualifier = AppDependencies.schedulersProvider) { ProviderFactory(this, it) }

    // The consumer and provider entries both forward to the appEventsControllerInternal key, so
    // one PlaceEventHub serves as both the sink and the stream.
    single(qualifier = AppDependencies.appEventsConsumer) { AccessorProvider(this, it) }

    single(qualifier = AppDependencies.appEventsProvider) { CachedAccessorProvider(this, it) }

    single(qualifier = AppDependencies.appEventsControllerInternal) { SimpleProvider(this, it) }

    single(qualifier = AppDependencies.jalriToInfoStateRepository) { ResultFactory(this, it) }

    single(qualifier = AppDependencies.singleCache) { LinkFactory(this, it) }

    // localRepository's PreferenceSessionStore is built on top of this storage entry.
    single(qualifier = AppDependencies.keyValueStorage) { LocalDataFactory(this, it) }
        .bindKeyType(AppDependencies.keyValueStorage)

    single(qualifier = AppDependencies.localRepository) { RepositoryFactory(this, it) }
        .bindKeyType(AppDependencies.localRepository)

    single(qualifier = AppDependencies.deliveryFormatter) { ClientFactory(this, it) }
        .bindKeyType(AppDependencies.deliveryFormatter)

    single(qualifier = AppDependencies.paymentTypeFilter) { UseCaseFactory(this, it) }
        .bindKeyType(AppDependencies.paymentTypeFilter)

    single(qualifier = AppDependencies.deepLinkMapper) { EmptyFactory(this, it) }
        .bindKeyType(AppDependencies.deepLinkMapper)

    single(qualifier = AppDependencies.userAddressRepository) { ManagerFactory(this, it) }
        .bindKeyType(AppDependencies.userAddressRepository)

    single(qualifier = AppDependencies.userAddressDao) { DaoProvider(this, it) }
        .bindKeyType(AppDependencies.userAddressDao)

    // This database single backs both the userAddressDao and promoDao entries, so they share one
    // connection.
    single(qualifier = AppDependencies.roomDb) { DatabaseProvider(this, it) }
        .bindKeyType(AppDependencies.roomDb)

    single(qualifier = AppDependencies.promoDao) { PromoDaoProvider(this, it) }
        .bindKeyType(AppDependencies.promoDao)

    single(qualifier = AppDependencies.phoneFormatter) { DefaultProvider(this, it) }
        .bindKeyType(AppDependencies.phoneFormatter)

    single(qualifier = AppDependencies.pendingDeepLinkRepository) { LocalSourceFactory(this, it) }
        .bindKeyType(AppDependencies.pendingDeepLinkRepository)

    single(qualifier = AppDependencies.pendingPromoCodeRepository) { ServiceFactory(this, it) }
        .bindKeyType(AppDependencies.pendingPromoCodeRepository)

    single(qualifier = AppDependencies.userIpProvider) { ContextHolderFactory(this, it) }
        .bindKeyType(AppDependencies.userIpProvider)

    single(qualifier = AppDependencies.vibrator) { ContextFactory(this, it) }
        .bindKeyType(AppDependencies.vibrator)

    single(qualifier = AppDependencies.userInfoRepository) { ViewModelFactory(this, it) }
        .bindKeyType(AppDependencies.userInfoRepository)
}

// Also registers the definition under the key's type when that type is an interface.
private fun <T : Any> KoinDefinition<T>.bindKeyType(key: NamedInject<T>) {
    // When the key's type is a concrete class, the single stays reachable only through its
    // qualifier. When it is an interface, Koin also binds it as a secondary type, so a lookup by
    // that interface can reach it too.
    if (key.type.java.isInterface) {
        bind(key.type)
    }
}

/**
 * Wraps the appResources single in a PriceFormatter, so formatting depends on the same
 * AppResources instance as AddressFormatter.
 */
private object StoreFactory : (Scope, ParametersHolder) -> CurrencyFormatter {
    override fun invoke(scope: Scope, params: ParametersHolder): CurrencyFormatter =
        PriceFormatter(AppDependencies.appResources.get())
}

/**
 * scope.get<Context>() fails unless a Context definition is present in the Koin graph. The same
 * holds for every factory here that reads the Context.
 */
private object PreferencesFactory : (Scope, ParametersHolder) -> AppResources {
    override fun invoke(scope: Scope, params: ParametersHolder): AppResources =
        AppResourcesImpl(scope.get<Context>())
}

/**
 * Needs no dependencies. SingleCache, DeliveryAddressManager and PromoRepositoryImpl all take this
 * scheduler provider through the schedulersProvider key.
 */
private object ProviderFactory : (Scope, ParametersHolder) -> SchedulerProvider {
    override fun invoke(scope: Scope, params: ParametersHolder): SchedulerProvider =
        AppSchedulerProvider()
}

/**
 * The result is typed as PlaceEventSink, so only the sink side of the hub is exposed to consumers
 * of this key.
 */
private object AccessorProvider : (Scope, ParametersHolder) -> PlaceEventSink {
    override fun invoke(scope: Scope, params: ParametersHolder): PlaceEventSink =
        AppDependencies.appEventsControllerInternal.get()
}

/**
 * The same hub is exposed here typed as PlaceEventStream, so events sent through the sink key
 * reach readers of this key.
 */
private object CachedAccessorProvider : (Scope, ParametersHolder) -> PlaceEventStream {
    override fun invoke(scope: Scope, params: ParametersHolder): PlaceEventStream =
        AppDependencies.appEventsControllerInternal.get()
}

/**
 * The assignment to both PlaceEventSink and PlaceEventStream compiles only because PlaceEventHub
 * implements both types.
 */
private object SimpleProvider : (Scope, ParametersHolder) -> PlaceEventHub {
    override fun invoke(scope: Scope, params: ParametersHolder): PlaceEventHub =
        PlaceEventHub()
}

private object ResultFactory : (Scope, ParametersHolder) -> PlaceIdStore {
    override fun invoke(scope: Scope, params: ParametersHolder): PlaceIdStore =
        PlaceIdStore()
}

/**
 * The cache receives the scheduler provider at construction and keeps it for its lifetime.
 */
private object LinkFactory : (Scope, ParametersHolder) -> SingleCache {
    override fun invoke(scope: Scope, params: ParametersHolder): SingleCache =
        SingleCache(AppDependencies.schedulersProvider.get())
}

private object LocalDataFactory : (Scope, ParametersHolder) -> KeyValueStorage {
    override fun invoke(scope: Scope, params: ParametersHolder): KeyValueStorage =
        KeyValueStorageImpl(scope.get<Context>())
}

/**
 * The session store reads and writes through the keyValueStorage entry rather than through the
 * Context directly.
 */
private object RepositoryFactory : (Scope, ParametersHolder) -> SessionStore {
    override fun invoke(scope: Scope, params: ParametersHolder): SessionStore =
        PreferenceSessionStore(AppDependencies.keyValueStorage.get())
}

private object ClientFactory : (Scope, ParametersHolder) -> AddressFormatter {
    override fun invoke(scope: Scope, params: ParametersHolder): AddressFormatter =
        AddressFormatter(AppDependencies.appResources.get())
}

/**
 * Combines three sources: paymentTypeRepo, googlePay and samsungPay. None of these keys is defined
 * in this module, so building this single depends on their definitions resolving elsewhere.
 */
private object UseCaseFactory : (Scope, ParametersHolder) -> PaymentInfoSource {
    override fun invoke(scope: Scope, params: ParametersHolder): PaymentInfoSource =
        PaymentSelector(
            AppDependencies.paymentTypeRepo.get(),
            AppDependencies.googlePay.get(),
            AppDependencies.samsungPay.get(),
        )
}

private object EmptyFactory : (Scope, ParametersHolder) -> DeepLinkMapper {
    override fun invoke(scope: Scope, params: ParametersHolder): DeepLinkMapper =
        DeepLinkMapper()
}

/**
 * Building the manager resolves userAddressDao and therefore the database. It also pulls in
 * localRepository, which in turn needs keyValueStorage. apiRepository is another key that this
 * module does not define.
 */
private object ManagerFactory : (Scope, ParametersHolder) -> DeliveryAddressManager {
    override fun invoke(scope: Scope, params: ParametersHolder): DeliveryAddressManager =
        DeliveryAddressManager(
            AppDependencies.apiRepository.get(),
            AppDependencies.userAddressDao.get(),
            AppDependencies.localRepository.get(),
            AppDependencies.schedulersProvider.get()
        )
}

/**
 * Reads the DAO property from the database single, so the first request for it also triggers the
 * database build.
 */
private object DaoProvider : (Scope, ParametersHolder) -> DeliveryQueue {
    override fun invoke(scope: Scope, params: ParametersHolder): DeliveryQueue =
        AppDependencies.roomDb.get().userAddressDao
}

/**
 * Builds a database file named "app-db". fallbackToDestructiveMigration makes Room drop and
 * recreate the tables when the schema version changes without a matching migration, which clears
 * stored addresses and promos. allowMainThreadQueries turns off Room's main-thread check, so DAO
 * calls from the UI thread do not throw.
 */
private object DatabaseProvider : (Scope, ParametersHolder) -> TalvovanDB {
    override fun invoke(scope: Scope, params: ParametersHolder): TalvovanDB =
        Room.databaseBuilder(scope.get<Context>(), TalvovanDB::class.java, "app-db")
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .build()
}

/**
 * Taken from the same database instance as userAddressDao.
 */
private object PromoDaoProvider : (Scope, ParametersHolder) -> PromoDao {
    override fun invoke(scope: Scope, params: ParametersHolder): PromoDao =
        AppDependencies.roomDb.get().promoDao
}

private object DefaultProvider : (Scope, ParametersHolder) -> PhoneFormatter {
    override fun invoke(scope: Scope, params: ParametersHolder): PhoneFormatter =
        PhoneFormatter()
}

/**
 * Persists pending deep links through the Context.
 */
private object LocalSourceFactory : (Scope, ParametersHolder) -> PendingDeepLinkRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): PendingDeepLinkRepository =
        PendingDeepLinkRepositoryImpl(scope.get<Context>())
}

/**
 * Pairs the promo DAO with the scheduler provider. Its first creation can therefore open the
 * database through promoDao.
 */
private object ServiceFactory : (Scope, ParametersHolder) -> PromoRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): PromoRepository =
        PromoRepositoryImpl(
            AppDependencies.promoDao.get(),
            AppDependencies.schedulersProvider.get()
        )
}

/**
 * Holds the Context for connectivity checks and is registered under the userIpProvider key.
 */
private object ContextHolderFactory : (Scope, ParametersHolder) -> ConnectivityHelper {
    override fun invoke(scope: Scope, params: ParametersHolder): ConnectivityHelper =
        ConnectivityHelper(scope.get<Context>())
}

/**
 * Holds the Context for vibration and is registered under the vibrator key.
 */
private object ContextFactory : (Scope, ParametersHolder) -> VibratorHelper {
    override fun invoke(scope: Scope, params: ParametersHolder): VibratorHelper =
        VibratorHelper(scope.get<Context>())
}

/**
 * Takes userAddressRepository, which is the DeliveryAddressManager single. Creating the loader can
 * therefore build the whole address chain down to the Room database and the key-value storage.
 */
private object ViewModelFactory : (Scope, ParametersHolder) -> CheckoutDataLoader {
    override fun invoke(scope: Scope, params: ParametersHolder): CheckoutDataLoader =
        CheckoutDataLoader(
            AppDependencies.apiRepository.get(),
            AppDependencies.userAddressRepository.get()
        )
}
