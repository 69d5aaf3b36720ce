/*
 * Converts TransferAddressShort to and from a JSON object with the keys user_address_id, phone,
 * delivery_comment, latitude and longitude. While reading, fromJson fills local variables through
 * one shared string adapter and one shared double adapter, and a bit mask records whether latitude
 * and longitude appeared. If both appeared, the public constructor is called. Otherwise a
 * constructor found by reflection, cached in constructorRef, receives the mask.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class TransferAddressShortJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransferAddressShort>() {
  /**
   * The index of each name here selects a branch of the when in fromJson, so reordering these
   * names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_address_id",
      "phone", "delivery_comment", "latitude", "longitude")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "addressId")

  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "latitude")

  /**
   * Volatile makes a constructor cached by one thread visible to other threads; two threads that
   * race may each look it up once.
   */
  @Volatile
  private var constructorRef: Constructor<TransferAddressShort>? = null

  override fun fromJson(reader: JsonReader): TransferAddressShort {
    var addressId: String? = null
    var phone: String? = null
    var deliveryComment: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    // Every bit starts set. Reading latitude clears bit 3 (0x8) and reading longitude clears bit 4
    // (0x10), even when the JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> addressId = stringAdapter.fromJson(reader)
        1 -> phone = stringAdapter.fromJson(reader)
        2 -> deliveryComment = stringAdapter.fromJson(reader)
        3 -> {
          latitude = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (0xFFFFFFFF - 0x8).toInt()
        }
        4 -> {
          longitude = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (0xFFFFFFFF - 0x10).toInt()
        }
      }
    }
    reader.endObject()
    // If both coordinates were read, -1 with 0x18 cleared is 0xFFFFFFE7. Example: if only latitude
    // is present, the mask is 0xFFFFFFF7, so the longitude bit stays set and the masked
    // constructor path runs.
    if (mask0 == 0xFFFFFFE7.toInt()) {
      return TransferAddressShort(addressId, phone, deliveryComment, latitude, longitude)
    } else {
      // Kotlin's default-argument constructor takes the mask plus a marker. Each set bit tells it
      // to fill that parameter from the class's own default instead of from the passed value.
      val localConstructor = this.constructorRef ?: TransferAddressShort::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java,
          Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(addressId, phone, deliveryComment, latitude, longitude,
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: TransferAddressShort?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_address_id")
    stringAdapter.toJson(writer, value.addressId)
    writer.name("phone")
    stringAdapter.toJson(writer, value.phone)
    writer.name("delivery_comment")
    stringAdapter.toJson(writer, value.deliveryComment)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value.longitude)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TransferAddressShort").append(')') }
}
