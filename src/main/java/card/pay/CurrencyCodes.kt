/*
 * Maps each Currency2 value to its three-letter code string; since the when has no else branch, a
 * new Currency2 constant stops compilation until a branch is added here.
 */
package card.pay

object CurrencyCodes {
    fun toCurrencyString(value: Currency2): String {
        // Every branch returns exactly the constant's own name, so the output equals the code
        // spelled by the enum constant in each listed case.
        return when (value) {
            Currency2.RUB -> "RUB"
            Currency2.USD -> "USD"
            Currency2.UAH -> "UAH"
            Currency2.BYN -> "BYN"
            Currency2.KZT -> "KZT"
            Currency2.AED -> "AED"
            Currency2.AUD -> "AUD"
            Currency2.AZN -> "AZN"
            Currency2.BGN -> "BGN"
            Currency2.BRL -> "BRL"
            Currency2.CAD -> "CAD"
            Currency2.CHF -> "CHF"
            Currency2.CNY -> "CNY"
            Currency2.CZK -> "CZK"
            Currency2.EUR -> "EUR"
            Currency2.GBP -> "GBP"
            Currency2.GEL -> "GEL"
            Currency2.HKD -> "HKD"
            Currency2.INR -> "INR"
            Currency2.KGS -> "KGS"
            Currency2.PLN -> "PLN"
            Currency2.RON -> "RON"
            Currency2.SEK -> "SEK"
            Currency2.TRY -> "TRY"
            Currency2.UZS -> "UZS"
            Currency2.ZAR -> "ZAR"
            Currency2.AMD -> "AMD"
        }
    }
}
