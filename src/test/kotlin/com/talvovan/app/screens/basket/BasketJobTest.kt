package com.talvovan.app.screens.basket

import android.view.View
import androidx.appcompat.widget.Toolbar
import org.robolectric.shadows.ShadowDialog
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import app.di5.AppDependencies
import app.start.ShadowPlayServices
import bottommenu.BottomMenuItemView
import com.talvovan.app.screens.order.map.OrderMapFragment
import com.talvovan.client.R
import com.talvovan.pay.PayFragment
import com.talvovan.webview.pay.DalneLixFragment
import java.net.HttpURLConnection
import java.net.URL
import menuscreen.MenuItemBase
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.annotation.GraphicsMode
import testing.AppServer
import testing.AppUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From the app's start: the bottom bar's one-place basket shows its dishes and total, changes an amount, removes
 * one of two dishes and is cleared after confirmations; paying by a new card on the bank's page shows the order, and the payment's screens go.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BasketJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    /** The user's basket holds [amount] colas of p-pizza (and [margheritas]), as its menu puts them there. */
    private fun fill(amount: Int, margheritas: Int = 0) {
        val api = AppDependencies.API_REPOSITORY.get()
        val pizza = api.getPlaceInfo("p-pizza", 55.7521, 37.6152).blockingGet().placeInfo
        val menu = api.getPlaceServices("p-pizza", true).blockingGet().categories.flatMap { it.subcategories }.flatMap { it.dishes }
        val dishes = mapOf(menu.first { it.id == "d-cola" } to amount, menu.first { it.id == "d-margherita" } to margheritas)
        AppDependencies.BASKET_REPOSITORY.get().setBasketDishes(dishes.filterValues { it > 0 }, pizza)
        AppUser.idle()
    }

    @Test
    fun reviewChangeAndClearTheBasket() {
        val app = AppUser.start(signedIn = true)
        fill(2, margheritas = 1)
        AppUser.tap(views(app.window.decorView).filterIsInstance<BottomMenuItemView>().single { it.tag == MenuItemBase.UncheckedMenuItem && it.isShown })
        val basket = AppUser.fragment<BasketFragment>(app).requireView()
        AppUser.snap(app, "basket")
        // 2 x 120, 450 and the delivery fee of 149 below the free-delivery threshold of 1000.
        assertTrue(AppUser.texts(basket).toString(), AppUser.texts(basket).containsAll(listOf("Пицца Маре", "2", "Кола 0,5 л", "240 RUB", "Маргарита", "450 RUB", "149 RUB", "839 RUB")))
        // The dish's +: 3 colas.
        AppUser.tap(AppUser.row(basket, "Кола 0,5 л"), R.id.increment)
        assertTrue(AppUser.texts(basket).toString(), AppUser.texts(basket).containsAll(listOf("3", "360 RUB", "959 RUB")))
        // Маргарита's − at 1, confirmed: the colas stay, with the place's delivery of 149.
        AppUser.tap(AppUser.row(basket, "Маргарита"), R.id.decrement)
        assertTrue(AppUser.screenTexts(app).toString(), "Remove Маргарита from the basket?" in AppUser.screenTexts(app))
        AppUser.tap(ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1)!!)
        AppUser.snap(app, "basket-removed")
        assertTrue(AppUser.texts(basket).toString(), AppUser.texts(basket).containsAll(listOf("Кола 0,5 л", "360 RUB", "Restaurant delivery", "149 RUB", "509 RUB")))
        assertTrue(AppUser.texts(basket).toString(), "Маргарита" !in AppUser.texts(basket))

        // The toolbar's Clear basket, confirmed: the basket is empty and its screen gone.
        basket.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_item_clear_basket, 0)
        AppUser.idle()
        assertTrue(AppUser.screenTexts(app).toString(), "Clear the basket?" in AppUser.screenTexts(app))
        AppUser.tap(ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1)!!)
        assertTrue(AppDependencies.BASKET_REPOSITORY.get().isEmpty)
        assertEquals(listOf("MainFragment"), AppUser.shown(app).map { it.javaClass.simpleName }.filter { it.endsWith("Fragment") && it != "SupportRequestManagerFragment" })
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun payingByANewCardOnTheBankPageShowsTheOrder() {
        val app = AppUser.start(signedIn = true)
        fill(5)
        // The basket's card above the bottom bar.
        AppUser.tap(app.window.decorView, R.id.firstTab)
        // A new card is the basket's payment: pay opens the card's sheet, where the card is typed and sent.
        AppUser.tap(AppUser.fragment<BasketRedesignFragment>(app).requireView(), R.id.pay)
        val card = AppUser.fragment<PayFragment>(app).requireView()
        views(card).filterIsInstance<EditText>().zip(listOf("4111111111111111", "1230", "123")).forEach { (field, text) ->
            field.requestFocus()
            field.setText(text)
        }
        AppUser.tap(card, R.id.submitButton)
        AppUser.idle(10)

        // The bank's page: the user pays on it, and it goes to the success page, which the screen follows.
        val page = AppUser.fragment<DalneLixFragment>(app)
        val web = views(page.requireView()).filterIsInstance<WebView>().single()
        val form = URL(shadowOf(web).lastLoadedUrl).openConnection() as HttpURLConnection
        form.instanceFollowRedirects = false
        form.requestMethod = "POST"
        form.doOutput = true
        form.outputStream.use { it.write("pan=4111+1111+1111+1111&exp=12%2F30&save=1&action=pay".toByteArray()) }
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, form.getHeaderField("Location"))
        AppUser.idle(20)

        // The order's screen over the main screen; the basket and the payment's screens are gone.
        AppUser.fragment<OrderMapFragment>(app)
        val shown = AppUser.shown(app).map { it.javaClass.simpleName }
        assertTrue(shown.toString(), listOf("BasketRedesignFragment", "PayFragment", "DalneLixFragment", "MainFragment").none { it in shown })
        assertTrue(AppUser.screenTexts(app).toString(), "Order No. 1001" in AppUser.screenTexts(app))
        assertTrue(AppServer.received("/orders/basket/create").single().contains("\"payment_type\":\"card-online\""))
        assertTrue(AppDependencies.BASKET_REPOSITORY.get().isEmpty)

        // Back: the main screen, with the order in progress.
        app.onBackPressed()
        AppUser.idle()
        assertEquals(listOf("MainFragment"), AppUser.shown(app).map { it.javaClass.simpleName }.filter { it.endsWith("Fragment") && it != "SupportRequestManagerFragment" })
        assertTrue(AppUser.screenTexts(app).toString(), "Tap to see where your order is" in AppUser.screenTexts(app))
    }

    @Test
    fun theCardFormsCloseLeavesToTheBasket() {
        val app = AppUser.start(signedIn = true)
        fill(5)
        AppUser.tap(app.window.decorView, R.id.firstTab)
        AppUser.tap(AppUser.fragment<BasketRedesignFragment>(app).requireView(), R.id.pay)
        val card = AppUser.fragment<PayFragment>(app).requireView()
        AppUser.snap(app, "card-form")
        // The form's Close, finger-sized, asks to confirm; Leave closes the form.
        AppUser.tap(card, R.id.labelText)
        assertTrue(AppUser.screenTexts(app).toString(), "Leave without adding the card?" in AppUser.screenTexts(app))
        AppUser.tap(ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1)!!)
        AppUser.idle()
        val shown = AppUser.shown(app).map { it.javaClass.simpleName }
        assertTrue(shown.toString(), "PayFragment" !in shown && "BasketRedesignFragment" in shown)
        assertTrue(AppUser.screenTexts(app).toString(), "Кола 0,5 л" in AppUser.screenTexts(app))
    }

    @Test
    fun theBasketOffersCutleryWhoseCountChangesAndGoes() {
        val app = AppUser.start(signedIn = true)
        fill(2)
        AppUser.tap(views(app.window.decorView).filterIsInstance<BottomMenuItemView>().single { it.tag == MenuItemBase.UncheckedMenuItem && it.isShown })
        val basket = AppUser.fragment<BasketFragment>(app).requireView()
        // p-pizza gives cutlery: the offered Cutlery becomes a row of 1, whose + makes 2.
        AppUser.tap(AppUser.row(AppUser.row(basket, "Cutlery"), "Cutlery"))
        AppUser.tap(AppUser.row(basket, "Cutlery"), R.id.increment)
        assertEquals("2", AppUser.row(basket, "Cutlery").findViewById<TextView>(R.id.amountText)!!.text.toString())
        assertEquals(2, AppDependencies.BASKET_REPOSITORY.get().selectedIndex)
        // − twice: at 1 the row goes, and Cutlery is offered again beside the colas.
        repeat(2) { AppUser.tap(AppUser.row(basket, "Cutlery"), R.id.decrement) }
        assertEquals(null, AppUser.row(basket, "Cutlery").findViewById<View>(R.id.dishAmountPicker))
        assertTrue(AppUser.texts(basket).toString(), "Кола 0,5 л" in AppUser.texts(basket))
    }

    @Test
    fun aRowDrawnAgainAfterADishByWeightCountsPieces() {
        val app = AppUser.start(signedIn = true)
        val api = AppDependencies.API_REPOSITORY.get()
        val shop = api.getPlaceInfo("p-shop", 55.7521, 37.6152).blockingGet().placeInfo
        val menu = api.getPlaceServices("p-shop", true).blockingGet().categories.flatMap { it.subcategories }.flatMap { it.dishes }
        // Томаты by weight, then twelve dishes by the piece (Картофель is sold out), more than the screen holds.
        val pieces = menu.filter { it.id !in listOf("d-tomato", "d-cucumber", "d-potato") }
        AppDependencies.BASKET_REPOSITORY.get().setBasketDishes((listOf(menu.first { it.id == "d-tomato" }) + pieces).associateWith { 1 }, shop)
        AppUser.idle()
        AppUser.tap(views(app.window.decorView).filterIsInstance<BottomMenuItemView>().single { it.tag == MenuItemBase.UncheckedMenuItem && it.isShown })
        val basket = AppUser.fragment<BasketFragment>(app).requireView()
        AppUser.row(basket, "Томаты")
        // Each lookup scrolls the list from its top, so rows are drawn again for other dishes.
        val counts = pieces.map { AppUser.row(basket, it.name).findViewById<TextView>(R.id.amountText)!!.text.toString() }
        assertEquals(pieces.map { "1" }, counts)
    }

    @Test
    fun theBasketTabWithAnEmptyBasketOpensTheBasketAndBackCloses() {
        val app = AppUser.start(signedIn = true)
        AppUser.tap(views(app.window.decorView).filterIsInstance<BottomMenuItemView>().first { it.tag == MenuItemBase.UncheckedMenuItem })
        AppUser.idle(20)
        AppUser.fragment<BasketFragment>(app)
        app.onBackPressed()
        AppUser.idle()
        assertEquals(listOf("MainFragment"), AppUser.shown(app).map { it.javaClass.simpleName }.filter { it.endsWith("Fragment") && it != "SupportRequestManagerFragment" })
    }
}
