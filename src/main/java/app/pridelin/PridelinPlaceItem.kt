/*
 * Shows one place in the nested horizontal list: its name plus an image loaded through the shared
 * Glide request manager, centre-cropped, with a themed placeholder while it loads. The fixed
 * styling is applied once in createBinding, and bindView only sets the per-place image and name.
 * getPlaceData hands the data back to the click handler of the enclosing section.
 */
package app.pridelin

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import app.util.getAttrResourceId
import app.util.getColorFromAttr
import app.util.getRootContext
import com.talvovan.app.databinding.ItemRestaurantPridelinPlaceBinding
import com.talvovan.client.R
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class PridelinPlaceItem(
        private val data: PridelinPlaceItemData,
        private val requestManager: RequestManager
) : com.mikepenz.fastadapter.binding.AbstractBindingItem<ItemRestaurantPridelinPlaceBinding>() {

    /**
     * Identity comes from the hash of the place id, while equals compares all fields. A place
     * whose name changes keeps its identifier but counts as changed content.
     */
    override var identifier: Long = data.id.hashCode().toLong()

    override fun equals(other: Any?): Boolean = data == (other as? PridelinPlaceItem)?.data

    override val type: Int get() = R.id.itemRestaurantPridelinPlace

    override fun hashCode(): Int = data.hashCode()

    override fun bindView(binding: ItemRestaurantPridelinPlaceBinding, payloads: List<Any>) {
        requestManager.load(data.imageUrl)
                .transform(CenterCrop())
                .placeholder(binding.getRootContext().getAttrResourceId(R.attr.image_placeholder))
                .into(binding.image)

        binding.nameText.text = data.name
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemRestaurantPridelinPlaceBinding =
            ItemRestaurantPridelinPlaceBinding.inflate(inflater, parent, false).also {
                // Clips the image to its outline, which by default comes from its background.
                it.image.clipToOutline = true
                val context = it.root.context
                val color = context.getColorFromAttr(R.attr.bgBasisDark)
                val cornerRadiusPix: Float = context.resources.getDimension(R.dimen.radius_sn)
                // The overlay fades from fully transparent at the top to alpha 178 of the theme
                // colour at the bottom. It is rounded with the radius_sn dimension.
                val shaderGradient = GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(
                                androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0),
                                androidx.core.graphics.ColorUtils.setAlphaComponent(color, 178)
                        ))
                shaderGradient.cornerRadius = cornerRadiusPix
                it.layout.background = shaderGradient
            }

    fun getPlaceData(): PridelinPlaceItemData = data

}
