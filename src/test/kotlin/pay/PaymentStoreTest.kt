/*
 * Drives the pay sheet's store end to end against a local PayServer. With the token store empty,
 * RequestPay is expected to reset navigation to sign-in, and SyncWithToken to save the token and
 * load an empty card list. A bound card is then expected to become the selected one, and Checkout
 * to produce a result for the order. A navigator attached to a CommandQueue captures navigation
 * commands and turns them into short keys for comparison, and the token store is a plain in-memory
 * field. Each step waits, idling the main looper, until the state it depends on appears.
 */
package pay

import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import app.checkout.state2.OrderDetailsState
import app.pay.CardNetwork
import app.pay.Country
import app.pay.Currency2
import app.pay.OAuthToken
import app.pay.PaymentAuthType
import app.pay.PaymentMethodKind
import app.pay.PaymentSheet
import app.pay.navigation.CommandNavigator
import app.pay.navigation.CommandQueue
import app.pay.navigation.NavScreen
import app.pay.navigation.NavigationCommand
import app.promise.DefaultConfigurer
import app.promise.NetworkConfig
import app.support3.MainThreadExecutor
import app.telnotia.TelnoTiaEnvironment
import app.telnotia.TelnoTiaRepository
import card.pay.CardData
import cardsync.Checkout
import cardsync.RequestPay
import cardsync.SyncWithToken
import com.yandex.pay.core.data.Merchant
import com.yandex.pay.core.data.Order
import com.yandex.pay.core.data.OrderDetails
import com.yandex.pay.core.data.PaymentMethod
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import pay.cardbinding.CardBindingClient
import payserver.PayServer
import storage.StateStore
import store.PayScreens
import store.PaymentStore

/** 1.2-1.4, 1.7: the pay sheet's store signs in, lists cards, binds a card and pays with it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentStoreTest {
    private val merchant = Merchant("m-1", "Talvovan", "https://talvovan.example")
    /**
     * One network config is shared by the repository factory and the card-binding factory below.
     */
    private val network = NetworkConfig(false, DefaultConfigurer(), emptyList(), 20, null)
    /**
     * Every command the attached navigator receives is appended here in arrival order; keys()
     * reads this list.
     */
    private val commands = mutableListOf<NavigationCommand>()

    /**
     * Minimal screens that differ only by key; no test reads the fragment factory, so a blank
     * Fragment is enough.
     */
    private class Screen(override val screenKey: String) : NavScreen {
        override val fragmentFactory: () -> Fragment = { Fragment() }
        override val isAddToBackStack = true
    }

    private val screens = object : PayScreens {
        override val signIn = Screen("sign-in")
        override val payment = Screen("payment")
        // Each threeDs screen gets the key "3ds" whatever its uri, so keys() records only that one
        // was shown.
        override fun threeDs(uri: Uri) = Screen("3ds")
    }

    /**
     * load gives null until save is called, so the first RequestPay finds no token; the test later
     * reads token directly to check what the store saved.
     */
    private val tokens = object : StateStore<OAuthToken> {
        var token: OAuthToken? = null
        override fun load() = token
        override fun save(value: OAuthToken) {
            token = value
        }

        override fun clear() {
            token = null
        }
    }

    @Before
    fun start() {
        // PayServer is started before and stopped after each test.
        PayServer.start(0)
    }

    @After
    fun stop() = PayServer.stop()

    /**
     * Polls condition until a 20-second deadline. Between checks it idles the main looper so
     * posted callbacks run, then sleeps 20 ms so background work can move on. The assertion fails
     * the test once the deadline has passed.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Turns captured commands into strings such as "root:sign-in" or "forward:3ds", so the whole
     * navigation history compares as one list; other command kinds fall back to toString.
     */
    private fun keys() = commands.map {
        when (it) {
            is NavigationCommand.ResetAndShow -> "root:" + it.screen.screenKey
            is NavigationCommand.Forward -> "forward:" + it.screen.screenKey
            is NavigationCommand.BackTo -> "back:" + it.screen.screenKey
            is NavigationCommand.Finish -> "finish"
            else -> it.toString()
        }
    }

    @Test
    fun signsInBindsACardAndPays() {
        val runner = MainThreadExecutor()
        // The attached navigator reports isBusy = false and only records the commands it is given.
        val router = CommandQueue(runner)
        router.attachNavigator(object : CommandNavigator {
            override val isBusy = false
            override fun executeCommands(commands: List<NavigationCommand>) {
                this@PaymentStoreTest.commands += commands
            }
        })
        val resources = RuntimeEnvironment.getApplication().resources
        // Both clients come from lambdas the store calls with its own arguments; the card-binding
        // one takes a token and a uid.
        val store = PaymentStore(router, tokens, screens, runner,
            { TelnoTiaRepository.create(it, network, TelnoTiaEnvironment.SANDBOX, merchant, runner) },
            { token, uid -> CardBindingClient.create(token, uid, resources, network, false) })
        val sheet = PaymentSheet(
            Order("order-7", "250.00"), Currency2.RUB, Country.RU,
            listOf(PaymentMethod(listOf(PaymentAuthType.PanOnly), PaymentMethodKind.Card, "gw", listOf(CardNetwork.Mir), "gw-merchant"))
        )
        // Order details are set before the first dispatch; the checkout result later echoes this
        // order's id and the sheet's only card network.
        store.checkoutState.setOrderDetails(OrderDetailsState(OrderDetails(merchant, sheet), false))

        // With no saved token, the first expected command is a reset to the sign-in screen.
        store.dispatch(RequestPay)
        waitFor("sign-in screen") { keys() == listOf("root:sign-in") }

        // Signing in with a token is expected to persist it in the token store and to load the
        // user's cards, which are empty on this server.
        store.dispatch(SyncWithToken("token-b", null))
        waitFor("cards") { store.checkoutState.userCardsState.value?.cards != null }
        assertEquals(emptyList<Any>(), store.checkoutState.userCardsState.value?.cards)
        assertEquals(OAuthToken("token-b"), tokens.token)

        var bound = false
        // The callback sets bound only for a null error; the test waits for the card list and for
        // the callback separately, without assuming which comes first.
        store.bindCard(CardData("2200000000000004", "11", "31", "321")) { error -> bound = error == null }
        waitFor("bound card") { store.checkoutState.userCardsState.value?.cards?.size == 1 }
        waitFor("binding done") { bound }
        // The new card's last4Digits is the PAN's tail "0004", and selected = 0 means this single
        // card is the chosen one.
        assertEquals("0004", store.checkoutState.userCardsState.value!!.cards!!.single().last4Digits)
        assertEquals(0, store.checkoutState.userCardsState.value!!.selected)

        // Checkout is expected to add a forward to the 3ds screen, so the full history ends as
        // root:sign-in, root:payment, forward:3ds.
        store.dispatch(Checkout)
        waitFor("checkout result") { store.checkoutState.checkout.value?.checkoutResult != null }
        val result = store.checkoutState.checkout.value!!.checkoutResult!!
        assertEquals("order-7", result.orderId)
        assertEquals(CardNetwork.Mir, result.paymentMethodInfo.cardNetwork)
        // Only the first word of the profile name is compared.
        assertEquals("User", store.profile.value?.name?.substringBefore(' '))
        assertEquals(listOf("root:sign-in", "root:payment", "forward:3ds"), keys())
    }
}
