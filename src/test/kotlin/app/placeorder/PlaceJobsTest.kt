/*
 * Runs the app as a user would, against the stub server, in two classes that each start the server
 * once and stop the app after every test. One test starts the app from a network link and checks
 * the place menu shown and the favourites request the server logged. Another test registers a
 * resolver for a web URL, starts the app from a browser link and counts the view intents started
 * around a trip to a place list and back. The second class opens a place's info sheet from the
 * app's start, taps the heart and waits for the like count to rise, then checks the server log.
 */
package app.placeorder

import app.start.ShadowPlayServices
import com.talvovan.app.screens.place.PlaceFragment
import com.talvovan.app.screens.place.PlaceMenuJobsTest
import com.talvovan.app.screens.place.restaurant.RestaurantFragment
import com.talvovan.app.screens.placeinfo.PlaceInfoFragment
import android.widget.TextView
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.talvovan.app.screens.main.MainFragment
import com.talvovan.app.screens.placeList.PlaceListFragment
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
 * From a link, as a user opens it: the app started by a network's link with add_to_favorites opens that network's
 * place delivering to the chosen address, and the server keeps it among the user's favourites.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlaceJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    @Test
    fun aNetworksLinkOpensItsNearestPlaceAndAddsItToFavorites() {
        val main = AppUser.start(signedIn = true, link = "exampleapp://app/networks/mare?add_to_favorites=1")
        // The lookup for a dish row waits until the place's menu has loaded on the restaurant
        // screen.
        AppUser.row(AppUser.fragment<RestaurantFragment>(main).requireView(), "Маргарита")
        assertTrue(AppUser.screenTexts(main).toString(), "Пицца Маре" in AppUser.screenTexts(main))
        // Exactly one favourites request must be logged, and that request must name p-pizza and
        // have been answered with 200.
        assertTrue(AppServer.received("POST /v1.6/places/favorites/add").toString(),
            AppServer.received("POST /v1.6/places/favorites/add").single().let { "p-pizza" in it && "-> 200" in it })
    }

    /** From a browser link: the browser opens once, and not again when the main screen shows after Back from a place list. */
    @Test
    fun aBrowserLinkOpensTheBrowserOnce() {
        val url = "https://example.org/x"
        // A resolver is registered for the URL so the view intent has an activity to go to.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser" } })
        val main = AppUser.start(signedIn = true, link = "exampleapp://app/browser?url=$url")
        val opened = mutableListOf<String?>()
        // Each call drains every started intent and adds the URLs of the view intents, so a second
        // browser open would show up as a second entry.
        val browser = { opened += generateSequence { shadowOf(main).nextStartedActivity }.filter { it.action == Intent.ACTION_VIEW }.map { it.dataString } }
        // This waits until the link has opened the browser at least once.
        AppUser.eventually({ "no browser" }) { browser(); opened.takeIf { it.isNotEmpty() } }
        // Then the test goes to a place list and back to the main screen, where the link must not
        // be acted on again.
        AppUser.tap(AppUser.row(AppUser.fragment<MainFragment>(main).requireView(), "Рестораны"))
        val list = AppUser.fragment<PlaceListFragment>(main).requireView()
        AppUser.row(list, "Фудкорт Центральный", list.findViewById<RecyclerView>(R.id.placeList)!!)
        AppUser.tap(list, R.id.categoryIcon)
        // The main screen counts as back only once its fragment is visible again.
        AppUser.eventually { AppUser.shown(main).firstOrNull { it is MainFragment && it.isVisible } }
        AppUser.idle()
        browser()
        // Exactly one URL means the browser opened once in all.
        assertEquals(listOf(url), opened)
    }
}

/** From the app's start by taps: the heart on a place's info sheet counts the like, and the server keeps it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlaceInfoLikeJobTest {

    /**
     * Same class-level server lifecycle as the test class above.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    @Test
    fun heartOnThePlaceInfoCountsTheLikeAndTheServerKeepsIt() {
        // The app starts without sign-in.
        val main = AppUser.start()
        PlaceMenuJobsTest.openPlace(main, "Суши Дом")
        AppUser.tap(AppUser.fragment<PlaceFragment>(main).requireView(), R.id.deliver_information)
        val info = AppUser.fragment<PlaceInfoFragment>(main).requireView()
        val header = PlaceMenuJobsTest.rowOf(info, "Суши Дом")
        // The count shown before the tap is read as an integer.
        val before = header.findViewById<TextView>(R.id.likeCount)!!.text.toString().toInt()
        AppUser.tap(header, R.id.like)
        // The count is read again from a fresh lookup of the row until it reads one more; with 7
        // before, it must become "8".
        AppUser.eventually({ AppUser.texts(info).toString() }) {
            PlaceMenuJobsTest.rowOf(info, "Суши Дом").findViewById<TextView>(R.id.likeCount)!!.text.toString().takeIf { it == "${before + 1}" }
        }
        // Any logged favourites request that names p-sushi counts as the server keeping the like.
        assertTrue(AppServer.received("POST /v1.6/places/favorites/add").any { "p-sushi" in it })
    }
}
