/*
 * Payment flow states: idle, pending, success with tip and token, or failure carrying a status.
 */
package app.checkout2

import java.math.BigDecimal

sealed class PaymentState {
    object Idle : PaymentState()
    object Pending : PaymentState()
    class Success(val tip: BigDecimal, val token: String) : PaymentState()
    class Failure(val error: SamsungPayStatus) : PaymentState()
}
