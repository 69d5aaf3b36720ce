/*
 * Stores an address with optional details and coordinates as a value type, and builds an
 * android.location.Location from the coordinates. Every field may be null, and equality and the
 * hash use the raw nullable values.
 */
package checkout

import android.location.Location

class UserAddress(
    val address: String?,
    val description: String?,
    val apartment: String?,
    val floor: String?,
    val entrance: String?,
    private val latitude: Double?,
    private val longitude: Double?
) {

    /**
     * A missing latitude or longitude becomes 0.0, so an address with no coordinates gives a
     * Location at 0.0, 0.0 instead of failing. The coordinates are private, so the returned
     * Location alone cannot show whether they were missing.
     */
    fun toLocation(): Location {
        return Location("").apply {
            latitude = this@UserAddress.latitude ?: 0.0
            longitude = this@UserAddress.longitude ?: 0.0
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserAddress) return false

        if (address != other.address) return false
        if (description != other.description) return false
        if (apartment != other.apartment) return false
        if (floor != other.floor) return false
        if (entrance != other.entrance) return false
        // Coordinates are compared as nullable values, so null and 0.0 are unequal here, even
        // though toLocation turns both into 0.0.
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false

        return true
    }

    override fun hashCode(): Int {
        // address is nullable. Kotlin's hashCode on a nullable receiver returns 0 for null, which
        // matches the ?: 0 used below.
        var result = address.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (apartment?.hashCode() ?: 0)
        result = 31 * result + (floor?.hashCode() ?: 0)
        result = 31 * result + (entrance?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserAddress(address=$address, description=$description, apartment=$apartment, floor=$floor, entrance=$entrance, latitude=$latitude, longitude=$longitude)"
    }
}
