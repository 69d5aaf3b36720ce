package app.transfer

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import app.start.ShadowPlayServices
import com.talvovan.app.screens.deliveryaddress.DeliveryAddressFragment
import com.talvovan.app.screens.instructions.InstructionsFragment
import com.talvovan.app.screens.newtransfer.CreateTransferFragment
import com.talvovan.app.screens.payorder.PayOrderFragment
import com.talvovan.app.screens.place.textorder.TextOrderFragment
import com.talvovan.client.R
import app.checkout.ui.PromoCodeDialog
import app.di5.AppDependencies
import eu.davidea.flexibleadapter.FlexibleAdapter
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import testing.AppServer
import testing.AppUser

/**
 * From the app's start: the main screen's courier category, the form (addresses, phones, comments, promo code),
 * a courier task, the shopping list and the payment (a saved card deleted by a swipe), then the order the server
 * replacement stored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CourierScreensTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    private fun find(view: View, text: String): View? = if (view is TextView && view.text.toString() == text) view
        else (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), text) } }

    /** The main screen's "Курьер" category opens the form; "Where to" takes Речная 12 (from Садовая 5, the chosen one). */
    private fun courierForm(main: Activity): View {
        var category = find(main.window.decorView, "Курьер")
        while (category != null && !category.isClickable) category = category.parent as? View
        AppUser.tap(category!!)
        val form = AppUser.fragment<CreateTransferFragment>(main).requireView()
        AppUser.row(form, main.getString(R.string.where_to_required)).performClick()
        AppUser.idle()
        AppUser.row(AppUser.fragment<DeliveryAddressFragment>(main).requireView(), "улица Речная, 12").performClick()
        AppUser.idle()
        return form
    }

    /** The phones of both addresses, which Continue requires. */
    private fun phones(form: View) {
        val list = AppUser.recycler(form)!!
        listOf(1 to "9161234567", 4 to "9037654321").forEach { (position, phone) ->
            list.scrollToPosition(position)
            AppUser.idle(1)
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<EditText>(R.id.etPhone)!!.setText(phone)
        }
    }

    /** Continue, the task "Купить по списку" with a list and its "Привезти чек", then the payment screen. */
    private fun shoppingListToPayment(main: Activity) {
        AppUser.tap(main.window.decorView, R.id.btContinue)
        AppUser.row(AppUser.fragment<InstructionsFragment>(main).requireView(), "Купить по списку").performClick()
        AppUser.idle()
        val list = AppUser.fragment<TextOrderFragment>(main).requireView()
        list.findViewById<EditText>(R.id.etOrderDescription)!!.setText("Молоко, хлеб")
        AppUser.tap(AppUser.row(list, "Привезти чек"), R.id.checkBox)
        AppUser.tap(list, R.id.btCheckout)
        AppUser.fragment<PayOrderFragment>(main)
    }

    /** Cash to the courier, then Pay: the order the server created, as it was sent. */
    private fun payByCash(main: Activity): JSONObject {
        val pay = AppUser.fragment<PayOrderFragment>(main).requireView()
        AppUser.row(pay, main.getString(R.string.cash_to_courier)).performClick()
        AppUser.idle()
        AppUser.tap(pay, R.id.btPay)
        val sent = AppUser.eventually({ AppServer.received("courier/create").toString() }) {
            AppServer.received("POST /v1.6/orders/courier/create -> 200").lastOrNull()
        }
        return JSONObject(sent.substringAfter("-> 200 "))
    }

    @Test
    fun eachPhoneAndCommentReachesTheOrderUnderItsAddress() {
        val main = AppUser.start(signedIn = true)
        val form = courierForm(main)
        val list = AppUser.recycler(form)!!
        fun field(position: Int, id: Int): EditText {
            list.scrollToPosition(position)
            AppUser.idle(1)
            return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<EditText>(id)!!
        }
        // The rows: from, its phone and comment, to, its phone and comment.
        field(1, R.id.etPhone).setText("9161234567")
        field(2, R.id.etComment).setText("Домофон 12")
        field(4, R.id.etPhone).setText("9037654321")
        field(5, R.id.etComment).setText("Позвонить у подъезда")
        // The promo code reloads the form: each row keeps its own value.
        AppUser.row(form, main.getString(R.string.add_promocode)).performClick()
        AppUser.idle()
        val promo = AppUser.fragment<PromoCodeDialog>(main).requireView()
        promo.findViewById<EditText>(R.id.etCode)!!.setText("FREEDEL")
        AppUser.idle()
        AppUser.tap(promo, R.id.btApply)
        assertEquals(listOf("+7 (916) 123-45-67", "Домофон 12", "+7 (903) 765-43-21", "Позвонить у подъезда"),
            listOf(1, 2, 4, 5).map { field(it, if (it % 3 == 1) R.id.etPhone else R.id.etComment).text.toString() })
        shoppingListToPayment(main)
        val order = payByCash(main)
        val from = order.getJSONObject("from_address")
        val to = order.getJSONObject("to_address")
        assertEquals(listOf("79161234567", "Домофон 12", "79037654321", "Позвонить у подъезда"),
            listOf(from.getString("phone"), from.getString("delivery_comment"), to.getString("phone"), to.getString("delivery_comment")))
    }

    @Test
    fun theShoppingListIsPaidAtThePriceShownWithItsTasks() {
        val main = AppUser.start(signedIn = true)
        phones(courierForm(main))
        shoppingListToPayment(main)
        val shown = AppUser.screenTexts(main)
        val order = payByCash(main)
        // The server's own total for the transfer and the task "Купить по списку" (100 ₽).
        val api = AppDependencies.API_REPOSITORY.get()
        val total = api.getOrderInfo(api.getUserOrders().blockingGet().first().id).blockingGet().orderInfo
        assertTrue(shown.toString(), "${total.priceFinal.toInt()} RUB" in shown)
        assertEquals("buy_items,receipt", order.getJSONArray("tasks").join(",").replace("\"", ""))
        assertEquals("Молоко, хлеб", order.getString("comment"))
        assertEquals("cash", order.getString("payment_type"))
        // The order's screen then shows each of its totals in its own row, as the server gives them.
        val totals = api.getOrderInfoNew(api.getUserOrders().blockingGet().first().id).blockingGet().totals.map { listOf(it.key, it.value) }
        assertEquals(listOf("Сумма заказа", "Доставка", "Поручения", "Итого"), totals.map { it[0] })
        val screen = AppUser.fragment<com.talvovan.app.screens.order.info.OrderInfoFragment>(main).requireView()
        // The user drags the order's sheet up over the map.
        com.google.android.material.bottomsheet.BottomSheetBehavior.from(screen.parent as View).state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
        AppUser.idle()
        val list = AppUser.recycler(screen)!!
        fun rows() = (0 until list.adapter!!.itemCount).filter { list.adapter!!.getItemViewType(it) == R.id.itemOrderSubtotal }.map {
            list.scrollToPosition(it)
            AppUser.idle(1)
            AppUser.texts(AppUser.hit(list.findViewHolderForAdapterPosition(it)!!.itemView))
        }
        AppUser.eventually({ AppUser.screenTexts(main).toString() }) { rows().takeIf { it.isNotEmpty() } }
        AppUser.snap(main, "g3-order-totals")
        assertEquals(totals, rows())
    }

    @Test
    fun aSwipedSavedCardIsRemovedOnceConfirmed() {
        val main = AppUser.start(signedIn = true)
        // Two cards saved through the server's card page, as the user saves them.
        listOf("5555555555554444", "4111111111111111").forEach(AppServer::saveCard)
        phones(courierForm(main))
        AppUser.snap(main, "g4-form")
        shoppingListToPayment(main)
        val pay = AppUser.fragment<PayOrderFragment>(main).requireView()
        val list = AppUser.recycler(pay)!!
        val swipe = (list.adapter as FlexibleAdapter<*>).itemTouchHelperCallback
        val swipeFlags = { row: View -> swipe.getMovementFlags(list, list.findContainingViewHolder(row)!!) shr 8 and 0xff }
        // Only a saved card swipes away, and only after the user confirms.
        assertEquals(0, swipeFlags(AppUser.row(pay, main.getString(R.string.cash_to_courier))))
        // The card the user taps is the one marked chosen.
        AppUser.tap(AppUser.row(pay, "4444"))
        assertTrue(AppUser.row(pay, "4444").findViewById<ImageView>(R.id.selected)!!.let { it.isShown && it.drawable != null })
        AppUser.snap(main, "g4-card-chosen")
        val card = AppUser.row(pay, "4444")
        assertTrue(swipe.isItemViewSwipeEnabled && swipeFlags(card) != 0)
        // A finger moves the card off its row to the left and lets go; the question asks, No keeps the card, Yes removes it.
        fun swipeAway(answer: Int) {
            val row = AppUser.row(pay, "4444")
            row.translationX = -row.width.toFloat()
            val holder = list.findContainingViewHolder(row)!!
            swipe.onSwiped(holder, ItemTouchHelper.LEFT)
            AppUser.idle()
            AppUser.snap(main, "g4-card-delete")
            val shown = AppUser.screenTexts(main)
            assertTrue(shown.toString(), shown.containsAll(listOf("Delete this card?", "•• 4444", "Yes", "No")))
            AppUser.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(answer))
            // The touch helper lets go of the row as the list changes.
            swipe.clearView(list, holder)
        }
        swipeAway(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(AppServer.received("payments/cards/remove").isEmpty())
        swipeAway(DialogInterface.BUTTON_POSITIVE)
        AppUser.eventually { AppServer.received("GET /v1.6/payments/cards/remove").singleOrNull()?.takeIf { "-> 200" in it } }
        AppUser.eventually({ AppUser.texts(pay).toString() }) { AppUser.texts(pay).takeIf { t -> t.none { "4444" in it } } }
        assertTrue(AppUser.texts(pay).toString(), AppUser.texts(pay).any { "1111" in it })
        AppUser.snap(main, "g4-card-deleted")
        // The drawn back arrow, told by its description, leaves the payment.
        val toolbar = pay.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
        AppUser.tap(AppUser.views(toolbar).single { it.contentDescription == toolbar.navigationContentDescription })
        AppUser.eventually { AppUser.shown(main).none { it is PayOrderFragment && it.isAdded }.takeIf { it } }
    }

    @Test
    fun aTickedTaskIsTrackedAsSelected() {
        val main = AppUser.start(signedIn = true)
        phones(courierForm(main))
        // The user ticks "Привезти чек" on the shopping list.
        shoppingListToPayment(main)
        val tracked = ShadowLog.getLogs().map { it.msg }.filter { it.startsWith("Amplitude, OrderScreen_") && "taskName" in it }
        assertEquals(tracked.toString(), listOf("Amplitude, OrderScreen_Selected"), tracked.map { it.substringBefore(", {") }.distinct())
    }
}
