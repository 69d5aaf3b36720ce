package ru.talvovan.privatestore

/**
 * Each value comes from native code, so the library defining these functions must be loaded before
 * the first call, or UnsatisfiedLinkError is thrown.
 */
class PrivateStore {
    /**
     * The default is evaluated on every call and passes this class's package name, or an empty
     * string when no package is reported.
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
}
