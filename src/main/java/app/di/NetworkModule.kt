package app.di

import android.content.Context
import android.content.res.AssetManager
import app.auth.AuthErrorHandler
import app.auth.AuthStorage
import app.auth.TalvovanRepository
import app.auth.TokenAuthenticator
import card.CardType
import app.checkout.address.AddressType
import app.core.ApiRequestInterceptor
import app.core.AuthErrorHandlerImpl
import app.di.common.AppDependencies
import app.di.common.HttpModule
import app.di5.AuthDependencies
import app.di.secure.PrivateStoreInjections
import app.environment.di.EnvironmentInjections
import app.events.di.SessionEventsInjections
import app.di6.FeatureFlagInjections
import app.main.nav.NavigationSection
import app.network.addTrustedCert
import app.network.json.ResultResponseAdapterFactory
import app.network.proceedForHost
import app.payment.HmacSigningInterceptor
import app.payment.UserAgent
import app.polygon.PolygonType
import app.ui.insets.LayoutType
import app.ui.insets.RatingStyle
import app.util.megabytesToBytes
import app.util.withAuthToken
import auth.flow.AuthInteractor
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import ru.pridanor.core.api.TalvovanApi
import ru.pridanor.core.data.model.responses.geocode.geojson.MapGeometry
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.extensions.jsonadapters.BaseUnitPriceAdapter
import ru.pridanor.core.extensions.jsonadapters.BigDecimalAdapter
import ru.pridanor.core.extensions.jsonadapters.DateTimeAdapter
import ru.pridanor.core.extensions.jsonadapters.DeepLinkScreenAdapter
import ru.pridanor.core.extensions.jsonadapters.GoogleAddressTypeAdapter
import ru.pridanor.core.extensions.jsonadapters.YandexGeoPointAdapter

val networkModule = module {
    // хост
    single(HttpModule.APP_HOST) { EnvironmentInjections.ENVIRONMENT_CONFIG.get().host }
    // базовый url
    single(HttpModule.BASE_URL) { "https://" + HttpModule.APP_HOST.get() }

    single(AuthDependencies.REPOSITORY) {
        TalvovanRepository(
            HttpModule.API.get(),
            AuthDependencies.Storage.AUTH_STORAGE.get(),
            AuthDependencies.PLACE_EVENT_SINK.get(),
            AuthDependencies.SCHEDULERS.get(),
            AuthDependencies.DEVICE_INFO.get()
        )
    }

    // json-парсер
    single(HttpModule.MOSHI) {
        // Each enum adapter maps an unknown JSON value to its fallback constant instead of
        // throwing.
        Moshi.Builder()
            .add(DateTimeAdapter())
            .add(GoogleAddressTypeAdapter())
            .add(YandexGeoPointAdapter())
            .add(DeepLinkScreenAdapter(AuthDependencies.DEEP_LINK_RESOLVER.get()))
            .add(BigDecimalAdapter)
            .add(ResultResponseAdapterFactory)
            .add(AddressType::class.java, EnumJsonAdapter.create(AddressType::class.java).withUnknownFallback(AddressType.OTHER))
            .add(NavigationSection::class.java, EnumJsonAdapter.create(NavigationSection::class.java).withUnknownFallback(NavigationSection.HIDDEN))
            .add(PaymentType::class.java, EnumJsonAdapter.create(PaymentType::class.java).withUnknownFallback(PaymentType.UNKNOWN))
            .add(LayoutType::class.java, EnumJsonAdapter.create(LayoutType::class.java).withUnknownFallback(LayoutType.UNKNOWN))
            .add(RatingStyle::class.java, EnumJsonAdapter.create(RatingStyle::class.java).withUnknownFallback(RatingStyle.DEFAULT))
            .add(
                PolymorphicJsonAdapterFactory.of(MapGeometry::class.java, "type")
                    .withSubtype(MapGeometry.PolygonMapGeometry::class.java, PolygonType.POLYGON.value)
                    .withSubtype(MapGeometry.MultiPolygonMapGeometry::class.java, PolygonType.MULTI_POLYGON.value)
            )
            .add(CardType::class.java, EnumJsonAdapter.create(CardType::class.java).withUnknownFallback(CardType.UNKNOWN))
            .add(BaseUnitPriceAdapter())
            .build()
    }
    // конвертер ответов на основе moshi
    single<Converter.Factory>(HttpModule.CONVERTER_FACTORY) {
        MoshiConverterFactory.create(HttpModule.MOSHI.get())
    }
    // адаптер для rx
    single<CallAdapter.Factory>(HttpModule.CALL_ADAPTER_FACTORY) {
        // Calls created through Retrofit are subscribed on the io scheduler, so callers don't need
        // subscribeOn for the network work.
        RxJava2CallAdapterFactory.createWithScheduler(AuthDependencies.SCHEDULERS.get().ioScheduler())
    }

    // API для общих запросов
    single<TalvovanApi>(HttpModule.API) { HttpModule.RETROFIT.get().create(TalvovanApi::class.java) }

    // API для обновления токена
    single<TalvovanApi>(HttpModule.API_REFRESH) { HttpModule.RETROFIT_REFRESH.get().create(TalvovanApi::class.java) }

    // Backs API_REFRESH only. It shares the base URL, converter and call adapter with RETROFIT but
    // uses the refresh client.
    single(HttpModule.RETROFIT_REFRESH) {
        Retrofit.Builder()
            .baseUrl(HttpModule.BASE_URL.get())
            .client(HttpModule.OK_HTTP_CLIENT_REFRESH.get())
            .addCallAdapterFactory(HttpModule.CALL_ADAPTER_FACTORY.get())
            .addConverterFactory(HttpModule.CONVERTER_FACTORY.get())
            .build()
    }

    single(HttpModule.RETROFIT) {
        Retrofit.Builder()
            .baseUrl(HttpModule.BASE_URL.get())
            .client(HttpModule.OK_HTTP_CLIENT.get())
            .addCallAdapterFactory(HttpModule.CALL_ADAPTER_FACTORY.get())
            .addConverterFactory(HttpModule.CONVERTER_FACTORY.get())
            .build()
    }

    // http-клиент с авторизацией из токена пользователя
    single(HttpModule.OK_HTTP_CLIENT) {
        val unit = TimeUnit.SECONDS
        OkHttpClient.Builder()
            .connectTimeout(30L, unit)
            .readTimeout(30L, unit)
            .cache(HttpModule.CACHE.get())
            .addNetworkInterceptor(HttpModule.REQUEST_SIGN_INTERCEPTOR.get())
            .addInterceptor(HttpModule.APP_TOKEN_INTERCEPTOR.get())
            .addInterceptor(HttpModule.UN_REQUIRED_AUTHENTICATION.get())
            .addInterceptor(HttpModule.USER_AGENT_INTERCEPTOR.get())
            .addInterceptor(HttpModule.ACCEPT_HEADER_INTERCEPTOR.get())
            .addInterceptor(HttpModule.HTTP_INSPECTOR_INTERCEPTOR.get())
            .addInterceptor(HttpModule.API_REQUEST_INTERCEPTOR.get())
            .addNetworkInterceptor(HttpModule.LOGGING_INTERCEPTOR.get())
            .authenticator(HttpModule.AUTHENTICATOR.get())
            .addTrustedCert(AppDependencies.ASSET_MANAGER.get(), "rootCACert.cer")
            .build()
    }

    // Клиент без авторизации для запроса токена
    single(HttpModule.OK_HTTP_CLIENT_REFRESH) {
        // This client has no authenticator and no user-token interceptor. A 401 on a token request
        // is returned to the caller rather than entering TokenAuthenticator again.
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(HttpModule.APP_TOKEN_INTERCEPTOR.get())
        builder.addInterceptor(HttpModule.USER_AGENT_INTERCEPTOR.get())
        builder.addInterceptor(HttpModule.ACCEPT_HEADER_INTERCEPTOR.get())
        builder.addNetworkInterceptor(HttpModule.REQUEST_SIGN_INTERCEPTOR.get())
        // Trusts the same bundled certificate as the main client, so token requests reach the same
        // host.
        builder.addTrustedCert(get<AssetManager>(AppDependencies.ASSET_MANAGER), "rootCACert.cer")
            .build()
    }

    // Добавление header с app-токеном в запросы
    single<Interceptor>(HttpModule.APP_TOKEN_INTERCEPTOR) {
        val appHost = HttpModule.APP_HOST.get()
        Interceptor { chain ->
            chain.proceedForHost(appHost) {
                chain.request().newBuilder()
                    .addHeader("App-Token", PrivateStoreInjections.PRIVATE_STORE.get().getAppToken())
                    .build()
            }
        }
    }

    single<Interceptor>(HttpModule.API_REQUEST_INTERCEPTOR) {
        ApiRequestInterceptor(HttpModule.APP_HOST.get(), FeatureFlagInjections.FEATURE_FLAGS.get())
    }

    // User-Agent приложения для запросов к своему хосту
    single<Interceptor>(HttpModule.USER_AGENT_INTERCEPTOR) {
        // Built once. Every request to the app host carries the same User-Agent.
        val userAgentText = UserAgent.build(get<Context>(), "ExampleMobileClient", "4.30.0", 230045990)
        val appHost = HttpModule.APP_HOST.get()
        Interceptor { chain ->
            chain.proceedForHost(appHost) {
                chain.request().newBuilder().addHeader("User-Agent", userAgentText).build()
            }
        }
    }

    single<Interceptor>(HttpModule.REQUEST_SIGN_INTERCEPTOR) {
        val store = PrivateStoreInjections.PRIVATE_STORE.get()
        val config = EnvironmentInjections.ENVIRONMENT_CONFIG.get()
        // The app token and signing values are read once, when this singleton is first resolved.
        HmacSigningInterceptor(store.getAppToken(), config.signingKeyId, config.signingSecret)
    }

    // токен авторизации добавляется, только если он есть
    single<Interceptor>(HttpModule.UN_REQUIRED_AUTHENTICATION) {
        val appHost = HttpModule.APP_HOST.get()
        Interceptor { chain ->
            val token = AuthDependencies.Storage.AUTH_STORAGE.get().token
            chain.proceedForHost(appHost) {
                // An empty token means the request goes out with no auth token at all.
                if (token.isNotEmpty()) chain.request().withAuthToken(token) else chain.request()
            }
        }
    }

    // значение "remove_header" убирает заголовок Accept из запроса
    single<Interceptor>(HttpModule.ACCEPT_HEADER_INTERCEPTOR) {
        val appHost = HttpModule.APP_HOST.get()
        val acceptHeader = "Accept"
        Interceptor { chain ->
            chain.proceedForHost(appHost) {
                val request = chain.request()
                // Only the exact value "remove_header" drops the header. Any other value set by
                // the caller is kept, and the default is still added.
                val removeHeader = request.headers[acceptHeader] == "remove_header"
                // A substring match on the whole URL. For example, ".../ads/list" gets version 4,
                // and ".../menu" gets 4.7.
                val acceptValue = if (request.url.toString().contains("/ads"))
                    "application/json+vnd.bb.mobile;version=4" else "application/json+vnd.bb.mobile;version=4.7"
                val builder = request.newBuilder()
                if (removeHeader) {
                    builder.removeHeader(acceptHeader)
                } else {
                    builder.addHeader(acceptHeader, acceptValue)
                }
                builder.build()
            }
        }
    }

    single(AuthDependencies.Storage.AUTH_STORAGE) { AuthStorage(get<Context>()) }

    single(AuthDependencies.AUTH_INTERACTOR) {
        val repository = AuthDependencies.REPOSITORY.get()
        val authStorage = AuthDependencies.Storage.AUTH_STORAGE.get()
        val sessionStore = AuthDependencies.SESSION_STORE.get()
        val schedulers = AuthDependencies.SCHEDULERS.get()
        val featureConfig = AuthDependencies.FEATURE_CONFIG.get()
        val basketRepository = AuthDependencies.BASKET_REPOSITORY.get()
        val deviceInfo = AuthDependencies.DEVICE_INFO.get()
        val placeIdStore = AuthDependencies.PLACE_ID_STORE.get()
        val userIdListener = AuthDependencies.USER_ID_LISTENER.get()
        AuthInteractor(
            repository,
            authStorage,
            sessionStore,
            basketRepository,
            schedulers,
            featureConfig,
            deviceInfo,
            placeIdStore,
            userIdListener
        )
    }

    // логгер ничего не выводит
    single<Interceptor>(HttpModule.LOGGING_INTERCEPTOR) {
        HttpLoggingInterceptor(logger = { message -> })
            .setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    single<Authenticator>(HttpModule.AUTHENTICATOR) {
        val authStorage = AuthDependencies.Storage.AUTH_STORAGE.get()
        val api = HttpModule.API_REFRESH.get()
        TokenAuthenticator(authStorage, api, HttpModule.AUTH_ERROR_HANDLER.get())
    }

    single<AuthErrorHandler>(HttpModule.AUTH_ERROR_HANDLER) {
        // Resolving AUTH_INTERACTOR with get() here would loop: the interactor needs REPOSITORY,
        // which needs API, RETROFIT, OK_HTTP_CLIENT, AUTHENTICATOR and then this handler. inject()
        // is used in its place for that reason.
        AuthErrorHandlerImpl(AuthDependencies.AUTH_INTERACTOR.inject(), SessionEventsInjections.SESSION_EVENTS.get())
    }

    val cacheInjector = HttpModule.CACHE
    single(cacheInjector) {
        val cacheSize = megabytesToBytes(10L)
        // Lives under cacheDir, which the system may clear, so cached responses can vanish at any
        // time.
        val file = File(get<Context>().cacheDir, "responses")
        Cache(file, cacheSize)
    }.also { definition ->
        if (cacheInjector.type.java.isInterface) {
            definition.bind(cacheInjector.type)
        }
    }

    val inspectorInjector = HttpModule.HTTP_INSPECTOR_INTERCEPTOR
    single(inspectorInjector) {
        val context = get<Context>()
        xe.a_2.a_3(context).a(true).b()
    }.also { definition ->
        if (inspectorInjector.type.java.isInterface) {
            // Same rule as for the cache: bind only when the key's type is an interface.
            definition.bind(inspectorInjector.type)
        }
    }
}
