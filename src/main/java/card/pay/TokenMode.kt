/*
 * The two token modes that TokenModes converts to and from strings.
 */
package card.pay

enum class TokenMode {
    PAN_ONLY, CLOUD_TOKEN
}
