package com.talvovan.pay

import android.app.Activity
import android.content.Intent
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.checkout.items.UserPhoneViewHolder
import app.di5.AppDependencies
import app.start.ShadowPlayServices
import app.telnotia.TelnoTiaContract
import com.sun.net.httpserver.HttpServer
import com.talvovan.alvibex.AlviBexDialog
import com.talvovan.app.screens.basket.BasketFragment
import com.talvovan.app.screens.checkout.CheckoutFragment
import com.talvovan.client.R
import com.yandex.authsdk.YandexAuthToken
import com.yandex.pay.core.YandexPayResult
import com.yandex.pay.core.ui.MainActivity
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pay.ui.BindCardFragment
import pay.ui.CardsListFragment
import pay.ui.Confirm3dsFragment
import pay.ui.PaymentFragment
import payserver.PayServer
import testing.AppServer
import testing.AppUser

/**
 * The pay sheet from the app's start: a signed-in user with dishes of a place that offers it (Пицца Маре) opens the
 * basket tab, taps Next, chooses the pay sheet on the checkout and pays; the sheet signs in, pays with a saved card
 * or binds a new one against stubs/payserver, and the order reaches stubs/server with the sheet's token.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaySheetJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppServer.start()
            // The app's merchant at the pay sheet, one of PrivateStore's values.
            System.setProperty("talvovan.merchant.id", "talvovan-merchant")
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty("talvovan.merchant.id")
            AppServer.stop()
        }
    }

    @Before
    fun startPayServer() {
        PayServer.start(0)
    }

    @After
    fun stop() {
        PayServer.stop()
        AppServer.stopApp()
    }

    /**
     * Three cards saved in the app and five colas in the basket; the basket tab, Next, the checkout's payment row,
     * the pay sheet below the cards in the picker, Pay.
     */
    private fun openThePaySheet(main: Activity): Intent {
        listOf("2200000000000004", "5555555555554444", "4111111111111111").forEach(AppServer::saveCard)
        val api = AppDependencies.API_REPOSITORY.get()
        val place = api.getPlaceInfo("p-pizza", 55.7521, 37.6152).blockingGet().placeInfo
        val cola = api.getPlaceServices("p-pizza", true).blockingGet().categories.flatMap { it.subcategories }.flatMap { it.dishes }.first { it.id == "d-cola" }
        AppDependencies.BASKET_REPOSITORY.get().setBasketDishes(mapOf(cola to 5), place)
        AppUser.idle()
        val items = main.findViewById<ViewGroup>(R.id.secondTab)!!
        AppUser.tap((0 until items.childCount).map(items::getChildAt).single { "5" in AppUser.texts(it) })
        AppUser.tap(AppUser.fragment<BasketFragment>(main).requireView(), R.id.btCheckout)

        val checkout = AppUser.fragment<CheckoutFragment>(main).requireView()
        val fields = checkout.findViewById<RecyclerView>(R.id.checkoutFields)!!
        AppUser.tap(AppUser.row(checkout, "•• 0004", fields))
        // A long press chooses in the picker.
        AppUser.snap(main, "payment-picker")
        AppUser.row(AppUser.fragment<AlviBexDialog>(main).requireView(), "Telno Tia").performLongClick()
        AppUser.idle()
        assertTrue(AppUser.screenTexts(main).toString(), AppUser.screenTexts(main).containsAll(listOf("Telno Tia", "749 RUB")))
        val phone = (0 until fields.adapter!!.itemCount).firstNotNullOf { position ->
            fields.scrollToPosition(position)
            AppUser.idle(1)
            fields.findViewHolderForAdapterPosition(position) as? UserPhoneViewHolder
        }
        phone.itemView.findViewById<EditText>(R.id.editText)!!.setText("9991234567")
        AppUser.idle()
        AppUser.tap(checkout, R.id.btCheckout)
        return AppUser.eventually({ AppUser.screenTexts(main).toString() }) {
            shadowOf(main).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == MainActivity::class.java.name }
        }
    }

    /** The sheet as the app starts it; its sign-in (the auth SDK's screen) answers with [token]. */
    private fun signIn(intent: Intent, token: String): AppCompatActivity {
        val sheet = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        AppUser.show(sheet)
        val auth = AppUser.eventually { shadowOf(sheet).nextStartedActivityForResult }
        shadowOf(sheet).receiveResult(auth.intent, Activity.RESULT_OK, Intent().putExtra("com.yandex.authsdk.EXTRA_TOKEN", YandexAuthToken(token, 3600)))
        AppUser.idle()
        return sheet
    }

    /** The sheet's screen [T] once it shows, with its controls enabled when it is the payment screen. */
    private inline fun <reified T : Fragment> sheetScreen(sheet: AppCompatActivity): View = AppUser.eventually({ sheet.supportFragmentManager.fragments.toString() + PayServer.received("") }) {
        sheet.supportFragmentManager.findFragmentById(R.id.main_content)?.takeIf { it is T && it.isResumed }?.view
            ?.takeIf { it.findViewById<View>(R.id.telnotiaCardItem)?.isEnabled != false }
    }

    /** The sheet's result goes back to the app, which sends the order with the sheet's token: gives the token's content. */
    private fun backToTheApp(main: Activity, started: Intent, sheet: AppCompatActivity): String {
        AppUser.eventually { sheet.isFinishing.takeIf { it } }
        val result = TelnoTiaContract().parseResult(shadowOf(sheet).resultCode, shadowOf(sheet).resultIntent) as YandexPayResult.Success
        shadowOf(main).receiveResult(started, shadowOf(sheet).resultCode, shadowOf(sheet).resultIntent)
        val order = AppUser.eventually({ AppServer.received("/v1.6/orders").toString() }) {
            AppServer.received("POST /v1.6/orders/create").lastOrNull { result.paymentToken in it }
        }
        assertTrue(order, "-> 200" in order && "\"payment_type\":\"netmonet\"" in order)
        assertEquals(1, PayServer.received("api/mobile/v1/checkout -> 200").size)
        return String(Base64.decode(result.paymentToken, Base64.DEFAULT))
    }

    @Test
    fun payWithASavedCard() {
        PayServer.card("token-saved", "5555555555554444")
        val chosen = PayServer.card("token-saved", "2200000000000004")
        val main = AppUser.start(signedIn = true)
        val started = openThePaySheet(main)
        val sheet = signIn(started, "token-saved")

        // The first saved card is selected; the card row opens the list of saved cards, where the other is chosen.
        AppUser.tap(sheetScreen<PaymentFragment>(sheet), R.id.telnotiaCardItem)
        val list = sheetScreen<CardsListFragment>(sheet)
        AppUser.snap(sheet, "sheet-list")
        assertEquals(listOf("•••• 4444", "•••• 0004", "Add a new card"), AppUser.texts(list))
        AppUser.tap(AppUser.row(list, "0004"), R.id.cardView)
        val payment = sheetScreen<PaymentFragment>(sheet)
        assertTrue(AppUser.texts(payment).toString(), "•••• 0004" in AppUser.texts(payment))
        AppUser.snap(sheet, "sheet-payment")
        // The button's label sits in its middle.
        val button = payment.findViewById<View>(R.id.telnotiaCheckoutButton)!!
        val label = button.findViewById<View>(R.id.title)!!
        assertEquals(button.height / 2f, label.top + label.height / 2f, 1f)
        AppUser.tap(payment, R.id.telnotiaCheckoutButton)

        val token = backToTheApp(main, started, sheet)
        assertTrue(token, "\"card_id\":\"$chosen\"" in token && "\"amount\":\"749\"" in token)
    }

    @Test
    fun addAndBindACard() {
        val main = AppUser.start(signedIn = true)
        val started = openThePaySheet(main)
        val sheet = signIn(started, "token-new")

        val first = sheetScreen<PaymentFragment>(sheet)
        assertTrue(AppUser.texts(first).toString(), "Add a new card" in AppUser.texts(first))
        AppUser.tap(first, R.id.telnotiaCardItem)
        val form = sheetScreen<BindCardFragment>(sheet)
        fun bind(number: String, cvv: String = "123") {
            mapOf(R.id.cardNumberInput to number, R.id.expirationDateInput to "12/30", R.id.cvnInput to cvv).forEach { (input, text) ->
                form.findViewById<View>(input)!!.findViewById<EditText>(R.id.inputField)!!.setText(text)
            }
            AppUser.tap(form, R.id.bindCardButton)
        }
        // An empty CVV is told in words on the CVV, not on the number.
        bind("4111 1111 1111 1111", "")
        assertEquals(listOf("Check the CVV"), AppUser.texts(form.findViewById(R.id.cvnInput)!!))
        assertTrue(AppUser.texts(form.findViewById(R.id.cardNumberInput)!!).none { "CVV" in it } && form.findViewById<android.widget.TextView>(R.id.titleView)!!.error == null)
        AppUser.snap(sheet, "sheet-form-cvv")
        // A number the bank refuses: the form, each field under its label, says why.
        bind("4111 1111 1111 1112")
        AppUser.eventually({ AppUser.texts(form).toString() }) { AppUser.texts(form).takeIf { t -> t.any { "card number is invalid" in it } } }
        assertTrue(AppUser.texts(form).toString(), AppUser.texts(form).containsAll(listOf("Card number", "CVV", "Expiry date")))
        AppUser.snap(sheet, "sheet-form")
        bind("4111 1111 1111 1111")
        // The bank's 3-D Secure page shows while the binding is confirmed, then the payment screen with the new card.
        sheetScreen<Confirm3dsFragment>(sheet)
        val payment = sheetScreen<PaymentFragment>(sheet)
        AppUser.eventually({ AppUser.texts(payment).toString() }) { AppUser.texts(payment).takeIf { "•••• 1111" in it } }
        AppUser.tap(payment, R.id.telnotiaCheckoutButton)

        val token = backToTheApp(main, started, sheet)
        assertEquals(3, PayServer.received("api/check_payment -> 200").size)
        assertEquals(1, PayServer.received("api/mobile/v1/sync_user_card -> 200").size)
        assertTrue(token, "\"card_id\":\"card-x" in token)
    }

    @Test
    fun theNameShowsWhenTheProfileAnswersLate() {
        PayServer.account("token-late", 7, "Anna Late")
        // The sheet reaches stubs/payserver through a relay that holds the profile's answer (user_info) until released.
        val release = CountDownLatch(1)
        val payServer = System.getProperty(PayServer.SETTING).trimEnd('/')
        val relay = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            executor = Executors.newCachedThreadPool()
            createContext("/") { ex ->
                if ("user_info" in ex.requestURI.path) release.await(30, TimeUnit.SECONDS)
                val forward = URL(payServer + ex.requestURI).openConnection() as HttpURLConnection
                forward.requestMethod = ex.requestMethod
                ex.requestHeaders.forEach { (name, values) -> values.forEach { forward.addRequestProperty(name, it) } }
                val body = ex.requestBody.readBytes()
                if (body.isNotEmpty()) forward.apply { doOutput = true }.outputStream.use { it.write(body) }
                val answer = (if (forward.responseCode < 400) forward.inputStream else forward.errorStream).use { it.readBytes() }
                ex.responseHeaders.set("Content-Type", forward.contentType)
                ex.sendResponseHeaders(forward.responseCode, if (answer.isEmpty()) -1 else answer.size.toLong())
                ex.responseBody.use { it.write(answer) }
            }
            start()
        }
        System.setProperty(PayServer.SETTING, "http://127.0.0.1:${relay.address.port}/")
        val main = AppUser.start(signedIn = true)
        val sheet = signIn(openThePaySheet(main), "token-late")

        // The payment screen opens before the profile answers, with no name; the name shows once it answers.
        val header = sheetScreen<PaymentFragment>(sheet).findViewById<View>(R.id.telnotiaHeaderView)!!
        assertTrue(AppUser.texts(header).toString(), PayServer.received("user_info").isEmpty() && "Anna Late" !in AppUser.texts(header))
        release.countDown()
        AppUser.eventually({ AppUser.texts(header).toString() + PayServer.received("user_info") }) { AppUser.texts(header).takeIf { "Anna Late" in it } }
        AppUser.snap(sheet, "sheet-late-name")
        relay.stop(0)
    }
}
