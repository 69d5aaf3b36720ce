/*
 * Converts the user context response into UserContext. Links, app versions and support contacts
 * are copied as received. The nested abandoned-cart settings and social links go through their own
 * public mappers, which can also be called separately.
 */
package app.basket.mapping

import app.cart.model.AbandonedCartInfo
import app.cart.model.UserContext
import ru.pridanor.core.data.model.etc.user.Socials
import ru.pridanor.core.data.model.responses.user.AbandonedCartInfoResponse
import ru.pridanor.core.data.model.responses.user.SocialsResponse
import ru.pridanor.core.data.model.responses.user.UserContextResponse

fun SocialsResponse.toSocials(): Socials {
    return Socials(
        facebook = this.facebook,
        instagram = this.instagram,
        vk = this.vk,
        ok = this.ok,
        telegram = this.telegram,
        youtube = this.youtube
    )
}

/**
 * Title, body, enabled flag and delay are copied unchanged; the delay gets no unit conversion
 * here.
 */
fun AbandonedCartInfoResponse.toAbandonedCartInfo(): AbandonedCartInfo {
    return AbandonedCartInfo(
        abandonedCartNotificationBody = this.abandonedCartNotificationBody,
        abandonedCartNotificationDelay = this.abandonedCartNotificationDelay,
        abandonedCartNotificationEnabled = this.abandonedCartNotificationEnabled,
        abandonedCartNotificationTitle = this.abandonedCartNotificationTitle
    )
}

/**
 * abandonedCartInfo is mapped without a null check, while a missing socials block leaves socials
 * null; subscribedPlaces is passed through as received.
 */
fun UserContextResponse.toUserContext(): UserContext {
    return UserContext(
        abandonedCartInfo = this.abandonedCartInfo.toAbandonedCartInfo(),
        agreement = this.agreement,
        androidVersion = this.androidVersion,
        deliveryRules = this.deliveryRules,
        iosVersion = this.iosVersion,
        pdAgreement = this.pdAgreement,
        privacy = this.privacy,
        rules = this.rules,
        supportEmail = this.supportEmail,
        supportPhone = this.supportPhone,
        socials = this.socials?.toSocials(),
        subscribedPlaces = this.subscribedPlaces
    )
}
