/*
 * Inflates a layout resource, writes the given text into its tooltipText view, and renders the
 * whole view to a Bitmap with app.util.toBitmap.
 */
package app.tooltip

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.util.toBitmap
import com.talvovan.client.R

class LayoutBitmapProvider(
        @LayoutRes
        private val layoutRes: Int
) : BitmapProvider {
    override fun getBitmap(context: Context, text: String?): Bitmap {
        // The layout needs a TextView with id tooltipText, or requireViewById below throws
        // IllegalArgumentException.
        val view = LayoutInflater.from(context).inflate(layoutRes, null)
        // A null text leaves the TextView empty.
        view.requireViewById<TextView>(R.id.tooltipText).text = text
        return view.toBitmap()
    }
}
