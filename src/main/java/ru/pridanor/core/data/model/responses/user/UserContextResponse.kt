/*
 * Describes the user context payload: ten required fields, nine of them strings and one nested
 * cart object, plus optional socials and a nullable list of subscription strings. Each property is
 * bound to a snake_case JSON key, and Moshi code generation looks up its adapter by the class name
 * plus JsonAdapter.
 */
package ru.pridanor.core.data.model.responses.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserContextResponse(
    @Json(name = "abandoned_cart_info")
    val abandonedCartInfo: AbandonedCartInfoResponse,

    @Json(name = "agreement")
    val agreement: String,

    @Json(name = "android_version")
    val androidVersion: String,

    @Json(name = "delivery_rules")
    val deliveryRules: String,

    @Json(name = "ios_version")
    val iosVersion: String,

    @Json(name = "pd_agreement")
    val pdAgreement: String,

    @Json(name = "privacy")
    val privacy: String,

    @Json(name = "rules")
    val rules: String,

    @Json(name = "support_email")
    val supportEmail: String,

    @Json(name = "support_phone")
    val supportPhone: String,

    @Json(name = "socials")
    val socials: SocialsResponse?,

    @Json(name = "promotion_notifications_subscriptions")
    val subscribedPlaces: List<String>?
)
