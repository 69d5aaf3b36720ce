/*
 * Reads and writes UserInfo as a JSON object whose only recognized key is data, and hands the
 * nested User to an adapter obtained from Moshi once. Unknown keys are skipped, and the result is
 * built only after the object is fully consumed.
 */
package ru.pridanor.core.data.model.responses.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ru.pridanor.core.data.model.responses.auth.User

class UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val userAdapter: JsonAdapter<User> =
        moshi.adapter(User::class.java, emptySet(), "user")

    override fun fromJson(reader: JsonReader): UserInfo {
        var user: User? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "data": null fails here at once; a repeated data key replaces the
                // earlier user.
                0 -> user = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "data", reader)
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // user is still null here only when no data key appeared, for example with {} or
        // {"other":1}.
        return UserInfo(user = user ?: throw Util.missingProperty("user", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value: UserInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        userAdapter.toJson(writer, value.user)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserInfo)"
}
