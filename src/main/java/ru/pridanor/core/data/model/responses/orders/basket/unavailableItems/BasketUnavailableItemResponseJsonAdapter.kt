/*
 * Converts a basket line the place can't serve between JSON and the Kotlin object: a nested
 * service object, a reason and the list of unavailable addons. Each of the three is read by an
 * adapter that Moshi supplies for its type. fromJson accepts the keys in any order and skips
 * unknown ones. All three are required, so a null value throws unexpectedNull, and a missing key,
 * even the addon list, throws missingProperty. toJson writes service, reason and
 * unavailable_addons in that order.
 */
package ru.pridanor.core.data.model.responses.orders.basket.unavailableItems

import app.catalog.ItemKind
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.orders.basket.common.AddonTypesResponse
import ru.pridanor.core.data.model.responses.orders.basket.common.ServiceResponse

class BasketUnavailableItemResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BasketUnavailableItemResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("service", "reason", "unavailable_addons")

    private val serviceAdapter: JsonAdapter<ServiceResponse> =
        moshi.adapter(ServiceResponse::class.java, emptySet(), "service")

    /**
     * The reason is parsed by whatever adapter Moshi has for ItemKind; this class adds only the
     * null check.
     */
    private val reasonAdapter: JsonAdapter<ItemKind> = moshi.adapter(ItemKind::class.java, emptySet(), "reason")

    /**
     * An empty array is accepted and gives an empty list; only a null or absent unavailable_addons
     * fails.
     */
    private val addonsAdapter: JsonAdapter<List<AddonTypesResponse>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AddonTypesResponse::class.java), emptySet(), "unavailableAddons"
    )

    override fun fromJson(reader: JsonReader): BasketUnavailableItemResponse {
        var service: ServiceResponse? = null
        var reason: ItemKind? = null
        var unavailableAddons: List<AddonTypesResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> service = serviceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("service", "service", reader)
                1 -> reason = reasonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason", "reason", reader)
                // The error names both the property unavailableAddons and the JSON key
                // unavailable_addons, so a search for either spelling finds it.
                2 -> unavailableAddons = addonsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("unavailableAddons", "unavailable_addons", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in argument order, so a body missing both service and reason reports service.
        return BasketUnavailableItemResponse(
            service = service ?: throw Util.missingProperty("service", "service", reader),
            reason = reason ?: throw Util.missingProperty("reason", "reason", reader),
            unavailableAddons = unavailableAddons
                ?: throw Util.missingProperty("unavailableAddons", "unavailable_addons", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BasketUnavailableItemResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("service")
        serviceAdapter.toJson(writer, value_.service)
        writer.name("reason")
        reasonAdapter.toJson(writer, value_.reason)
        writer.name("unavailable_addons")
        addonsAdapter.toJson(writer, value_.unavailableAddons)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BasketUnavailableItemResponse)"
}
