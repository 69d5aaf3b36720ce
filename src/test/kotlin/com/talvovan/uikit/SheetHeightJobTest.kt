package com.talvovan.uikit

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.di5.AppDependencies
import app.start.ShadowPlayServices
import com.talvovan.alvibex.AlviBexDialog
import com.talvovan.app.screens.basket.BasketRedesignFragment
import com.talvovan.app.screens.deliverychange.DeliveryChangeFragment
import com.talvovan.app.screens.deliveryoptions.DeliveryOptionsFragment
import com.talvovan.client.R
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
import testing.AppServer
import testing.AppUser

/** Sheets on a phone-sized screen from the app's start: a small sheet is as tall as its content, a tall one fits the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SheetHeightJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    /** [sheet] (a dialog's or the base sheet's container) has no white space below its last view and fits the screen. */
    private fun assertWraps(sheet: View) {
        val content = (sheet as ViewGroup).getChildAt(0) as ViewGroup
        val last = (0 until content.childCount).map(content::getChildAt).filter { it.isVisible }.maxOf { it.bottom }
        assertEquals(last + content.paddingBottom, sheet.height)
        assertTrue("${sheet.height} of ${sheet.rootView.height}", sheet.height < sheet.rootView.height)
    }

    private fun dialogSheet(fragment: DialogFragment): View =
        fragment.requireDialog().findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!

    @Test
    fun theBasketsSmallSheetsAreAsTallAsTheirContent() {
        val main = AppUser.start(signedIn = true)
        val api = AppDependencies.API_REPOSITORY.get()
        val place = api.getPlaceInfo("p-pizza", 55.7521, 37.6152).blockingGet().placeInfo
        val cola = api.getPlaceServices("p-pizza", true).blockingGet().categories.flatMap { it.subcategories }.flatMap { it.dishes }.first { it.id == "d-cola" }
        AppDependencies.BASKET_REPOSITORY.get().setBasketDishes(mapOf(cola to 5), place)
        AppUser.idle()
        AppUser.tap(main.window.decorView, R.id.firstTab)
        val basket = AppUser.fragment<BasketRedesignFragment>(main).requireView()
        val list = basket.findViewById<RecyclerView>(R.id.basketContent)!!

        // The delivery's options (a sheet of the base sheet class): its addresses are drawn rows.
        AppUser.row(basket, "Delivery as soon as possible", list).performClick()
        AppUser.idle()
        val options = AppUser.fragment<DeliveryOptionsFragment>(main).requireView()
        AppUser.snap(main, "options")
        assertTrue(AppUser.row(options, "улица Речная, 12").height > 0)
        assertWraps(options.findViewById<View>(com.talvovan.architecture.R.id.content_container)!!)
        main.onBackPressed()
        AppUser.idle()

        // The payment picker, and the change amount that cash asks for: its amounts are drawn rows.
        AppUser.tap(AppUser.row(basket, "Payment method", list), R.id.chipButton)
        val picker = AppUser.fragment<AlviBexDialog>(main)
        assertWraps(dialogSheet(picker))
        AppUser.row(picker.requireView(), "Cash").performLongClick()
        AppUser.idle()
        val change = AppUser.fragment<DeliveryChangeFragment>(main)
        assertTrue(AppUser.row(change.requireView(), null).height > 0)
        assertWraps(dialogSheet(change))
    }
}
