/*
 * Glide target that shows the placeholder center-cropped while loading, then switches the image
 * view to the requested scale mode once the drawable arrives. On each path the scale type is set
 * before the drawable, so the new image is laid out with it.
 */
package app.core

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget
import app.model.ImageScaleMode
import app.ui.toImageViewScaleType

class DrawableScaledTarget(
    view: ImageView,
    private val resizeType: ImageScaleMode?
) : ImageViewTarget<Drawable?>(view) {
    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        with(view) {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageDrawable(placeholder)
        }
    }

    override fun setResource(resource: Drawable?) {
        with(view) {
            // A null mode keeps center crop, the same as the placeholder.
            scaleType = resizeType?.toImageViewScaleType() ?: ImageView.ScaleType.CENTER_CROP
            setImageDrawable(resource)
        }
    }
}
