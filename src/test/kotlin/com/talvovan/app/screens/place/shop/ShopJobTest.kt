/*
 * Drives the app as a user would against the local server replacement and walks from the place
 * list to a shop, then a category, then its filter. The server starts once for the class, and only
 * the app is stopped after each test. Each screen is found as a fragment of the main activity, and
 * its rows are looked up by their visible text. The test therefore depends on the server's sample
 * catalogue holding these exact names and prices.
 */
package com.talvovan.app.screens.place.shop

import app.start.ShadowPlayServices
import com.talvovan.app.screens.place.PlaceMenuJobsTest.Companion.basketButton
import com.talvovan.app.screens.place.PlaceMenuJobsTest.Companion.openPlace
import com.talvovan.app.screens.place.PlaceMenuJobsTest.Companion.rowOf
import com.talvovan.app.screens.place.shop.category.CategoryFragment
import com.talvovan.app.screens.place.shop.category.filter.CategoryFilterFragment
import com.talvovan.client.R
import org.junit.After
import org.junit.AfterClass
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
 * From the app's start by taps: a shop shows all its categories, a category its products (added to the place's
 * basket button), and its subcategory filter opens one subcategory.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShopJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    /**
     * Only the app is stopped here, so one server serves every test in the class.
     */
    @After
    fun stop() = AppServer.stopApp()

    @Test
    fun shopShowsAllItsCategoriesACategoryItsProductsAndItsFilterASubcategory() {
        val main = AppUser.start()
        openPlace(main, "Лавка у дома")
        // requireView throws if the shop fragment has no view, so a screen that did not open fails
        // here rather than in a later row lookup.
        val shop = AppUser.fragment<ShopFragment>(main).requireView()
        rowOf(shop, "Овощи и фрукты")
        rowOf(shop, "Бакалея")
        AppUser.snap(main, "shop")
        // The click is followed by idle, so the category lookup below runs after the click has
        // been handled.
        rowOf(shop, "Молочное").performClick()
        AppUser.idle()

        val dairy = AppUser.fragment<CategoryFragment>(main).requireView()
        AppUser.tap(rowOf(dairy, "Молоко 2,5%"), R.id.add_bg)
        // One unit shows a count of 1 and a price containing 89 on the basket button. A second tap
        // must give a count of 2 and 2 × 89 = 178.
        assertTrue(basketButton(main, "1").any { "89" in it })
        AppUser.tap(rowOf(dairy, "Молоко 2,5%"), R.id.add_bg)
        assertTrue(basketButton(main, "2").any { "178" in it })

        AppUser.tap(rowOf(dairy, "Молоко"), R.id.btn_filter)
        val filter = AppUser.fragment<CategoryFilterFragment>(main).requireView()
        AppUser.snap(main, "filter")
        rowOf(filter, "Сыры").performClick()
        AppUser.idle()
        // The filter's choice opens another category screen while the dairy one may still be
        // listed. The newest CategoryFragment whose view is not dairy's is taken, retried until it
        // exists.
        val cheese = AppUser.eventually { AppUser.shown(main).filterIsInstance<CategoryFragment>().lastOrNull { it.view !== dairy } }
        assertTrue(AppUser.texts(cheese.requireView()).contains("Сыры"))
        rowOf(cheese.requireView(), "Сыр российский 200 г")
        rowOf(cheese.requireView(), "Моцарелла 125 г")
    }
}
