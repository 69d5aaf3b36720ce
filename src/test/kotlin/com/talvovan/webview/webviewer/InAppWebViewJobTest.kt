/*
 * Covers the in-app web page in two ways. The first test taps from a signed-in start to the
 * privacy policy, checks that the page is stacked over the agreements screen with an http URL, and
 * closes it by its title. The second skips the app's own startup: it starts Koin with a Router
 * whose navigator only collects commands, opens a link, and builds the fragment from the resulting
 * dialog command. It then drives the presenter for that URL against a fake view that logs each
 * callback, so the order of the log is what gets asserted.
 */
package com.talvovan.webview.webviewer

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.start.ShadowPlayServices
import bottommenu.BottomMenuItemView
import com.talvovan.app.screens.agreements.AgreementsFragment
import com.talvovan.app.screens.profile.ProfileFragment
import com.talvovan.client.R
import menuscreen.MenuItemBase
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.annotation.GraphicsMode
import testing.AppServer
import testing.AppUser
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentFactory
import app.navigation3.ViewState
import app.navigation4.Router
import di.AppInjections
import dialogs.ScreenDialogData
import navigation.BackCommand
import navigation.Command
import navigation.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import webview.WebViewKoinModule
import webview.WebViewPresenterProvider
import webviewcontract.InAppWebViewView

/**
 * A legal document opens its page over the documents' list, and closing the page returns to the list;
 * Router.openUrl opens the in-app web page with the link; tel: links dial; errors stay until a reload.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InAppWebViewJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    /**
     * Every command that the router's buffer hands the navigator, in the order executed.
     */
    private val commands = mutableListOf<Command>()
    /**
     * One entry per fake-view callback, written as kind:value, for example open:<url>.
     */
    private val calls = mutableListOf<String>()
    private val view = object : InAppWebViewView {
        override fun showScreenState(state: ViewState) { calls += "state:${state.javaClass.simpleName}" }
        override fun openUrl(url: String) { calls += "open:$url" }
        override fun dialPhone(telUrl: Uri) { calls += "dial:$telUrl" }
        override fun onClose() { calls += "close" }
    }

    /**
     * Must run before AppInjections.ROUTER.get(). It starts Koin with the web view module plus a
     * single Router, then puts the collecting navigator on that router's command buffer.
     */
    private fun startRouter() {
        startKoin {
            modules(WebViewKoinModule.module, module {
                single(AppInjections.ROUTER) { Router(AppInjections.DEPENDENCY.get()) }
            })
        }
        AppInjections.ROUTER.get().commandBuffer.setNavigator(object : Navigator {
            override fun execute(commands: Array<out Command>) {
                this@InAppWebViewJobTest.commands += commands
            }
        })
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aDocumentOpensOverTheDocumentsAndClosesBackToThem() {
        val app = AppUser.start(signedIn = true)
        // Opens the profile through the bottom menu item tagged BadgeMenuItem.
        AppUser.tap(views(app.window.decorView).filterIsInstance<BottomMenuItemView>().first { it.tag == MenuItemBase.BadgeMenuItem })
        AppUser.idle(20)
        AppUser.tap(AppUser.row(AppUser.fragment<ProfileFragment>(app).requireView(), "Agreements and rules"))
        AppUser.idle(20)
        AppUser.tap(AppUser.fragment<AgreementsFragment>(app).requireView(), R.id.privacyPolicy)
        AppUser.idle(20)

        val page = AppUser.fragment<InAppWebViewFragment>(app)
        assertEquals(listOf("AgreementsFragment", "InAppWebViewFragment"), screens(app))
        val web = views(page.requireView()).filterIsInstance<WebView>().single()
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("http"))

        AppUser.snap(app, "j2-web-page")
        // The page's title shows the close label, and tapping it closes the page.
        assertEquals(app.getString(R.string.label_close), page.requireView().findViewById<android.widget.TextView>(R.id.title)!!.text)
        AppUser.tap(page.requireView(), R.id.title)
        AppUser.idle(10)
        assertEquals(listOf("AgreementsFragment"), screens(app))
        assertTrue(AppUser.screenTexts(app).toString(), "Privacy policy" in AppUser.screenTexts(app))
    }

    private fun screens(app: android.app.Activity) =
        AppUser.shown(app).map { it.javaClass.simpleName }.filter { it != "SupportRequestManagerFragment" }

    /**
     * A plain Application replaces the app's own for this test, so Koin is started here by
     * startRouter.
     */
    @Test
    @Config(application = Application::class)
    fun aLinkOpensInTheWebViewScreen() {
        startRouter()
        // The %20 in the link reaches the view as a space, as the first expected call shows.
        AppInjections.ROUTER.get().openUrl("https://example.org/a%20b")
        // Runs what was posted to the main looper, so the buffered commands reach the navigator.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one ScreenDialogData command is expected, and its screen builds the fragment.
        val screen = commands.filterIsInstance<ScreenDialogData>().single().screen
        val fragment = screen.createFragment(FragmentFactory()) as InAppWebViewFragment

        // Resolves the presenter for the URL that the fragment carries under this argument key.
        val presenter = WebViewPresenterProvider.PRESENTER.resolve { parametersOf(fragment.requireArguments().getString("InAppWebViewFragment.EXTRA_URL")) }
        // Attaching the view produces the first logged call: open, with the decoded URL.
        presenter.attachView(view)
        // A tel: link is taken over and dialed. An https link is left to the page and logs
        // nothing.
        assertTrue(presenter.shouldOverrideUrl(Uri.parse("tel:0123")))
        assertEquals(false, presenter.shouldOverrideUrl(Uri.parse("https://example.org/next")))
        // onPageLoading logs Loading. onPageError and onPageLoaded together log a single Idle, so
        // one of the two leaves the state unchanged.
        presenter.onPageLoading()
        presenter.onPageError()
        presenter.onPageLoaded()
        presenter.closeView()
        assertEquals(
            listOf("open:https://example.org/a b", "dial:tel:0123", "state:Loading", "state:Idle", "close"),
            calls
        )
        // goBack goes through the router: after idling, the last collected command is a
        // BackCommand.
        presenter.goBack()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(commands.last() is BackCommand)
    }
}
