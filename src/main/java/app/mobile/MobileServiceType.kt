package app.mobile

/**
 * UNKNOWN is what NoMobileService reports, and the factory gives it no update delegate.
 */
enum class MobileServiceType {
    GOOGLE, HUAWEI, UNKNOWN
}
