/*
 * Converts AlfaidVerifyData to and from a JSON object with the keys user, token and refresh_token.
 * fromJson walks the object once and matches each key by its index in options. It keeps each value
 * in a nullable local and builds the data class only after endObject, so key order does not
 * matter. One String adapter serves both token fields. toJson writes all three names in a fixed
 * order.
 */
package ru.pridanor.core.data.model.responses.alfaid

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.auth.User

public class AlfaidVerifyDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AlfaidVerifyData>() {
  /**
   * The positions 0, 1 and 2 are the values selectName returns, so reordering this list means
   * reordering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user", "token", "refresh_token")

  private val userAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, emptySet(), "user")

  private val tokenAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  public override fun fromJson(reader: JsonReader): AlfaidVerifyData {
    var user: User? = null
    var token: String? = null
    var refreshToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A user that is null or absent is accepted and simply stays null.
        0 -> user = userAdapter.fromJson(reader)
        1 -> token = tokenAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        // tokenAdapter is reused here because refresh_token is also a plain string.
        2 -> refreshToken = tokenAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("refreshToken", "refresh_token", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key seen twice keeps its last value. A key never seen throws missingProperty, while an
    // explicit null has already thrown unexpectedNull above.
    return AlfaidVerifyData(
        user = user,
        token = token ?: throw Util.missingProperty("token", "token", reader),
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: AlfaidVerifyData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    userAdapter.toJson(writer, value.user)
    writer.name("token")
    tokenAdapter.toJson(writer, value.token)
    writer.name("refresh_token")
    tokenAdapter.toJson(writer, value.refreshToken)
    writer.endObject()
  }

  /**
   * 38 is the exact length: 21 for the prefix, 16 for the class name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AlfaidVerifyData").append(')') }
}
