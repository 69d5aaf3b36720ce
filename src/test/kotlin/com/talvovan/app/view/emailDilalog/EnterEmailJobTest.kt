package com.talvovan.app.view.emailDilalog

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.di5.AppDependencies
import app.start.ShadowPlayServices
import com.talvovan.client.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import testing.AppServer
import testing.AppUser

/** From the app's e-mail link: the user's e-mail is shown, a bad one gets the server's message, a good one is saved and the dialog closes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EnterEmailJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    /** The texts of every window the app added (a message shows in its own window for a few seconds). */
    private val windowTexts = mutableListOf<String>()

    @Before
    fun recordWindows() {
        val global = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        ReflectionHelpers.setField(global, "mViews", object : ArrayList<View>() {
            override fun add(element: View): Boolean {
                windowTexts += AppUser.views(element).filterIsInstance<TextView>().map { it.text.toString() }
                return super.add(element)
            }
        })
    }

    @Test
    fun emailIsCheckedAndSaved() {
        val main = AppUser.start(signedIn = true, link = "exampleapp:///enterEmail")
        val dialog = AppUser.fragment<EnterEmailDialog>(main).requireView()
        val input = dialog.findViewById<EditText>(R.id.etEmail)!!
        assertEquals("", input.text.toString())
        // As wide as the app's other dialogs: the field across the window.
        assertTrue(input.width > main.window.decorView.width / 2)
        AppUser.snap(main, "enterEmail")

        input.setText("me@example")
        AppUser.tap(dialog, R.id.btApply)
        AppUser.eventually({ "no message: $windowTexts" }) { windowTexts.firstOrNull { it == "Неверный email" } }
        assertTrue(AppServer.received("POST /v1.6/user/self").last().contains("-> 400"))

        input.setText("me@example.org")
        AppUser.tap(dialog, R.id.btApply)
        assertTrue(AppServer.received("POST /v1.6/user/self").last().contains("me@example.org"))
        assertTrue(AppUser.shown(main).none { it is EnterEmailDialog && it.isAdded })
        assertEquals("me@example.org", AppDependencies.API_REPOSITORY.get().getUser().blockingGet().user.email)
    }
}
