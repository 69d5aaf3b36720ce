/*
 * Koin module that builds the app's network stack: a Moshi parser, two Retrofit instances and the
 * two OkHttp clients behind them, the header interceptors, and the token authenticator. Calls
 * through the general API go through the authorized client. For the app host, its application
 * interceptors add the app token, user token, User-Agent and Accept headers. Network interceptors
 * then sign and log each request. When that client gets an authentication challenge, the
 * authenticator asks for a new token through the second, leaner client. One shared AuthStorage
 * holds the authorization state, and both the auth interceptor and the authenticator read it.
 */
package app.di

import android.content.Context
import app.auth.AuthErrorHandler
import app.auth.AuthStorage
import app.auth.TalvovanRepository
import app.auth.TokenAuthenticator
import card.CardType
import com.chuckerteam.chucker.api.ChuckerInterceptor
import app.checkout.address.AddressType
import app.core.AuthenticatorErrorHandler
import app.core.WhitelistHeaderInterceptor
import app.di3.AppDependencies as CommonDependencies
import app.di3.NetworkDependencies
import app.di5.AppDependencies
import app.di.secure.PrivateStoreInjections
import app.environment.EnvironmentConfig
import app.environment.di.EnvironmentInjections
import app.di6.FeatureFlagInjections
import navigation2.MenuSection
import app.network.json.ResultResponseAdapterFactory
import app.payment.HmacSigningInterceptor
import app.payment.UserAgent
import app.polygon.PolygonType
import layout.LayoutType
import app.rating.RatingStyle
import app.util.megabytesToBytes
import app.featureflags2.FeatureConfig
import app.ui.addTrustedCertificate
import app.ui.insets.withAuthToken
import app.ui.proceedIfHost
import auth.flow.AuthInteractor
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrl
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

/**
 * Koin creates each single on its first lookup and then reuses it, so the order of definitions
 * below doesn't matter, but every key a definition looks up must be declared somewhere.
 */
val networkModule = module {
    // хост
    single(NetworkDependencies.BASE_HOST_NAME) { EnvironmentInjections.ENVIRONMENT_CONFIG.get().host }
    // базовый url
    single(NetworkDependencies.BASE_URL_NAME) { EnvironmentInjections.ENVIRONMENT_CONFIG.get().baseUrl }

    // Repository for general requests, built over the API served by the authorized Retrofit
    // instance.
    single(AppDependencies.API_REPOSITORY) {
        TalvovanRepository(
            NetworkDependencies.TALVOVAN_API.get(),
            AppDependencies.AuthDependencies.AUTH_STATE_REPOSITORY.get(),
            AppDependencies.APP_RESOURCES.get(),
            AppDependencies.SCHEDULERS_PROVIDER.get(),
            AppDependencies.APP_EVENTS_CONSUMER.get()
        )
    }

    // json-парсер
    single(NetworkDependencies.MOSHI) {
        // With the enum adapters below, an unknown JSON value maps to the named fallback constant
        // instead of failing the parse. MapGeometry is resolved by its "type" field: only the
        // polygon and multi-polygon values are registered as subtypes.
        Moshi.Builder()
            .add(DateTimeAdapter())
            .add(GoogleAddressTypeAdapter())
            .add(YandexGeoPointAdapter())
            .add(DeepLinkScreenAdapter(AppDependencies.DEEP_LINK_MAPPER.get()))
            .add(BigDecimalAdapter)
            .add(ResultResponseAdapterFactory)
            .add(AddressType::class.java, EnumJsonAdapter.create(AddressType::class.java).withUnknownFallback(AddressType.OTHER))
            .add(MenuSection::class.java, EnumJsonAdapter.create(MenuSection::class.java).withUnknownFallback(MenuSection.HIDDEN))
            .add(PaymentType::class.java, EnumJsonAdapter.create(PaymentType::class.java).withUnknownFallback(PaymentType.UNKNOWN))
            .add(LayoutType::class.java, EnumJsonAdapter.create(LayoutType::class.java).withUnknownFallback(LayoutType.UNKNOWN))
            .add(RatingStyle::class.java, EnumJsonAdapter.create(RatingStyle::class.java).withUnknownFallback(RatingStyle.DEFAULT))
            .add(
                PolymorphicJsonAdapterFactory.of(MapGeometry::class.java, "type")
                    .withSubtype(MapGeometry.PolygonMapGeometry::class.java, PolygonType.POLYGON.jsonValue)
                    .withSubtype(MapGeometry.MultiPolygonMapGeometry::class.java, PolygonType.MULTI_POLYGON.jsonValue)
            )
            .add(CardType::class.java, EnumJsonAdapter.create(CardType::class.java).withUnknownFallback(CardType.UNKNOWN))
            .add(BaseUnitPriceAdapter())
            .build()
    }
    // конвертер ответов на основе moshi
    single<Converter.Factory>(NetworkDependencies.MOSHI_CONVERTER_FACTORY) {
        // Both Retrofit instances share this converter, so they parse with the same Moshi setup.
        MoshiConverterFactory.create(NetworkDependencies.MOSHI.get())
    }
    // адаптер для rx
    single<CallAdapter.Factory>(NetworkDependencies.RX_JAVA_CALL_ADAPTER_FACTORY) {
        // createWithScheduler makes each Rx call subscribe on the IO scheduler by default, so
        // callers don't need their own subscribeOn for the network work.
        RxJava2CallAdapterFactory.createWithScheduler(AppDependencies.SCHEDULERS_PROVIDER.get().ioScheduler())
    }

    // API для общих запросов
    single<TalvovanApi>(NetworkDependencies.TALVOVAN_API) { NetworkDependencies.RETROFIT.get().create(TalvovanApi::class.java) }

    // API для обновления токена
    single<TalvovanApi>(NetworkDependencies.TALVOVAN_API_REFRESH_TOKEN) { NetworkDependencies.RETROFIT_REFRESH_TOKEN.get().create(TalvovanApi::class.java) }

    // Same base URL, converter and call adapter as the main instance, but over the client without
    // the auth interceptor or authenticator. A token request that gets a challenge is therefore
    // not fed back into the authenticator.
    single(NetworkDependencies.RETROFIT_REFRESH_TOKEN) {
        Retrofit.Builder()
            .baseUrl(NetworkDependencies.BASE_URL_NAME.get())
            .client(NetworkDependencies.OK_HTTP_CLIENT_REFRESH_TOKEN.get())
            .addCallAdapterFactory(NetworkDependencies.RX_JAVA_CALL_ADAPTER_FACTORY.get())
            .addConverterFactory(NetworkDependencies.MOSHI_CONVERTER_FACTORY.get())
            .build()
    }

    // Serves the general API, so every call through it passes the full interceptor chain of
    // OK_HTTP_CLIENT.
    single(NetworkDependencies.RETROFIT) {
        Retrofit.Builder()
            .baseUrl(NetworkDependencies.BASE_URL_NAME.get())
            .client(NetworkDependencies.OK_HTTP_CLIENT.get())
            .addCallAdapterFactory(NetworkDependencies.RX_JAVA_CALL_ADAPTER_FACTORY.get())
            .addConverterFactory(NetworkDependencies.MOSHI_CONVERTER_FACTORY.get())
            .build()
    }

    // http-клиент с авторизацией из токена пользователя
    single(NetworkDependencies.OK_HTTP_CLIENT) {
        // OkHttp runs application interceptors in the order added and network interceptors after
        // all of them, per network request. Here that means Chucker records headers added by the
        // earlier interceptors but not changes made by the whitelist or redirect interceptors.
        // HMAC signing runs after the redirect, and logging sees the signed request.
        val unit = TimeUnit.SECONDS
        OkHttpClient.Builder()
            .connectTimeout(30L, unit)
            .readTimeout(30L, unit)
            .cache(NetworkDependencies.OKHTTP_CACHE.get())
            .addNetworkInterceptor(NetworkDependencies.HMAC_INTERCEPTOR.get())
            .addInterceptor(NetworkDependencies.APP_TOKEN_INTERCEPTOR.get())
            .addInterceptor(NetworkDependencies.AUTH_INTERCEPTOR.get())
            .addInterceptor(NetworkDependencies.USER_AGENT_INTERCEPTOR.get())
            .addInterceptor(NetworkDependencies.ACCEPT_INTERCEPTOR.get())
            .addInterceptor(NetworkDependencies.CHUCKER_INTERCEPTOR.get())
            .addInterceptor(NetworkDependencies.WHITELIST_INTERCEPTOR.get())
            .addInterceptor(outsideHostRedirect(System.getProperty(EnvironmentConfig.SERVER)))
            .addNetworkInterceptor(NetworkDependencies.HTTP_LOGGING_INTERCEPTOR.get())
            .authenticator(NetworkDependencies.AUTHENTICATOR.get())
            .addTrustedCertificate(CommonDependencies.ASSETS.get(), "rootCACert.cer")
            .build()
    }

    // Клиент без авторизации для запроса токена
    single(NetworkDependencies.OK_HTTP_CLIENT_REFRESH_TOKEN) {
        // Unlike the main client, this one has no user-token interceptor, cache, Chucker,
        // whitelist, redirect, logging or authenticator. It keeps OkHttp's default timeouts
        // instead of 30 seconds.
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(NetworkDependencies.APP_TOKEN_INTERCEPTOR.get())
        builder.addInterceptor(NetworkDependencies.USER_AGENT_INTERCEPTOR.get())
        builder.addInterceptor(NetworkDependencies.ACCEPT_INTERCEPTOR.get())
        // Registered last, but as a network interceptor it still runs after the three application
        // interceptors, so it signs the request with their headers already in place.
        builder.addNetworkInterceptor(NetworkDependencies.HMAC_INTERCEPTOR.get())
        builder.addTrustedCertificate(CommonDependencies.ASSETS.get(), "rootCACert.cer")
            .build()
    }

    // Добавление header с app-токеном в запросы
    single<Interceptor>(NetworkDependencies.APP_TOKEN_INTERCEPTOR) {
        // The host is resolved once when the interceptor is built. The app token, by contrast, is
        // read from the private store on every request.
        val appHost = NetworkDependencies.BASE_HOST_NAME.get()
        Interceptor { chain ->
            chain.proceedIfHost(appHost) {
                chain.request().newBuilder()
                    .addHeader("App-Token", PrivateStoreInjections.PRIVATE_STORE.get().getAppToken())
                    .build()
            }
        }
    }

    single<Interceptor>(NetworkDependencies.WHITELIST_INTERCEPTOR) {
        // The remote config provider is cast to FeatureConfig; any other implementation fails with
        // ClassCastException when this interceptor is first resolved.
        WhitelistHeaderInterceptor(
            NetworkDependencies.BASE_HOST_NAME.get(),
            FeatureFlagInjections.remoteConfigProvider.get() as FeatureConfig
        )
    }

    // User-Agent приложения для запросов к своему хосту
    single<Interceptor>(NetworkDependencies.USER_AGENT_INTERCEPTOR) {
        // The User-Agent string is built once from the context and the fixed client name and
        // numbers, and reused for every request.
        val userAgentText = UserAgent.buildUserAgent(get<Context>(), "ExampleMobileClient", "4.30.0", 230045990)
        val appHost = NetworkDependencies.BASE_HOST_NAME.get()
        Interceptor { chain ->
            chain.proceedIfHost(appHost) {
                chain.request().newBuilder().addHeader("User-Agent", userAgentText).build()
            }
        }
    }

    single<Interceptor>(NetworkDependencies.HMAC_INTERCEPTOR) {
        // App token, HMAC key and proxy authorization are read once, when the interceptor is
        // created. Later changes in the private store are not seen here, unlike the App-Token
        // header, which re-reads the store per request.
        val store = PrivateStoreInjections.PRIVATE_STORE.get()
        HmacSigningInterceptor(store.getAppToken(), store.getHmacKey(), store.getProxyAuthorization())
    }

    // токен авторизации добавляется, только если он есть
    single<Interceptor>(NetworkDependencies.AUTH_INTERCEPTOR) {
        val appHost = NetworkDependencies.BASE_HOST_NAME.get()
        Interceptor { chain ->
            val token = AppDependencies.AuthDependencies.AUTH_STATE_REPOSITORY.get().token
            chain.proceedIfHost(appHost) {
                if (token.isNotEmpty()) chain.request().withAuthToken(token) else chain.request()
            }
        }
    }

    // значение "remove_header" убирает заголовок Accept из запроса
    single<Interceptor>(NetworkDependencies.ACCEPT_INTERCEPTOR) {
        val appHost = NetworkDependencies.BASE_HOST_NAME.get()
        val acceptHeader = "Accept"
        Interceptor { chain ->
            chain.proceedIfHost(appHost) {
                val request = chain.request()
                // A caller opts out by setting Accept to "remove_header" on its request. The
                // sentinel is then stripped and no Accept is added.
                val removeHeader = request.headers[acceptHeader] == "remove_header"
                // Any URL containing "/ads" gets version 4, for example ".../api/ads/banner".
                // Every other app-host URL gets version 4.7.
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

    // This single instance is shared by the auth interceptor, the authenticator and both
    // repositories, so they all see the same token state.
    single(AppDependencies.AuthDependencies.AUTH_STATE_REPOSITORY) { AuthStorage(get<Context>()) }

    single(AppDependencies.AUTHORIZATION_REPOSITORY) {
        // Builds on API_REPOSITORY, whose chain runs through the authorized client to the
        // authenticator and its error handler.
        AuthInteractor(
            AppDependencies.API_REPOSITORY.get(),
            AppDependencies.AuthDependencies.AUTH_STATE_REPOSITORY.get(),
            AppDependencies.USER_ADDRESS_REPOSITORY.get(),
            AppDependencies.BASKET_REPOSITORY.get(),
            AppDependencies.SCHEDULERS_PROVIDER.get(),
            AppDependencies.LOCAL_REPOSITORY.get(),
            AppDependencies.APP_EVENTS_CONSUMER.get(),
            AppDependencies.SOON_OPEN_INFO_STATE_REPOSITORY.get(),
            AppDependencies.CARROT_SETUPER.get()
        )
    }

    // логгер ничего не выводит
    single<Interceptor>(NetworkDependencies.HTTP_LOGGING_INTERCEPTOR) {
        // Added last among network interceptors, it sees each request after HMAC signing.
        HttpLoggingInterceptor(logger = { message -> })
            .setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    // OkHttp calls this on authentication challenges from OK_HTTP_CLIENT only. It takes the
    // refresh-token API so that getting a new token does not go through this authenticator again.
    single<Authenticator>(NetworkDependencies.AUTHENTICATOR) {
        val authStorage = AppDependencies.AuthDependencies.AUTH_STATE_REPOSITORY.get()
        val api = NetworkDependencies.TALVOVAN_API_REFRESH_TOKEN.get()
        TokenAuthenticator(authStorage, api, NetworkDependencies.AUTHENTICATOR_ERROR_HANDLER.get())
    }

    single<AuthErrorHandler>(NetworkDependencies.AUTHENTICATOR_ERROR_HANDLER) {
        // The authorization repository is taken with inject() rather than get(). Resolving it here
        // would loop: it needs API_REPOSITORY, which needs the authorized client, which needs the
        // authenticator built from this handler.
        AuthenticatorErrorHandler(AppDependencies.AUTHORIZATION_REPOSITORY.inject(), services.ServiceLocator.DEVICE_ID_PROVIDER.get())
    }

    val cacheInjector = NetworkDependencies.OKHTTP_CACHE
    single(cacheInjector) {
        // A 10-megabyte limit, converted by megabytesToBytes, for responses stored under the
        // "responses" folder of the app's cache directory.
        val cacheSize = megabytesToBytes(10L)
        val file = File(get<Context>().cacheDir, "responses")
        Cache(file, cacheSize)
    }.also { definition ->
        if (cacheInjector.type.java.isInterface) {
            definition.bind(cacheInjector.type)
        }
    }

    val inspectorInjector = NetworkDependencies.CHUCKER_INTERCEPTOR
    single(inspectorInjector) {
        val context = get<Context>()
        // alwaysReadResponseBody(true) makes Chucker read the response body even when the app does
        // not consume it.
        ChuckerInterceptor.Builder(context).alwaysReadResponseBody(true).build()
    }.also { definition ->
        if (inspectorInjector.type.java.isInterface) {
            definition.bind(inspectorInjector.type)
        }
    }
}

/**
 * With the server setting, requests to the geocoders' hosts go to that server as SERVER/<host>/<path> (the
 * replacement in stubs/server serves them there); without it they pass unchanged.
 */
private fun outsideHostRedirect(server: String?) = Interceptor { chain ->
    val url = chain.request().url
    // getProperty gives null when the property is unset, and then nothing is redirected. The host
    // must match one of the two names exactly; subdomains pass unchanged.
    if (server == null || url.host !in listOf("geocode-maps.yandex.ru", "maps.googleapis.com")) {
        chain.proceed(chain.request())
    } else {
        val target = server.toHttpUrl().newBuilder().addPathSegment(url.host)
            .addEncodedPathSegments(url.encodedPath.removePrefix("/")).encodedQuery(url.encodedQuery).build()
        // Only the URL is replaced; the method, headers and body of the original request are kept.
        chain.proceed(chain.request().newBuilder().url(target).build())
    }
}
