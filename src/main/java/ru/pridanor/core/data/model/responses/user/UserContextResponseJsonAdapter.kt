/*
 * Converts UserContextResponse to and from JSON by streaming with Moshi. Reading walks the object
 * once, matching each key against a fixed options table and storing the value in a nullable local.
 * Required fields are checked for presence only after the whole object is consumed, so a missing
 * key fails late while an explicit null fails at once. Writing emits all twelve keys in the same
 * order as the table. The nested adapters are fetched from the Moshi instance once, at
 * construction, and reused for every call.
 */
package ru.pridanor.core.data.model.responses.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserContextResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserContextResponse>() {

    /**
     * Index order here is the contract for the when branches in fromJson: selectName returns a
     * key's position (0 for abandoned_cart_info through 11 for the subscriptions list), so
     * reordering or inserting a name shifts every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "abandoned_cart_info",
        "agreement",
        "android_version",
        "delivery_rules",
        "ios_version",
        "pd_agreement",
        "privacy",
        "rules",
        "support_email",
        "support_phone",
        "socials",
        "promotion_notifications_subscriptions"
    )

    /**
     * The last argument only names the property in Moshi's error messages; the type argument
     * decides which adapter is returned.
     */
    private val abandonedCartInfoAdapter: JsonAdapter<AbandonedCartInfoResponse> =
        moshi.adapter(AbandonedCartInfoResponse::class.java, emptySet(), "abandonedCartInfo")

    /**
     * One string adapter serves all nine string fields; the caller, not the adapter, turns a null
     * result into a per-field error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "agreement")

    private val socialsAdapter: JsonAdapter<SocialsResponse?> =
        moshi.adapter(SocialsResponse::class.java, emptySet(), "socials")

    /**
     * Parameterized as a list of strings so that elements are read through a string adapter; a
     * JSON null leaves subscribedPlaces null rather than failing.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(),
            "subscribedPlaces"
        )

    /**
     * Every local starts as null so the adapter can tell a key that never appeared from one that
     * did. A key repeated in the input overwrites the earlier value, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): UserContextResponse {
        var abandonedCartInfo: AbandonedCartInfoResponse? = null
        var agreement: String? = null
        var androidVersion: String? = null
        var deliveryRules: String? = null
        var iosVersion: String? = null
        var pdAgreement: String? = null
        var privacy: String? = null
        var rules: String? = null
        var supportEmail: String? = null
        var supportPhone: String? = null
        var socials: SocialsResponse? = null
        var subscribedPlaces: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes a matching name and yields its options index. For any other name
            // it returns -1 without consuming it, which is why the -1 branch must skip the name
            // before skipping the value.
            when (reader.selectName(options)) {
                // A required field given as JSON null throws immediately, with a message naming
                // both the Kotlin property and the JSON key, plus the reader's path.
                0 -> abandonedCartInfo =
                    abandonedCartInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "abandonedCartInfo",
                        "abandoned_cart_info",
                        reader
                    )

                1 -> agreement = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("agreement", "agreement", reader)

                2 -> androidVersion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("androidVersion", "android_version", reader)

                3 -> deliveryRules = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deliveryRules", "delivery_rules", reader)

                4 -> iosVersion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("iosVersion", "ios_version", reader)

                5 -> pdAgreement = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pdAgreement", "pd_agreement", reader)

                6 -> privacy = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("privacy", "privacy", reader)

                7 -> rules = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rules", "rules", reader)

                8 -> supportEmail = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("supportEmail", "support_email", reader)

                9 -> supportPhone = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("supportPhone", "support_phone", reader)

                // Optional fields take whatever the adapter returns, so an explicit null and an
                // absent key both end up as null.
                10 -> socials = socialsAdapter.fromJson(reader)

                11 -> subscribedPlaces = listOfStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Presence checks run in argument order after endObject. For an empty object {}, the error
        // therefore reports abandoned_cart_info first, even though the other keys are missing too.
        return UserContextResponse(
            abandonedCartInfo = abandonedCartInfo
                ?: throw Util.missingProperty("abandonedCartInfo", "abandoned_cart_info", reader),
            agreement = agreement ?: throw Util.missingProperty("agreement", "agreement", reader),
            androidVersion = androidVersion
                ?: throw Util.missingProperty("androidVersion", "android_version", reader),
            deliveryRules = deliveryRules
                ?: throw Util.missingProperty("deliveryRules", "delivery_rules", reader),
            iosVersion = iosVersion ?: throw Util.missingProperty("iosVersion", "ios_version", reader),
            pdAgreement = pdAgreement ?: throw Util.missingProperty("pdAgreement", "pd_agreement", reader),
            privacy = privacy ?: throw Util.missingProperty("privacy", "privacy", reader),
            rules = rules ?: throw Util.missingProperty("rules", "rules", reader),
            supportEmail = supportEmail ?: throw Util.missingProperty("supportEmail", "support_email", reader),
            supportPhone = supportPhone ?: throw Util.missingProperty("supportPhone", "support_phone", reader),
            socials = socials,
            subscribedPlaces = subscribedPlaces
        )
    }

    /**
     * A null value is rejected rather than written; callers that need null support must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: UserContextResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All keys are written unconditionally and in options order; the nullable socials and
        // subscription list are passed to their adapters even when null.
        writer.beginObject()

        writer.name("abandoned_cart_info")
        abandonedCartInfoAdapter.toJson(writer, value.abandonedCartInfo)

        writer.name("agreement")
        stringAdapter.toJson(writer, value.agreement)

        writer.name("android_version")
        stringAdapter.toJson(writer, value.androidVersion)

        writer.name("delivery_rules")
        stringAdapter.toJson(writer, value.deliveryRules)

        writer.name("ios_version")
        stringAdapter.toJson(writer, value.iosVersion)

        writer.name("pd_agreement")
        stringAdapter.toJson(writer, value.pdAgreement)

        writer.name("privacy")
        stringAdapter.toJson(writer, value.privacy)

        writer.name("rules")
        stringAdapter.toJson(writer, value.rules)

        writer.name("support_email")
        stringAdapter.toJson(writer, value.supportEmail)

        writer.name("support_phone")
        stringAdapter.toJson(writer, value.supportPhone)

        writer.name("socials")
        socialsAdapter.toJson(writer, value.socials)

        writer.name("promotion_notifications_subscriptions")
        listOfStringAdapter.toJson(writer, value.subscribedPlaces)

        writer.endObject()
    }

    /**
     * Readable label that identifies this adapter in logs and while debugging.
     */
    override fun toString(): String = "GeneratedJsonAdapter(UserContextResponse)"
}
