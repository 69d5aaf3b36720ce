/*
 * Error emitted by pay when the payment sheet reports the user-cancel code.
 */
package app.samsungpay

class SamsungPayCanceledException: Throwable() {
    override val message: String?
        get() = "Samsung pay payment canceled by user"
}
