/*
 * Payment state: idle, loading, or holding a raw JSON string.
 */
package app.payment2

sealed class PaymentResult {
    object Idle : PaymentResult()
    object Loading : PaymentResult()
    class Json(val json: String) : PaymentResult()
}
