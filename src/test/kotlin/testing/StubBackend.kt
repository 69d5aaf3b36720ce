package testing

import app.auth.AuthStorage
import app.auth.TalvovanRepository
import app.basket.mapping.DeepLinkMapper
import app.checkout.address.AddressType
import app.data.address.DeliveryQueue
import app.delivery5.LocationItem
import app.environment.EnvironmentConfig
import app.featureflags2.FeatureConfig
import app.navigation4.Router
import app.navigation4.ActivityScreen
import app.network.json.ResultResponseAdapterFactory
import app.payment.HmacSigningInterceptor
import app.payment.UserAgent
import app.polygon.PolygonType
import app.rating.RatingStyle
import app.resources.AppResourcesImpl
import app.scheduler.SchedulerProvider
import app.session.PreferenceSessionStore
import app.session.SessionStore
import app.storage.KeyValueStorageImpl
import app.ui.insets.withAuthToken
import card.CardType
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import delivery2.DeliveryAddressManager
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.nio.file.Paths
import layout.LayoutType
import navigation.Command
import navigation.Navigator
import navigation2.MenuSection
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import ru.pridanor.core.api.TalvovanApi
import ru.pridanor.core.data.model.requests.AlfaidVerifyRequest
import ru.pridanor.core.data.model.requests.AuthInfo
import ru.pridanor.core.data.model.requests.NewTransfer
import ru.pridanor.core.data.model.requests.TransferAddressShort
import ru.pridanor.core.data.model.responses.geocode.geojson.MapGeometry
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.extensions.jsonadapters.BaseUnitPriceAdapter
import ru.pridanor.core.extensions.jsonadapters.BigDecimalAdapter
import ru.pridanor.core.extensions.jsonadapters.DateTimeAdapter
import ru.pridanor.core.extensions.jsonadapters.DeepLinkScreenAdapter
import ru.pridanor.core.extensions.jsonadapters.GoogleAddressTypeAdapter
import ru.pridanor.core.extensions.jsonadapters.YandexGeoPointAdapter
import ru.talvovan.privatestore.PrivateStore
import stubserver.StubServer

/** Every fake stays reachable: Moxy holds attached views weakly, and a fake view must outlive a GC within its test. */
val keptFakes: MutableList<Any> = java.util.Collections.synchronizedList(mutableListOf())

/** A fake of an interface: each call goes to [answer] with the method's name and arguments. */
inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args!![0]
            "toString" -> T::class.java.simpleName
            else -> answer(method.name, args ?: emptyArray())
        }
    }.also { keptFakes += it } as T

val trampoline = fake<SchedulerProvider> { _, _ -> Schedulers.trampoline() }

/** The remote config before any toggles arrive: every value at its default. */
fun remoteDefaults(): FeatureConfig = object : FeatureConfig() {
    override fun <T> readList(key: String, clazz: Class<T>) = emptyList<T>()
    override fun readLong(key: String, defaultValue: Long) = defaultValue
    override fun readString(key: String): String? = null
    override fun refresh() = Unit
    override fun fetchConfig() = Single.just(true)
}

/**
 * The server replacement (stubs/server) and the app's API joined to it as NetworkModule joins it: the base URL
 * from the talvovan.server setting, the app's headers (Accept as its interceptor sets it) and signing from
 * PrivateStore, the user's token from AuthStorage, the app's JSON adapters. Calls run on the caller's thread.
 */
class StubBackend {
    val server: StubServer = StubServer.start(0, Paths.get("stubs/server/data.json"))
    val context = RuntimeEnvironment.getApplication()
    val auth = AuthStorage(context)
    val session: SessionStore = PreferenceSessionStore(KeyValueStorageImpl(context))
    val requests = mutableListOf<String>()
    val commands = mutableListOf<Command>()
    val urls = mutableListOf<String>()
    val router = Router(fake { _, args -> urls += args[0] as String; fake<ActivityScreen> { n, _ -> error(n) } }).apply {
        commandBuffer.setNavigator(object : Navigator {
            override fun execute(commands: Array<out Command>) {
                this@StubBackend.commands += commands
            }
        })
    }
    val api: TalvovanApi
    val repository: TalvovanRepository

    init {
        System.setProperty(EnvironmentConfig.SERVER, "http://127.0.0.1:${server.port()}")
        val store = PrivateStore()
        val userAgent = UserAgent.buildUserAgent(context, "ExampleMobileClient", "4.30.0", 230045990)
        val client = OkHttpClient.Builder()
            .addNetworkInterceptor(HmacSigningInterceptor(store.getAppToken(), store.getHmacKey(), store.getProxyAuthorization()))
            .addInterceptor { chain ->
                val accept = if ("/ads" in chain.request().url.toString()) "version=4" else "version=4.7"
                val request = chain.request().newBuilder().addHeader("App-Token", store.getAppToken())
                    .addHeader("User-Agent", userAgent).removeHeader("Accept").apply {
                        if (chain.request().header("Accept") != "remove_header") {
                            addHeader("Accept", "application/json+vnd.bb.mobile;$accept")
                        }
                    }.build()
                synchronized(requests) { requests += "${request.method} ${request.url.encodedPath}" }
                chain.proceed(if (auth.token.isNotEmpty()) request.withAuthToken(auth.token) else request)
            }
            .build()
        val moshi = Moshi.Builder().add(DateTimeAdapter()).add(GoogleAddressTypeAdapter()).add(YandexGeoPointAdapter())
            .add(DeepLinkScreenAdapter(DeepLinkMapper())).add(BigDecimalAdapter).add(ResultResponseAdapterFactory)
            .add(AddressType::class.java, EnumJsonAdapter.create(AddressType::class.java).withUnknownFallback(AddressType.OTHER))
            .add(MenuSection::class.java, EnumJsonAdapter.create(MenuSection::class.java).withUnknownFallback(MenuSection.HIDDEN))
            .add(PaymentType::class.java, EnumJsonAdapter.create(PaymentType::class.java).withUnknownFallback(PaymentType.UNKNOWN))
            .add(LayoutType::class.java, EnumJsonAdapter.create(LayoutType::class.java).withUnknownFallback(LayoutType.UNKNOWN))
            .add(RatingStyle::class.java, EnumJsonAdapter.create(RatingStyle::class.java).withUnknownFallback(RatingStyle.DEFAULT))
            .add(PolymorphicJsonAdapterFactory.of(MapGeometry::class.java, "type")
                .withSubtype(MapGeometry.PolygonMapGeometry::class.java, PolygonType.POLYGON.jsonValue)
                .withSubtype(MapGeometry.MultiPolygonMapGeometry::class.java, PolygonType.MULTI_POLYGON.jsonValue))
            .add(CardType::class.java, EnumJsonAdapter.create(CardType::class.java).withUnknownFallback(CardType.UNKNOWN))
            .add(BaseUnitPriceAdapter())
            .build()
        api = Retrofit.Builder().baseUrl(EnvironmentConfig.create(context, store).baseUrl).client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
            .create(TalvovanApi::class.java)
        repository = TalvovanRepository(api, auth, AppResourcesImpl(context), trampoline, fake { _, _ -> Unit })
    }

    /** An address inside the delivery zones, near the places of the server's data. */
    val home = Delivery("a-1", 55.75, 37.61, "Home", null, null, null,
        flat = null, floor = null, entrance = null, accessCodeEntrance = null)

    /** The user's addresses as the app keeps them (none waiting in the local queue), with [selected] chosen. */
    fun addresses(selected: Delivery? = null) = DeliveryAddressManager(repository,
        fake<DeliveryQueue> { name, _ -> if (name == "getPending") Maybe.empty<LocationItem>() else Unit }, session, trampoline
    ).apply { selected?.let(::selectDelivery) }

    /** The anonymous session the app opens on its first start. */
    fun loginAnonymous() = apply {
        val session = api.loginAnonymous(AuthInfo(deviceId = "device-1", platform = "android")).blockingGet().userData
        auth.saveTokens(session.token, session.refreshToken)
    }

    /** A signed-in session (the server's Alfa ID test code). */
    fun signIn() = apply {
        val session = api.alfaidVerify(AlfaidVerifyRequest("alfa-test-code", "android", "device-1")).blockingGet().alfaidVerifyData
        auth.saveTokens(session.token, session.refreshToken)
        auth.isAnonymous = false
    }

    /** A courier order paid in cash, placed as the courier screens place it; its id. */
    fun courierOrder(): String = api.createTransfer(NewTransfer(
        null, null, PaymentType.CASH, null, null, null, "Ключи",
        TransferAddressShort(null, "+79994445566", null, 55.77, 37.61), TransferAddressShort(null, "+79991112233", null, 55.75, 37.61),
        emptyList(), "Ключи от квартиры", null, emptyList(), null
    )).blockingGet().data.id

    fun stop() {
        server.stop()
        System.clearProperty(EnvironmentConfig.SERVER)
    }
}
