/*
 * Builds one OkHttp client from a NetworkConfig and sends each RequestSpec through it
 * asynchronously. execute encodes the params, joins base URL, path and query extras, sets headers
 * and picks a body. It then enqueues the call and returns a promise that a Deferred settles from
 * OkHttp's callback. Encoding and transport failures reject the promise; any HTTP status, error
 * codes included, resolves it.
 */
package app.promise

import com.yandex.xplat.common.NetworkError
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.net.URL
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

/**
 * How the pay SDK's HTTP client is built: logging flag, client configurer, extra OkHttp interceptors,
 * timeout in seconds and an optional User-Agent.
 */
class NetworkConfig(
    val logging: Boolean,
    val configurer: HttpClientConfigurer,
    val interceptors: List<Interceptor>,
    val timeoutSeconds: Long?,
    val userAgent: String?,
)

class DefaultConfigurer : HttpClientConfigurer {
    override fun configure(httpBuilder: OkHttpClient.Builder): OkHttpClient.Builder = httpBuilder
}

/** Accepts any server certificate; only [createConfigurer] with trustAll = true builds it. */
class TrustAllConfigurer : HttpClientConfigurer {
    override fun configure(httpBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
        val trustAll = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<java.security.cert.X509Certificate>, authType: String) = Unit
            override fun checkServerTrusted(chain: Array<java.security.cert.X509Certificate>, authType: String) = Unit
            override fun getAcceptedIssuers(): Array<java.security.cert.X509Certificate> = emptyArray()
        }
        val context = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustAll), null) }
        return httpBuilder.sslSocketFactory(context.socketFactory, trustAll).hostnameVerifier { _, _ -> true }
    }
}

/** GET-style requests: the fields go to the query string. */
class NoBodyEncoding : UrlEncoding()

class EmptyBodyEncoding : UrlEncoding()

typealias NetworkClient = HttpNetwork

/**
 * The pay SDK's [Network] over OkHttp. The setting [SERVER] (a system property, e.g.
 * http://127.0.0.1:8090/) replaces every pay base URL, so the SDK talks to the pay server of this
 * machine (stubs/payserver).
 */
class HttpNetwork(
    baseUrl: URL,
    config: NetworkConfig,
    private val jsonSerializer: JsonSerializer,
) : Network {
    /**
     * The system property, read once at construction, takes precedence over baseUrl. Trailing
     * slashes are trimmed and exactly one is added back, and execute trims the path's leading
     * slashes: base "a/api//" and path "/cards" join as "a/api/cards".
     */
    private val base: String = (System.getProperty(SERVER) ?: baseUrl.toString()).trimEnd('/') + "/"

    /**
     * Timeout and interceptors go on a fresh builder before the configurer sees it, so a
     * configurer can still change or extend them.
     */
    private val client: OkHttpClient = config.configurer.configure(
        OkHttpClient.Builder().apply {
            // callTimeout bounds the whole call; with a null value OkHttp's default applies, which
            // sets no call limit.
            config.timeoutSeconds?.let { callTimeout(it, TimeUnit.SECONDS) }
            config.interceptors.forEach { addInterceptor(it) }
        }
    ).build()

    private val userAgent = config.userAgent

    override fun execute(request: RequestSpec): Promise<NetworkResponse> {
        val method = request.method()
        // A RuntimeException while encoding rejects the returned promise instead of propagating to
        // the caller.
        val encoded = try {
            createBody(jsonSerializer, request.encoding(), method, request.params)
        } catch (e: RuntimeException) {
            return rejected(NetworkError.NetworkErrorTransportFailure("Can't encode request: ${e.message}"))
        }
        // encoded.query holds fields that travel in the URL. urlExtra entries are merged over it,
        // so a key present in both keeps the urlExtra value.
        val url = (base + request.targetPath.trimStart('/')).toHttpUrl().newBuilder().apply {
            (encoded.query + request.urlExtra.map.mapValues { textOf(it.value) }).forEach { (k, v) ->
                addQueryParameter(k, v)
            }
        }.build()
        val builder = Request.Builder().url(url)
        // header replaces earlier values of the same name, and User-Agent is set after the extras,
        // so the configured agent wins over one given in headersExtra.
        request.headersExtra.map.forEach { (k, v) -> builder.header(k, textOf(v)) }
        userAgent?.let { builder.header("User-Agent", it) }
        // A method outside bodylessMethods that got no encoded body is sent an empty one, because
        // OkHttp refuses a null body for POST and PUT.
        val body = encoded.body ?: if (method.name in bodylessMethods) null else ByteArray(0).toRequestBody()
        builder.method(method.name, body)
        val deferred = DeferredFactory.create<NetworkResponse>(defaultExecutor)
        client.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                deferred.reject(NetworkError.NetworkErrorTransportFailure(e.message ?: e.toString()))
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // use closes the response even when reading the body fails. A read IOException
                    // rejects instead of resolving; non-2xx codes still resolve, for the caller to
                    // check with isSuccessful.
                    response.use { deferred.resolve(NetworkResponse(it.code, it.body?.bytes()?.let(::ByteBody))) }
                } catch (e: IOException) {
                    deferred.reject(NetworkError.NetworkErrorTransportFailure(e.message ?: e.toString()))
                }
            }
        })
        return deferred.promise()
    }

    /**
     * Header and query values need text: a string is used as is, and any other JSON value becomes
     * its unwrapped value's toString.
     */
    private fun textOf(value: JsonValue): String =
        if (value is StringValue) value.value else JsonConverter.unwrap(value).toString()

    companion object {
        /** The system property that points the pay SDK at a server on this machine. */
        const val SERVER = "talvovan.payserver"
    }
}
