/*
 * These UI tests start the app against AppServer and reach an opening-soon place either from the
 * Продукты list of shops or from search. Helpers open that list, wait until a text or a row is
 * drawn, and find the search results list. The tests then tap the place's sheet button and check
 * the subscribe request the server received, or check that a guest is sent to phone sign-in with
 * no new request. A hidden place opens an InfoFragment notice instead and shows as Closed in
 * search.
 */
package com.talvovan.app.screens.jalriToInfo

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.start.ShadowPlayServices
import com.talvovan.app.screens.info.InfoFragment
import com.talvovan.app.screens.main.MainFragment
import com.talvovan.app.screens.main.search.SearchFragment
import com.talvovan.app.screens.placeList.PlaceListFragment
import com.talvovan.authorization.phone.AuthPhoneFragment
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
 * From the app's start: among the shops, a place that opens soon takes a subscription to its opening (its sheet,
 * from the list or from search), which reaches the server; a hidden place is listed as opening soon and opens its
 * notice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpeningSoonJobTest {

    /**
     * The server runs once for the whole class; after each test only the app is stopped.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    /** The main screen's "Продукты" opens the list of shops; its row that shows [place]. */
    private fun shop(main: Activity, place: String): View {
        // Clicking the Продукты row opens the shop list, and idle lets that fragment appear before
        // it is looked up.
        AppUser.row(AppUser.fragment<MainFragment>(main).requireView(), "Продукты").performClick()
        AppUser.idle()
        val list = AppUser.fragment<PlaceListFragment>(main).requireView()
        // The row may appear only after the list loads, so it is looked up with retries.
        return drawnRow(list, place) { list.findViewById(R.id.placeList)!! }
    }

    /**
     * This waits until some text on screen contains the given text, then returns that text.
     */
    private fun shows(main: Activity, text: String) =
        AppUser.eventually({ AppUser.screenTexts(main).toString() }) { text.takeIf { AppUser.screenTexts(main).any { text in it } } }

    /** The search results' list (a tab strip of the screen has the same id). */
    private fun results(view: View): RecyclerView? = (view as? RecyclerView)?.takeIf { it.id == R.id.list }
        ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull(::results)

    /** The row of [screen]'s [list] that shows [text], once it is drawn. */
    private fun drawnRow(screen: View, text: String, list: () -> RecyclerView): View {
        // The lookup sits in a lambda, so each retry reads the list again.
        val row = { AppUser.row(screen, text, list()) }
        // Each try catches a failed lookup: its message becomes the failure description, and a
        // null result means try again.
        return AppUser.eventually({ runCatching(row).exceptionOrNull()?.message.orEmpty() }) { runCatching(row).getOrNull() }
    }

    @Test
    fun aPlaceOpeningSoonTakesASubscriptionToItsOpening() {
        val main = AppUser.start(signedIn = true)
        shop(main, "Пекарня Утро").performClick()
        AppUser.idle()
        val sheet = AppUser.fragment<JalriToInfoFragment>(main)
        shows(main, "Opening soon")
        AppUser.tap(sheet.requireView(), R.id.button)
        shows(main, "You're subscribed")
        // Exactly one subscribe request for p-bakery, answered with 200, reached the server.
        assertEquals(1, AppServer.received("POST /v1.6/places/p-bakery/promo/subscribe").count { "-> 200" in it })
    }

    @Test
    fun aGuestIsAskedToSignInBeforeTheSubscription() {
        val main = AppUser.start()
        shop(main, "Пекарня Утро").performClick()
        AppUser.idle()
        // The subscribe requests so far are recorded before the tap.
        val sent = AppServer.received("promo/subscribe")
        AppUser.tap(AppUser.fragment<JalriToInfoFragment>(main).requireView(), R.id.button)
        AppUser.fragment<AuthPhoneFragment>(main)
        // An unchanged list means the guest's tap sent no subscribe request.
        assertEquals(sent, AppServer.received("promo/subscribe"))
    }

    @Test
    fun aHiddenPlaceIsListedAsOpeningSoonAndOpensItsNotice() {
        val main = AppUser.start()
        shop(main, "Фермерский рынок").performClick()
        AppUser.idle()
        AppUser.fragment<InfoFragment>(main)
        shows(main, "You'll be able to order here soon")
    }

    @Test
    fun searchFindsThePlaceOpeningSoonAndOpensItsSheetWhileTheHiddenOneShowsClosed() {
        val main = AppUser.start()
        // The main screen's search row, under its header.
        val menu = AppUser.recycler(AppUser.fragment<MainFragment>(main).requireView())!!
        // Position 1 is the search row, below the header at 0; eventually waits until its holder
        // exists.
        AppUser.tap(AppUser.eventually { menu.findViewHolderForAdapterPosition(1)?.itemView })
        AppUser.idle()
        val search = AppUser.fragment<SearchFragment>(main).requireView()
        search.findViewById<EditText>(R.id.query)!!.setText("Фермерский")
        // The results follow the typed query, so the hidden place's row is awaited.
        val hidden = drawnRow(search, "Фермерский рынок") { results(search)!! }
        assertTrue(AppUser.texts(hidden).toString(), "Closed" in AppUser.texts(hidden))

        // A new query replaces the results, and the bakery's row is awaited again before the
        // click.
        search.findViewById<EditText>(R.id.query)!!.setText("Пекарня")
        drawnRow(search, "Пекарня Утро") { results(search)!! }.performClick()
        AppUser.idle()
        AppUser.fragment<JalriToInfoFragment>(main)
        shows(main, "Notify me")
    }
}
