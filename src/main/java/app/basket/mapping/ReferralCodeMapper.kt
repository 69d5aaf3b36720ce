/*
 * Copies promo code, description and rules from the referral code response into ReferralCode
 * unchanged.
 */
package app.basket.mapping

import app.common.ReferralCode
import ru.pridanor.core.data.model.responses.RefferalCodeResponse

fun RefferalCodeResponse.toReferralCode(): ReferralCode {
    return ReferralCode(
        promocode = this.promocode,
        description = this.description,
        rules = this.rules
    )
}
