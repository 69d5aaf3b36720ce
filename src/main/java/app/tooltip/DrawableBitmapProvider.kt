/*
 * Turns one drawable resource into a Bitmap, ignoring the text argument.
 */
package app.tooltip

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap

class DrawableBitmapProvider(
        @DrawableRes
        private val drawableRes: Int
) : BitmapProvider {
    override fun getBitmap(context: Context, text: String?): Bitmap {
        // If the resource doesn't load as a drawable, requireNotNull throws
        // IllegalArgumentException instead of returning null.
        return requireNotNull(AppCompatResources.getDrawable(context, drawableRes)?.toBitmap())
    }
}
