/*
 * Countries the code can represent; CountryCodeMapper turns each one into its code string.
 */
package card.pay

enum class Country {
    RU,
    US
}
