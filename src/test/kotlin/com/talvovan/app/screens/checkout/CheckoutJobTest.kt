package com.talvovan.app.screens.checkout

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.checkout.ui.PromoCodeDialog
import app.timepicker.TimePickerDialog
import app.di5.AppDependencies
import app.start.ShadowPlayServices
import bottommenu.BottomMenuItemView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.talvovan.alvibex.AlviBexDialog
import com.talvovan.app.screens.basket.BasketFragment
import com.talvovan.app.screens.place.PlaceMenuJobsTest
import com.talvovan.app.screens.place.restaurant.RestaurantFragment
import com.talvovan.app.view.changedialog.DorveRaDialog
import com.talvovan.client.R
import com.talvovan.webview.pay.DalneLixFragment
import java.lang.ref.WeakReference
import menuscreen.MenuItemBase
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.AppServer
import testing.AppUser

/**
 * From the app's start by taps: a restaurant's dishes added in its menu, the bottom bar's basket (the
 * one-place basket), its Next, then the checkout: the phone, the payment, a promo code, and the order at the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CheckoutJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun stack(app: Activity) = AppUser.shown(app).map { it.javaClass.simpleName }.filter { it != "SupportRequestManagerFragment" }

    /** The signed-in user adds 5 colas in Пицца Маре's menu, goes back to the main screen, taps the bottom bar's basket, then its Next. */
    private fun openCheckout(main: Activity): View {
        PlaceMenuJobsTest.openPlace(main, "Пицца Маре")
        val menu = AppUser.fragment<RestaurantFragment>(main).requireView()
        repeat(5) { AppUser.tap(PlaceMenuJobsTest.rowOf(menu, "Кола 0,5 л"), R.id.add_bg) }
        PlaceMenuJobsTest.basketButton(main, "5")
        main.onBackPressed()
        main.onBackPressed()
        AppUser.idle()
        AppUser.tap(views(main.window.decorView).filterIsInstance<BottomMenuItemView>().single { it.tag == MenuItemBase.UncheckedMenuItem && it.isShown })
        val basket = AppUser.fragment<BasketFragment>(main).requireView()
        assertTrue(AppUser.texts(basket).toString(), AppUser.texts(basket).containsAll(listOf("Пицца Маре", "5", "Кола 0,5 л", "600 RUB", "Next")))
        AppUser.snap(main, "basket")
        AppUser.tap(basket, R.id.btCheckout)
        AppUser.snap(main, "checkout-open")
        return AppUser.fragment<CheckoutFragment>(main).requireView()
    }

    /** The checkout's row that shows [text]. */
    private fun field(screen: View, text: String) = AppUser.row(screen, text, screen.findViewById<RecyclerView>(R.id.checkoutFields)!!)

    /** Types [phone] in the checkout's phone field (the field with the phone keyboard). */
    private fun typePhone(screen: View, phone: String) {
        screen.findViewById<RecyclerView>(R.id.checkoutFields)!!.scrollToPosition(0)
        AppUser.idle()
        views(screen).filterIsInstance<EditText>().single { it.isShown && it.inputType == InputType.TYPE_CLASS_PHONE }.setText(phone)
        AppUser.idle()
    }

    @Test
    fun theBasketsNextOpensTheCheckoutWhereThePhoneAndCashWithChangePlaceTheOrder() {
        val main = AppUser.start(signedIn = true)
        val checkout = openCheckout(main)
        typePhone(checkout, "9991234567")
        // Cash, chosen in the payment picker (a long press chooses there).
        AppUser.tap(field(checkout, "Add a card"))
        AppUser.snap(main, "picker")
        AppUser.row(AppUser.fragment<AlviBexDialog>(main).requireView(), "Cash").performLongClick()
        AppUser.idle()
        AppUser.snap(main, "checkout-cash")
        listOf("+7 (999) 123-45-67", "Cash to the courier", "Add a promo code").forEach { field(checkout, it) }
        // The time row's sheet: tomorrow's tab, then its second slot.
        AppUser.tap(field(checkout, "As soon as possible"))
        val times = AppUser.fragment<TimePickerDialog>(main).requireView()
        AppUser.tap((times.findViewById<ViewGroup>(R.id.tabs)!!.getChildAt(0) as ViewGroup).getChildAt(1))
        // The frames a device draws, which carry the pager's scroll to the tab's page.
        repeat(5) { times.rootView.draw(Canvas(Bitmap.createBitmap(times.width, times.rootView.height, Bitmap.Config.ARGB_8888))); AppUser.idle(1) }
        AppUser.snap(main, "time-slots")
        val slots = views(times).filterIsInstance<RecyclerView>().single { it.getGlobalVisibleRect(Rect()) }
        // The sheet's drags defer to the list of the page shown.
        val sheet = BottomSheetBehavior.from(times.parent as View)
        assertSame(slots, (BottomSheetBehavior::class.java.getDeclaredField("nestedScrollingChildRef").apply { isAccessible = true }.get(sheet) as WeakReference<*>).get())
        val slot = AppUser.texts(slots.findViewHolderForAdapterPosition(1)!!.itemView).single()
        AppUser.tap(slots.findViewHolderForAdapterPosition(1)!!.itemView)
        field(checkout, "Завтра").let { assertTrue(AppUser.texts(it).toString(), AppUser.texts(it).any { text -> text.endsWith("; $slot") }) }
        assertTrue(AppUser.screenTexts(main).toString(), AppUser.screenTexts(main).containsAll(listOf("Place order", "749 RUB")))
        AppUser.tap(checkout, R.id.btCheckout)
        // The offers for the whole-rouble 749: each preset rounded up to cover it.
        val change = AppUser.fragment<DorveRaDialog>(main).requireView()
        AppUser.snap(main, "change")
        assertEquals(listOf("From 1000", "From 5000"), AppUser.texts(change).filter { it.startsWith("From ") })
        // Its Cancel (finger-sized) closes it; Place order opens it again.
        AppUser.tap(change, R.id.closeButton)
        assertTrue(stack(main).toString(), "DorveRaDialog" !in stack(main))
        AppUser.tap(checkout, R.id.btCheckout)
        AppUser.tap(AppUser.row(AppUser.fragment<DorveRaDialog>(main).requireView(), "From 1000"))

        val order = AppUser.eventually({ AppServer.received("/v1.6/orders").toString() }) { AppServer.received("POST /v1.6/orders/create").lastOrNull { "\"cash\"" in it } }
        assertTrue(order, "\"date_of_visit\":\"" in order && "\"date_of_visit\":\"asap\"" !in order)
        assertTrue(order, listOf("-> 200", "\"order_type\":\"delivery\"", "\"phone\":\"79991234567\"", "\"change_amount\":1000", "\"service_id\":\"d-cola\",\"count\":5").all { it in order })
        assertEquals(listOf("MainFragment"), stack(main))
        assertTrue(AppDependencies.BASKET_REPOSITORY.get().isEmpty)
    }

    @Test
    fun aPromoCodeOnTheCheckoutLowersTheTotalAndGoesWithTheOrder() {
        val main = AppUser.start(signedIn = true)
        val checkout = openCheckout(main)
        AppUser.tap(field(checkout, "Add a promo code"))
        val promo = AppUser.fragment<PromoCodeDialog>(main).requireView()
        promo.findViewById<EditText>(R.id.etCode)!!.setText("PIZZA15")
        AppUser.tap(promo, R.id.btApply)
        // The server's verify with the code: its title and the total less 15% (510), with the delivery's 149.
        field(checkout, "PIZZA15")
        assertTrue(AppUser.texts(checkout).toString(), AppUser.texts(checkout).any { "−15% на пиццу" in it })
        assertTrue(AppUser.screenTexts(main).toString(), "659 RUB" in AppUser.screenTexts(main))

        // Paying by a new card (the checkout's first payment) sends the code with the order and opens the bank's page.
        typePhone(checkout, "9991234567")
        AppUser.tap(checkout, R.id.btCheckout)
        AppUser.fragment<DalneLixFragment>(main)
        val order = AppServer.received("POST /v1.6/orders/create").last()
        assertTrue(order, listOf("-> 200", "\"promocode\":\"PIZZA15\"", "\"payment_type\":\"card-online\"").all { it in order })
    }
}
