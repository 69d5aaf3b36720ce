/*
 * Re-lays out an info card that has no photos: the name is pinned to the parent's top with a
 * dimension margin, and the pager and dots lose their insets.
 */
package app.product.option

import androidx.constraintlayout.widget.ConstraintSet
import app.ui.insets.removeInsets
import com.talvovan.app.databinding.ItemProductInfoCardBinding
import com.talvovan.client.R

fun ItemProductInfoCardBinding.hidePictures() {
    applyNoPicturesConstraints()
}

private fun ItemProductInfoCardBinding.applyNoPicturesConstraints() {
    ConstraintSet().run {
        clone(root)
        // clone copies root's current constraints first, so applyTo changes only the name's top
        // edge.
        connect(R.id.tvProductName, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP,
            root.context.resources.getDimensionPixelSize(
                R.dimen.product__name_top_margin_no_pics
            ))
        applyTo(root)
    }
    vpProductPicturesList.removeInsets()
    dotsContainer.removeInsets()
}
