/*
 * Pairs two payment identifiers as one value whose equality and hash depend on both strings in
 * order, so two ids match only when onlineId and samsungPayId both match. toString prints both.
 */
package checkout

class PaymentId(val onlineId: String, val samsungPayId: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentId) return false

        if (onlineId != other.onlineId) return false
        if (samsungPayId != other.samsungPayId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = onlineId.hashCode()
        result = 31 * result + samsungPayId.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaymentId(onlineId=$onlineId, samsungPayId=$samsungPayId)"
    }
}
