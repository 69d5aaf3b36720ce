/*
 * Converts FCMToken to and from a JSON object holding a token string and a PushProvider, each read
 * and written by its own Moshi adapter. fromJson accepts the keys in any order, skips unknown ones
 * and throws if either key is missing or null; toJson writes token before provider.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.push3.PushProvider

public class FCMTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FCMToken>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "provider")

  private val tokenAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  /**
   * The JSON form of PushProvider comes from whichever adapter this Moshi instance supplies for
   * that type.
   */
  private val providerAdapter: JsonAdapter<PushProvider> =
      moshi.adapter(PushProvider::class.java, emptySet(), "provider")

  public override fun fromJson(reader: JsonReader): FCMToken {
    var token: String? = null
    var provider: PushProvider? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> token = tokenAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
        1 -> provider = providerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider",
            "provider", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FCMToken(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        provider = provider ?: throw Util.missingProperty("provider", "provider", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FCMToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    tokenAdapter.toJson(writer, value_.token)
    writer.name("provider")
    providerAdapter.toJson(writer, value_.provider)
    writer.endObject()
  }

  /**
   * Capacity 30 covers the 21-character prefix, 8 for FCMToken and the closing parenthesis.
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("FCMToken").append(')') }
}
