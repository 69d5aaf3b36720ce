/*
 * Maps the app's two image scale modes onto ImageView scale types and onto Glide request options.
 */
package app.ui

import android.widget.ImageView
import app.model.ImageScaleMode
import com.bumptech.glide.request.RequestOptions

fun ImageScaleMode.toImageViewScaleType(): ImageView.ScaleType {
    return when (this) {
            ImageScaleMode.ASPECT_FILL -> ImageView.ScaleType.CENTER_CROP
            ImageScaleMode.ASPECT_FIT -> ImageView.ScaleType.FIT_CENTER
        }
    }

fun RequestOptions.applyScaleType(type: ImageScaleMode?): RequestOptions {
    return when (type) {
        // Builds fresh options holding the crop, then merges the receiver's options over them, so
        // the result is a new object. A null mode returns the receiver unchanged.
        ImageScaleMode.ASPECT_FILL -> RequestOptions().centerCrop().apply(this)
        ImageScaleMode.ASPECT_FIT -> RequestOptions().fitCenter().apply(this)
        else -> this
    }
}
