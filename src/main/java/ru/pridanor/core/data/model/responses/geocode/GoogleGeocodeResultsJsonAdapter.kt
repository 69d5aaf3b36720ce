/*
 * Converts GoogleGeocodeResults to and from JSON through Moshi. Each property gets its own
 * delegate adapter from the Moshi instance at construction. The types list is requested with the
 * GoogleAddressType qualifier, so Moshi resolves the adapter registered for that qualifier.
 * fromJson collects the four values in any key order and builds the result only after endObject.
 * toJson emits them in the order address_components, formatted_address, types, geometry.
 */
package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import map.model.PlaceType
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.qualifires.GoogleAddressType

class GoogleGeocodeResultsJsonAdapter(moshi: Moshi) : JsonAdapter<GoogleGeocodeResults>() {
    /**
     * The index in this list is the branch number in fromJson's when: 0 is address_components, 1
     * is formatted_address, 2 is types and 3 is geometry.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("address_components", "formatted_address", "types", "geometry")

    private val componentsAdapter: JsonAdapter<List<AddressComponent>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AddressComponent::class.java),
            emptySet(), "components")

    private val formattedAddressAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "formattedAddress")

    /**
     * Passing a GoogleAddressType instance makes Moshi look up the adapter tied to that qualifier.
     * With emptySet() the ordinary List<PlaceType> adapter would be chosen instead.
     */
    private val typesAdapter: JsonAdapter<List<PlaceType>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PlaceType::class.java),
            setOf(GoogleAddressType()), "types")

    private val geometryAdapter: JsonAdapter<AddressGeometry> =
        moshi.adapter(AddressGeometry::class.java, emptySet(), "geometry")

    override fun fromJson(reader: JsonReader): GoogleGeocodeResults {
        reader.beginObject()
        var components: List<AddressComponent>? = null
        var formattedAddress: String? = null
        var types: List<PlaceType>? = null
        var geometry: AddressGeometry? = null
        // Values stay null until their key is read. A duplicated key replaces the previous value,
        // and any unrecognised key is skipped along with its value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> components = componentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "components", "address_components", reader)
                1 -> formattedAddress = formattedAddressAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "formattedAddress", "formatted_address", reader)
                2 -> types = typesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("types_", "types",
                    reader)
                3 -> geometry = geometryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geometry",
                    "geometry", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four properties are required: a missing key throws missingProperty here, after the
        // whole object has already been consumed.
        return GoogleGeocodeResults(
            components = components ?: throw Util.missingProperty("components", "address_components",
                reader),
            formattedAddress = formattedAddress ?: throw Util.missingProperty("formattedAddress",
                "formatted_address", reader),
            types = types ?: throw Util.missingProperty("types_", "types", reader),
            geometry = geometry ?: throw Util.missingProperty("geometry", "geometry", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GoogleGeocodeResults?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address_components")
        componentsAdapter.toJson(writer, value_.components)
        writer.name("formatted_address")
        formattedAddressAdapter.toJson(writer, value_.formattedAddress)
        writer.name("types")
        typesAdapter.toJson(writer, value_.types)
        writer.name("geometry")
        geometryAdapter.toJson(writer, value_.geometry)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("GoogleGeocodeResults").append(')') }
}
