/*
 * Raised by the strict status check when the error reason is -357.
 */
package app.samsungpay

class SamsungPayNeedUpdateException: Throwable() {
    override val message: String?
        get() = "Samsung pay need to update"
}
