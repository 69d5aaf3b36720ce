/*
 * Hosts the toast view in its own window through the WindowManager, at the top centre. prepareView
 * must run before addView or removeView, because it fetches the WindowManager and builds the
 * layout parameters they use.
 */
package ui.toast

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.res.DimenRes
import app.util.getRealDisplaySize

class WindowToastContainer : ToastContainer {

    private lateinit var windowManager: WindowManager
    private lateinit var windowParams: WindowManager.LayoutParams

    override fun removeView(view: View) {
        // Skips views that are not attached, so a repeated removal never reaches the
        // WindowManager.
        if (view.isAttachedToWindow) {
            windowManager.removeView(view)
        }
    }

    override fun addView(view: View) {
        windowManager.addView(view, windowParams)
    }

    override fun prepareView(view: View) {
        val context = view.context
        val res = context.resources
        val topMargin = res.getDimensionPixelOffset(DimenRes.toastMargin)

        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val screenWidth = context.getRealDisplaySize().x

        // The width leaves the margin on both sides, e.g. a 1080 px screen with a 32 px margin
        // gives 1016 px; y uses the same margin as the offset from the top.
        windowParams = WindowManager.LayoutParams().apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            height = WindowManager.LayoutParams.WRAP_CONTENT
            width = screenWidth - topMargin * 2
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            format = PixelFormat.TRANSLUCENT
            y = topMargin
        }

        view.visibility = View.INVISIBLE
    }
}
