/*
 * Lists promo code validation outcomes, applied or not, each with a label shared by both
 * implemented interfaces.
 */
package app.cartorder

import app.basket.option.BasketOption
import app.common.Labeled

enum class PromoCodeEvent(
    override val label: String
) : Labeled.TitledItem, BasketOption.BasketOptionSecondary {

    PROMO_CODE_VALIDATED_APPLIED("CartOrderScreen_Promocode_Validated_Applied"),

    PROMO_CODE_VALIDATED_NOT_APPLIED("CartOrderScreen_Promocode_Validated_Not_Applied")

}
