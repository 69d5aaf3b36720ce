/*
 * Converts User to and from a JSON object, routing each key to a type-specific adapter taken from
 * the shared Moshi instance. Reading makes one pass over the object's keys, matches each against a
 * fixed option list and skips unknown ones. It ends by requiring id and points_amount, while the
 * five optional strings and avatar default to null. Writing emits all eight keys in the same order
 * as the options.
 */
package ru.pridanor.core.data.model.responses.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.ImagesResponse

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
    /**
     * Positions map to selectName results: 0 id, 1 phone, 2 name, 3 surname, 4 code, 5 avatar, 6
     * points_amount, 7 email.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "phone", "name", "surname",
        "code", "avatar", "points_amount", "email")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * One string adapter serves phone, name, surname, code and email, all of which may be null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "phone")

    private val imagesResponseAdapter: JsonAdapter<ImagesResponse?> =
        moshi.adapter(ImagesResponse::class.java, emptySet(), "avatar")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "points")

    override fun fromJson(reader: JsonReader): User {
        var id: String? = null
        var phone: String? = null
        var name: String? = null
        var surname: String? = null
        var code: String? = null
        var avatar: ImagesResponse? = null
        // This is nullable here so that a missing points_amount can be detected after the loop
        // instead of defaulting to 0.
        var points: Int? = null
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = idAdapter.fromJson(reader)
                    // A JSON null for id or points_amount fails at once, naming both the Kotlin
                    // property and the JSON key.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> phone = stringAdapter.fromJson(reader)
                2 -> name = stringAdapter.fromJson(reader)
                3 -> surname = stringAdapter.fromJson(reader)
                4 -> code = stringAdapter.fromJson(reader)
                5 -> avatar = imagesResponseAdapter.fromJson(reader)
                6 -> {
                    points = intAdapter.fromJson(reader)
                    if (points == null) {
                        throw Util.unexpectedNull("points", "points_amount", reader)
                    }
                }
                7 -> email = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example, {"id":"7"} passes the loop but fails here because points_amount never
        // appeared.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (points == null) {
            throw Util.missingProperty("points", "points_amount", reader)
        }
        return User(
            id = id,
            phone = phone,
            name = name,
            surname = surname,
            code = code,
            avatar = avatar,
            points = points,
            email = email
        )
    }

    override fun toJson(writer: JsonWriter, value_: User?) {
        // Null input is refused; nullSafe() gives an adapter that can write nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("surname")
        stringAdapter.toJson(writer, value_.surname)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("avatar")
        imagesResponseAdapter.toJson(writer, value_.avatar)
        writer.name("points_amount")
        intAdapter.toJson(writer, value_.points)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "User" + ')'
}
