/*
 * Drives the search screen through the running app against the shared test server. It opens search
 * from the home list's search row and types three queries into one field. Each query is checked
 * against what the server received and what the screen shows. The server is started before the
 * first test and stopped after the last, while the app is stopped after each test.
 */
package com.talvovan.app.screens.main.search

import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.start.ShadowPlayServices
import com.talvovan.app.screens.main.MainFragment
import com.talvovan.app.screens.place.PlaceMenuJobsTest
import com.talvovan.app.screens.place.restaurant.RestaurantFragment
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

/**
 * From the app's start by taps and typing: a query under three letters is not sent, one that matches nothing says
 * so, and a dish found opens its place (a place found opens it too: PlaceMenuJobsTest.openPlace).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    @Test
    fun shortQueriesWaitNothingFoundIsToldAndAFoundDishOpensItsPlace() {
        val main = AppUser.start()
        val home = AppUser.fragment<MainFragment>(main).requireView()
        val rows = AppUser.recycler(home)!!
        // The home list tells its rows apart by view type, which is compared with a layout id, so
        // the search row is found by type and not by a fixed position; first throws if no row has
        // that type.
        val searchRow = (0 until rows.adapter!!.itemCount).first { rows.adapter!!.getItemViewType(it) == R.id.itemRestaurantSearch }
        AppUser.tap(rows.findViewHolderForAdapterPosition(searchRow)!!.itemView)
        val screen = AppUser.fragment<SearchFragment>(main).requireView()
        val query = screen.findViewById<EditText>(R.id.query)!!

        // A two-letter query: after the app idles, the server must have received no search request
        // at all.
        query.setText("пи")
        AppUser.idle()
        assertEquals(emptyList<String>(), AppServer.received("/places/search"))

        query.setText("ъъъъ")
        AppUser.eventually({ AppUser.screenTexts(main).toString() }) {
            AppUser.screenTexts(main).takeIf { main.getString(R.string.search_empty_title) in it }
        }
        // single fails unless exactly one search request was received, so the earlier two-letter
        // query must not have been sent late either.
        assertTrue(AppServer.received("/places/search").single(), "-> 200" in AppServer.received("/places/search").single())

        query.setText("Маргарита")
        // The results' own list (a category row holds another view of that id).
        val found = (screen as ViewGroup).let { root -> (0 until root.childCount).map(root::getChildAt).first { it.id == R.id.list } } as RecyclerView
        // The result is not kept: this waits for the dishes section's header to be drawn in the
        // results list, so the snapshot shows loaded results.
        PlaceMenuJobsTest.rowOf(screen, main.getString(R.string.main__search_dishes), found)
        AppUser.snap(main, "search")
        AppUser.tap(PlaceMenuJobsTest.rowOf(screen, "Маргарита", found))
        // Looks the restaurant screen up after the tap; its value is not kept, and the next line
        // checks that the place's name shows.
        AppUser.fragment<RestaurantFragment>(main)
        assertTrue(AppUser.screenTexts(main).toString(), "Пицца Маре" in AppUser.screenTexts(main))
    }
}
