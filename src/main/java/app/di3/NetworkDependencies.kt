package app.di3

import app.auth.AuthErrorHandler
import app.di5.NamedInjectDelegate
import com.squareup.moshi.Moshi
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import ru.pridanor.core.api.TalvovanApi
import com.chuckerteam.chucker.api.ChuckerInterceptor

// Named qualifiers for the network layer dependencies.
object NetworkDependencies {
    /**
     * Each value comes from a Kotlin property delegate, so every read calls
     * NamedInjectDelegate.getValue, which receives this property's KProperty. Several entries
     * share a type, so the property, not the type, tells them apart: two String, two TalvovanApi,
     * two Retrofit, two OkHttpClient, and seven Interceptor entries.
     */
    val BASE_URL_NAME by NamedInjectDelegate(String::class)
    val BASE_HOST_NAME by NamedInjectDelegate(String::class)
    val MOSHI by NamedInjectDelegate(Moshi::class)
    val MOSHI_CONVERTER_FACTORY by NamedInjectDelegate(Converter.Factory::class)
    val RX_JAVA_CALL_ADAPTER_FACTORY by NamedInjectDelegate(CallAdapter.Factory::class)
    val TALVOVAN_API by NamedInjectDelegate(TalvovanApi::class)
    /**
     * The refresh-token API, Retrofit and client are separate entries of the same types as the
     * main ones.
     */
    val TALVOVAN_API_REFRESH_TOKEN by NamedInjectDelegate(TalvovanApi::class)
    val RETROFIT_REFRESH_TOKEN by NamedInjectDelegate(Retrofit::class)
    val RETROFIT by NamedInjectDelegate(Retrofit::class)
    val OK_HTTP_CLIENT by NamedInjectDelegate(OkHttpClient::class)
    val OK_HTTP_CLIENT_REFRESH_TOKEN by NamedInjectDelegate(OkHttpClient::class)
    val HMAC_INTERCEPTOR by NamedInjectDelegate(Interceptor::class)
    val APP_TOKEN_INTERCEPTOR by NamedInjectDelegate(Interceptor::class)
    val USER_AGENT_INTERCEPTOR by NamedInjectDelegate(Interceptor::class)
    val AUTH_INTERCEPTOR by NamedInjectDelegate(Interceptor::class)
    val ACCEPT_INTERCEPTOR by NamedInjectDelegate(Interceptor::class)
    val HTTP_LOGGING_INTERCEPTOR by NamedInjectDelegate(Interceptor::class)
    val WHITELIST_INTERCEPTOR by NamedInjectDelegate(Interceptor::class)
    val AUTHENTICATOR by NamedInjectDelegate(Authenticator::class)
    val AUTHENTICATOR_ERROR_HANDLER by NamedInjectDelegate(AuthErrorHandler::class)
    val OKHTTP_CACHE by NamedInjectDelegate(Cache::class)
    /**
     * Keyed by ChuckerInterceptor, not Interceptor, unlike the other interceptor entries.
     */
    val CHUCKER_INTERCEPTOR by NamedInjectDelegate(ChuckerInterceptor::class)
}
