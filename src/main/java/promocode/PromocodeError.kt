package promocode

/**
 * An error shown under the promo code field; an empty text only marks the field.
 */
data class PromocodeError(val text: String)
