/*
 * Raised when a status query fails or the strict check sees reason -3.
 */
package app.samsungpay

class SamsungPayNotSupportedException: Throwable() {
    override val message: String?
        get() = "Samsung pay not supported"
}
