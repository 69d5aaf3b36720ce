/*
 * Drives the app from a signed-in start, through the basket and the card form, to the bank's page.
 * It then plays the bank's side by posting the page's form over HTTP and handing the redirect to
 * the page's WebView client. Windows are recorded as they are added, so a message shown in a
 * window of its own can be checked by its texts.
 */
package com.talvovan.webview.pay

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import app.di5.AppDependencies
import app.start.ShadowPlayServices
import com.talvovan.app.screens.basket.BasketRedesignFragment
import com.talvovan.client.R
import com.talvovan.pay.PayFragment
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import testing.AppServer
import testing.AppUser

/** From the app's start: on the bank's page a declined card shows the bank's form again; closing the page returns to the basket. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DalneLixJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    /**
     * Flattens a view tree depth first: the view itself, then each child's subtree in child order.
     * A view that is not a ViewGroup gives a one-item list.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** The texts of every window the app added (the screens, and a message's window over them), as they were added. */
    private val windowTexts = mutableListOf<String>()

    /**
     * Runs before each test, and so before the app starts. It swaps the list that
     * WindowManagerGlobal keeps of window root views for one whose add records the text of every
     * TextView in the new window. Texts are read only when a window is added, so text set on it
     * later is not recorded.
     */
    @Before
    fun recordWindows() {
        val global = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        ReflectionHelpers.setField(global, "mViews", object : ArrayList<View>() {
            override fun add(element: View): Boolean {
                windowTexts += views(element).filterIsInstance<TextView>().map { it.text.toString() }
                return super.add(element)
            }
        })
    }

    /**
     * Class names of the shown fragments in their order, with SupportRequestManagerFragment
     * filtered out, so the expected lists below leave it out.
     */
    private fun screens(app: Activity) = AppUser.shown(app).map { it.javaClass.simpleName }.filter { it != "SupportRequestManagerFragment" }

    /** The user sends the bank's form with [pan]; the page goes where the bank redirects it. */
    private fun payOnThePage(web: WebView, pan: String) {
        // Posts the form to the URL the WebView last loaded, because the shadow WebView only
        // records URLs and does not run the page.
        val form = URL(shadowOf(web).lastLoadedUrl).openConnection() as HttpURLConnection
        // Keeps the bank's redirect response itself, so the Location read below is the redirect
        // target; following the redirect would read the final response's headers instead.
        form.instanceFollowRedirects = false
        form.requestMethod = "POST"
        form.doOutput = true
        form.outputStream.use { it.write("pan=$pan&exp=12%2F30&action=pay".toByteArray()) }
        // Hands the redirect target to the page's client as a navigation would. getHeaderField
        // gives null when the response has no Location.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, form.getHeaderField("Location"))
        AppUser.idle()
    }

    @Test
    fun aDeclinedCardShowsTheFormAgainAndClosingThePageReturnsToTheBasket() {
        val app = AppUser.start(signedIn = true)
        val api = AppDependencies.API_REPOSITORY.get()
        val pizza = api.getPlaceInfo("p-pizza", 55.7521, 37.6152).blockingGet().placeInfo
        val menu = api.getPlaceServices("p-pizza", true).blockingGet().categories.flatMap { it.subcategories }.flatMap { it.dishes }
        AppDependencies.BASKET_REPOSITORY.get().setBasketDishes(mapOf(menu.first { it.id == "d-cola" } to 5), pizza)
        AppUser.idle()
        AppUser.tap(app.window.decorView, R.id.firstTab)
        AppUser.tap(AppUser.fragment<BasketRedesignFragment>(app).requireView(), R.id.pay)
        val card = AppUser.fragment<PayFragment>(app).requireView()
        // Fills the EditTexts in tree order with the pan, expiry and CVV. zip stops at the shorter
        // list, so any extra fields stay empty.
        views(card).filterIsInstance<EditText>().zip(listOf("4111111111111111", "1230", "123")).forEach { (field, text) ->
            field.requestFocus()
            field.setText(text)
        }
        AppUser.tap(card, R.id.submitButton)
        AppUser.idle(10)

        val page = AppUser.fragment<DalneLixFragment>(app)
        val web = views(page.requireView()).filterIsInstance<WebView>().single()
        // Kept so the test can check below that the same form is loaded again after the declined
        // pan.
        val form = shadowOf(web).lastLoadedUrl
        payOnThePage(web, "41111111111090002")
        // The bank's message shows in the app's message, a window of its own over the page; the page shows the bank's form again.
        assertTrue(windowTexts.toString(), "Недостаточно средств" in windowTexts)
        assertEquals(form, shadowOf(web).lastLoadedUrl)
        assertEquals(listOf("MainFragment", "BasketRedesignFragment", "DalneLixFragment"), screens(app))

        // Tapping the title closes the page, and the basket becomes the top screen again.
        AppUser.tap(page.requireView(), R.id.title)
        AppUser.idle(10)
        assertEquals(listOf("MainFragment", "BasketRedesignFragment"), screens(app))
        assertTrue(AppUser.screenTexts(app).toString(), "Pay with a new card" in AppUser.screenTexts(app))
    }
}
