/*
 * Currencies as enum constants named by their three-letter codes, with no further data or
 * behaviour.
 */
package card.pay

enum class Currency2 {

    AED,

    AMD,

    AUD,

    AZN,

    BGN,

    BRL,

    BYN,

    CAD,

    CHF,

    CNY,

    CZK,

    EUR,

    GBP,

    GEL,

    HKD,

    INR,

    KGS,

    KZT,

    PLN,

    RON,

    RUB,

    SEK,

    TRY,

    UAH,

    USD,

    UZS,

    ZAR;
}
