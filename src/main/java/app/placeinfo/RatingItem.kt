/*
 * Shows a place rating as a description text plus five star icons. It tints as many stars as
 * ratingState.starCount gives and clears the tint from the rest.
 */
package app.placeinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.place.state.PlaceRatingViewState
import app.list.BindingDelegateAdapter
import app.util.getRootContext
import com.talvovan.app.databinding.ItemPlaceInfoRatingBinding
import com.talvovan.client.R

internal class RatingItem(private val ratingState: PlaceRatingViewState) :
    BindingDelegateAdapter<ItemPlaceInfoRatingBinding>() {

    override val type: Int
        get() = R.id.itemPlaceRatingRoot

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemPlaceInfoRatingBinding =
        ItemPlaceInfoRatingBinding.inflate(inflater, parent, false)

    override fun onBindingPartiallyBound(binding: ItemPlaceInfoRatingBinding, payloads: List<Any>) {
        with(binding) {
            // Index i in this list is star i+1. starCount must stay within 0 to 5, or the index
            // loops go out of bounds.
            val stars: List<ImageView> = listOf(star1, star2, star3, star4, star5)
            rating.text = ratingState.ratingDescription
            // Only the first starCount stars get the accent tint; e.g. 3 tints star1 to star3 and
            // clears the tint of star4 and star5.
            for (i in 0 until ratingState.starCount) {
                stars[i].imageTintList = ContextCompat.getColorStateList(
                    binding.getRootContext(),
                    R.color.impactBroni
                )
            }
            // The reset is needed because a recycled row may still hold tints from a rating with
            // more stars.
            for (i in ratingState.starCount until stars.size) {
                stars[i].imageTintList = null
            }
        }
    }

}
