/*
 * Shows one place card from a PlaceItemData. onBindingPartiallyBound loads the cover with the
 * given Glide RequestManager, fills the texts and hides empty ones, then calls bindPlaceTag and
 * bindOpenHours. Equality, hash and identifier all come from data.
 */
package pridelin

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.list.BindingDelegateAdapter
import app.rating.RatingStyle
import app.util.getAttrResourceId
import app.util.getColorFromAttr
import app.util.getRootContext
import com.talvovan.app.databinding.ItemPridelinPlaceBinding
import com.talvovan.client.R
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class PridelinPlaceItem(
    private val data: PlaceItemData,
    private val requestManager: RequestManager
) : BindingDelegateAdapter<ItemPridelinPlaceBinding>() {

    override val type: Int
        get() = R.id.itemPridelinPlace

    /**
     * Comes from the String hashCode of the id, so two ids with equal hash codes get the same
     * identifier.
     */
    override var identifier = data.id.hashCode().toLong()

    fun getData() = data

    /**
     * Compares only data and ignores requestManager. Changing featuredDishes changes the result.
     */
    override fun equals(other: Any?) = data == (other as? PridelinPlaceItem)?.data

    override fun hashCode() = data.hashCode()

    /**
     * Covers only the text views; bindOpenHours sets cover and openHours on their own.
     */
    private fun setViewsAlpha(binding: ItemPridelinPlaceBinding, alpha: Float) {
        binding.placeTag.alpha = alpha
        binding.desc.alpha = alpha
        binding.name.alpha = alpha
        binding.delivery.alpha = alpha
        binding.freeDelivery.alpha = alpha
        binding.ratingCount.alpha = alpha
        binding.rating.alpha = alpha
    }

    override fun onBindingPartiallyBound(
        binding: ItemPridelinPlaceBinding,
        payloads: List<Any>
    ) = with(binding) {
        requestManager.load(data.coverUrl).transform(CenterCrop())
            .placeholder(getRootContext().getAttrResourceId(R.attr.image_placeholder))
            .into(cover)
        desc.text = data.desc
        name.text = data.name
        delivery.text = data.firstDeliveryTags
        // An empty tag text hides the view, so no blank label is left.
        delivery.isVisible = data.firstDeliveryTags.isNotEmpty()
        freeDelivery.text = data.secondDeliveryTags
        freeDelivery.isVisible = data.secondDeliveryTags.isNotEmpty()
        ratingCount.text = data.ratingCount
        rating.text = data.rating
        rating.isGone = data.rating.isNullOrEmpty()
        bindPlaceTag(binding)
        bindOpenHours(binding)
    }

    private fun bindPlaceTag(binding: ItemPridelinPlaceBinding): Unit = with(binding) {
        // Visibility is set before the null check. With no tag, the view is hidden and keeps its
        // earlier text.
        placeTag.isVisible = data.placeTag != null
        data.placeTag?.let {
            placeTag.text = it.tagDescription.getText(getRootContext())
            // The icon goes in the end slot; zero means no drawable in the other slots.
            placeTag.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, it.tagIcon, 0
            )
        }
    }

    private fun bindOpenHours(binding: ItemPridelinPlaceBinding) = with(binding) {
        // Any non-null text, even an empty one, shows openHours and dims the card.
        if (data.openHoursText != null) {
            openHours.isVisible = true
            openHours.text = data.openHoursText

            // The cover drops to 0.2 and the texts to 0.5, and the rating tint ignores ratingStyle
            // here.
            cover.alpha = .2f
            setViewsAlpha(binding, .5f)
            rating.backgroundTintList =
                ColorStateList.valueOf(
                    getRootContext().getColorFromAttr(R.attr.textPlaceholder)
                )
        } else {
            // Resets every value the other branch changes, since a reused view may still hold
            // them.
            openHours.isVisible = false

            cover.alpha = 1f
            setViewsAlpha(binding, 1f)
            rating.backgroundTintList =
                ColorStateList.valueOf(
                    getRootContext().getColorFromAttr(
                        when (data.ratingStyle) {
                            RatingStyle.GREEN -> R.attr.impactGarden
                            RatingStyle.DEFAULT -> R.attr.textPlaceholder
                        }
                    )
                )
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemPridelinPlaceBinding = ItemPridelinPlaceBinding.inflate(inflater, parent, false)

    private companion object
}
