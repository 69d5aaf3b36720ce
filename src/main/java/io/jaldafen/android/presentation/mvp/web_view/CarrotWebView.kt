package io.jaldafen.android.presentation.mvp.web_view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import io.reactivex.Observer
import io.reactivex.subjects.BehaviorSubject

/**
 * The chat's web content view: an ObservableWebView filling this frame, which reports when it is
 * shown or hidden.
 */
open class CarrotWebView : FrameLayout {
    val observableWebView: ObservableWebView
    private val visibilitySubject = BehaviorSubject.create<Any>()

    constructor(context: Context) : super(context) {
        observableWebView = ObservableWebView(context)
        addView(observableWebView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        observableWebView = ObservableWebView(context, attrs)
        addView(observableWebView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** The observer gets true each time the view becomes visible and false when it is hidden. */
    fun subscribeVisibility(observer: Observer<Any>) {
        visibilitySubject.subscribe(observer)
    }

    @SuppressLint("SetJavaScriptEnabled")
    open fun initialize() {
        observableWebView.settings.javaScriptEnabled = true
        observableWebView.settings.domStorageEnabled = true
    }

    fun refresh() {
        observableWebView.reload()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The first call comes from the super constructor, before the subject exists.
        @Suppress("SENSELESS_COMPARISON")
        if (visibilitySubject != null) visibilitySubject.onNext(isShown)
    }
}
