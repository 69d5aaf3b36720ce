/*
 * Models the states a places screen can show: initial, loading, error, and success. The success
 * state carries the sorted place sections, an optional promocode and the banners.
 */
package app.places.state

import app.banner.BannerItemData
import app.banner.PromocodeItemData
import app.places.list.OrderItemSections

sealed class PlaceScreenState {
    /** Loading start */
    object LoadingState : PlaceScreenState()

    object InitialState : PlaceScreenState()

    /** Loading finished with failure */
    object ErrorState : PlaceScreenState()

    /** Loading finished success */
    data class Success(
        val sortedPlaces: OrderItemSections,
        val promocode: PromocodeItemData?,
        val banners: List<BannerItemData>,
    ) : PlaceScreenState() {
        @Suppress("ReturnCount")
        override fun equals(other: Any?): Boolean {
            // Compares the same three fields a data class would, in declaration order, and returns
            // false at the first mismatch.
            if (this === other) return true
            if (other !is Success) return false
            if (sortedPlaces != other.sortedPlaces) return false
            if (promocode != other.promocode) return false
            if (banners != other.banners) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines the field hashes with the factor 31, and a null promocode adds 0. Example:
            // h = 31 * (31 * h(sortedPlaces) + 0) + h(banners).
            var result = sortedPlaces.hashCode()
            result = 31 * result + (promocode?.hashCode() ?: 0)
            result = 31 * result + banners.hashCode()
            return result
        }
    }
}
