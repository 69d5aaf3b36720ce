/*
 * Starts a signed-in app, opens the profile tab's legals row, then taps each of five document rows
 * in turn. For each tap it reads the URL last loaded by the page's only WebView and taps the title
 * to close the page. The URLs must match the expected paths in order, and no web page may stay
 * added. One server serves the whole class, and the app is stopped after each test.
 */
package com.talvovan.app.screens.agreements

import android.webkit.WebView
import app.start.ShadowPlayServices
import com.talvovan.app.screens.profile.ProfileFragment
import com.talvovan.client.R
import com.talvovan.webview.webviewer.InAppWebViewFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.AppServer
import testing.AppUser

/** From the profile by taps: each legal document of the chosen address's city opens, and closes back to the list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AgreementsJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    @Test
    fun documentsOfTheAddressesCityOpen() {
        val main = AppUser.start(signedIn = true)
        AppUser.tap(AppUser.row(AppUser.tab<ProfileFragment>(main).requireView(), main.getString(R.string.profile__legals)))
        val agreements = AppUser.fragment<AgreementsFragment>(main).requireView()
        AppUser.snap(main, "agreements")
        // This list's order must match the path order asserted below.
        val opened = listOf(R.id.privacyPolicy, R.id.userAgreement, R.id.rules, R.id.dataProcessingAgree, R.id.rulesDelivery).map { id ->
            AppUser.tap(agreements, id)
            val page = AppUser.fragment<InAppWebViewFragment>(main).requireView()
            // single() fails if the page holds no WebView or more than one.
            val url = shadowOf(AppUser.views(page).filterIsInstance<WebView>().single()).lastLoadedUrl
            // Closing returns to the list, so the agreements view found once still takes the next
            // tap.
            AppUser.tap(page, R.id.title)
            url
        }
        assertEquals(listOf("privacy", "agreement", "rules", "pd", "delivery-rules").map { "https://app.example/$it" }, opened)
        assertTrue(AppUser.shown(main).none { it is InAppWebViewFragment && it.isAdded })
    }
}
