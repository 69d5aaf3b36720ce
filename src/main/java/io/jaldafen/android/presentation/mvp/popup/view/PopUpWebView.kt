/*
 * Pop-up variant of CarrotWebView that listens to the base class's visibility stream and sets up
 * its inner observableWebView for display without scrolling. Both constructors subscribe a
 * VisibilityObserver, run the base initialize() once, turn off the vertical scrollbar, fading edge
 * and scroll-container behavior, and attach a scroll listener that only logs. Each later true
 * emission triggers initialize() and then refresh(), while false emissions are ignored.
 */
package io.jaldafen.android.presentation.mvp.popup.view

import android.content.Context
import android.util.AttributeSet
import io.jaldafen.android.presentation.mvp.web_view.CarrotWebView
import io.jaldafen.android.presentation.mvp.web_view.ObservableWebView
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import logging.LogReporter

class PopUpWebView : CarrotWebView {

    /** Re-initializes and refreshes the web view once it becomes visible */
    private inner class VisibilityObserver : Observer<Any> {

        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onError(e: Throwable) {
        }

        override fun onNext(t: Any) {
            // Emissions are typed Any, so a value that is not a Boolean makes this cast throw
            // ClassCastException.
            handleVisibility(t as Boolean)
        }

        fun handleVisibility(visibility: Boolean) {

            if (visibility) {
                initialize()
                refresh()
            }
        }
    }

    /**
     * Kotlin runs this initializer after the super constructor and before either constructor body,
     * so the observer already exists when it is subscribed.
     */
    private val visibilityObserver = VisibilityObserver()

    constructor(context: Context) : super(context) {
        subscribeVisibility(visibilityObserver)

        super.initialize()

        observableWebView.isVerticalScrollBarEnabled = false
        observableWebView.isVerticalFadingEdgeEnabled = false
        observableWebView.setOnScrollChangeListener(ObservableWebView.OnScrollListener { _, _, _, _, _ ->
            LogReporter.debug("", "")
        })
        observableWebView.isScrollContainer = false
        // Focus is only requested on API level 26 and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            observableWebView.requestFocus()
        }
    }

    /**
     * Same setup as the context-only constructor, taking the AttributeSet that XML inflation
     * supplies.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        subscribeVisibility(visibilityObserver)

        super.initialize()

        observableWebView.isVerticalScrollBarEnabled = false
        observableWebView.isVerticalFadingEdgeEnabled = false
        observableWebView.setOnScrollChangeListener(ObservableWebView.OnScrollListener { _, _, _, _, _ ->
            LogReporter.debug("", "")
        })
        observableWebView.isScrollContainer = false
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            observableWebView.requestFocus()
        }
    }

    /**
     * Keeps the base over-scroll handling and only adds a debug log call.
     */
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        LogReporter.debug("", "")
    }
}
