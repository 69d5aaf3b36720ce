package com.talvovan.locationpicker

import android.app.Application
import android.content.DialogInterface
import android.location.Location
import android.os.Looper
import app.address.AddressSelection
import app.analytics.di.AnalyticsDi
import app.auth.AuthStorage
import app.auth.TalvovanRepository
import app.core.DistanceWarning
import app.delivery6.DeliveryState
import app.delivery6.MapScreenState
import app.delivery6.SaveState
import app.events2.EventBus
import app.featureflags2.FeatureSource
import app.geocoding.GoogleAddressRepository
import app.geocoding.YandexAddressRepository
import app.location.picker.LocationPickerView
import app.locationpicker.LocationTags
import app.map2.GeoPoint2
import app.mobile.LocationProvider
import app.navigation4.Router
import app.payment.AddressFormatter
import app.places2.PlaceEventSink
import app.resources.AppResourcesImpl
import app.scheduler.SchedulerProvider
import addresspicker.AddressPickerAnalytics
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.talvovan.locationpicker.screen.picker.PickerPresenter
import di.UrlResolver
import dialogs.DialogConfig
import io.reactivex.Completable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.nio.file.Paths
import navigation.Command
import navigation.Navigator
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import app.checkout.address.AddressType
import ru.pridanor.core.api.TalvovanApi
import ru.pridanor.core.data.model.responses.geocode.AddressCheckCity
import ru.pridanor.core.data.model.responses.geocode.AddressCheckResponse
import ru.pridanor.core.data.model.responses.geocode.AddressCheckResult
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.extensions.jsonadapters.GoogleAddressTypeAdapter
import ru.pridanor.core.extensions.jsonadapters.YandexGeoPointAdapter
import map.model.PolygonKind
import repository.DeliveryApi
import stubserver.StubServer
import address.search.SearchItemData
import app.address.ui.AddressView
import app.address2.AddressPickerAnalytics as SearchAnalytics
import app.map2.SearchAddress
import com.talvovan.genericmap.model.UserLocation
import com.talvovan.locationpicker.screen.search.SearchPresenter

/** C1, C4, C5 (picker), C2 (search), the geocoders' answer mapping and C7's distance warning, against stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class LocationPickerJobsTest {

    private lateinit var server: StubServer
    private val commands = mutableListOf<Command>()
    private val requested = mutableListOf<String>()

    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /** The app's API whose geocoder calls reach the server replacement (their hosts become its path). */
    private fun geocoderApi(): TalvovanApi {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url
            val local = okhttp3.HttpUrl.Companion.run { "http://127.0.0.1:${server.port()}/${url.host}${url.encodedPath}".toHttpUrl() }
                .newBuilder().encodedQuery(url.encodedQuery).build()
            chain.proceed(chain.request().newBuilder().url(local).build())
        }.build()
        val moshi = Moshi.Builder().add(GoogleAddressTypeAdapter()).add(YandexGeoPointAdapter())
            .add(AddressType::class.java, EnumJsonAdapter.create(AddressType::class.java).withUnknownFallback(AddressType.OTHER))
            .build()
        return Retrofit.Builder().baseUrl("http://127.0.0.1:${server.port()}/").client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
            .create(TalvovanApi::class.java)
    }

    /** The zone check answer that the server gives for a point: its polygon, or none outside every zone. */
    private fun api(polygon: PolygonKind?): TalvovanApi {
        val geocoders = geocoderApi()
        return fake { name, args ->
            when (name) {
                "checkAddress" -> Single.just(AddressCheckResponse(AddressCheckResult(polygon != null,
                    if (polygon == null) "Сюда мы пока не доставляем" else null, AddressCheckCity("Приречье", "city-1", null), polygon), true))
                "userAddressRequest", "deleteUserAddress" -> Completable.fromAction { requested += name }
                else -> TalvovanApi::class.java.methods.first { it.name == name }.invoke(geocoders, *args)
            }
        }
    }

    private fun repository(api: TalvovanApi): TalvovanRepository {
        val context = RuntimeEnvironment.getApplication()
        return TalvovanRepository(api, AuthStorage(context).apply { isAnonymous = false }, AppResourcesImpl(context),
            fake<SchedulerProvider> { _, _ -> Schedulers.trampoline() }, fake<PlaceEventSink> { _, _ -> Unit })
    }

    private val states = mutableListOf<MapScreenState>()

    private fun picker(polygon: PolygonKind?, saved: Delivery? = null, tag: String = "picker"): Pair<PickerPresenter, Router> {
        val context = RuntimeEnvironment.getApplication()
        val repository = repository(api(polygon))
        val router = Router(fake<UrlResolver> { _, _ -> error("no urls") })
        router.commandBuffer.setNavigator(object : Navigator {
            override fun execute(commands: Array<out Command>) {
                this@LocationPickerJobsTest.commands += commands
            }
        })
        val resources = AppResourcesImpl(context)
        val presenter = PickerPresenter(
            tag, false, saved, saved != null,
            DeliveryApi(repository),
            YandexAddressRepository(repository, "key"),
            AuthStorage(context).apply { isAnonymous = false },
            fake<LocationProvider> { _, _ -> error("no gps") },
            fake<LocationTags> { _, _ -> error("no screens") },
            fake<SchedulerProvider> { _, _ -> Schedulers.trampoline() },
            AddressPickerAnalytics(), router, resources, AddressFormatter(resources),
        )
        presenter.attachView(fake<LocationPickerView> { name, args ->
            when (name) {
                "showState" -> states += args[0] as MapScreenState
                "hashCode" -> return@fake 1
                "equals" -> return@fake false
            }
            Unit
        })
        return presenter to router
    }

    private fun deliveryState(): DeliveryState {
        shadowOf(Looper.getMainLooper()).idle()
        return (states.last() as MapScreenState.Map).deliveryState
    }

    @Before
    fun start() {
        server = StubServer.start(0, Paths.get("stubs/server/data.json"))
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() } }) }
    }

    @After
    fun stop() {
        stopKoin()
        RxAndroidPlugins.reset()
        server.stop()
    }

    @Test
    fun pointInAZoneGetsTheGeocodedStreet() {
        val (picker, _) = picker(PolygonKind.MAJOR_POLYGON)
        // The first check after start only fills the city (the address stays Unset), as the code says.
        picker.checkAddressAtPoint(GeoPoint2(55.75, 37.62))
        assertEquals(DeliveryState.Unset, deliveryState())
        picker.checkAddressAtPoint(GeoPoint2(55.7521, 37.6152))
        val state = deliveryState() as DeliveryState.MajorDelivery
        assertTrue(state.streetAddress.address, state.streetAddress.address.contains("Садовая"))
    }

    @Test
    fun pointOutsideEveryZoneOffersToRequestDelivery() {
        val (picker, _) = picker(null)
        // The first check after start only fills the city; the map's next stop fills the address.
        repeat(3) { if (states.isEmpty() || deliveryState() !is DeliveryState.NoDelivery) picker.checkAddressAtPoint(GeoPoint2(56.3, 38.1)) }
        assertEquals(SaveState.INITIAL, (deliveryState() as DeliveryState.NoDelivery).state)

        picker.onUserAddressStateChanged()
        assertEquals(listOf("userAddressRequest"), requested)
        assertEquals(SaveState.SUCCESS, (deliveryState() as DeliveryState.NoDelivery).state)
    }

    @Test
    fun deletingASavedAddressAnswersDeleted() {
        val saved = Delivery("a-1", 55.7521, 37.6152, "улица Садовая, 5", null, null, null, flat = null, floor = null, entrance = null, accessCodeEntrance = null)
        val (picker, router) = picker(PolygonKind.INNER_POLYGON, saved)
        val results = mutableListOf<Any>()
        router.addResultListener("picker") { results += it }
        picker.showDeleteConfirmDialog()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = commands.filterIsInstance<DialogConfig>().singleOrNull() ?: error(commands.toString())
        dialog.positiveButtonAction!!.invoke(fake<DialogInterface> { _, _ -> Unit }, DialogInterface.BUTTON_POSITIVE)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("deleteUserAddress"), requested)
        assertEquals(saved, (results.single() as AddressSelection.Deleted).deletedAddress)
    }

    @Test
    fun searchByTextSuggestsAndPicksAnAddress() {
        val context = RuntimeEnvironment.getApplication()
        val found = mutableListOf<List<SearchItemData>>()
        val closed = mutableListOf<SearchAddress?>()
        val search = SearchPresenter("", UserLocation(55.75, 37.62), YandexAddressRepository(repository(geocoderApi()), "key"),
            fake<SchedulerProvider> { _, _ -> Schedulers.trampoline() }, SearchAnalytics(), AppResourcesImpl(context))
        search.attachView(fake<AddressView> { name, args ->
            when (name) {
                "showAddresses" -> @Suppress("UNCHECKED_CAST") found.add(args[0] as List<SearchItemData>)
                "closeScreen" -> closed += args[0] as SearchAddress?
                "hashCode" -> return@fake 1
                "equals" -> return@fake false
            }
            Unit
        })
        search.onAddressChanged("Нигдешняя")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<SearchItemData>(), found.last())

        search.onAddressChanged("Садовая 5")
        shadowOf(Looper.getMainLooper()).idle()
        val first = found.last().first()
        search.onAddressSelected(first, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(closed.single()!!.containsHomeNumber)
    }

    @Test
    fun geocodersMapTheServerAnswer() {
        val repository = repository(geocoderApi())
        val yandex = YandexAddressRepository(repository, "key")
        val found = yandex.searchAddresses("Садовая 5", 55.75, 37.62).blockingGet()
        assertTrue(found.isNotEmpty())
        val details = yandex.getAddressDetails(found.first()).blockingGet()
        assertTrue(details.containsHomeNumber)

        val google = GoogleAddressRepository(repository, "key").reverseGeocode(55.7521, 37.6152).blockingGet()
        assertEquals("улица Садовая, 5", google.first().address)
        // No address within reach: the Maybe completes empty.
        assertTrue(yandex.reverseGeocode(10.0, 10.0).isEmpty.blockingGet())
    }

    @Test
    fun distanceWarningFiresFarAwayAndOnceAWhile() {
        val config = fake<FeatureSource> { name, _ -> if (name == "getTriggerDistance") 1000 else 60_000L }
        val warning = DistanceWarning(config, RuntimeEnvironment.getApplication())
        fun at(lat: Double, lon: Double) = Location("test").apply { latitude = lat; longitude = lon }
        assertTrue(warning.isTooFarFrom(at(55.75, 37.62), at(55.80, 37.62)))
        assertFalse(warning.isTooFarFrom(at(55.75, 37.62), at(55.751, 37.62)))
        assertTrue(warning.isWarningDue())
        warning.saveWarningTime()
        assertFalse(warning.isWarningDue())
    }
}
