/*
 * Supplies string settings such as tokens and keys, each resolved by value() through a fixed order
 * of sources. The external functions are the native source, and the accessors either wrap one of
 * them or read settings alone. Nothing is cached, so every accessor call repeats the lookup.
 */
package ru.talvovan.privatestore

/**
 * The external values come from native code; the library is not in the project. Callers use the get* members,
 * which fall back to settings when it is not loaded (see value()).
 */
class PrivateStore {
    /**
     * Each native function receives this class's package name by default, or an empty name when
     * the package is unknown; the accessors here always pass that default.
     */
    external fun unleashProxyToken(packageName: String = PrivateStore::class.java.`package`?.name ?: ""): String
    external fun amplitudeApiKey(packageName: String = PrivateStore::class.java.`package`?.name ?: ""): String
    external fun hmacKey(packageName: String = PrivateStore::class.java.`package`?.name ?: ""): String
    external fun proxyAuthorization(packageName: String = PrivateStore::class.java.`package`?.name ?: ""): String
    external fun appMetricaApiKey(packageName: String = PrivateStore::class.java.`package`?.name ?: ""): String
    external fun oneSignalApiKey(packageName: String = PrivateStore::class.java.`package`?.name ?: ""): String
    external fun unleashProdApiAddress(packageName: String = PrivateStore::class.java.`package`?.name ?: ""): String
    external fun appToken(packageName: String = PrivateStore::class.java.`package`?.name ?: ""): String
    external fun zaldaRaApiKey(packageName: String = PrivateStore::class.java.`package`?.name ?: ""): String
    external fun zaldaRaUserAuthApiKey(packageName: String = PrivateStore::class.java.`package`?.name ?: ""): String
    external fun carrotAppId(packageName: String = PrivateStore::class.java.`package`?.name ?: ""): String
    external fun yandexGeocodingApiKey(packageName: String = PrivateStore::class.java.`package`?.name ?: ""): String
    external fun yandexMapApiKey(packageName: String = PrivateStore::class.java.`package`?.name ?: ""): String

    /**
     * A set system property takes precedence, so the native function is only invoked when the
     * property is absent.
     */
    fun getAppToken(): String = value("app.token") { appToken() }
    fun getHmacKey(): String = value("hmac.secret") { hmacKey() }
    fun getProxyAuthorization(): String = value("proxy.authorization") { proxyAuthorization() }
    fun getOneSignalAppId(): String = value("onesignal.app.id") { oneSignalApiKey() }
    /**
     * The setting keys use the carrot prefix while two of the paired native functions use zaldaRa;
     * each line's pairing is exactly what value() resolves.
     */
    fun getClientKey(): String = value("carrot.api.key") { zaldaRaApiKey() }
    fun getUserKey(): String = value("carrot.user.auth.key") { zaldaRaUserAuthApiKey() }
    fun getDeviceKey(): String = value("carrot.app.id") { carrotAppId() }
    /**
     * These six have no native source and no entry in SERVER_DEFAULTS, so they return the system
     * property or an empty string.
     */
    fun apiKey(): String = value("api.key")
    fun clientSecret(): String = value("client.secret")
    fun merchantId(): String = value("merchant.id")
    fun privateToken(): String = value("private.token")
    fun secretSalt(): String = value("secret.salt")
    fun privateKey(): String = value("private.key")
    fun getYandexMapApiKey(): String = value("yandex.map.key") { yandexMapApiKey() }
    fun getYandexGeocodingApiKey(): String = value("yandex.geocoding.key") { yandexGeocodingApiKey() }

    /**
     * A value comes from the setting "talvovan.<name>" (a system property) when it is set, else from the native
     * library when it is loaded, else from the replacement server's defaults (stubs/server), else "".
     */
    private fun value(name: String, native: (() -> String)? = null): String =
        System.getProperty("talvovan.$name")
            ?: try { native?.invoke() } catch (e: UnsatisfiedLinkError) { null }
            ?: SERVER_DEFAULTS[name] ?: ""

    /**
     * Only three keys have a default here; any other key, including every Yandex and carrot key,
     * ends as an empty string when neither the property nor the native call yields a value.
     */
    private companion object {
        val SERVER_DEFAULTS = mapOf(
            "app.token" to "stub-app-token",
            "hmac.secret" to "stub-hmac-secret",
            "proxy.authorization" to "Signature version=\"%API_VERSION%\",headers=\"%HEADERS%\",signature=\"%SIGNATURE%\""
        )
    }
}
