/*
 * Builds a Bitmap for a context, with optional text that defaults to null.
 */
package app.tooltip

import android.content.Context
import android.graphics.Bitmap

interface BitmapProvider {
    fun getBitmap(context: Context, text: String? = null): Bitmap
}
