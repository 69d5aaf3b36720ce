/*
 * Value type for one entry of the presents list in CheckoutResult.Success. It is compared and
 * hashed on all seven values through hand-written equals and hashCode, and toString prints every
 * field.
 */
package checkout

class Present(
    val id: String,
    val name: String,
    val photo: String,
    val description: String,
    val count: Int,
    val measure: String,
    val measureQuantum: Float
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Present) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (photo != other.photo) return false
        if (description != other.description) return false
        if (count != other.count) return false
        if (measure != other.measure) return false
        if (measureQuantum != other.measureQuantum) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + photo.hashCode()
        result = 31 * result + description.hashCode()
        // count is added as its raw value and then multiplied by 31 in each of the two later
        // steps. Two presents that differ only by 2 in count therefore hash 2 * 31 * 31 = 1922
        // apart, before any Int overflow wraps the result.
        result = 31 * result + count
        result = 31 * result + measure.hashCode()
        result = 31 * result + measureQuantum.hashCode()
        return result
    }

    override fun toString(): String {
        return "Present(id=$id, name=$name, photo=$photo, description=$description, count=$count, measure=$measure, measureQuantum=$measureQuantum)"
    }
}
