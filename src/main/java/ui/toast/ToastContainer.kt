/*
 * Contract for the host that prepares, adds and removes a toast view.
 */
package ui.toast

import android.view.View

interface ToastContainer {
    fun removeView(view: View)
    fun addView(view: View)
    fun prepareView(view: View)
}
