/*
 * Runs the pay repository and the card binding client against a local pay server with one account,
 * turning their callback APIs into blocking calls through await. The first test binds a card
 * through a 3-D Secure redirect, finds it among the saved cards, validates two payment sheets and
 * pays. The second binds with data for which the binding fails. Each test gets a fresh server.
 */
package pay

import app.pay.CardNetwork
import app.pay.Country
import app.pay.Currency2
import app.pay.PaymentAuthType
import app.pay.PaymentMethodKind
import app.pay.PaymentSheet
import app.pay.SavedCard
import app.pay.ValidationProblem
import app.promise.DefaultConfigurer
import app.promise.Link
import app.promise.NetworkConfig
import app.support3.MainThreadRunner
import app.telnotia.TelnoTiaEnvironment
import app.telnotia.TelnoTiaRepository
import card.pay.CardData
import card.pay.PaymentCallback
import com.yandex.pay.core.data.CardID
import com.yandex.pay.core.data.Merchant
import com.yandex.pay.core.data.Order
import com.yandex.pay.core.data.OrderItem
import com.yandex.pay.core.data.PaymentCheckoutResult
import com.yandex.pay.core.data.PaymentMethod
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pay.cardbinding.CardBindingClient
import payserver.PayServer

/**
 * 1.6-1.8, 1.13: the pay SDK's backend calls and card binding against the pay server replacement:
 * profile, cards, binding with 3-D Secure and status polling, validation and checkout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PayBackendTest {
    private val merchant = Merchant("m-1", "Talvovan", "https://talvovan.example")
    private val network = NetworkConfig(false, DefaultConfigurer(), emptyList(), 20, null)
    /**
     * Runs each posted callback at once on the posting thread; await does the waiting, not a main
     * looper.
     */
    private val direct = object : MainThreadRunner {
        override fun post(action: () -> Unit) = action()
    }

    /**
     * A new server and account for each test; both clients below use this token.
     */
    @Before
    fun start() {
        PayServer.start(0)
        PayServer.account("token-a", 7, "Anna")
    }

    @After
    fun stop() = PayServer.stop()

    /**
     * Passes call a callback that stores the value and opens the latch, then waits up to 20
     * seconds and fails the test if no answer comes.
     */
    private fun <T> await(call: ((T) -> Unit) -> Unit): T {
        val latch = CountDownLatch(1)
        var value: T? = null
        call { value = it; latch.countDown() }
        assertTrue("no answer", latch.await(20, TimeUnit.SECONDS))
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    /**
     * One order item per amount given, each named dish. The card method allows PanOnly with Visa
     * and Mir.
     */
    private fun sheet(total: String, vararg items: String) = PaymentSheet(
        Order("order-1", total, null, items.map { OrderItem("dish", it) }),
        Currency2.RUB,
        Country.RU,
        listOf(PaymentMethod(listOf(PaymentAuthType.PanOnly), PaymentMethodKind.Card, "gw", listOf(CardNetwork.Visa, CardNetwork.Mir), "gw-merchant"))
    )

    @Test
    fun bindsACardThenPaysWithIt() {
        val repository = TelnoTiaRepository.create("token-a", network, TelnoTiaEnvironment.SANDBOX, merchant, direct)
        assertEquals("Anna", await<Result<app.pay.CardArt.RemoteArt>> { repository.loadSettings(it) }.getOrThrow().name)
        // No saved cards exist before the binding.
        assertEquals(0, await<Result<List<SavedCard>>> { repository.loadPaymentMethods(it) }.getOrThrow().size)

        val redirects = mutableListOf<String>()
        val results = mutableListOf<Boolean>()
        val client = CardBindingClient.create("token-a", "7", RuntimeEnvironment.getApplication().resources, network, false)
        // done receives the binding's result, while the callback collects redirects and the
        // success flag along the way.
        val bound = await<Result<CardID?>> { done ->
            client.bindCard(CardData("4111111111111111", "12", "30", "123"), object : PaymentCallback {
                override fun onResult(success: Boolean) {
                    results += success
                }

                override fun onRedirect(uri: Link) {
                    redirects += uri.url
                }
            }, done)
        }.getOrThrow()!!
        // Exactly one redirect, to a 3-D Secure page, and exactly one success.
        assertTrue(redirects.single().contains("/3ds/"))
        assertEquals(listOf(true), results)

        val cards = await<Result<List<SavedCard>>> { repository.loadPaymentMethods(it) }.getOrThrow()
        assertEquals(bound, cards.single().id)
        // The saved card carries the bound id and the last four digits of the bound number, 1111.
        assertEquals("1111", cards.single().last4Digits)
        assertEquals(CardNetwork.Visa, cards.single().cardNetwork)
        assertEquals("1111", await<Result<SavedCard>> { repository.loadCard(bound.value, it) }.getOrThrow().last4Digits)

        // Items 4 and 6 add up to the 10.00 total and pass. Items 4 and 5 make 9 and give
        // AmountMismatch.
        assertEquals(ValidationProblem.OK, await<Result<ValidationProblem>> { repository.validatePaymentSheet(sheet("10.00", "4", "6"), it) }.getOrThrow())
        assertEquals(ValidationProblem.AmountMismatch, await<Result<ValidationProblem>> { repository.validatePaymentSheet(sheet("10.00", "4", "5"), it) }.getOrThrow())

        // A sheet with no items still pays; the result names the order and the card's last four
        // digits.
        val paid = await<Result<PaymentCheckoutResult>> { repository.payWithCard(bound.value, sheet("10.00"), it) }.getOrThrow()
        assertEquals("order-1", paid.orderId)
        assertEquals("1111", paid.paymentMethodInfo.cardLast4)
        assertTrue(paid.paymentToken.isNotEmpty())
    }

    @Test
    fun failedThreeDsFailsTheBinding() {
        val results = mutableListOf<Boolean>()
        val client = CardBindingClient.create("token-a", "7", RuntimeEnvironment.getApplication().resources, network, false)
        val result = await<Result<CardID?>> { done ->
            client.bindCard(CardData("5555555555554444", "12", "30", "000"), object : PaymentCallback {
                override fun onResult(success: Boolean) {
                    results += success
                }

                override fun onRedirect(uri: Link) = Unit
            }, done)
        }
        // With this card and CVV the binding ends as a failure, and the callback reports false
        // once.
        assertTrue(result.isFailure)
        assertEquals(listOf(false), results)
    }
}
