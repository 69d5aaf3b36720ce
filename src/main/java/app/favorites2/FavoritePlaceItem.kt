/*
 * Shows one favorite place as a list row: the binding is inflated, then filled from data with
 * name, cuisine, delivery time, rating and an image loaded by Glide. Equality and hash both come
 * from data alone, so two items that hold equal places count as the same item.
 */
package app.favorites2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.talvovan.favorites.databinding.ItemFavoritesPlaceBinding
import com.talvovan.favorites.model.FavoritesPlace
import com.bumptech.glide.Glide
import com.talvovan.client.R
import app.list.BindingDelegateAdapter
import app.util.getAttrResourceId
import app.util.getRootContext

class FavoritePlaceItem(
    val data: FavoritesPlace
) : BindingDelegateAdapter<ItemFavoritesPlaceBinding>() {

    /**
     * The Int hash of the place id is widened to Long, so the identifier stays within Int range.
     */
    override var identifier: Long = data.id.hashCode().toLong()

    override val type: Int get() = R.id.cardContainer

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) = ItemFavoritesPlaceBinding.inflate(inflater, parent, false)

    override fun onBindingPartiallyBound(
        binding: ItemFavoritesPlaceBinding,
        payloads: List<Any>
    ) {
        binding.apply {

            labelText.setText(data.name)
            titleText.setText(data.cuisine)
            detailText.setText(data.deliveryTime)

            // The rating string is formatted even when the rating is null or empty, but the view
            // is then hidden.
            val placeRating = data.rating
            extraText.run {
                text = getRootContext().getString(R.string.place_rating, placeRating)
                isVisible = !placeRating.isNullOrEmpty()
            }

            // The badge shows only when both the delivery time and the rating are present;
            // detailText was set above, so its text is current here.
            badgeText.isVisible = detailText.text.isNotEmpty() && !placeRating.isNullOrEmpty()

            Glide.with(binding.root)
                .load(data.image?.aspect900)
                .placeholder(getRootContext().getAttrResourceId(R.attr.image_placeholder))
                .into(photoImage)
        }
    }


    override fun hashCode(): Int = data.hashCode()

    override fun equals(other: Any?): Boolean {
        return data == (other as? FavoritePlaceItem)?.data
    }
}
