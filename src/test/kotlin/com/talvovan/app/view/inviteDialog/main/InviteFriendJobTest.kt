/*
 * Checks the invite sheet reached from the profile banner. The sheet must show the code the server
 * issued, and the share button must start a chooser whose text carries that code. The details
 * dialog opens over the sheet and must close on its own, leaving the sheet. The code is read once
 * and reused, which ties the shown code to the one that is sent.
 */
package com.talvovan.app.view.inviteDialog.main

import android.content.Intent
import app.start.ShadowPlayServices
import com.talvovan.app.screens.profile.ProfileFragment
import com.talvovan.app.view.inviteDialog.details.InviteFriendDetailsDialog
import com.talvovan.client.R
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

/** From the start by taps: the profile's invite banner shows the user's code from the server, sharing sends it, and its details show the rules. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InviteFriendJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    @Test
    fun inviteCodeIsShownAndShared() {
        val main = AppUser.start(signedIn = true)
        val profile = AppUser.tab<ProfileFragment>(main).requireView()
        AppUser.tap(AppUser.row(profile, "И получите скидку"))
        val dialog = AppUser.fragment<InviteFriendDialog>(main).requireView()
        // The code must match FRIEND followed by six hexadecimal digits. Waiting for it also waits
        // for the code request, whose 200 is checked below.
        val code = AppUser.eventually({ AppUser.texts(dialog).toString() }) { AppUser.texts(dialog).firstNotNullOfOrNull { Regex("FRIEND[0-9A-F]{6}").find(it)?.value } }
        assertTrue(AppUser.screenTexts(main).toString(), "Пригласите друга — получите скидку" in AppUser.screenTexts(main))
        assertTrue(AppServer.received("GET /v1.6/user/self/refferal-code").last().contains("-> 200"))

        AppUser.snap(main, "inviteFriend")

        AppUser.tap(dialog, R.id.shareButton)
        // The chooser wraps the real share intent in EXTRA_INTENT. That intent's EXTRA_TEXT must
        // contain the code read earlier, and the text also serves as the failure message.
        val share = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), code in sent.getStringExtra(Intent.EXTRA_TEXT)!!)
        // Details shows the rules over the sheet; "Got it" closes them and leaves the sheet.
        AppUser.tap(dialog, R.id.details)
        val details = AppUser.fragment<InviteFriendDetailsDialog>(main)
        assertTrue(AppUser.screenTexts(main).toString(), AppUser.screenTexts(main).any { "по вашему промокоду" in it })
        // The rules dialog must be showing before its close button is tapped.
        assertTrue(details.dialog!!.isShowing)
        AppUser.snap(main, "inviteFriendDetails")
        AppUser.tap(details.requireView(), R.id.clearButton)
        assertTrue(AppUser.shown(main).none { it is InviteFriendDetailsDialog && it.isAdded })
        // After the details close, the invite sheet's own dialog must still be showing.
        assertTrue(AppUser.fragment<InviteFriendDialog>(main).dialog!!.isShowing)
    }
}
