/*
 * Pairs the tip amounts on offer with the card that pays them.
 */
package app.tip

import app.basket.model.CardModel
import java.math.BigDecimal

data class TipDialogData(
    val tips: List<BigDecimal>,
    val paymentInfo: CardModel
)
