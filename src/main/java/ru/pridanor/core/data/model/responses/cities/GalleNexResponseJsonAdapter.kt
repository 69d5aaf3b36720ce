/*
 * Converts between a JSON object and GalleNexResponse, using one shared string adapter for all
 * five fields. fromJson walks the object key by key and stores each value in a local that starts
 * as null. It builds the response only after endObject, so a key that never appeared is reported
 * only at that point. toJson writes the five keys in one fixed order, whatever order they were
 * read in.
 */
package ru.pridanor.core.data.model.responses.cities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GalleNexResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GalleNexResponse>() {
    /**
     * The order of these names fixes the indices that selectName returns in fromJson, so 0 is
     * privacy and 4 is pd_agreement; reordering them means renumbering every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "privacy",
        "agreement",
        "rules",
        "delivery_rules",
        "pd_agreement"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "privacy"
    )

    override fun toString(): String = "GeneratedJsonAdapter(${"GalleNexResponse"})"

    override fun fromJson(reader: JsonReader): GalleNexResponse {
        var privacy: String? = null
        var agreement: String? = null
        var rules: String? = null
        var deliveryRules: String? = null
        var pdAgreement: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its later value, because each branch just overwrites its
            // local. Matching is exact, so a key with different casing falls to -1 and is skipped.
            when (reader.selectName(this.options)) {
                0 -> {
                    privacy = this.stringAdapter.fromJson(reader)
                    if (privacy == null) {
                        // A JSON null for a present key fails at once with a JsonDataException
                        // naming both the Kotlin property and the JSON key, rather than waiting
                        // for the missing-property check.
                        throw Util.unexpectedNull(
                            "privacy",
                            "privacy",
                            reader
                        )
                    }
                }

                1 -> {
                    agreement = this.stringAdapter.fromJson(reader)
                    if (agreement == null) {
                        throw Util.unexpectedNull(
                            "agreement",
                            "agreement",
                            reader
                        )
                    }
                }

                2 -> {
                    rules = this.stringAdapter.fromJson(reader)
                    if (rules == null) {
                        throw Util.unexpectedNull(
                            "rules",
                            "rules",
                            reader
                        )
                    }
                }

                3 -> {
                    deliveryRules = this.stringAdapter.fromJson(reader)
                    if (deliveryRules == null) {
                        throw Util.unexpectedNull(
                            "deliveryRules",
                            "delivery_rules",
                            reader
                        )
                    }
                }

                4 -> {
                    pdAgreement = this.stringAdapter.fromJson(reader)
                    if (pdAgreement == null) {
                        throw Util.unexpectedNull(
                            "pdAgreement",
                            "pd_agreement",
                            reader
                        )
                    }
                }

                -1 -> {
                    // selectName consumes no name when it finds no match, so the unknown name must
                    // be skipped before its value; this keeps extra keys from breaking parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so for an empty object {} the error names privacy, the
        // first missing property, even though all five are absent.
        return GalleNexResponse(
            privacy = privacy ?: throw Util.missingProperty(
                "privacy",
                "privacy",
                reader
            ),
            agreement = agreement ?: throw Util.missingProperty(
                "agreement",
                "agreement",
                reader
            ),
            rules = rules ?: throw Util.missingProperty(
                "rules",
                "rules",
                reader
            ),
            deliveryRules = deliveryRules ?: throw Util.missingProperty(
                "deliveryRules",
                "delivery_rules",
                reader
            ),
            pdAgreement = pdAgreement ?: throw Util.missingProperty(
                "pdAgreement",
                "pd_agreement",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter,
                        value_: GalleNexResponse?) {
        // Writing a null response is refused here; a caller that needs null output wraps the
        // adapter with nullSafe, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("privacy")
        this.stringAdapter.toJson(writer, value_.privacy)
        writer.name("agreement")
        this.stringAdapter.toJson(writer, value_.agreement)
        writer.name("rules")
        this.stringAdapter.toJson(writer, value_.rules)
        writer.name("delivery_rules")
        this.stringAdapter.toJson(writer, value_.deliveryRules)
        writer.name("pd_agreement")
        this.stringAdapter.toJson(writer, value_.pdAgreement)
        writer.endObject()
    }
}
