/*
 * Checks CardValidator's per-field results: card-number lengths and the brand icon picked by
 * prefix, the expiry month range and past dates, and a three-character CVV. It also checks neutral
 * results while a field is focused or empty, and a whole-form pass that flags empty fields. Each
 * check reads only the returned FieldStatus.
 */
package payment.screen

import card.CardType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import status.FieldStatus

/** The card form's rules: number lengths and brand icon, expiry, CVV, focus and final checks. */
class CardValidatorTest {

    private val validator = CardValidator()

    /**
     * Focus is off, so the number is judged instead of being left Neutral.
     */
    private fun number(value: String) = validator.validateCardNumber(value, isInFocus = false).status

    @Test
    fun numberPassesOnLength15Or16Or18Only() {
        assertEquals(FieldStatus.Valid(CardType.VISA.icon), number("4111111111111111"))
        assertEquals(FieldStatus.Valid(CardType.AMEX.icon), number("378282246310005"))
        assertEquals(FieldStatus.Valid(CardType.MIR.icon), number("220000000000000004"))
        // 17 digits fails while 15, 16 and 18 pass; a 16-digit number with an unmatched prefix
        // still passes, with the UNKNOWN icon.
        assertEquals(FieldStatus.Invalid, number("41111111111111111"))
        assertEquals(FieldStatus.Valid(CardType.UNKNOWN.icon), number("9111111111111111"))
    }

    @Test
    fun expiryNeedsAMonthAndNotThePast() {
        assertTrue(validator.validateExpiry("12/99", false).status is FieldStatus.Valid)
        assertEquals(FieldStatus.Invalid, validator.validateExpiry("13/99", false).status)
        // Month 13 is out of range, and 01/20 is treated as already past.
        assertEquals(FieldStatus.Invalid, validator.validateExpiry("01/20", false).status)
    }

    @Test
    fun cvvIsExactlyThreeCharacters() {
        assertTrue(validator.validateCvv("123", false).status is FieldStatus.Valid)
        assertEquals(FieldStatus.Invalid, validator.validateCvv("1234", false).status)
    }

    @Test
    fun focusKeepsNeutralAndTheFinalPassMarksEmptyFields() {
        assertEquals(FieldStatus.Neutral, validator.validateCvv("1", isInFocus = true).status)
        // An empty, unfocused CVV is Neutral too; only the form-wide pass below turns an empty
        // field Invalid, and a fresh PayScreenState keeps isSaveCard true.
        assertEquals(FieldStatus.Neutral, validator.validateCvv("", isInFocus = false).status)
        val checked = validator.validatePayScreen(PayScreenState())
        assertEquals(FieldStatus.Invalid, checked.cardNumberState.status)
        assertFalse(checked.isAllFieldsValid())
        assertTrue(checked.isSaveCard)
    }
}
