/*
 * Shows a like icon on a card in one of three states and animates between them. Setting `state`
 * calls `animateToState` only when the value actually changes. That call cancels any running
 * transition and starts a new set from `createTransition`, which tweens background color and
 * elevation from the card's current values. The init block reads theme colors and styled
 * attributes and paints the neutral look directly, because the observable's initial value never
 * fires the callback.
 */
package com.talvovan.app.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import app.util.getColorFromAttr
import com.talvovan.app.databinding.ViewLikeCardBinding
import com.talvovan.client.R
import kotlin.properties.Delegates

class LikeCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val neutralColor: Int
    private val defaultElevation: Float
    private val neutralIconColor: Int
    private val selectedIconColor: Int
    private val unselectedIconColor: Int
    /**
     * These are resolved once in init. `selectedColor` is a `var` because it starts as
     * `neutralColor` and is then replaced by the styled attribute when one is given.
     */
    private var selectedColor: Int
    private val binding =
        ViewLikeCardBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The running animator is kept so the next transition can cancel it. Without that, two sets
     * would write background and elevation on the same frames.
     */
    private var runningAnimator: Animator? = null
    var state: LikeState
            by Delegates.observable(LikeState.NEUTRAL) { _, old, new ->
                if(old != new) animateToState(new)
            }

    private fun animateToState(state: LikeState) {
        runningAnimator?.cancel()
        val animator =  when(state) {
            LikeState.NEUTRAL ->
                createTransition(neutralColor,
                    defaultElevation,
                    neutralIconColor)
            // `SELECTED` flattens the card to zero elevation. `NEUTRAL` and `UNSELECTED` share
            // background and elevation and differ only in icon tint.
            LikeState.SELECTED ->
                createTransition(selectedColor,
                    0f,
                    selectedIconColor)
            LikeState.UNSELECTED ->
                createTransition(neutralColor,
                    defaultElevation,
                    unselectedIconColor)
        }
        animator.start()
        runningAnimator = animator
    }

    private fun createTransition(backgroundColor: Int,
                                 elevation: Float, iconColor: Int) : Animator {
        val animator = AnimatorSet()
        // Both tweens start from the card's present color and elevation, so a transition cancelled
        // halfway resumes from its midpoint values instead of jumping.
        val color = ValueAnimator.ofArgb(cardBackgroundColor.defaultColor, backgroundColor).apply {
            addUpdateListener { setCardBackgroundColor(it.animatedValue as Int) }
        }
        val elevationAnimator = ValueAnimator.ofFloat(cardElevation, elevation).apply {
            addUpdateListener { setCardElevation(it.animatedValue as Float) }
        }
        // The icon tint switches at once, as soon as the transition is built. Only background and
        // elevation are animated.
        binding.icon.imageTintList = ColorStateList.valueOf(iconColor)
        animator.playTogether(color, elevationAnimator)
        return animator
    }

    init {
        neutralColor = getColorFromAttr(context, R.attr.bgRotateDark)
        defaultElevation = resources.getDimension(R.dimen.order__rate_card_elevation)
        neutralIconColor = getColorFromAttr(context, R.attr.bgBasisDark)
        selectedIconColor = getColorFromAttr(context, R.attr.bgRotateDark)
        unselectedIconColor = getColorFromAttr(context, R.attr.textPlaceholder)
        selectedColor = neutralColor
        setCardBackgroundColor(neutralColor)
        radius = resources.getDimension(R.dimen.order__rate_card_corners)
        cardElevation = defaultElevation
        // `binding` is usable here because it is declared above this init block. Styleable index 0
        // gives the selected background and falls back to `neutralColor`. Index 1 gives the icon
        // and falls back to `ic_like`.
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.LikeCardView, defStyleAttr, 0)
        val iconId = typedArray.getResourceId(1, R.drawable.ic_like)
        binding.icon.setImageResource(iconId)
        selectedColor = typedArray.getColor(0,
            selectedColor)
        typedArray.recycle()
    }

    enum class LikeState {
        NEUTRAL, SELECTED, UNSELECTED
    }
}
