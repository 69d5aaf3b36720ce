/*
 * Wires a bottom sheet view and a dimming shadow view to the sheet's behavior. attach registers a
 * slide callback and a shadow tap that collapses the sheet; detach undoes both. The callback
 * forwards state changes to an optional listener and calls onCollapsed when the sheet collapses.
 * It also makes the shadow's alpha follow the slide offset. attach must come before every other
 * call except setStateListener, since those calls require the stored behavior or views.
 */
package app.ui.bottomsheet2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED

class BottomSheetController {

    private var bottomSheet: View? = null
    private var shadow: View? = null
    private var onCollapsed: (() -> Unit)? = null
    private var slideListener: ((Float) -> Unit)? = null
    private var behavior: BottomSheetBehavior<View>? = null
    private var callback: BottomSheetBehavior.BottomSheetCallback? = null
    private var stateListener: StateListener? = null

    /**
     * Stores the views and lambdas, then looks up the behavior; BottomSheetBehavior.from throws
     * unless the sheet's layout params carry that behavior. The one SlideCallback is kept in
     * callback so detach can remove the same instance.
     */
    fun attach(
        bottomSheet: View,
        shadow: View,
        slideListener: ((Float) -> Unit)?,
        onCollapsed: (() -> Unit)?
    ) {
        this.bottomSheet = bottomSheet
        this.shadow = shadow
        this.onCollapsed = onCollapsed
        this.slideListener = slideListener

        behavior = BottomSheetBehavior.from(bottomSheet)
        callback = SlideCallback()
            .also { requireBehavior().addBottomSheetCallback(it) }

        shadow.setOnClickListener(::onShadowClick)
    }

    fun detach() {
        bottomSheet = null
        shadow = null
        onCollapsed = null
        slideListener = null
        // Removal must run before behavior is nulled, because requireBehavior throws once it is
        // null.
        callback?.also { requireBehavior().removeBottomSheetCallback(it) }
        behavior = null
    }

    fun collapse() {
        requireBehavior().setState(STATE_COLLAPSED)
    }

    fun isExpanded(): Boolean {
        return requireBehavior().getState() == BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Kept apart from attach and detach, so the listener stays set across them.
     */
    fun setStateListener(listener: StateListener?) {
        stateListener = listener
    }

    /**
     * Defers expanding until the sheet's next layout pass. The listener removes itself first, so
     * the expand happens only once.
     */
    fun expandWhenLaidOut() {
        requireBottomSheet()
            .addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    requireBehavior().setState(STATE_EXPANDED)
                }
            })
    }

    private fun onShadowClick(view: View) {
        requireBehavior().setState(STATE_COLLAPSED)
    }

    private fun requireBottomSheet(): View {
        return requireNotNull(bottomSheet)
    }

    /**
     * Throws IllegalArgumentException when called before attach or after detach.
     */
    private fun requireBehavior(): BottomSheetBehavior<View> {
        return requireNotNull(behavior)
    }

    private fun requireShadow(): View {
        return requireNotNull(shadow)
    }

    private inner class SlideCallback : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            stateListener?.onStateChanged(requireBehavior(), bottomSheet, newState)

            if (newState == STATE_COLLAPSED) {
                onCollapsed?.invoke()
            }
        }

        /**
         * Offset 0 is collapsed and 1 is expanded, so at half slide the shadow alpha becomes 0.5.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            slideListener?.invoke(slideOffset)
            requireShadow().alpha = slideOffset
        }
    }

    fun interface StateListener {
        fun onStateChanged(behavior: BottomSheetBehavior<View>, bottomSheet: View, newState: Int)
    }

}
