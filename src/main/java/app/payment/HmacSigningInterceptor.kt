/*
 * Signs each outgoing OkHttp request. It stamps a UTC date and hashes any body into a SHA-256
 * Digest value. It then fills the proxyAuthorization template with the names of the signed headers
 * and an HMAC over them keyed with hmacSecret. The date and digest are computed before the
 * authorization string because both go into the signature.
 */
package app.payment

import app.ui.insets.base64
import app.ui.insets.hmacSHA256
import java.security.MessageDigest
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

class HmacSigningInterceptor(
    private val appToken: String,
    private val hmacSecret: String,
    private val proxyAuthorization: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val date = ZonedDateTime.now(ZoneOffset.UTC).format(DATE_FORMAT)
        // A request without a body gets an empty digest, which leaves "digest" out of the signed
        // list and skips the Digest header.
        val digest = computeDigest(request) ?: ""
        val authString = buildProxyAuthorization(date, digest)
        // addHeader appends, so a Date header already on the request is kept alongside this one.
        return chain.proceed(
            request.newBuilder()
                .addHeader("Date", date)
                .addHeader("Proxy-Authorization", authString)
                .apply {
                    if (digest.isNotEmpty()) addHeader("Digest", digest)
                }
                .build()
        )
    }

    private fun computeDigest(request: Request): String? {
        return request.body?.let {
            // Copies the whole body into memory to hash it; the body is written again when the
            // request is sent.
            val buffer = Buffer()
            it.writeTo(buffer)
            "SHA-256=" + MessageDigest.getInstance("SHA-256").digest(buffer.readByteArray()).base64
        }
    }

    private fun buildProxyAuthorization(date: String, digest: String): String {
        val headers = "app-token date" + if (digest.isNotEmpty()) " digest" else ""
        val signature = ("app-token: $appToken\ndate: $date\n" + (digest.takeIf { it.isNotEmpty() }?.let { "digest: $digest" }
            ?: "")).hmacSHA256(hmacSecret).base64
        return proxyAuthorization
            .replace("%API_VERSION%", "1.6")
            .replace("%HEADERS%", headers)
            .replace("%SIGNATURE%", signature)
    }

    companion object {
        /**
         * With UTC, the O pattern prints the offset as GMT.
         */
        private val DATE_FORMAT = DateTimeFormatter.ofPattern(
            "EEE, dd MMM yyyy HH:mm:ss O",
            Locale.ENGLISH
        )
    }
}
