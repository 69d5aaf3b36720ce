/*
 * Drives the whole app under Robolectric, on a 411×891 dp screen with the Play services shadow, to
 * check the favourites tab for a signed-in user and for a guest. The server helper starts once for
 * the class, and the app is stopped after each test, so each test begins with its own
 * AppUser.start. The signed-in case stores a favourite through the API repository before the tab
 * is opened, then follows its row into the restaurant menu and checks the logged favourites
 * requests. The guest case checks the sign-in card and the empty request log.
 */
package com.talvovan.favorites

import app.di5.AppDependencies
import app.start.ShadowPlayServices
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

/** From the app's start by taps: the favourites tab lists a signed-in user's places; a guest is asked to sign in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FavoritesJobTest {

    /**
     * One server serves every test in the class; only the app is torn down between tests.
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
    fun signedInUsersFavouriteIsListedAndOpens() {
        val main = AppUser.start(signedIn = true)
        // The favourite is added before the tab is opened, so the list loaded by the tab already
        // holds it; idle runs the pending work before the TestObserver is checked for completion.
        AppDependencies.API_REPOSITORY.get().addFavorite("p-pizza").test().also { AppUser.idle() }.assertComplete()
        val screen = AppUser.tab<FavoritesFragment>(main).requireView()
        // The row is found by the place's shown name, which comes from the server's data for
        // p-pizza.
        PlaceMenuJobsTest.rowOf(screen, "Пицца Маре").performClick()
        AppUser.idle()
        // Reaching the "Маргарита" row shows that the tap opened this place's menu and not only a
        // restaurant screen.
        AppUser.row(AppUser.fragment<RestaurantFragment>(main).requireView(), "Маргарита")
        assertTrue(AppServer.received("GET /v1.6/places/favorites").all { "-> 200" in it })
    }

    @Test
    fun aGuestIsAskedToSignInAndNothingIsRequested() {
        val main = AppUser.start()
        val screen = AppUser.tab<FavoritesFragment>(main).requireView()
        assertTrue(AppUser.screenTexts(main).toString(), main.getString(R.string.favorites_auth_title) in AppUser.screenTexts(main))
        // The expected value is an empty list, so a failure prints every logged request that
        // matched.
        assertEquals(emptyList<String>(), AppServer.received("/places/favorites"))
        // The guest card's button leads to phone sign-in; the next line fails unless that fragment
        // is shown.
        AppUser.tap(screen, R.id.cardButton)
        AppUser.fragment<com.talvovan.authorization.phone.AuthPhoneFragment>(main)
    }
}
