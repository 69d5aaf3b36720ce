/*
 * Converts between JSON objects with snake_case keys and ServiceResponse values through Moshi. The
 * constructor asks the given Moshi for one delegate adapter per value type, and several fields of
 * the same type share one adapter. fromJson makes a single pass over the object, matching each key
 * by its position in options and holding values in local nullable slots, then checks the required
 * ones and builds the result. toJson writes every property under its JSON key in a fixed order.
 * The adapter holds no mutable state after construction.
 */
package ru.pridanor.core.data.model.responses.orders.basket.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal
import app.model.UnitType
import ru.pridanor.core.data.model.etc.BaseUnitPrice
import ru.pridanor.core.data.model.qualifires.BaseUnitPriceAnnotation
import ru.pridanor.core.data.model.responses.ImagesResponse

public class ServiceResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServiceResponse>() {
  /**
   * The position of each key is the index that selectName returns and that the when in fromJson
   * matches, so "measure_by_weight" is case 12. Inserting a key in the middle shifts every later
   * case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "place_id", "name",
      "description", "photo", "use_points", "price", "discounted_price", "amount", "measure",
      "nutrition", "nutrition_per_serving", "measure_by_weight", "measure_value",
      "measure_unit", "measure_quantum", "serving_size_description", "base_unit_price", "composition",
      "purpose", "storage_requirements", "expires_in", "vendor_country", "package_info", "service_category")

  /**
   * Non-null String adapter shared by the required id, place_id and name fields.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Nullable String adapter shared by every optional text field, from description through
   * service_category.
   */
  private val descriptionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val photoAdapter: JsonAdapter<ImagesResponse?> =
      moshi.adapter(ImagesResponse::class.java, emptySet(), "photo")

  /**
   * Also reads and writes measure_by_weight, and both of these fields are required.
   */
  private val usePointsAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "usePoints")

  private val priceAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "price")

  private val discountedPriceAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "discountedPrice")

  /**
   * The boxed Integer type is used so that a JSON null for amount becomes null instead of failing
   * as a primitive int would.
   */
  private val amountAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "amount")

  /**
   * Shared by the required measure and measure_unit fields.
   */
  private val measureAdapter: JsonAdapter<UnitType> = moshi.adapter(UnitType::class.java,
      emptySet(), "measure")

  private val nutritionAdapter: JsonAdapter<NutritionResponse?> =
      moshi.adapter(NutritionResponse::class.java, emptySet(), "nutrition")

  /**
   * Shared by the required measure_value and measure_quantum fields.
   */
  private val measureValueAdapter: JsonAdapter<Float> =
      moshi.adapter(Float::class.java, emptySet(), "measureValue")

  /**
   * Looked up with the BaseUnitPriceAnnotation qualifier, so Moshi uses the adapter registered for
   * that qualifier rather than a plain BaseUnitPrice one. If no such adapter is registered,
   * building this class fails.
   */
  private val baseUnitPriceAdapter: JsonAdapter<BaseUnitPrice?> =
      moshi.adapter(BaseUnitPrice::class.java, setOf(BaseUnitPriceAnnotation()),
          "baseUnitPrice")

  /**
   * Reads exactly one JSON object. Keys may arrive in any order. If a key repeats, the later value
   * overwrites the earlier one.
   */
  public override fun fromJson(reader: JsonReader): ServiceResponse {
    reader.beginObject()
    // A null slot means the key has not been seen yet. Any required slot still null after the loop
    // is reported as missing.
    var usePoints_: Boolean? = null
    var isMeasureByWeight_: Boolean? = null
    var id_: String? = null
    var measureValue_: Float? = null
    var measureQuantum_: Float? = null
    var measureUnit_: UnitType? = null
    var placeId_: String? = null
    var name_: String? = null
    var description_: String? = null
    var photo_: ImagesResponse? = null
    var price_: BigDecimal? = null
    var discountedPrice_: BigDecimal? = null
    var amount_: Int? = null
    var measure_: UnitType? = null
    var nutrition_: NutritionResponse? = null
    var nutritionPerServing_: NutritionResponse? = null
    var servingSizeDescription_: String? = null
    var baseUnitPrice_: BaseUnitPrice? = null
    var composition_: String? = null
    var purpose_: String? = null
    var storageRequirements_: String? = null
    var expiresIn_: String? = null
    var vendorCountry_: String? = null
    var packageInfo_: String? = null
    var serviceCategory_: String? = null

    while (reader.hasNext()) {
      // Returns the index of the key in options, or -1 for a key not listed there.
      when (reader.selectName(options)) {
        0 -> {
          // A key that is present with a JSON null throws a JsonDataException naming both the
          // Kotlin property and the JSON key.
          id_ = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          placeId_ = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeId", "place_id",
              reader)
        }
        2 -> {
          name_ = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        3 -> {
          // For optional fields, an explicit null and an absent key both leave null.
          description_ = descriptionAdapter.fromJson(reader)
        }
        4 -> {
          photo_ = photoAdapter.fromJson(reader)
        }
        5 -> {
          usePoints_ = usePointsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usePoints",
              "use_points", reader)
        }
        6 -> {
          price_ = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
              reader)
        }
        7 -> {
          discountedPrice_ = discountedPriceAdapter.fromJson(reader)
        }
        8 -> {
          amount_ = amountAdapter.fromJson(reader)
        }
        9 -> {
          measure_ = measureAdapter.fromJson(reader) ?: throw Util.unexpectedNull("measure",
              "measure", reader)
        }
        10 -> {
          nutrition_ = nutritionAdapter.fromJson(reader)
        }
        11 -> {
          // Per-serving nutrition has the same shape, so it reuses the nutrition adapter.
          nutritionPerServing_ = nutritionAdapter.fromJson(reader)
        }
        12 -> {
          // measure_by_weight is decoded by the same boolean adapter as use_points.
          isMeasureByWeight_ = usePointsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isMeasureByWeight", "measure_by_weight", reader)
        }
        13 -> {
          measureValue_ = measureValueAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("measureValue", "measure_value", reader)
        }
        14 -> {
          measureUnit_ = measureAdapter.fromJson(reader) ?: throw Util.unexpectedNull("measureUnit",
              "measure_unit", reader)
        }
        15 -> {
          // The quantum goes through the same Float adapter as measure_value.
          measureQuantum_ = measureValueAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("measureQuantum", "measure_quantum", reader)
        }
        16 -> {
          servingSizeDescription_ = descriptionAdapter.fromJson(reader)
        }
        17 -> {
          // Decoded through the qualified adapter, so its wire form is whatever that adapter
          // accepts.
          baseUnitPrice_ = baseUnitPriceAdapter.fromJson(reader)
        }
        18 -> {
          composition_ = descriptionAdapter.fromJson(reader)
        }
        19 -> {
          purpose_ = descriptionAdapter.fromJson(reader)
        }
        20 -> {
          storageRequirements_ = descriptionAdapter.fromJson(reader)
        }
        21 -> {
          expiresIn_ = descriptionAdapter.fromJson(reader)
        }
        22 -> {
          vendorCountry_ = descriptionAdapter.fromJson(reader)
        }
        23 -> {
          packageInfo_ = descriptionAdapter.fromJson(reader)
        }
        24 -> {
          serviceCategory_ = descriptionAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // The required checks run only after the object is closed, so a missing field is reported only
    // once the whole object has been read.
    reader.endObject()
    // The checks run in argument order. For example, {"id":"1","place_id":"2","name":"x"} fails
    // first on usePoints/use_points, although price and the measure fields are also absent.
    return ServiceResponse(
        id = id_ ?: throw Util.missingProperty("id", "id", reader),
        placeId = placeId_ ?: throw Util.missingProperty("placeId", "place_id", reader),
        name = name_ ?: throw Util.missingProperty("name", "name", reader),
        description = description_,
        photo = photo_,
        usePoints = usePoints_ ?: throw Util.missingProperty("usePoints", "use_points", reader),
        price = price_ ?: throw Util.missingProperty("price", "price", reader),
        discountedPrice = discountedPrice_,
        amount = amount_,
        measure = measure_ ?: throw Util.missingProperty("measure", "measure", reader),
        nutrition = nutrition_,
        nutritionPerServing = nutritionPerServing_,
        isMeasureByWeight = isMeasureByWeight_ ?: throw
            Util.missingProperty("isMeasureByWeight", "measure_by_weight", reader),
        measureValue = measureValue_ ?: throw
            Util.missingProperty("measureValue", "measure_value", reader),
        measureUnit = measureUnit_ ?: throw Util.missingProperty("measureUnit", "measure_unit",
            reader),
        measureQuantum = measureQuantum_ ?: throw
            Util.missingProperty("measureQuantum", "measure_quantum", reader),
        servingSizeDescription = servingSizeDescription_,
        baseUnitPrice = baseUnitPrice_,
        composition = composition_,
        purpose = purpose_,
        storageRequirements = storageRequirements_,
        expiresIn = expiresIn_,
        vendorCountry = vendorCountry_,
        packageInfo = packageInfo_,
        serviceCategory = serviceCategory_
    )
  }

  /**
   * A null value is rejected here. Callers that need to handle null must use nullSafe() on this
   * adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: ServiceResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, including optional ones that hold null. Whether those null pairs
    // appear in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    // Writes follow the same key order as options, so the output mirrors what fromJson reads.
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("place_id")
    idAdapter.toJson(writer, value_.placeId)
    writer.name("name")
    idAdapter.toJson(writer, value_.name)
    writer.name("description")
    descriptionAdapter.toJson(writer, value_.description)
    writer.name("photo")
    photoAdapter.toJson(writer, value_.photo)
    writer.name("use_points")
    usePointsAdapter.toJson(writer, value_.usePoints)
    writer.name("price")
    priceAdapter.toJson(writer, value_.price)
    writer.name("discounted_price")
    discountedPriceAdapter.toJson(writer, value_.discountedPrice)
    writer.name("amount")
    amountAdapter.toJson(writer, value_.amount)
    writer.name("measure")
    measureAdapter.toJson(writer, value_.measure)
    writer.name("nutrition")
    nutritionAdapter.toJson(writer, value_.nutrition)
    writer.name("nutrition_per_serving")
    nutritionAdapter.toJson(writer, value_.nutritionPerServing)
    writer.name("measure_by_weight")
    // The Kotlin property isMeasureByWeight goes back out under the measure_by_weight key.
    usePointsAdapter.toJson(writer, value_.isMeasureByWeight)
    writer.name("measure_value")
    measureValueAdapter.toJson(writer, value_.measureValue)
    writer.name("measure_unit")
    measureAdapter.toJson(writer, value_.measureUnit)
    writer.name("measure_quantum")
    measureValueAdapter.toJson(writer, value_.measureQuantum)
    writer.name("serving_size_description")
    descriptionAdapter.toJson(writer, value_.servingSizeDescription)
    writer.name("base_unit_price")
    // The same qualified adapter is used for writing, so BaseUnitPrice is written in the form it
    // is read.
    baseUnitPriceAdapter.toJson(writer, value_.baseUnitPrice)
    writer.name("composition")
    descriptionAdapter.toJson(writer, value_.composition)
    writer.name("purpose")
    descriptionAdapter.toJson(writer, value_.purpose)
    writer.name("storage_requirements")
    descriptionAdapter.toJson(writer, value_.storageRequirements)
    writer.name("expires_in")
    descriptionAdapter.toJson(writer, value_.expiresIn)
    writer.name("vendor_country")
    descriptionAdapter.toJson(writer, value_.vendorCountry)
    writer.name("package_info")
    descriptionAdapter.toJson(writer, value_.packageInfo)
    writer.name("service_category")
    // service_category is the last key and matches index 24 in options.
    descriptionAdapter.toJson(writer, value_.serviceCategory)
    writer.endObject()
  }

  /**
   * The capacity 37 is the exact length of the result: "GeneratedJsonAdapter(" is 21 characters,
   * "ServiceResponse" is 15, and ")" is 1.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ServiceResponse").append(')') }
}
