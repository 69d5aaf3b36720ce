/*
 * Converts AuthInfo to and from a JSON object with the keys phone, device_id, platform and code.
 * fromJson reads the keys in any order into locals and records in a bitmask whether phone and code
 * were present. It then builds AuthInfo directly when both were seen. Otherwise it goes through a
 * reflective constructor that takes that mask, and caches that constructor in constructorRef.
 * toJson writes all four keys in a fixed order.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class AuthInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AuthInfo>() {
    /**
     * Key order fixes the indexes that selectName returns: phone 0, device_id 1, platform 2, code
     * 3, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phone", "device_id", "platform",
        "code")

    /**
     * Reads and writes both phone and code, and neither is checked for null, so a JSON null leaves
     * them null.
     */
    private val phoneAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "phone")

    /**
     * Also used for platform, and for both fields a null result is rejected with unexpectedNull.
     */
    private val deviceIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "deviceId")

    /**
     * Looked up on the first fromJson call that takes the reflective path, then reused by later
     * calls.
     */
    @Volatile
    private var constructorRef: Constructor<AuthInfo>? = null

    override fun fromJson(reader: JsonReader): AuthInfo {
        var phone: String? = null
        var deviceId: String? = null
        var platform: String? = null
        var code: String? = null
        // Every bit starts set, then bit 0 is cleared when phone is read and bit 3 when code is
        // read.
        var mask0 = 0xffffffff.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    phone = phoneAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    deviceId = deviceIdAdapter.fromJson(reader)
                    if (deviceId == null) {
                        throw unexpectedNull("deviceId", "device_id", reader)
                    }

                }
                2 -> {
                    platform = deviceIdAdapter.fromJson(reader)
                    if (platform == null) {
                        throw unexpectedNull("platform", "platform", reader)
                    }

                }
                3 -> {
                    code = phoneAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Skips both the unknown key and its value, so extra keys in the input do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both keys present the mask is 0xffffffff and 0xfffffffe and 0xfffffff7, which
        // equals 0xfffffff6. If code was absent the mask stays 0xfffffffe and the else branch
        // runs.
        if (mask0 == 0xfffffff6.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AuthInfo(
                phone = phone,
                deviceId = deviceId ?: throw missingProperty("deviceId", "device_id", reader),
                platform = platform ?: throw missingProperty("platform", "platform", reader),
                code = code
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<AuthInfo> = this.constructorRef ?:
                    AuthInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The mask tells the constructor which of phone and code were not read and should take
            // their defaults, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                phone,
                deviceId ?: throw missingProperty("deviceId", "device_id", reader),
                platform ?: throw missingProperty("platform", "platform", reader),
                code,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AuthInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("phone")
        phoneAdapter.toJson(writer, value.phone)
        writer.name("device_id")
        deviceIdAdapter.toJson(writer, value.deviceId)
        writer.name("platform")
        deviceIdAdapter.toJson(writer, value.platform)
        writer.name("code")
        phoneAdapter.toJson(writer, value.code)
        writer.endObject()
    }


    override fun toString(): String {
        return "GeneratedJsonAdapter(AuthInfo)"
    }
}
