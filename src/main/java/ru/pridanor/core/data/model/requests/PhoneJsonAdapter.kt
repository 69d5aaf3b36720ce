/*
 * Parses and writes Phone as a JSON object with a single phone key. fromJson records in a bitmask
 * whether the key was seen. It then calls the plain constructor, or, when the key was absent, a
 * defaults-applying constructor found by reflection and cached in constructorRef.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PhoneJsonAdapter(moshi: Moshi) : JsonAdapter<Phone>() {
  private val options: JsonReader.Options = JsonReader.Options.of("phone")

  private val phoneAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phone")

  /**
   * The constructor is looked up once. Volatile makes the stored reference visible to later calls
   * on other threads.
   */
  @Volatile
  private var constructorRef: Constructor<Phone>? = null

  override fun fromJson(reader: JsonReader): Phone {
    var phone: String? = null
    // All bits start set, and bit 0 stands for phone. It is cleared whenever the key is read, even
    // if its value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          phone = phoneAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"phone":null} the mask becomes 0xfffffffe and the plain constructor gets null. For {}
    // it stays -1 and the defaults path runs.
    if (mask0 == 0xfffffffe.toInt()) {
      return Phone(
          phone = phone
      )
    } else {
      // This Kotlin constructor takes the value, the mask and a marker, and uses a parameter's
      // declared default wherever its mask bit is still set.
      val localConstructor: Constructor<Phone> = this.constructorRef ?:
          Phone::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The marker argument is passed as null.
      return localConstructor.newInstance(
          phone,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Phone?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone")
    phoneAdapter.toJson(writer, value.phone)
    writer.endObject()
  }

  override fun toString(): String = buildString(27) {
    append("GeneratedJsonAdapter(").append("Phone").append(')')
  }
}
