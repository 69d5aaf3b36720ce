/*
 * Converts UserData to and from a JSON object, handing the nested user object and the string and
 * boolean fields to adapters taken from the shared Moshi instance. Reading walks the object's keys
 * once and matches them against a fixed option list. It requires token and refresh_token to be
 * present and non-null. Writing always emits all four keys.
 */
package ru.pridanor.core.data.model.responses.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserData>() {
    /**
     * The key order fixes the indices that selectName returns below: 0 user, 1 token, 2
     * refresh_token, 3 first_auth.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user", "token", "refresh_token",
        "first_auth")

    private val userAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, emptySet(), "user")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "token")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "firstAuth")

    override fun fromJson(reader: JsonReader): UserData {
        var user: User? = null
        var token: String? = null
        var refreshToken: String? = null
        var firstAuth: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // user and first_auth accept JSON null and stay null when they are absent.
                0 -> user = userAdapter.fromJson(reader)
                1 -> {
                    token = stringAdapter.fromJson(reader)
                    if (token == null) {
                        throw Util.unexpectedNull("token", "token", reader)
                    }
                }
                2 -> {
                    refreshToken = stringAdapter.fromJson(reader)
                    if (refreshToken == null) {
                        throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
                    }
                }
                3 -> firstAuth = booleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // These checks after the loop catch keys that never appeared; a key repeated in the object
        // overwrites the earlier value.
        if (token == null) {
            throw Util.missingProperty("token", "token", reader)
        }
        if (refreshToken == null) {
            throw Util.missingProperty("refreshToken", "refresh_token", reader)
        }
        return UserData(
            user = user,
            token = token,
            refreshToken = refreshToken,
            firstAuth = firstAuth
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null user or firstAuth is still passed to its adapter rather than skipped, so every
        // key is written in the same order as the options.
        writer.beginObject()
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.name("first_auth")
        booleanAdapter.toJson(writer, value_.firstAuth)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "UserData" + ')'
}
