/*
 * Generic Samsung Pay failure carrying a reason code, which is 0 when none is given.
 */
package app.samsungpay

class SamsungPayErrorException(private val reasonCode: Int = 0): Throwable() {
    override val message: String?
        get() = "Samsung pay payment error. Reason code - $reasonCode"
}
