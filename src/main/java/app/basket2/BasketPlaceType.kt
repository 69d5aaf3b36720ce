/*
 * Enumerates the two basket place kinds, addon and service.
 */
package app.basket2

enum class BasketPlaceType {
    ADDON,
    SERVICE
}
