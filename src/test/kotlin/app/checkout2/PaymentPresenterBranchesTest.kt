/*
 * Drives PaymentPresenter.processPayment once per payment type and records the PaymentEvents it
 * sends to its subscriber. The presenter gets the Google Pay and Samsung Pay clients in test mode,
 * a Router whose UrlResolver throws, a ScreenResults buffer and a FeatureChecker with no stores.
 * Trampoline schedulers run the Rx work on the calling thread, so events are present before the
 * asserts. Card and cash with change are requested at once. Cash without change waits for the
 * change dialog's result through ScreenResults. NETMONET goes through an activity result launcher
 * and onTelnoTiaResult.
 */
package app.checkout2

import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import app.auth.Environment2
import app.feature.FeatureChecker
import app.dorvera.ChangeEvent
import app.navigation2.ScreenResults
import app.navigation4.Router
import app.payment2.GooglePayClient
import app.samsungpay.SamsungPayClient
import app.pay.CardNetwork
import app.pay.PaymentMethodKind
import app.scheduler.SchedulerProvider
import app.telnotia.PayConfig
import app.telnotia.PaySdk
import app.telnotia.TelnoTiaEnvironment
import androidx.fragment.app.FragmentFactory
import card.CardType
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.talvovan.app.view.changedialog.DorveRaDialog
import com.yandex.pay.core.YandexPayResult
import com.yandex.pay.core.data.Merchant
import com.yandex.pay.core.data.OrderDetails
import com.yandex.pay.core.data.PaymentMethodInfo
import di.UrlResolver
import dialogs.ScreenDialogData
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import navigation.Command
import navigation.Forward
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pridanor.core.data.model.responses.cards.CreditCard
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

/** What processPayment does for each payment type. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentPresenterBranchesTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Trampoline schedulers run each task right away on the calling thread, so the test never has
     * to wait for work.
     */
    private val schedulers = object : SchedulerProvider {
        override fun ioScheduler() = Schedulers.trampoline()
        override fun computationScheduler() = Schedulers.trampoline()
        override fun uiScheduler() = Schedulers.trampoline()
    }
    private val router = Router(object : UrlResolver {
        // Any attempt to resolve a URL fails the test with that URL as the message.
        override fun resolve(url: String) = error(url)
    })
    private val results = ScreenResults()
    /**
     * A new presenter is built for each test, so events never carry over between tests.
     */
    private val presenter = PaymentPresenter(
        GooglePayClient(context, Environment2.TEST),
        SamsungPayDelegate(SamsungPayClient(context, true), schedulers, router),
        router, results, FeatureChecker(emptyList())
    )
    /**
     * Subscribes while the presenter is being built, so events from the first call onward are
     * captured.
     */
    private val events = mutableListOf<PaymentPresenter.PaymentEvent>().also { list -> presenter.subscribe { list += it } }
    private val amount = BigDecimal("1250.00")

    /**
     * Every payment uses the fixed amount 1250.00. Only card, change and service id vary.
     */
    private fun pay(type: PaymentType, card: CreditCard? = null, change: BigDecimal? = null, serviceId: String? = null) =
        presenter.processPayment(amount, card, type, serviceId, change)

    @Test
    fun cardAndCashWithChangeAreRequestedAtOnce() {
        pay(PaymentType.CARD, CreditCard("b-1", "411111******1111", "12/99", "1111", CardType.VISA))
        pay(PaymentType.CASH, change = BigDecimal(2000))
        val requested = events.map { it as PaymentPresenter.PaymentEvent.PaymentRequested }
        // The card's binding id is passed as bindingId. Cash has no binding, so it is null.
        assertEquals(listOf("b-1" to PaymentType.CARD, null to PaymentType.CASH), requested.map { it.bindingId to it.paymentType })
        assertEquals(BigDecimal(2000), requested.last().changeAmount)
    }

    @Test
    fun cashWithoutChangeAsksForItInTheChangeDialogAndRequestsCashWithTheChosenChange() {
        val opened = mutableListOf<Command>()
        // The navigator collects the commands instead of showing screens.
        router.commandBuffer.setNavigator(object : Navigator {
            override fun execute(commands: Array<out Command>) { opened += commands }
        })
        pay(PaymentType.CASH)
        // Runs the main looper so that navigation posted to it is executed.
        shadowOf(Looper.getMainLooper()).idle()
        // The screen may arrive as a Forward or as a ScreenDialogData. Exactly one screen is
        // expected.
        val screen = opened.mapNotNull { (it as? Forward)?.screen ?: (it as? ScreenDialogData)?.screen }.single()
        val dialog = (screen as FragmentScreen).createFragment(FragmentFactory())
        // The dialog's only String argument is taken as the key the presenter listens on for the
        // chosen change.
        val tag = dialog.requireArguments().keySet().mapNotNull { dialog.requireArguments().get(it) as? String }.single()
        assertTrue(dialog is DorveRaDialog)

        // Sending ChangeSelected(2000) under that key makes the presenter request cash with 2000
        // as change. No request is made before this.
        results.observeState(tag).accept(ChangeEvent.ChangeSelected(2000))
        val requested = events.single() as PaymentPresenter.PaymentEvent.PaymentRequested
        assertEquals(BigDecimal(2000) to PaymentType.CASH, requested.changeAmount to requested.paymentType)
    }

    @Test
    fun samsungPayWithoutItsServiceIdFailsAndOnADeviceWithoutItOnlyLoads() {
        // Without a service id the call throws IllegalArgumentException. With one, on a device
        // without Samsung Pay, loading is switched on and then off and no request is made.
        assertTrue(runCatching { pay(PaymentType.SAMSUNG_PAY) }.exceptionOrNull() is IllegalArgumentException)
        pay(PaymentType.SAMSUNG_PAY, serviceId = "service-1")
        assertEquals(listOf(true, false), events.map { (it as PaymentPresenter.PaymentEvent.LoadingChanged).loading })
        // UNKNOWN throws IllegalStateException. The events checked above stay the only ones.
        assertTrue(runCatching { pay(PaymentType.UNKNOWN) }.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun netMonetOpensThePaySheetAndItsTokenIsRequested() {
        // The pay SDK is set up with merchant m-1 first, and the launched order details are
        // expected to carry that merchant.
        PaySdk.initialize(context, PayConfig(Merchant("m-1", "Talvovan", "https://talvovan.example"), TelnoTiaEnvironment.SANDBOX))
        val launched = mutableListOf<OrderDetails>()
        // Replaces the launcher so that the order details it would launch are recorded instead.
        presenter.telnoTia = object : ActivityResultLauncher<OrderDetails>() {
            override fun launch(input: OrderDetails, options: ActivityOptionsCompat?) { launched += input }
            override fun unregister() = Unit
            override fun getContract(): ActivityResultContract<OrderDetails, *> = error("unused")
        }
        pay(PaymentType.NETMONET)
        assertEquals("m-1", launched.single().merchant.id)

        // A success turns its token into the bindingId of a NETMONET request. A cancel becomes a
        // Cancelled event, which is the last one.
        presenter.onTelnoTiaResult(YandexPayResult.Success("token-1", null, PaymentMethodInfo(PaymentMethodKind.Card, "4242", CardNetwork.Visa), null))
        presenter.onTelnoTiaResult(YandexPayResult.Cancelled)
        val requested = events.first() as PaymentPresenter.PaymentEvent.PaymentRequested
        assertEquals("token-1" to PaymentType.NETMONET, requested.bindingId to requested.paymentType)
        assertEquals(PaymentPresenter.PaymentEvent.Cancelled, events.last())
    }
}
