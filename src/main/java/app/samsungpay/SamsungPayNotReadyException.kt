/*
 * Raised by the strict status check when the error reason is -356.
 */
package app.samsungpay

class SamsungPayNotReadyException: Throwable() {
    override val message: String?
        get() = "Samsung pay not ready"
}
