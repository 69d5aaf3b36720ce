package app.transfer

import android.app.Application
import app.auth.AuthStorage
import app.auth.TalvovanRepository
import app.basket3.BasketRepository
import app.network.json.ResultResponseAdapterFactory
import app.payment.HmacSigningInterceptor
import app.payment.PhoneFormatter
import app.places2.PlaceEventSink
import app.resources.AppResourcesImpl
import app.scheduler.SchedulerProvider
import app.transfer.order.TransferOrderInteractor
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import app.data.address.DeliveryQueue
import app.session.SessionStore
import delivery2.DeliveryAddressManager
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.nio.file.Paths
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import promo.PromoRepository
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import ru.pridanor.core.api.TalvovanApi
import ru.pridanor.core.data.model.requests.AuthInfo
import ru.pridanor.core.data.model.requests.NewDelivery
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.extensions.jsonadapters.BigDecimalAdapter
import ru.pridanor.core.extensions.jsonadapters.DateTimeAdapter
import stubserver.StubServer

/** G1 and G4 against the server replacement: a transfer is verified (fee by distance plus task prices) and paid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransferVerifyRulesTest {

    private lateinit var server: StubServer
    private lateinit var api: TalvovanApi
    private var token = ""

    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private val schedulers = fake<SchedulerProvider> { _, _ -> Schedulers.trampoline() }

    private fun repository(): TalvovanRepository {
        val context = RuntimeEnvironment.getApplication()
        return TalvovanRepository(api, AuthStorage(context), AppResourcesImpl(context), schedulers, fake<PlaceEventSink> { _, _ -> Unit })
    }

    private fun address(lat: Double, lon: Double): Delivery =
        api.addUserAddress(NewDelivery(lat, lon, "A")).blockingGet().delivery

    private fun interactor() = TransferOrderInteractor(
        repository(), fake<BasketRepository> { n, _ -> error(n) }, DeliveryAddressManager(repository(), fake<DeliveryQueue> { n, _ -> error(n) }, fake<SessionStore> { n, _ -> error(n) }, schedulers),
        fake<PromoRepository> { _, args -> Single.just((args[0] as String?).orEmpty()) }, schedulers, PhoneFormatter()
    ).apply { setOrderDetails(null, emptyList(), null, null) }

    @Before
    fun start() {
        server = StubServer.start(0, Paths.get("stubs/server/data.json"))
        val moshi = Moshi.Builder().add(DateTimeAdapter()).add(BigDecimalAdapter).add(ResultResponseAdapterFactory)
            .add(PaymentType::class.java, EnumJsonAdapter.create(PaymentType::class.java).withUnknownFallback(PaymentType.UNKNOWN))
            .build()
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("App-Token", "stub-app-token")
                    .header("User-Agent", "ExampleMobileClient/4.30.0 (test)").header("X-Auth-Token", token).build())
            }
            .addNetworkInterceptor(HmacSigningInterceptor("stub-app-token", "stub-hmac-secret",
                "Signature version=\"%API_VERSION%\",headers=\"%HEADERS%\",signature=\"%SIGNATURE%\""))
            .build()
        api = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.port()}/").client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(MoshiConverterFactory.create(moshi))
            .build().create(TalvovanApi::class.java)
        token = api.loginAnonymous(AuthInfo(deviceId = "d1", platform = "android")).blockingGet().userData.token
    }

    @After
    fun stop() = server.stop()

    @Test
    fun transferIsVerifiedOnlyWithBothAddressesAndNeedsPhonesAndASlot() {
        val interactor = interactor()
        val to = address(55.77, 37.61)
        assertEquals(BigDecimal.ZERO, interactor.getTransferState(deliveryFrom = address(55.75, 37.61)).blockingGet().finalPrice)
        assertEquals(VisibilityState.HIDDEN, interactor.getDeliveryVisibility())

        val state = interactor.getTransferState(deliveryTo = to, tasks = listOf("wait")).blockingGet()
        // 2.22 km: base 199 + 30 a km beyond 2 km, rounded up; the task "wait" adds 50.
        assertEquals(BigDecimal(206), state.deliveryPrice)
        assertEquals(BigDecimal(256), state.finalPrice)
        assertEquals(state.timeSlots!!.first().slots.first(), state.cookTime)
        assertNull(state.changeAddressErrorMessage)
        assertEquals(VisibilityState.DISABLED, interactor.getDeliveryVisibility())

        interactor.setFromPhone("+7 (999) 111-22-33")
        interactor.setToPhone("+7 (999) 444-55-66")
        assertEquals(VisibilityState.ENABLED, interactor.getDeliveryVisibility())
    }

    @Test
    fun addressOutsideTheZonesIsReportedAndNotKept() {
        val interactor = interactor()
        val to = address(55.77, 37.61)
        interactor.getTransferState(deliveryFrom = address(55.75, 37.61), deliveryTo = to).blockingGet()

        val far = interactor.getTransferState(deliveryTo = address(59.9, 30.3)).blockingGet()
        assertEquals("Адрес вне зоны доставки", far.changeAddressErrorMessage)
        assertEquals(to.id, far.addressTo?.id)
    }

}
