/*
 * WebView that forwards each scroll change, with its old and new offsets, to at most one listener.
 */
package io.jaldafen.android.presentation.mvp.web_view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView that reports its scrolling to one listener.
 */
class ObservableWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    fun interface OnScrollListener {
        fun onScroll(view: WebView, left: Int, top: Int, oldLeft: Int, oldTop: Int)
    }

    private var scrollListener: OnScrollListener? = null

    /**
     * A new listener replaces the old one, and null stops the callbacks.
     */
    fun setOnScrollChangeListener(listener: OnScrollListener?) {
        scrollListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // The listener runs after WebView's own handling of the change.
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.onScroll(this, l, t, oldl, oldt)
    }
}
