/*
 * Converts between JSON objects and Dish values with Moshi. The constructor resolves one delegate
 * adapter per value type from the given Moshi, and fromJson and toJson route each property through
 * them using the key order fixed in options. fromJson collects fields into locals, recording in a
 * bit mask which defaultable parameters arrived. It then either calls Dish's constructor directly
 * or calls the synthetic defaults constructor, which it finds by reflection and caches in
 * constructorRef. toJson writes the same 28 keys in the same order.
 */
package ru.pridanor.core.data.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal
import app.model.UnitType
import ru.pridanor.core.data.model.etc.BaseUnitPrice
import ru.pridanor.core.data.model.qualifires.BaseUnitPriceAnnotation
import ru.pridanor.core.data.model.responses.orders.basket.common.NutritionResponse

/**
 * Every delegate adapter is resolved once here, so a Moshi instance that cannot supply one of the
 * nested types fails when this adapter is built rather than during parsing.
 */
class DishJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Dish>() {
    /**
     * Keys are matched by position: the index selectName returns for a key is the branch number in
     * fromJson, so inserting or reordering a key here means renumbering the branches there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "description",
        "amount",
        "photo",
        "price",
        "discounted_price",
        "addon_types",
        "id",
        "name",
        "comment",
        "is_available",
        "hidden",
        "nutrition",
        "nutrition_per_serving",
        "serving_size_description",
        "measure_by_weight",
        "measure_value",
        "measure_unit",
        "measure",
        "measure_quantum",
        "place_id",
        "base_unit_price",
        "composition",
        "purpose",
        "storage_requirements",
        "expires_in",
        "vendor_country",
        "package_info",
        "service_category",
    )

    /**
     * Nullable String adapter shared by description, comment, serving_size_description and the
     * seven text fields from composition onward; the last argument only labels the property in
     * Moshi's lookup errors.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "description"
    )

    /**
     * Requested as the boxed Integer type so a JSON null can stay null for the optional amount.
     */
    private val amountAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "amount"
    )

    private val photoAdapter: JsonAdapter<ImagesResponse?> = moshi.adapter(
        ImagesResponse::class.java,
        emptySet(),
        "photo"
    )

    /**
     * Typed non-null, so fromJson checks the result itself and throws on a JSON null price.
     */
    private val priceAdapter: JsonAdapter<BigDecimal> = moshi.adapter(
        BigDecimal::class.java,
        emptySet(),
        "price"
    )

    private val discountedPriceAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(
        BigDecimal::class.java,
        emptySet(),
        "discountedPrice"
    )

    /**
     * The list type is built at runtime with Types because List<DishAddonType> has no class
     * literal of its own.
     */
    private val addonTypesAdapter: JsonAdapter<List<DishAddonType>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            DishAddonType::class.java
        ),
        emptySet(),
        "addonTypes"
    )

    /**
     * Reused for id, name and place_id, and each of those branches rejects a null result.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * Shared by is_available, hidden and measure_by_weight; Boolean::class.java is the primitive
     * boolean class.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isAvailable"
    )

    /**
     * Shared by nutrition and nutrition_per_serving, both optional.
     */
    private val nutritionAdapter: JsonAdapter<NutritionResponse?> = moshi.adapter(
        NutritionResponse::class.java,
        emptySet(),
        "nutrition"
    )

    /**
     * Shared by measure_value and measure_quantum, both required.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.java, emptySet(),
        "measureValue"
    )

    /**
     * Shared by measure_unit and measure, both optional.
     */
    private val measureUnitAdapter: JsonAdapter<UnitType?> = moshi.adapter(
        UnitType::class.java, emptySet(),
        "measureUnit"
    )

    /**
     * Requested with the BaseUnitPriceAnnotation qualifier, so Moshi returns the adapter
     * registered for that qualifier instead of a plain BaseUnitPrice adapter.
     */
    private val baseUnitPriceAdapter: JsonAdapter<BaseUnitPrice> = moshi.adapter(
        BaseUnitPrice::class.java,
        setOf(BaseUnitPriceAnnotation()),
        "baseUnitPrice"
    )

    // Cached constructor used when some parameters keep their default values
    @Volatile
    private var constructorRef: Constructor<Dish>? = null

    /**
     * Reads one object in a single pass. Keys may come in any order, a repeated key keeps its last
     * value, and unlisted keys are skipped. A required property fails with unexpectedNull when
     * present as null and with missingProperty when absent.
     */
    override fun fromJson(reader: JsonReader): Dish? {
        var description: String? = null
        var amount: Int? = null
        var photo: ImagesResponse? = null
        var price: BigDecimal? = null
        var discountedPrice: BigDecimal? = null
        var addonTypes: List<DishAddonType>? = null
        var id: String? = null
        var name: String? = null
        var comment: String? = null
        // These start as false only to fill the locals; if the key is absent the mask bit stays
        // set and Dish's own default replaces this false.
        var isAvailable: Boolean? = false
        var hidden: Boolean? = false
        var nutrition: NutritionResponse? = null
        var nutritionPerServing: NutritionResponse? = null
        var servingSizeDescription: String? = null
        var isMeasureByWeight: Boolean? = null
        var measureValue: Float? = null
        var measureUnit: UnitType? = null
        var measure: UnitType? = null
        var measureQuantum: Float? = null
        var placeId: String? = null
        var baseUnitPrice: BaseUnitPrice? = null
        var composition: String? = null
        var purpose: String? = null
        var storageRequirements: String? = null
        var expiresIn: String? = null
        var vendorCountry: String? = null
        var packageInfo: String? = null
        var serviceCategory: String? = null
        // All 32 bits set means every defaultable parameter takes its default. The is_available,
        // hidden and place_id branches clear bit 9 (0x200), bit 10 (0x400) and bit 19 (0x80000),
        // matching those parameters' positions in the constructor signature below.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key that is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its whole value, including any nested object or array,
                    // must be consumed so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> description = stringAdapter.fromJson(reader)

                1 -> amount = amountAdapter.fromJson(reader)

                2 -> photo = photoAdapter.fromJson(reader)

                3 -> {
                    price = priceAdapter.fromJson(reader)
                    if (price == null) {
                        // A present but null price fails here; an absent price fails later through
                        // missingProperty.
                        throw Util.unexpectedNull("price", "price", reader)
                    }
                }

                4 -> discountedPrice = discountedPriceAdapter.fromJson(reader)

                5 -> addonTypes = addonTypesAdapter.fromJson(reader)

                6 -> {
                    id = idAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                7 -> {
                    // name reuses the id adapter, so it is likewise a required String.
                    name = idAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }

                8 -> comment = stringAdapter.fromJson(reader)

                9 -> {
                    isAvailable = booleanAdapter.fromJson(reader)
                    if (isAvailable == null) {
                        throw Util.unexpectedNull("isAvailable", "is_available", reader)
                    }

                    // The bit is cleared only after a non-null value, so a present key forces the
                    // parsed value into the constructor.
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    hidden = booleanAdapter.fromJson(reader)
                    if (hidden == null) {
                        throw Util.unexpectedNull("hidden", "hidden", reader)
                    }

                    mask = mask and 0x400.inv()
                }

                11 -> nutrition = nutritionAdapter.fromJson(reader)

                12 -> nutritionPerServing = nutritionAdapter.fromJson(reader)

                13 -> servingSizeDescription = stringAdapter.fromJson(reader)

                14 -> {
                    // Required without a default: no mask bit, so an absent key fails at
                    // construction.
                    isMeasureByWeight = booleanAdapter.fromJson(reader)
                    if (isMeasureByWeight == null) {
                        throw Util.unexpectedNull("isMeasureByWeight", "measure_by_weight", reader)
                    }
                }

                15 -> {
                    measureValue = floatAdapter.fromJson(reader)
                    if (measureValue == null) {
                        throw Util.unexpectedNull("measureValue", "measure_value", reader)
                    }
                }

                // measure_unit and measure are read into separate fields through the same UnitType
                // adapter.
                16 -> measureUnit = measureUnitAdapter.fromJson(reader)

                17 -> measure = measureUnitAdapter.fromJson(reader)

                18 -> {
                    measureQuantum = floatAdapter.fromJson(reader)
                    if (measureQuantum == null) {
                        throw Util.unexpectedNull("measureQuantum", "measure_quantum", reader)
                    }
                }

                19 -> {
                    placeId = idAdapter.fromJson(reader)
                    if (placeId == null) {
                        throw Util.unexpectedNull("placeId", "place_id", reader)
                    }
                    // Clearing bit 19 tells the defaults constructor to use the parsed placeId.
                    mask = mask and 0x80000.inv()
                }

                // Optional; stays null when absent and is passed on unchanged.
                20 -> baseUnitPrice = baseUnitPriceAdapter.fromJson(reader)

                21 -> composition = stringAdapter.fromJson(reader)

                22 -> purpose = stringAdapter.fromJson(reader)

                23 -> storageRequirements = stringAdapter.fromJson(reader)

                24 -> expiresIn = stringAdapter.fromJson(reader)

                25 -> vendorCountry = stringAdapter.fromJson(reader)

                26 -> packageInfo = stringAdapter.fromJson(reader)

                27 -> serviceCategory = stringAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace so the caller's reader is positioned after this object.
        reader.endObject()

        // 0xfff7f9ff is -1 with bits 9, 10 and 19 cleared, meaning all three defaultable keys were
        // read. It is a Long literal, so toInt() is applied, giving the Int -525825.
        if (mask == 0xfff7f9ff.toInt()) {


            // With every defaultable key present the ordinary constructor suffices. The casts hold
            // because those three locals were set non-null before their bits were cleared.
            return Dish(
                description = description,
                amount = amount,
                photo = photo,
                price = price ?: throw Util.missingProperty("price", "price", reader),
                discountedPrice = discountedPrice,
                addonTypes = addonTypes,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                comment = comment,
                isAvailable = isAvailable as Boolean,
                hidden = hidden as Boolean,
                nutrition = nutrition,
                nutritionPerServing = nutritionPerServing,
                servingSizeDescription = servingSizeDescription,
                isMeasureByWeight = isMeasureByWeight ?: throw Util.missingProperty(
                    "isMeasureByWeight",
                    "measure_by_weight",
                    reader
                ),
                measureValue = measureValue ?: throw Util.missingProperty(
                    "measureValue",
                    "measure_value",
                    reader
                ),
                measureUnit = measureUnit,
                measure = measure,
                measureQuantum = measureQuantum ?: throw Util.missingProperty(
                    "measureQuantum",
                    "measure_quantum",
                    reader
                ),
                placeId = placeId as String,
                baseUnitPrice = baseUnitPrice,
                composition = composition,
                purpose = purpose,
                storageRequirements = storageRequirements,
                expiresIn = expiresIn,
                vendorCountry = vendorCountry,
                packageInfo = packageInfo,
                serviceCategory = serviceCategory
            )
        }

        // Otherwise use Dish's synthetic defaults constructor, whose parameters are the declared
        // ones followed by an int mask and a DefaultConstructorMarker. Two threads may both
        // resolve it; each stores an equivalent Constructor, and later calls reuse the cached one.
        val localConstructor: Constructor<Dish>? =
            this.constructorRef ?: Dish::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                ImagesResponse::class.java,
                BigDecimal::class.java,
                BigDecimal::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.java,
                Boolean::class.java,
                NutritionResponse::class.java,
                NutritionResponse::class.java,
                String::class.java,
                Boolean::class.java,
                Float::class.java,
                UnitType::class.java,
                UnitType::class.java,
                Float::class.java,
                String::class.java,
                BaseUnitPrice::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).apply {
                // Caches the resolved constructor in the volatile field so the reflective lookup
                // is not repeated on later calls.
                constructorRef = this
            }
        // Arguments must follow the declared order above. Where a mask bit is set, the value
        // passed (false or null) is ignored and Dish's default is used. Example: with is_available
        // and place_id present but hidden absent, mask is 0xfff7fdff, so only bit 10 stays set and
        // hidden gets its default. Required fields are still checked before the call.
        return localConstructor!!.newInstance(
            description,  // "description"
            amount,  // "amount"
            photo,  // "photo"
            price ?: throw Util.missingProperty("price", "price", reader),  // "price"
            discountedPrice,  // "discountedPrice"
            addonTypes,  // "addonTypes"
            id ?: throw Util.missingProperty("id", "id", reader),  // "id"
            name ?: throw Util.missingProperty("name", "name", reader),  // "name"
            comment,  // "comment"
            isAvailable,  // "isAvailable"
            hidden,  // "hidden"
            nutrition,  // "nutrition"
            nutritionPerServing,  // "nutritionPerServing"
            servingSizeDescription,  // "servingSizeDescription"
            isMeasureByWeight ?: throw Util.missingProperty(
                "isMeasureByWeight",
                "measure_by_weight",
                reader
            ),  // "isMeasureByWeight"
            measureValue ?: throw Util.missingProperty(
                "measureValue",
                "measure_value",
                reader
            ),  // "measureValue"
            measureUnit,  // "measureUnit"
            measure,  // "measure"
            measureQuantum ?: throw Util.missingProperty(
                "measureQuantum",
                "measure_quantum",
                reader
            ),  // "measureQuantum"
            placeId,  // "placeId"
            baseUnitPrice,  // "baseUnitPrice"
            composition,  // "composition"
            purpose,  // "purpose"
            storageRequirements,  // "storageRequirements"
            expiresIn,  // "expiresIn"
            vendorCountry,  // "vendorCountry"
            packageInfo,  // "packageInfo"
            serviceCategory,  // "serviceCategory"
            mask,  // mask0
            /* DefaultConstructorMarker */ null
        )
    }

    /**
     * Writes one Dish as an object whose keys and order match options, each property going through
     * the adapter that reads it. How null properties appear in the output is left to the delegate
     * adapters and the writer.
     */
    override fun toJson(writer: JsonWriter, value: Dish?) {
        if (value == null) {
            // A null Dish is rejected; callers that need null output must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value.description)

        writer.name("amount")
        amountAdapter.toJson(writer, value.amount)

        writer.name("photo")
        photoAdapter.toJson(writer, value.photo)

        writer.name("price")
        priceAdapter.toJson(writer, value.price)

        writer.name("discounted_price")
        discountedPriceAdapter.toJson(writer, value.discountedPrice)

        writer.name("addon_types")
        addonTypesAdapter.toJson(writer, value.addonTypes)

        writer.name("id")
        idAdapter.toJson(writer, value.id)

        writer.name("name")
        // name is written through the same String adapter as id.
        idAdapter.toJson(writer, value.name)

        writer.name("comment")
        stringAdapter.toJson(writer, value.comment)

        writer.name("is_available")
        booleanAdapter.toJson(writer, value.isAvailable)

        writer.name("hidden")
        booleanAdapter.toJson(writer, value.hidden)

        writer.name("nutrition")
        nutritionAdapter.toJson(writer, value.nutrition)

        writer.name("nutrition_per_serving")
        nutritionAdapter.toJson(writer, value.nutritionPerServing)

        writer.name("serving_size_description")
        stringAdapter.toJson(writer, value.servingSizeDescription)

        writer.name("measure_by_weight")
        // measure_by_weight is written through the boolean adapter shared with is_available and
        // hidden.
        booleanAdapter.toJson(writer, value.isMeasureByWeight)

        writer.name("measure_value")
        floatAdapter.toJson(writer, value.measureValue)

        writer.name("measure_unit")
        measureUnitAdapter.toJson(writer, value.measureUnit)

        writer.name("measure")
        measureUnitAdapter.toJson(writer, value.measure)

        writer.name("measure_quantum")
        floatAdapter.toJson(writer, value.measureQuantum)

        writer.name("place_id")
        idAdapter.toJson(writer, value.placeId)

        writer.name("base_unit_price")
        // The qualified adapter writes the value, so base_unit_price uses the same custom form in
        // both directions.
        baseUnitPriceAdapter.toJson(writer, value.baseUnitPrice)

        writer.name("composition")
        stringAdapter.toJson(writer, value.composition)

        writer.name("purpose")
        stringAdapter.toJson(writer, value.purpose)

        writer.name("storage_requirements")
        stringAdapter.toJson(writer, value.storageRequirements)

        writer.name("expires_in")
        stringAdapter.toJson(writer, value.expiresIn)

        writer.name("vendor_country")
        stringAdapter.toJson(writer, value.vendorCountry)

        writer.name("package_info")
        stringAdapter.toJson(writer, value.packageInfo)

        writer.name("service_category")
        stringAdapter.toJson(writer, value.serviceCategory)

        // Closes the object opened by beginObject; every name above has been given exactly one
        // value.
        writer.endObject()
    }

    override fun toString(): String {
        // Produces GeneratedJsonAdapter(Dish); 26 is its exact length (21 + 4 + 1), so the builder
        // never grows.
        return buildString(26) {
            append("GeneratedJsonAdapter(")
            append("Dish")
            append(')')
        }
    }
}
