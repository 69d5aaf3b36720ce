package com.talvovan.welcome

import app.map2.GeoPoint2
import app.start.ShadowPlayServices
import com.talvovan.authorization.phone.AuthPhoneFragment
import com.talvovan.client.R
import com.talvovan.locationpicker.screen.picker.PickerFragment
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

/** From the first launch by taps: the first address is picked and saved, a guest is offered to sign in, then the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WelcomeJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    @Test
    fun pickedAddressIsSavedThenLoginThenMain() {
        val main = AppUser.start(saved = false)
        AppUser.tap(AppUser.fragment<WelcomeFragment>(main).requireView(), R.id.button)
        val picker = AppUser.fragment<PickerFragment>(main)
        // The map stops at the address (its first stop only fills the city), which the user confirms.
        repeat(2) { picker.onPointClick(GeoPoint2(55.7521, 37.6152)); AppUser.idle() }
        AppUser.tap(picker.requireView(), R.id.pickerThirdButton)
        assertTrue(AppServer.received("POST /v1.6/user/addresses/add").last().let { "-> 200" in it && "улица Садовая, 5" in it })

        // A guest is offered to sign in, and may skip it.
        AppUser.snap(main, "authPhone")
        AppUser.tap(AppUser.fragment<AuthPhoneFragment>(main).requireView(), R.id.action_text)
        AppUser.eventually({ AppUser.shown(main).map { it.javaClass.simpleName }.toString() }) {
            AppUser.shown(main).none { it.isAdded && (it is WelcomeFragment || it is AuthPhoneFragment) }.takeIf { it }
        }
        assertTrue(AppUser.screenTexts(main).toString(), "улица Садовая, 5" in AppUser.screenTexts(main))
    }
}
