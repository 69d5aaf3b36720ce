/*
 * Shows a view, or hides it so it takes no layout space.
 */
package app.ui

import android.view.View

internal object ViewVisibility {
    fun visible(view: View) {
        view.visibility = View.VISIBLE
    }

    fun gone(view: View) {
        view.visibility = View.GONE
    }
}
