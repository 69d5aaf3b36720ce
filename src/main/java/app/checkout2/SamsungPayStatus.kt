/*
 * Failure reasons from SamsungPayDelegate, carried in PaymentState.Failure.
 */
package app.checkout2

enum class SamsungPayStatus {

    CANCELLED,
    NOT_READY,
    NEED_TO_UPDATE,
    UNKNOWN

}
