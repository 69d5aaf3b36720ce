/*
 * Holds two test classes. PushHandlerChainTest builds a PushManager over proxy-made fakes. It
 * checks that handlers are asked in the order set until one claims a push, and that a rate_order
 * push fetches the order and broadcasts it. It also checks that only the GOOGLE-service token is
 * passed to every handler and registered. PushTokenJobTest starts the whole app against AppServer.
 * Each of three tokens, given to freshly created messaging services, must reach the push endpoint.
 * A deferred link in the launch intent must restart the splash once with a deep link, which opens
 * one container showing the place.
 */
package push

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import app.auth.AuthStorage
import app.auth.TalvovanRepository
import app.basket2.DeliveryType
import app.mobile.MobileService
import app.mobile.MobileServiceType
import app.order.state.OrderState
import app.places2.PlaceEventSink
import app.push.PushProviderData
import app.push3.PushProvider
import app.resources.AppResourcesImpl
import app.scheduler.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.util.Date
import app.start.ShadowPlayServices
import com.talvovan.services.mobile.fcm.FirebaseMessagingService
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import testing.AppServer
import testing.AppUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import app.di5.AppDependencies
import com.talvovan.app.screens.container.ContainerActivity
import com.talvovan.app.screens.splash.SplashActivity
import ru.pridanor.core.data.model.requests.NewDelivery
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pridanor.core.api.TalvovanApi
import ru.pridanor.core.data.PushRateOrder
import ru.pridanor.core.data.model.requests.FCMToken
import ru.pridanor.core.data.model.responses.orders.OrderInfo
import ru.pridanor.core.data.model.responses.orders.OrderPlace
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.UserOrderInfo
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

/** A push goes down the handler chain; rate_order fetches the order and broadcasts it; a new token reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushHandlerChainTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every first argument the fake API receives, in call order; assertions compare the whole
     * list.
     */
    private val requests = mutableListOf<Any>()

    /**
     * Builds an implementation of interface T that routes every call to answer with the method
     * name and arguments; a call with no arguments gets an empty array instead of null.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * An OrderInfo filled with fixed values; only its id is checked after the broadcast.
     */
    private fun order(id: String) = OrderInfo(
        id, true, OrderPlace("p1", "Place", null, 55.0, 37.0, "Place street", null, false),
        BigDecimal.TEN, BigDecimal.TEN, BigDecimal.TEN, "42", OrderState.FINISHED, 1, Date(), OrderType.DELIVERY,
        emptyList(), null, PaymentType.ONLINE, 0f, null,
        DeliveryType.DELIVERY, false, null, null, null, null, null, false, null, false, false
    )

    /**
     * Lazy, so the IO scheduler hook is installed when a test first uses the manager, and reset()
     * clears it after each test.
     */
    private val manager: PushManager by lazy {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The fake API logs the first argument of each call and answers only getOrdersInfo and
        // setFCMToken; any other method fails through error(name).
        val api = fake<TalvovanApi> { name, args ->
            requests += args[0]!!
            when (name) {
                "getOrdersInfo" -> Single.just(UserOrderInfo(order(args[0] as String)))
                "setFCMToken" -> Completable.complete()
                else -> error(name)
            }
        }
        // Tokens are stored first, so the repository is built over an auth storage that already
        // holds them.
        val auth = AuthStorage(context).apply { saveTokens("user-token", "refresh-token") }
        val schedulers = fake<SchedulerProvider> { _, _ -> Schedulers.trampoline() }
        val repository = TalvovanRepository(api, auth, AppResourcesImpl(context), schedulers, fake<PlaceEventSink> { _, _ -> Unit })
        // The mobile-service fake answers only getProviderType, always with GOOGLE; check fails on
        // any other call.
        PushManager(context, repository, fake<MobileService> { name, _ -> check(name == "getProviderType"); MobileServiceType.GOOGLE })
    }

    /**
     * Claims pushes that contain its key, logging "key?" each time it is asked and "key:token" for
     * each token it processes.
     */
    private class Handler(private val key: String, private val log: MutableList<String>) : BasePushHandler() {
        override fun canHandle(data: Map<String, String>) = data.containsKey(key).also { log += "$key?" }
        override fun process(pushProviderData: PushProviderData, serviceType: MobileServiceType) {
            log += "$key:${pushProviderData.token}"
        }
    }

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun theFirstHandlerThatClaimsThePushStopsTheChainAndRateOrderOpensTheOrder() {
        val log = mutableListOf<String>()
        // Handlers are asked in the order they are set.
        manager.setHandler(Handler("wzrk_pn", log))
        manager.setHandler(Handler("other", log))
        val broadcasts = mutableListOf<Any?>()
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                broadcasts += intent.getParcelableExtra<PushRateOrder>("pushClass")
            }
        }, IntentFilter("talvovan-broadcast-app"), Context.RECEIVER_NOT_EXPORTED)

        // The first handler claims this push, so the second is never asked and the log holds one
        // entry.
        manager.handleData(mapOf("wzrk_pn" to "true"))
        assertEquals(listOf("wzrk_pn?"), log)

        // Neither test handler claims rate_order, so both are asked. Order o-7 is then fetched and
        // broadcast, and idling the main looper delivers the broadcast to the receiver above.
        manager.handleData(mapOf("action" to "rate_order", "order_id" to "o-7"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("wzrk_pn?", "wzrk_pn?", "other?"), log)
        assertEquals(listOf<Any>("o-7"), requests)
        assertEquals("o-7", (broadcasts.single() as PushRateOrder).orderInfo.id)
    }

    @Test
    fun aNewTokenPassesEveryHandlerAndGoesToTheServer() {
        val log = mutableListOf<String>()
        manager.setHandler(Handler("a", log))
        manager.setHandler(Handler("b", log))

        // The HUAWEI-service token is expected to reach neither the handlers nor the server; only
        // the GOOGLE one is processed by both handlers and sent as an FCMToken.
        manager.handleNewToken(PushProviderData("hms", PushProvider.HUAWEI), MobileServiceType.HUAWEI)
        manager.handleNewToken(PushProviderData("fcm-1", PushProvider.FIREBASE), MobileServiceType.GOOGLE)

        assertEquals(listOf("a:fcm-1", "b:fcm-1"), log)
        assertEquals(listOf<Any>(FCMToken("fcm-1", PushProvider.FIREBASE)), requests)
    }
}

/** In the started app: each new token reaches the server, however many push services came before; a deferred link opens the app once. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushTokenJobTest {

    /**
     * One stub server serves the whole class, and after each test only the app is stopped, so the
     * server's received list keeps requests from earlier tests.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    @Test
    fun aNewTokenReachesTheServerAfterEarlierPushServicesEnded() {
        // The app starts with a device session and a signed-in user before any token arrives.
        AppUser.start(signedIn = true)
        // Each token goes to a new service that is destroyed before the next, so later tokens are
        // sent after earlier services have ended.
        listOf("fcm-a", "fcm-b", "fcm-c").forEach { token ->
            val service = Robolectric.buildService(FirebaseMessagingService::class.java).create()
            service.get().onNewToken(token)
            // Waits until exactly one push-set POST contains this token in quotes; singleOrNull
            // yields null on zero or several matches, so a token sent twice also keeps it waiting.
            AppUser.eventually({ AppServer.received("user/push/set").toString() }) {
                AppServer.received("POST /v1.6/user/push/set").singleOrNull { "\"$token\"" in it }
            }
            service.destroy()
        }
    }

    @Test
    fun aDeferredDeepLinkOpensOneContainerAtItsPlace() { // 12.1
        val app = RuntimeEnvironment.getApplication()
        // The session and one address are set up by hand because this splash must be built from a
        // launch intent carrying a payload.
        AppDependencies.AUTHORIZATION_REPOSITORY.get().loginWithDevice("device-1").test().also { AppUser.idle(20) }.assertComplete()
        AppDependencies.USER_ADDRESS_REPOSITORY.get().addNewDelivery(NewDelivery(55.7521, 37.6152, "улица Садовая, 5"))
        AppUser.idle()
        // The launch intent carries a JSON payload with the place path under .extra.payload.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra(".extra.payload", "{\"path\":\"/places/p-pizza\"}")
        AppUser.show(Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get())

        // The payload starts the splash again with its link; that one alone opens the container.
        val again = shadowOf(app).nextStartedActivity
        // The first splash is expected to start exactly one activity: the splash again, with the
        // payload's path turned into an app-scheme link.
        assertEquals(listOf(SplashActivity::class.java.name, "exampleapp://app/places/p-pizza"), listOf(again.component?.className, again.dataString))
        assertNull(shadowOf(app).nextStartedActivity)
        // The second splash, given that link, starts one activity, the container; the null checks
        // rule out a second start.
        AppUser.show(Robolectric.buildActivity(SplashActivity::class.java, again).setup().get())
        val opened = shadowOf(app).nextStartedActivity
        assertNull(shadowOf(app).nextStartedActivity)
        val main = Robolectric.buildActivity(ContainerActivity::class.java, opened).setup().get()
        AppUser.show(main)
        // Passes once the place's name appears among the container's visible texts.
        AppUser.eventually({ AppUser.screenTexts(main).toString() }) { "Пицца Маре".takeIf { it in AppUser.screenTexts(main) } }
    }
}
