package app.ui.insets

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import android.view.View
import logging.Logger
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.Request
import okhttp3.Response

/**
 * header() replaces any X-Auth-Token already on the request.
 */
fun Request.withAuthToken(token: String): Request =
    newBuilder().header("X-Auth-Token", token).build()

// Lowercase hex representation of the bytes
fun bytesToHex(data: ByteArray): String {
    val hexArray = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
    // Two hex chars per byte; the masks undo sign extension, so byte -1 becomes "ff".
    val hexChars = CharArray(data.size shl 1)
    var index = 0
    for (byte in data) {
        hexChars[index++] = hexArray[(byte.toInt() and 0xf0) ushr 4]
        hexChars[index++] = hexArray[byte.toInt() and 0x0f]
    }
    return String(hexChars)
}

// Combines the hash codes of the values, null counts as 0
fun hashOf(vararg values: Any?): Int =
    values.map { it?.hashCode() ?: 0 }.reduce { acc, hash -> acc + hash * 31 }

// Adds PendingIntent.FLAG_MUTABLE on API 31 and newer
fun withMutableFlag(flag: Int): Int =
    if (Build.VERSION.SDK_INT >= 31) flag or PendingIntent.FLAG_MUTABLE else flag

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun Context.isAppInstalled(packageName: String): Boolean {
    return try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * No locking; initialize and read from one thread only.
 */
fun <T> lazyUnsafe(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

// Builds a map from the pairs whose value isn't null
fun <K, V> mapOfNotNull(vararg pairs: Pair<K, V?>): Map<K, V> {
    // Insertion order is kept; a repeated key keeps its last non-null value.
    val map = LinkedHashMap<K, V>()
    pairs.filter { it.second != null }.forEach { (key, value) ->
        map[key] = requireNotNull(value)
    }
    return map
}

// Number of responses in the chain, this one included
fun Response.responseCount(): Int {
    var count = 1
    // Each redirect or auth retry adds one prior response.
    var prior = priorResponse
    while (prior != null) {
        count++
        prior = prior.priorResponse
    }
    return count
}

fun <V> Map<String, V>.toBundle(bundle: Bundle = Bundle()): Bundle {
    for ((key, value) in this) {
        // The first matching branch wins, so a String is stored with putCharSequence; unlisted
        // types such as Long, and nulls, are skipped.
        when (value) {
            is Bundle -> bundle.putBundle(key, value)
            is Byte -> bundle.putByte(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is Char -> bundle.putChar(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Float -> bundle.putFloat(key, value)
            is FloatArray -> bundle.putFloatArray(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is Short -> bundle.putShort(key, value)
            is ShortArray -> bundle.putShortArray(key, value)
            is String -> bundle.putString(key, value)
            is Int -> bundle.putInt(key, value)
            is Boolean -> bundle.putBoolean(key, value)
        }
    }
    // The passed-in bundle is filled and returned.
    return bundle
}

// Formats the date in UTC
fun Date.formatUtc(locale: Locale = Locale.getDefault()): String {
    // A new formatter per call, as SimpleDateFormat isn't thread-safe. Example output: "5 Mar,
    // 14:07".
    val sdf = SimpleDateFormat("d MMM, HH:mm", locale)
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(this)
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun ByteArray.hex(): String = bytesToHex(this)

val ByteArray.base64: String
    get() = Base64.encodeToString(this, Base64.DEFAULT).trim()

fun String.hmacSHA256(key: String): ByteArray {
    val HMAC_SHA_256 = "HmacSHA256"
    val mac = Mac.getInstance(HMAC_SHA_256)
    // Key and message are both UTF-8 encoded.
    val sk = SecretKeySpec(key.toByteArray(), HMAC_SHA_256)
    mac.init(sk)
    return mac.doFinal(this.toByteArray())
}

fun String.sha256(): ByteArray {
    // On failure it returns an empty array, which hex() turns into an empty string.
    return try {
        MessageDigest.getInstance("SHA-256")
            .apply { update(this@sha256.toByteArray()) }.digest()
    } catch (e: Exception) {
        Logger.log(e)
        ByteArray(0)
    }
}

// A 64-bit hash of the string, e.g. for stable list item ids
fun String.toLongHash(): Long = fold(1125899906842597L) { hash, char -> 31 * hash + char.code }

object CryptoUtils {
    // SHA-256 of the UTF-8 text
    fun hash(value: String): ByteArray = value.sha256()

    // Lowercase hex of the bytes
    fun encode(bytes: ByteArray): String = bytes.hex()

    // One 64-bit id from a string id and an int, e.g. a dish id with its addons fingerprint
    fun combinedHash(id: String, value: Int): Long = 31 * id.toLongHash() + value
}
