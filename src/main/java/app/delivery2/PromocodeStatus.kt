/*
 * Status enum for a promocode with exactly two values, ADDED and EXISTS.
 */
package app.delivery2

enum class PromocodeStatus {
    ADDED,
    EXISTS
}
