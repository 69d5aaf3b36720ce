package app.product.option

import androidx.recyclerview.widget.RecyclerView
import app.core.DrawableScaledTarget
import app.ui.applyScaleType
import app.util.getAttrResourceId
import com.talvovan.app.databinding.ItemProductPhotoBinding
import com.talvovan.client.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.pridanor.core.data.model.responses.ImagesResponse

/**
 * The item view is binding.photo itself, so the image view is the row's root.
 */
class ProductPhotoViewHolder(private val binding: ItemProductPhotoBinding) :
    RecyclerView.ViewHolder(binding.photo) {
    private val productImage = binding.photo

    fun bindImage(image: ImagesResponse?) {
        binding.root.context.let {
            // Glide is bound to the image view, so the load follows the lifecycle of the screen
            // that shows it. A null image or aspect1200 leaves the placeholder shown.
            // resizeType goes to both the options and the target.
            Glide.with(productImage)
                .load(image?.aspect1200)
                .apply(
                    RequestOptions.centerCropTransform().placeholder(
                        it.getAttrResourceId(
                            R.attr.image_placeholder
                        )
                    ).applyScaleType(image?.resizeType)
                )
                .into(DrawableScaledTarget(productImage, image?.resizeType))
        }
    }
}
