/*
 * Mirrors each supported currency onto the xplat Currency2 constant of the same name. Each entry
 * stores its counterpart, so toXplat returns it directly without a lookup.
 */
package app.pay

import card.pay.Currency2 as Currency2Xplat

enum class Currency2(private val xplat: Currency2Xplat) {
    /**
     * Adding a currency here needs a matching constant in the xplat enum, because each entry names
     * that constant directly.
     */
    AED(Currency2Xplat.AED),
    AMD(Currency2Xplat.AMD),
    AUD(Currency2Xplat.AUD),
    AZN(Currency2Xplat.AZN),
    BGN(Currency2Xplat.BGN),
    BRL(Currency2Xplat.BRL),
    BYN(Currency2Xplat.BYN),
    CAD(Currency2Xplat.CAD),
    CHF(Currency2Xplat.CHF),
    CNY(Currency2Xplat.CNY),
    CZK(Currency2Xplat.CZK),
    EUR(Currency2Xplat.EUR),
    GBP(Currency2Xplat.GBP),
    GEL(Currency2Xplat.GEL),
    HKD(Currency2Xplat.HKD),
    INR(Currency2Xplat.INR),
    KGS(Currency2Xplat.KGS),
    KZT(Currency2Xplat.KZT),
    PLN(Currency2Xplat.PLN),
    RON(Currency2Xplat.RON),
    RUB(Currency2Xplat.RUB),
    SEK(Currency2Xplat.SEK),
    TRY(Currency2Xplat.TRY),
    UAH(Currency2Xplat.UAH),
    USD(Currency2Xplat.USD),
    UZS(Currency2Xplat.UZS),
    ZAR(Currency2Xplat.ZAR);

    fun toXplat(): Currency2Xplat {
        return xplat
    }
}
