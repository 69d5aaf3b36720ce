/*
 * A compound ConstraintLayout shows a dish price, an optional struck-through old price, an add
 * button and a remove button, and switches between a collapsed and an expanded look. Each look is
 * a DishState holding button color, text color, elevation and visibility flags. setExpanded picks
 * one and either applies it at once or hands it to animateToState, which runs a layout transition
 * alongside color and elevation animators. The old price is shown only when three conditions
 * agree, and that check is rerun after prices, state or the outside flag change. Taps on the two
 * buttons are forwarded to the listener.
 */
package com.talvovan.app.screens.place.restaurant

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.talvovan.app.databinding.ViewDishAmountBinding
import com.talvovan.client.R
import app.util.getColorFromAttr

class DishAmountView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Passing this as the parent attaches the inflated views directly into this layout.
     */
    private val binding = ViewDishAmountBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Starts false, so calling setExpanded(false, ...) on a new view returns early and applies
     * nothing.
     */
    private var expanded = false
    private val expandedState = DishState.ExpandedState(context)
    private val collapsedState = DishState.CollapsedState(context)
    /**
     * The same duration drives both the transition set and the animator set, so the layout change
     * and the color and elevation changes finish together.
     */
    private val transitionDuration = resources.getInteger(R.integer.material_motion_duration_medium_1).toLong()

    /**
     * The fade-out, bounds change and fade-in run at once, so the remove button and old price fade
     * while the other views shift.
     */
    private val transition = TransitionSet().apply {
        ordering = TransitionSet.ORDERING_TOGETHER
        duration = transitionDuration
        addTransition(Fade(Fade.OUT))
        addTransition(ChangeBounds())
        addTransition(Fade(Fade.IN))
    }
    /**
     * Kept so that a later state change can cancel a still-running animation.
     */
    private var animator: Animator? = null
    /**
     * Outside switch from setOldPriceVisible, the third condition for showing the old price.
     */
    private var oldPriceVisible = true

    var listener: DishAmountListener? = null

    init {
        binding.addBg.setOnClickListener {
            dispatchAddClick(it)
        }
        binding.remove.setOnClickListener { view ->
            dispatchRemoveClick(view)
        }
        // Adds strike-through to the existing paint flags instead of replacing them.
        binding.oldPrice.paintFlags = binding.oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * A null or empty oldPrice leaves empty text, which keeps the old price hidden.
     */
    fun setPrices(price: String, oldPrice: String?) {
        binding.price.text = price
        binding.oldPrice.text = oldPrice
        updateOldPriceVisibility()
    }

    /**
     * Repeated calls with the same value do nothing, so setExpanded(true, true) twice starts only
     * one animation.
     */
    fun setExpanded(expanded: Boolean, animate: Boolean) {
        if (this.expanded == expanded) {
            return
        }
        this.expanded = expanded

        // Stopping the previous animation and transitions first keeps their update listeners from
        // overwriting the new state's values when the direction reverses partway.
        animator?.cancel()
        TransitionManager.endTransitions(this)

        val newState = if (expanded) expandedState else collapsedState
        if (animate) {
            animateToState(newState)
        } else {
            // Applies the same end values that the animated path reaches.
            binding.addBg.backgroundTintList = ColorStateList.valueOf(newState.buttonColor)
            applyColor(newState.textColor)
            applyElevation(newState.buttonElevation)
            binding.remove.isVisible = newState.removeVisible
            updateOldPriceVisibility()
        }

    }

    /**
     * Only shows or hides addBg; the other views are left as they are.
     */
    override fun setEnabled(isEnable: Boolean) {
        binding.addBg.isVisible = isEnable
    }

    private fun animateToState(state: DishState) {
        // The start values always come from the opposite state, so an interrupted animation
        // restarts from that state's full values. For example, collapsing starts from
        // expandedState.buttonColor.
        val oldState = if (state is DishState.ExpandedState) collapsedState else expandedState
        // Must run before the visibility changes below so the transition picks them up.
        TransitionManager.beginDelayedTransition(this, transition)

        val colorAnimator = ValueAnimator.ofArgb(oldState.buttonColor, state.buttonColor)
            .apply {
                addUpdateListener {
                    applyAnimatedBackgroundTint(binding, it)
                }
            }

        val textColorAnimator = ValueAnimator.ofArgb(oldState.textColor, state.textColor)
            .apply {
                addUpdateListener {
                    applyAnimatedTextColor(it)
                }
            }

        val elevationAnimator = ValueAnimator.ofFloat(oldState.buttonElevation, state.buttonElevation)
            .apply {
                addUpdateListener {
                    applyAnimatedElevation(it)
                }
            }
        animator = AnimatorSet().apply {
            playTogether(colorAnimator, textColorAnimator, elevationAnimator)
            duration = transitionDuration
            interpolator = FastOutSlowInInterpolator()
            start()
        }
        binding.remove.isVisible = state.removeVisible

        updateOldPriceVisibility()
    }

    /**
     * ofArgb yields packed ARGB Int values, so the cast matches.
     */
    private fun applyAnimatedBackgroundTint(binding: ViewDishAmountBinding, animation: ValueAnimator) {
        binding.addBg.backgroundTintList = ColorStateList.valueOf(animation.animatedValue as Int)
    }

    private fun applyAnimatedTextColor(animator: ValueAnimator) {
        applyColor(animator.animatedValue as Int)
    }

    private fun applyAnimatedElevation(animator: ValueAnimator) {
        val elevation = animator.animatedValue as Float
        applyElevation(elevation)
    }

    private fun dispatchAddClick(view: View) {
        listener?.getButtonColor()
    }

    private fun dispatchRemoveClick(view: View) {
        listener?.getButtonElevation()
    }

    /**
     * The price texts get the same elevation as addBg so they are not drawn beneath the raised
     * background.
     */
    private fun applyElevation(elevation: Float) {
        binding.addBg.elevation = elevation
        binding.price.elevation = elevation
        binding.oldPrice.elevation = elevation
    }

    /**
     * Tints the add icon and the price text; the old price keeps its own color.
     */
    private fun applyColor(color: Int) {
        val colorStateList = ColorStateList.valueOf(color)
        binding.add.imageTintList = colorStateList
        binding.price.setTextColor(colorStateList)
    }

    /**
     * Example: collapsed, text "500", flag true gives visible; once expanded it is hidden because
     * expandedState.oldPriceVisible is false.
     */
    private fun updateOldPriceVisibility() {
        val state = if (expanded) expandedState else collapsedState
        binding.oldPrice.isVisible = state.oldPriceVisible && binding.oldPrice.text.isNotEmpty() && oldPriceVisible
    }

    fun setOldPriceVisible(value: Boolean) {
        if (oldPriceVisible != value) {
            oldPriceVisible = value
            updateOldPriceVisibility()
        }
    }

    /**
     * getButtonColor is called on an addBg tap and getButtonElevation on a remove tap.
     */
    interface DishAmountListener {
        fun getButtonColor()
        fun getButtonElevation()
    }

    /**
     * The view builds one instance of each look when it is created, reading the theme attributes
     * from its context once.
     */
    private sealed class DishState(
        @ColorInt val buttonColor: Int,
        @ColorInt val textColor: Int,
        val buttonElevation: Float,
        val removeVisible: Boolean,
        val oldPriceVisible: Boolean
    ) {
        /**
         * Flat button with the remove button shown and the old price hidden.
         */
        class ExpandedState(context: Context) : DishState(
            buttonColor = context.getColorFromAttr(R.attr.impactLilac),
            textColor = context.getColorFromAttr(R.attr.textRotate),
            buttonElevation = 0f,
            removeVisible = true,
            oldPriceVisible = false
        )

        /**
         * Button raised by the margin_xs dimension, remove button hidden.
         */
        class CollapsedState(context: Context) : DishState(
            buttonColor = context.getColorFromAttr(R.attr.bgPurity),
            textColor = context.getColorFromAttr(R.attr.textContrast),
            buttonElevation = context.resources.getDimension(R.dimen.margin_xs),
            removeVisible = false,
            oldPriceVisible = true
        )
    }
}
