/*
 * Holds the pay screen's three card fields, each a value with a FieldStatus, plus save-card and
 * loading flags; the cardNumber, cardCvv and cardDate getters read the field values.
 */
package payment.screen

import status.FieldStatus

data class PayScreenState(
   val cardNumberState: CardFieldState = CardFieldState(),
   val cardCvvState: CardFieldState = CardFieldState(),
   val cardDateState: CardFieldState = CardFieldState(),
   val isSaveCard: Boolean = true,
   val isLoading: Boolean = false,
) {
   val cardNumber
      get() = cardNumberState.value
   val cardCvv
      get() = cardCvvState.value
   val cardDate
      get() = cardDateState.value

   /**
    * True only when all three statuses are Valid, so default Neutral fields count as not valid.
    */
   fun isAllFieldsValid() =
      cardCvvState.status is FieldStatus.Valid &&
         cardDateState.status is FieldStatus.Valid &&
         cardNumberState.status is FieldStatus.Valid

   data class CardFieldState(
      val value: String = "",
      val status: FieldStatus = FieldStatus.Neutral,
   )
}
