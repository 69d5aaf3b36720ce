/*
 * Runs the card rules directly: the network and valid lengths from a number's prefix, the grouping
 * of digits, length checks per network, and the expiry, month and CVV rules against a fixed day.
 */
package pay

import card.pay.AllowedLengthValidator
import card.pay.CardNetwork
import card.pay.CardRules
import card.pay.CvnRule
import card.pay.ExpiryDateRule
import card.pay.ExpiryField
import card.pay.FixedLengthValidator
import card.pay.MonthRule
import card.pay.NumberField
import card.pay.Token
import card.pay.format
import app.promise.CurrentDate
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

/** 1.9: networks, lengths, formatting, expiry and CVV of a card number. */
class CardRulesTest {
    /**
     * A fixed day, so the expiry cases do not depend on when the tests run.
     */
    private val today = CurrentDate(Calendar.getInstance().apply { set(2026, Calendar.MARCH, 10) })

    @Test
    fun detectsNetworkLengthsAndFormat() {
        assertEquals(CardNetwork.amex, CardRules.rulesForNumber("3782 822463").cardNetwork)
        assertEquals(CardNetwork.mir, CardRules.rulesForNumber("2200 1234").cardNetwork)
        assertEquals(listOf(15), CardRules.rulesForNumber("378282").validLengths)
        // Amex groups digits 4-6-5, so 15 digits read 3782 822463 10005. The 5555 number groups
        // 4-4-4-4.
        assertEquals("3782 822463 10005", format("378282246310005", CardRules.amexSpacers))
        assertEquals("5555 5555 5555 4444", format("5555555555554444", CardRules.rulesForNumber("5555").spacers))
        // null means no error: 16 digits pass for visa, while 14 fail.
        assertNull(AllowedLengthValidator.create(CardNetwork.visa).validate(Token("4111111111111111")))
        assertNotNull(AllowedLengthValidator.create(CardNetwork.visa).validate(Token("41111111111111")))
    }

    @Test
    fun checksExpiryMonthAndCvv() {
        // The month of today counts as expired and the next month passes. Month 13 fails.
        assertNull(ExpiryDateRule(today).validate(ExpiryField("04", "26")))
        assertNotNull(ExpiryDateRule(today).validate(ExpiryField("03", "26")))
        assertNotNull(ExpiryDateRule(today).validate(ExpiryField("13", "27")))
        assertNotNull(MonthRule().validate(NumberField("ab")))
        // The same 4-digit field passes for amex and fails for visa.
        assertNull(FixedLengthValidator.create(CardNetwork.amex).validate(NumberField("1234")))
        assertNotNull(FixedLengthValidator.create(CardNetwork.visa).validate(NumberField("1234")))
        // A non-digit character fails the CVV rule.
        assertNotNull(CvnRule().validate(Token("12a")))
    }
}
