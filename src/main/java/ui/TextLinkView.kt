/*
 * Declares a view that takes rich text and a movement method for handling interaction.
 */
package ui

import android.text.method.MovementMethod

interface TextLinkView {
    fun setText(text: CharSequence)
    fun setMovementMethod(movementMethod: MovementMethod)
}
