/*
 * Maps each app country onto its xplat counterpart and gives lowercase codes from toString.
 */
package app.pay

import card.pay.Country as CountryXplat

enum class Country(private val xplat: CountryXplat) {
    RU(CountryXplat.RU),
    US(CountryXplat.US);

    fun toXplat(): CountryXplat {
        return xplat
    }

    /**
     * This yields "ru" or "us", so it differs from the constant's name.
     */
    override fun toString(): String {
        return when (this) {
            RU -> "ru"
            US -> "us"
        }
    }

    companion object
}
