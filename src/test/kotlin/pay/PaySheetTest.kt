package pay

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import app.pay.CardNetwork
import app.pay.Country
import app.pay.Currency2
import app.pay.PaymentAuthType
import app.pay.PaymentMethodKind
import app.pay.PaymentSheet
import app.telnotia.PayConfig
import app.telnotia.PaySdk
import app.telnotia.TelnoTiaContract
import app.telnotia.TelnoTiaEnvironment
import com.yandex.authsdk.YandexAuthToken
import com.yandex.pay.core.YandexPayResult
import com.yandex.pay.core.data.Merchant
import com.yandex.pay.core.data.Order
import com.yandex.pay.core.data.OrderDetails
import com.yandex.pay.core.data.PaymentMethod
import com.yandex.pay.core.databinding.TelnotiaBindCardFragmentBinding
import com.yandex.pay.core.databinding.TelnotiaPaymentFragmentBinding
import com.yandex.pay.core.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pay.ui.BindCardFragment
import pay.ui.PaymentFragment
import payserver.PayServer

/**
 * 1.1-1.7: the pay sheet started as its host starts it (TelnoTiaContract) signs in through the auth
 * SDK, binds a new card with 3-D Secure and pays with it against the pay server replacement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaySheetTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val merchant = Merchant("m-1", "Talvovan", "https://talvovan.example")

    @Before
    fun start() {
        PayServer.start(0)
        PayServer.account("token-d", 42, "Dana")
        // The auth SDK reads its client id from the manifest's meta-data.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString("com.yandex.auth.CLIENT_ID", "test-client") }
        PaySdk.initialize(app, PayConfig(merchant, TelnoTiaEnvironment.SANDBOX))
    }

    @After
    fun stop() = PayServer.stop()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun signsInBindsACardAndPays() {
        val sheet = PaymentSheet(
            Order("order-9", "990.00"), Currency2.RUB, Country.RU,
            listOf(PaymentMethod(listOf(PaymentAuthType.PanOnly), PaymentMethodKind.Card, "gw", listOf(CardNetwork.Visa), "gw-merchant"))
        )
        val contract = TelnoTiaContract()
        val activity = Robolectric.buildActivity(MainActivity::class.java, contract.createIntent(app, OrderDetails(merchant, sheet)))
            .setup().get()
        val current = { activity.supportFragmentManager.findFragmentById(com.talvovan.client.R.id.main_content) }

        waitFor("auth SDK") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val signIn = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(
            signIn.intent, Activity.RESULT_OK, Intent().putExtra("com.yandex.authsdk.EXTRA_TOKEN", YandexAuthToken("token-d", 3600))
        )
        waitFor("payment screen") { current() is PaymentFragment && current()!!.view != null }
        TelnotiaPaymentFragmentBinding.bind(current()!!.requireView()).telnotiaCardItem.performClick()

        waitFor("bind card screen") { current() is BindCardFragment && current()!!.view != null }
        val form = TelnotiaBindCardFragmentBinding.bind(current()!!.requireView())
        form.cardNumberInput.binding.input.setText("4111 1111 1111 1111")
        form.expirationDateInput.binding.input.setText("12/30")
        form.cvnInput.binding.input.setText("123")
        form.bindCardButton.performClick()

        waitFor("bound card") {
            val payment = current() as? PaymentFragment
            payment?.view != null && TelnotiaPaymentFragmentBinding.bind(payment.requireView()).telnotiaCardItem.binding.cardNumber.text.endsWith("1111")
        }
        TelnotiaPaymentFragmentBinding.bind(current()!!.requireView()).telnotiaCheckoutButton.performClick()

        waitFor("result") { activity.isFinishing }
        val result = contract.parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent) as YandexPayResult.Success
        assertEquals("order-9", result.orderId)
        assertEquals("1111", result.paymentMethodInfo.cardLast4)
    }
}
