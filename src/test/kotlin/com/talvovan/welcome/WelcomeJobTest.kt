package com.talvovan.welcome

import android.app.Application
import android.os.Looper
import app.address.AddressSelection
import app.analytics.category.EventCategory
import app.analytics.di.AnalyticsDi
import app.auth.AuthStorage
import app.auth.TalvovanRepository
import app.data.address.DeliveryQueue
import app.events2.EventBus
import app.navigation4.Router
import app.navigation4.Screen
import app.places2.PlaceEventSink
import app.resources.AppResourcesImpl
import app.scheduler.SchedulerProvider
import app.session.SessionStore
import app.welcome.WelcomeView
import app.welcome.WelcomeViewState
import app.welcome.resources.WelcomeResources
import com.locationpicker.result.model.PickedAddress
import delivery2.DeliveryAddressManager
import di.UrlResolver
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import navigation.Command
import navigation.Forward
import navigation.Navigator
import navigation.Replace
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pridanor.core.api.TalvovanApi
import ru.pridanor.core.data.model.requests.NewDelivery
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.DeliveryResponse
import welcomeanalytics.WelcomeAnalytics
import welcomedeps.WelcomeDependencies

/** A3: the first address is picked and saved, an anonymous user logs in, then the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WelcomeJobTest {

    private val commands = mutableListOf<Command>()
    private val sent = mutableListOf<NewDelivery>()
    private val states = mutableListOf<WelcomeViewState>()

    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    @Before
    fun start() {
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() } }) }
    }

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun pickedAddressIsSavedThenLoginThenMain() {
        val context = RuntimeEnvironment.getApplication()
        val schedulers = fake<SchedulerProvider> { _, _ -> Schedulers.trampoline() }
        val api = fake<TalvovanApi> { name, args ->
            if (name != "addUserAddress") return@fake Single.never<Any>()
            val draft = (args[0] as NewDelivery).also { sent += it }
            Single.just(DeliveryResponse(Delivery("a-1", draft.latitude, draft.longitude, draft.address, null, null, null, flat = draft.flat, floor = null, entrance = null, accessCodeEntrance = draft.entranceCode)))
        }
        val auth = AuthStorage(context).apply { isAnonymous = true }
        val resources = AppResourcesImpl(context)
        val repository = TalvovanRepository(api, auth, resources, schedulers, fake<PlaceEventSink> { _, _ -> Unit })
        val addresses = DeliveryAddressManager(repository, fake<DeliveryQueue> { _, _ -> Unit }, fake<SessionStore> { _, _ -> null }, schedulers)
        val router = Router(fake<UrlResolver> { _, _ -> error("no urls") })
        router.commandBuffer.setNavigator(object : Navigator {
            override fun execute(commands: Array<out Command>) {
                this@WelcomeJobTest.commands += commands
            }
        })
        val (picker, login, main) = List(3) { fake<Screen> { _, _ -> error("not shown") } }
        val deps = fake<WelcomeDependencies> { name, _ ->
            when (name) {
                "welcomeConfig" -> WelcomeResources("Hi", "Where to?", "Pick")
                "locationPickerScreen" -> picker
                "authScreen" -> login
                else -> main
            }
        }
        val presenter = WelcomePresenter(
            auth, repository, addresses, schedulers, router,
            deps, WelcomeAnalytics(), resources
        )
        presenter.attachView(object : WelcomeView {
            override fun render(state: WelcomeViewState) {
                states += state
            }
        })
        assertEquals("Hi", states.last().header)

        presenter.onPickAddressClicked()
        router.sendResult("tag_location_picker", AddressSelection.Picked(PickedAddress(55.75, 37.61, "улица Садовая, 5", true, flat = "12", doorCode = "12K")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("12K", sent.single().entranceCode)
        assertEquals("a-1", addresses.getSelectedDelivery()?.id)
        assertTrue(states.any { it.isLoading } && !states.last().isLoading)

        router.sendResult("tag_auth", EventCategory.ScreenCategory)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(picker, (commands[0] as Forward).screen)
        assertSame(login, (commands[1] as Forward).screen)
        assertSame(main, (commands[2] as Replace).screen)
    }
}
