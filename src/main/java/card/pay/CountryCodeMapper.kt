/*
 * Maps each Country to its code string; a new Country constant needs its own branch here.
 */
package card.pay

object CountryCodeMapper {

    fun toCode(value: Country): String {
        return when (value) {
            Country.RU -> "RU"
            Country.US -> "US"
        }
    }
}
