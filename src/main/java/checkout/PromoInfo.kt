/*
 * Holds a promo code's status and its display texts. isVerified and subtitle are private, so
 * outside code sees them only in toString, but they still take part in equality and the hash.
 */
package checkout

class PromoInfo(
    val promo: String,
    private val isVerified: Boolean,
    val errorMessage: String,
    val title: String,
    private val subtitle: String,
    val isAction: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoInfo) return false

        if (promo != other.promo) return false
        if (isVerified != other.isVerified) return false
        if (errorMessage != other.errorMessage) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (isAction != other.isAction) return false

        return true
    }

    override fun hashCode(): Int {
        var result = promo.hashCode()
        // Booleans add 1 or 0 to the hash. isAction is folded in last, so two infos that differ
        // only in isAction hash exactly 1 apart.
        result = 31 * result + (if (isVerified) 1 else 0)
        result = 31 * result + errorMessage.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + (if (isAction) 1 else 0)
        return result
    }

    /**
     * The output is labeled PromoCodeVerify, not PromoInfo.
     */
    override fun toString(): String {
        return "PromoCodeVerify(promo=$promo, isVerified=$isVerified, errorMessage=$errorMessage, title=$title, subtitle=$subtitle, isAction=$isAction)"
    }
}
