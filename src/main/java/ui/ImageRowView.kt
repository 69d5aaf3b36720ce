/*
 * Declares a refreshable row showing an image and a name, which can be disabled.
 */
package ui

import android.graphics.drawable.Drawable

interface ImageRowView : Updatable<ImageRowView> {
    fun setImage(image: Drawable)
    fun setName(name: String)
    fun setDisabled(disabled: Boolean)
}
