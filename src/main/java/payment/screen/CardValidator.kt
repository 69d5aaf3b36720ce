/*
 * Turns raw card number, CVV and expiry strings into CardFieldState values that hold the text and
 * a FieldStatus. Each public validate method passes a validity check as a lambda, plus a fallback
 * status, to buildFieldState, which picks Valid when the check passes. The fallback is Neutral
 * while the field has focus or is blank, otherwise Invalid. validatePayScreen runs all three
 * checks as final validation and copies the results into the screen state.
 */
package payment.screen

import card.CardType
import status.FieldStatus
import ru.quasavia.sdk.card.Card

class CardValidator {

   private companion object {
      @Deprecated("")
      val cardNumberLengths by lazy { listOf(15, 16, 18) }
      @Deprecated("")
      val brandPatterns by lazy {
         listOf(
            "^4[0-9]{6,}$".toRegex() to CardType.VISA,
            "^5[1-5][0-9]{5,}\$".toRegex() to CardType.MASTER_CARD,
            "^3[47][0-9]{5,}\$".toRegex() to CardType.AMEX,
            "^6(?:011|5[0-9]{2})[0-9]{3,}$".toRegex() to CardType.DISCOVERY,
            "^2[0-9]{6,}$".toRegex() to CardType.MIR,
         )
      }
   }

   private fun getCvvLength(cardNumber: String): Int {
      // Returns the detected brand's icon value, which validateCardNumber shows in the Valid
      // status.
      return detectBrand(cardNumber).icon
   }

   private fun detectBrand(cardNumber: String): CardType {
      // Numbers that match no pattern, including empty ones, fall back to CardType.UNKNOWN.
      return brandPatterns.firstOrNull {
         it.first.containsMatchIn(cardNumber)
      }?.second ?: CardType.UNKNOWN
   }

   private fun validateFinalStatus(value: String, isInFocus: Boolean, isFinalValidation: Boolean): FieldStatus {
      return when {
         // Focus is checked first, so a focused field is never Invalid, even during final
         // validation.
         isInFocus -> FieldStatus.Neutral
         // Example: an unfocused blank value stays Neutral unless isFinalValidation is true, in
         // which case it becomes Invalid.
         isFinalValidation || value.isNotBlank() -> FieldStatus.Invalid
         else -> FieldStatus.Neutral
      }
   }

   private fun buildFieldState(
      isValidated: () -> Boolean,
      unvalidatedStatus: FieldStatus,
      value: String,
      fieldIcon: Int? = null,
   ) =
      PayScreenState.CardFieldState(
         value = value,
         status = when {
            // The fieldIcon is attached only on Valid; otherwise the precomputed fallback status
            // is used.
            isValidated() -> FieldStatus.Valid(fieldIcon)
            else -> unvalidatedStatus
         }
      )

   /**
    * A CVV is valid only at exactly three characters, whatever the brand.
    */
   fun validateCvv(
      cardCvv: String,
      isInFocus: Boolean,
      isFinalValidation: Boolean = false,
   ) = buildFieldState(
      value = cardCvv,
      isValidated = { cardCvv.length == 3 },
      unvalidatedStatus = validateFinalStatus(cardCvv, isInFocus, isFinalValidation)
   )

   fun validateExpiry(
      cardDate: String,
      isInFocus: Boolean,
      isFinalValidation: Boolean = false,
   ) = buildFieldState(
      value = cardDate,
      isValidated = { Card.isValidExpDate(cardDate) },
      unvalidatedStatus = validateFinalStatus(cardDate, isInFocus, isFinalValidation)
   )

   fun validateCardNumber(
      cardNum: String,
      isInFocus: Boolean,
      isFinalValidation: Boolean = false,
   ) = buildFieldState(
      value = cardNum,
      isValidated = { cardNum.length in cardNumberLengths },
      unvalidatedStatus = validateFinalStatus(cardNum, isInFocus, isFinalValidation),
      fieldIcon = getCvvLength(cardNum)
   )

   /**
    * With no focus and final validation on, every blank or failing field becomes Invalid.
    */
   fun validatePayScreen(payScreenState: PayScreenState) =
     payScreenState.copy(
        cardNumberState = validateCardNumber(
           cardNum = payScreenState.cardNumber,
           isFinalValidation = true,
           isInFocus = false
        ),
        cardCvvState = validateCvv(
           cardCvv = payScreenState.cardCvv,
           isFinalValidation = true,
           isInFocus = false
        ),
        cardDateState = validateExpiry(
           cardDate = payScreenState.cardDate,
           isFinalValidation = true,
           isInFocus = false
        )
     )
}
