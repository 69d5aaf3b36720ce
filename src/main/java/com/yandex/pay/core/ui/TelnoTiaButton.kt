/*
 * A FrameLayout that hosts the pay button's views and re-renders them whenever the colour scheme,
 * the personalization or the width changes. Each render picks one of four states from which of
 * card and avatar are set. It derives the button size from the current width and reads the
 * language from PaySdk.getInstance() on every call.
 */
package com.yandex.pay.core.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.pay.LastUsedCard
import app.support3.Language
import app.support3.toLanguage
import app.telnotia.PaySdk
import com.yandex.pay.core.databinding.TelnotiaPayButtonBinding
import paybutton.ButtonSize
import paybutton.PayButtonState
import paybutton.PayButtonView

/**
 * The pay button: the last used card and the account's avatar when known, sized by its width,
 * in light, dark or the theme's colours.
 */
class TelnoTiaButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    enum class ColorScheme {
        LIGHT,
        DARK,
        BY_THEME
    }

    /**
     * Passing this as parent attaches the button's children to this frame during construction.
     */
    private val view = PayButtonView(TelnotiaPayButtonBinding.inflate(LayoutInflater.from(context), this))
    private var card: LastUsedCard? = null
    private var avatar: Drawable? = null

    /**
     * Setting it renders at once using the current width, which is 0 before the first layout pass.
     */
    var colorScheme: ColorScheme = ColorScheme.BY_THEME
        set(value) {
            field = value
            render()
        }

    /** Shows [card] (null: none) and [avatar] (null: none). */
    fun setPersonalization(card: LastUsedCard?, avatar: Drawable?) {
        this.card = card
        this.avatar = avatar
        render()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only width feeds render, so a height-only change is skipped.
        if (w != oldw) render()
    }

    private fun render() {
        // Copied into locals so the when below can smart-cast these mutable properties to
        // non-null.
        val card = card
        val avatar = avatar
        // For example, card set and avatar null gives OnlyCard(card), and both null gives
        // EmptyState.
        val state = when {
            card != null && avatar != null -> PayButtonState.Personalized(card, avatar)
            card != null -> PayButtonState.OnlyCard(card)
            avatar != null -> PayButtonState.OnlyAvatar(avatar)
            else -> PayButtonState.EmptyState
        }
        view.render(ButtonSize.fromWidth(width), colorScheme, language(), state)
    }

    private fun language(): Language = PaySdk.getInstance().config.language.toLanguage()
}
