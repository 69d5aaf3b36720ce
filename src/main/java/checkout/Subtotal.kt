/*
 * Pairs a key with a display value and an optional SubtotalInfo as a value type compared on all
 * three. A null info hashes as 0 and equals only another null info.
 */
package checkout

class Subtotal(
    val key: String,
    val value: String,
    val info: SubtotalInfo?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Subtotal) return false

        if (key != other.key) return false
        if (value != other.value) return false
        if (info != other.info) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + (info?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Subtotal(key=$key, value=$value, info=$info)"
    }
}
