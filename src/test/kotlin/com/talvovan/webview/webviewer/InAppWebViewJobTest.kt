package com.talvovan.webview.webviewer

import android.app.Application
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
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import webview.WebViewKoinModule
import webview.WebViewPresenterProvider
import webviewcontract.InAppWebViewView

/** J2: Router.openUrl opens the in-app web page with the link; tel: links dial; errors stay until a reload. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InAppWebViewJobTest {

    private val commands = mutableListOf<Command>()
    private val calls = mutableListOf<String>()
    private val view = object : InAppWebViewView {
        override fun showScreenState(state: ViewState) { calls += "state:${state.javaClass.simpleName}" }
        override fun openUrl(url: String) { calls += "open:$url" }
        override fun dialPhone(telUrl: Uri) { calls += "dial:$telUrl" }
        override fun onClose() { calls += "close" }
    }

    init {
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

    @After
    fun stop() = stopKoin()

    @Test
    fun aLinkOpensInTheWebViewScreen() {
        AppInjections.ROUTER.get().openUrl("https://example.org/a%20b")
        shadowOf(Looper.getMainLooper()).idle()
        val screen = commands.filterIsInstance<ScreenDialogData>().single().screen
        val fragment = screen.createFragment(FragmentFactory()) as InAppWebViewFragment

        val presenter = WebViewPresenterProvider.PRESENTER.resolve { parametersOf(fragment.requireArguments().getString("InAppWebViewFragment.EXTRA_URL")) }
        presenter.attachView(view)
        assertTrue(presenter.shouldOverrideUrl(Uri.parse("tel:0123")))
        assertEquals(false, presenter.shouldOverrideUrl(Uri.parse("https://example.org/next")))
        presenter.onPageLoading()
        presenter.onPageError()
        presenter.onPageLoaded()
        presenter.closeView()
        assertEquals(
            listOf("open:https://example.org/a b", "dial:tel:0123", "state:Loading", "state:Idle", "close"),
            calls
        )
        presenter.goBack()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(commands.last() is BackCommand)
    }
}
