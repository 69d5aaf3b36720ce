/*
 * Two ways of delivering a basket, by address or by time.
 */
package app.basket.items2

enum class DeliveryMode {
    ADDRESS,
    TIME
}
