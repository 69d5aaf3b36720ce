package com.talvovan.app.screens.main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils
import app.di5.AppDependencies
import app.start.ShadowPlayServices
import com.talvovan.client.R
import bottommenu.BottomMenuItemView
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

/**
 * The home menu's rule, from the app's start by taps: a home menu category the server marks as coming soon shows so and opens
 * nothing (a category that has a screen opens it: PlaceListRowsJobTest), its texts readable on its tile; the bottom
 * bar's five tabs look different, and the basket's card shows above them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    @Test
    fun aComingSoonCategoryOpensNothing() {
        val main = AppUser.start()
        val before = AppUser.shown(main).map { it.javaClass }
        val soon = AppUser.row(main.window.decorView, "Цветы")
        assertTrue(AppUser.texts(soon).toString(), "Скоро" in AppUser.texts(soon))
        val tile = (soon as CardView).cardBackgroundColor.defaultColor
        AppUser.views(soon).filterIsInstance<TextView>().forEach { assertTrue(ColorUtils.calculateContrast(it.currentTextColor, tile) >= 4.5) }
        AppUser.tap(soon)
        assertEquals(before, AppUser.shown(main).map { it.javaClass })
        assertTrue(AppUser.fragment<MainFragment>(main).isVisible)
    }

    @Test
    fun theBottomTabsLookDifferent() {
        val main = AppUser.start()
        AppUser.snap(main, "main-tabs")
        val icons = AppUser.views(main.window.decorView).filterIsInstance<BottomMenuItemView>().onEach { AppUser.hit(it) }.map { it.binding.icon }
        val looks = icons.map { icon ->
            val bitmap = Bitmap.createBitmap(icon.width, icon.height, Bitmap.Config.ARGB_8888).also { icon.draw(Canvas(it)) }
            IntArray(icon.width * icon.height).also { bitmap.getPixels(it, 0, icon.width, 0, 0, icon.width, icon.height) }.toList()
        }
        assertEquals(5, looks.distinct().size)

        // A dish in the basket: its card stands above the tabs, not under them, and opens the basket.
        val api = AppDependencies.API_REPOSITORY.get()
        val pizza = api.getPlaceInfo("p-pizza", 55.7521, 37.6152).blockingGet().placeInfo
        val menu = api.getPlaceServices("p-pizza", true).blockingGet().categories.flatMap { it.subcategories }.flatMap { it.dishes }
        AppDependencies.BASKET_REPOSITORY.get().setBasketDishes(mapOf(menu.first { it.id == "d-cola" } to 1), pizza)
        AppUser.idle()
        val card = main.findViewById<View>(R.id.firstTab)!!
        AppUser.snap(main, "main-basket-card")
        assertTrue(AppUser.texts(card).toString(), AppUser.texts(card).containsAll(listOf("Пицца Маре", main.getString(R.string.bottom_nav_bar_basket))))
        assertTrue("${card.bottom} > ${main.findViewById<View>(R.id.secondTab)!!.top}", card.bottom <= main.findViewById<View>(R.id.secondTab)!!.top)
        AppUser.tap(card)
        AppUser.eventually({ AppUser.shown(main).toString() }) { AppUser.shown(main).firstOrNull { it.javaClass.simpleName.startsWith("Basket") } }
    }
}
