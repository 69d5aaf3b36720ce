/*
 * Runs the sign-in and sign-out paths by taps against the server replacement. These cover phone
 * entry with the SMS code, the bank's sign-in link, skipping sign-in, resend timing, logout with
 * and without the server, and account deletion. Most tests open the phone screen from the
 * profile's anonymous card, then follow screens as fragments of the main activity. Results are
 * judged from screen texts, from requests the server recorded with their status, from started
 * intents, and from the auth state repository's anonymous flag.
 */
package com.talvovan.authorization

import android.app.Activity
import android.view.View
import android.widget.EditText
import app.di5.AppDependencies
import app.start.ShadowPlayServices
import com.talvovan.app.screens.agreements.AgreementsFragment
import com.talvovan.app.screens.deleteaccount.AccountDeletedFragment
import com.talvovan.app.screens.deleteaccount.DeleteAccountFragment
import com.talvovan.app.screens.profile.ProfileFragment
import com.talvovan.authorization.code.AuthCodeFragment
import com.talvovan.authorization.phone.AuthPhoneFragment
import com.talvovan.client.R
import com.talvovan.supportchat.SupportChatFragment
import com.talvovan.welcome.WelcomeFragment
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import testing.AppServer
import testing.AppUser

/** From the start by taps against the server replacement: phone and SMS code, Alfa ID, logout, account deletion. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AuthJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()

        /** The code the server texts while [action] runs (it writes its SMS to its log). */
        private fun smsCodeSentDuring(action: () -> Unit): String {
            val out = System.out
            val log = ByteArrayOutputStream()
            // Autoflush is on, so every printed line is in the buffer before it is read.
            System.setOut(PrintStream(log, true))
            try {
                action()
            } finally {
                System.setOut(out)
            }
            // The !! fails the test when no code line was printed during the action.
            return Regex("code (\\d{4})").find(log.toString())!!.groupValues[1]
        }
    }

    @After
    fun stop() = AppServer.stopApp()

    private fun assertShows(main: Activity, text: String) = AppUser.eventually({ "'$text' not in ${AppUser.screenTexts(main)}" }) {
        AppUser.screenTexts(main).firstOrNull { text in it }
    }

    @Test
    fun phoneAndSmsCodeSignInAndReturnToTheProfile() {
        val main = AppUser.start()
        AppUser.tap(AppUser.tab<ProfileFragment>(main).requireView().findViewById<View>(R.id.anonymousCard)!!, R.id.cardButton)
        // "Sign in with Alfa ID" opens the bank's page; "Need help?" the support chat, from which Back returns.
        val asked = AppUser.fragment<AuthPhoneFragment>(main).requireView()
        AppUser.snap(main, "authPhone")
        AppUser.tap(asked, R.id.country_text)
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.startsWith("https://id.alfabank.ru/"))
        AppUser.tap(asked, R.id.hint_text)
        AppUser.fragment<SupportChatFragment>(main)
        main.onBackPressed()
        AppUser.idle()
        val phoneScreen = AppUser.fragment<AuthPhoneFragment>(main).requireView()
        // Draining every intent started after Back shows whether returning opened the bank's page
        // a second time.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertTrue("the bank's page opens once", started.none { it.dataString.orEmpty().startsWith("https://id.alfabank.ru/") })
        // Typing a full number sends the SMS. The code screen is awaited inside the capture, so
        // the send happens before System.out is restored.
        val code = smsCodeSentDuring {
            phoneScreen.findViewById<EditText>(R.id.phone_input)!!.setText("+79123456789")
            AppUser.fragment<AuthCodeFragment>(main)
        }
        // The captured code is typed into the code screen. Verification must answer 200, and the
        // profile must then show the number formatted.
        AppUser.fragment<AuthCodeFragment>(main).requireView().findViewById<EditText>(R.id.code_input)!!.setText(code)
        AppUser.idle()
        assertTrue(AppServer.received("POST /v1.6/auth/phone/verify").last().contains("-> 200"))
        AppUser.fragment<ProfileFragment>(main)
        assertShows(main, "+7 912 345-67-89")
    }

    @Test
    fun notNowOnSignInLeavesTheProfileWithoutAnError() {
        val main = AppUser.start()
        AppUser.tap(AppUser.tab<ProfileFragment>(main).requireView().findViewById<View>(R.id.anonymousCard)!!, R.id.cardButton)
        // The description text closes the phone screen. The profile left behind must not show the
        // load error string.
        AppUser.tap(AppUser.fragment<AuthPhoneFragment>(main).requireView(), R.id.description_text)
        assertTrue(AppUser.shown(main).none { it is AuthPhoneFragment && it.isAdded })
        AppUser.snap(main, "profileAfterNotNow")
        assertFalse(AppUser.screenTexts(main).toString(), main.getString(R.string.load_error) in AppUser.screenTexts(main))
    }

    @Test
    fun aFullNumberPastedAfterThePrefixIsTakenOnce() {
        val main = AppUser.start()
        AppUser.tap(AppUser.tab<ProfileFragment>(main).requireView().findViewById<View>(R.id.anonymousCard)!!, R.id.cardButton)
        val phone = AppUser.fragment<AuthPhoneFragment>(main).requireView().findViewById<EditText>(R.id.phone_input)!!
        // The field already holds the prefix, and a full number with its own +7 is appended after
        // it. One prefix must remain with the number formatted, and the SMS request must carry the
        // eleven digits.
        phone.setText("+7")
        // The whole number, pasted after the prefix already in the field.
        phone.text.append("+79123456789")
        assertEquals("+7 912 345-67-89", phone.text.toString())
        AppUser.fragment<AuthCodeFragment>(main)
        assertTrue(AppServer.received("POST /v1.6/auth/phone/send.sms/").last().contains("79123456789"))
    }

    @Test
    fun backFromTheCodeScreenDoesNotOpenTheBanksPageAgain() {
        val main = AppUser.start()
        AppUser.tap(AppUser.tab<ProfileFragment>(main).requireView().findViewById<View>(R.id.anonymousCard)!!, R.id.cardButton)
        val phoneScreen = AppUser.fragment<AuthPhoneFragment>(main).requireView()
        AppUser.tap(phoneScreen, R.id.country_text)
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.startsWith("https://id.alfabank.ru/"))
        // Back from the bank's page, the user signs in by phone instead, then goes back from the code screen.
        phoneScreen.findViewById<EditText>(R.id.phone_input)!!.setText("+79123456789")
        AppUser.fragment<AuthCodeFragment>(main)
        main.onBackPressed()
        AppUser.idle()
        AppUser.fragment<AuthPhoneFragment>(main).requireView()
        // Draining the started intents after Back from the code screen shows that the bank's page
        // was not opened again.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertTrue("the bank's page opens once", started.none { it.dataString.orEmpty().startsWith("https://id.alfabank.ru/") })
    }

    @Test
    fun smsCodeIsResentOnlyAfterTheMinute() {
        val main = AppUser.start()
        AppUser.tap(AppUser.tab<ProfileFragment>(main).requireView().findViewById<View>(R.id.anonymousCard)!!, R.id.cardButton)
        // The code screen's minute runs on a clock of the test's own.
        val clock = TestScheduler()
        ReflectionHelpers.callStaticMethod<Any>(RxJavaPlugins::class.java, "unlock")
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            AppUser.fragment<AuthPhoneFragment>(main).requireView().findViewById<EditText>(R.id.phone_input)!!.setText("+79123456789")
            val codeScreen = AppUser.fragment<AuthCodeFragment>(main).requireView()
            val sent = { AppServer.received("POST /v1.6/auth/phone/send.sms/").size }
            val before = sent()
            // The countdown's first second, as it shows at once.
            clock.triggerActions()
            AppUser.idle()
            assertShows(main, "Send the code again in 60 s")
            AppUser.snap(main, "authCode")
            // A tap before the minute is over must not send another request. After 60 s the label
            // loses its count, and the next tap must send exactly one.
            AppUser.tap(codeScreen, R.id.resend_text)
            assertEquals(before, sent())
            clock.advanceTimeBy(60, TimeUnit.SECONDS)
            AppUser.idle()
            assertTrue(AppUser.screenTexts(main).toString(), "Send the code again" in AppUser.screenTexts(main))
            AppUser.tap(codeScreen, R.id.resend_text)
            assertEquals(before + 1, sent())
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }

    @Test
    fun alfaIdCodeFromTheBanksLinkSignsIn() {
        // The bank app sends the user back to this app with its code in the link.
        val main = AppUser.start(link = "sampleapp://alfaid?code=alfa-test-code")
        // Starting from the bank's link alone must verify its code with a 200 and land on the
        // signed-in profile.
        assertTrue(AppServer.received("POST /v1.6/auth/alfaid/client/verify").last().contains("-> 200"))
        AppUser.tab<ProfileFragment>(main)
        assertShows(main, "+7 999 000-00-42")
    }

    @Test
    fun logoutEndsTheSessionOnTheServerAndHere() {
        val main = AppUser.start(signedIn = true)
        val profile = AppUser.tab<ProfileFragment>(main)
        AppUser.tap(AppUser.row(profile.requireView(), "Log out"))
        AppUser.idle(20)
        // Exactly one logout with a 200 is allowed, so a logout sent twice also fails, and the
        // local state must turn anonymous.
        assertEquals(1, AppServer.received("POST /v1.6/auth/logout").count { "-> 200" in it })
        assertTrue(AppDependencies.AuthDependencies.AUTH_STATE_REPOSITORY.get().isAnonymous)
        // The app starts over, at its first screen.
        AppUser.fragment<WelcomeFragment>(main)
        assertShows(main, main.getString(R.string.welcome_title))
    }

    @Test
    fun logoutWithoutAConnectionKeepsTheSession() {
        val main = AppUser.start(signedIn = true)
        val logout = AppUser.row(AppUser.tab<ProfileFragment>(main).requireView(), "Log out")
        // Stopping the server makes the logout request fail. The finally restarts the server so
        // later tests and the class teardown find it running.
        AppServer.server.stop()
        try {
            AppUser.tap(logout)
            AppUser.idle(20)
        } finally {
            AppServer.start()
        }
        // The profile swallows the failure (ProfileInteractor.logout) and starts over, but the session stays.
        assertFalse(AppDependencies.AuthDependencies.AUTH_STATE_REPOSITORY.get().isAnonymous)
    }

    @Test
    fun deletedAccountLeavesForTheMainScreenWithItsNotice() {
        val main = AppUser.start(signedIn = true)
        val profile = AppUser.tab<ProfileFragment>(main)
        AppUser.tap(AppUser.row(profile.requireView(), main.getString(R.string.profile__legals)))
        AppUser.tap(AppUser.fragment<AgreementsFragment>(main).requireView(), R.id.deleteAccount)
        val delete = AppUser.fragment<DeleteAccountFragment>(main).requireView()
        AppUser.tap(delete, R.id.rbNoAddress)
        AppUser.snap(main, "deleteAccount")
        AppUser.tap(delete, R.id.btnDelete)
        // android.R.id.button1 is the dialog's positive button, which confirms the deletion.
        AppUser.tap(ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1)!!)
        AppUser.idle(20)
        // Deletion goes through the logout request with delete=true, and exactly one such request
        // must succeed.
        assertEquals(1, AppServer.received("GET /v1.6/auth/logout?delete=true").count { "-> 200" in it })
        val notice = AppUser.fragment<AccountDeletedFragment>(main)
        AppUser.idle(20)
        AppUser.snap(main, "accountDeleted")
        AppUser.tap(notice.requireView(), R.id.close)
        // Closing the notice must remove it, and the session must be anonymous afterwards.
        assertTrue(AppUser.shown(main).none { it is AccountDeletedFragment && it.isAdded })
        assertTrue(AppDependencies.AuthDependencies.AUTH_STATE_REPOSITORY.get().isAnonymous)
    }
}
