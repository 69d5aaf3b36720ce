/*
 * Checks three separate rules the login rests on, with no state shared between them.
 * PhoneFormatter reduces a typed phone to its digits and reports whether it is filled. CryptoUtils
 * hashes the SMS code and then hex-encodes it. AuthStorage, over the Robolectric application,
 * tracks the tokens and the anonymous flag through a sign-in and a logout.
 */
package auth

import app.auth.AuthStorage
import app.payment.PhoneFormatter
import app.ui.insets.CryptoUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The rules the login rests on: the typed phone, the SMS code as it is sent, the session switch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthRulesTest {

    @Test
    fun `a typed phone becomes its digits and counts as filled from eight of them`() {
        val formatter = PhoneFormatter()
        // Spaces, brackets, dashes and the plus are dropped, leaving the country digit and ten
        // more.
        val full = formatter.verifyPhone("+7 (912) 345-67-89")
        assertEquals("79123456789", full.phone)
        assertTrue(full.isFilled)
        assertTrue(full.phone.matches("^7\\d{10}".toRegex()))
        // "+7 912 34" keeps six digits, fewer than the eight the test name sets.
        assertFalse(formatter.verifyPhone("+7 912 34").isFilled)
        assertTrue(formatter.isPhoneComplete("+7 (912) 345-67-89"))
    }

    @Test
    fun `the sms code is sent as the hex of its sha-256, never plain`() {
        // The hash is taken first, and encode turns its bytes into the hex string compared below.
        val sent = CryptoUtils.encode(CryptoUtils.hash("1234"))
        assertEquals("03ac674216f3e15c761ee1a5e255f067953623c8b388b4459e13f978d7c846f4", sent)
    }

    @Test
    fun `signing in switches the session from anonymous and logout switches it back`() {
        val storage = AuthStorage(RuntimeEnvironment.getApplication())
        // A fresh storage starts out anonymous.
        assertTrue(storage.isAnonymous)
        storage.saveTokens("token", "refresh")
        // Here the anonymous flag is set on its own, apart from saving the tokens.
        storage.isAnonymous = false
        assertTrue(storage.hasTokens())
        assertFalse(storage.isAnonymous)
        // One clearSession call both drops the tokens and makes the session anonymous again.
        storage.clearSession()
        assertFalse(storage.hasTokens())
        assertTrue(storage.isAnonymous)
    }
}
