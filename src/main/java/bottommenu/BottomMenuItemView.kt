/*
 * Draws one bottom-menu entry whose icon and color filter follow a three-way state, with a number
 * badge shown in the title view. Icons and the selectable flag are first read from XML attributes
 * in init, and setItem can replace them later. Every state change goes through setState, which
 * swaps the drawable and the tint together. The notified flag records that a badge is shown, so
 * unchecking lands on NOTIFIED instead of UNCHECKED, while checking always wins over the badge.
 */
package bottommenu

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.talvovan.uikit.R
import com.talvovan.uikit.databinding.ViewMenuItemBinding
import androidx.appcompat.content.res.AppCompatResources
import app.util.getColorFromAttr
import app.util.setSelectableBorderlessBackground

/** Bottom menu item: an icon tinted by its state and an optional counter badge. */
@SuppressLint("ViewConstructor")
internal class BottomMenuItemView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * CHECKED uses the checked icon and tint; UNCHECKED and NOTIFIED share the unchecked icon and
     * differ only in tint.
     */
    private enum class BadgeState {
        CHECKED,
        UNCHECKED,
        NOTIFIED
    }

    val binding: ViewMenuItemBinding

    private val checkedTint = context.getColorFromAttr(R.attr.checkedTint)
    private val uncheckedTint = context.getColorFromAttr(R.attr.uncheckedTint)
    private val notifiedTint = context.getColorFromAttr(R.attr.notifiedTint)
    private var checkedIcon: Drawable? = null
    private var uncheckedIcon: Drawable? = null
    private var state = BadgeState.UNCHECKED
    /**
     * True while a badge is shown; setChecked reads it to choose NOTIFIED over UNCHECKED.
     */
    private var notified = false
    private var selectable = true

    init {
        binding = ViewMenuItemBinding.inflate(LayoutInflater.from(context), this)
        binding.root.setSelectableBorderlessBackground()

        // Both default style arguments are 0, so only the layout attributes and the theme apply; a
        // missing icon attribute leaves that icon null.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.BottomMenuItemView,
            0,
            0
        ).run {
            checkedIcon = getDrawable(R.styleable.BottomMenuItemView_checkedIcon)
            uncheckedIcon = getDrawable(R.styleable.BottomMenuItemView_uncheckedIcon)
            selectable = getBoolean(R.styleable.BottomMenuItemView_selectable, selectable)

            // Draws the starting UNCHECKED state so the unchecked icon and tint are on screen
            // before any caller acts; recycle follows once the drawables have been read.
            setState(state)
            recycle()
        }
    }

    private fun refreshState() {
        setState(state)
    }

    private fun setState(newState: BadgeState) {
        val binding = binding
        state = newState
        when (newState) {
            BadgeState.CHECKED -> {
                binding.icon.setImageDrawable(checkedIcon)
                binding.icon.setColorFilter(checkedTint)
            }
            BadgeState.UNCHECKED -> {
                binding.icon.setImageDrawable(uncheckedIcon)
                binding.icon.setColorFilter(uncheckedTint)
            }
            BadgeState.NOTIFIED -> {
                binding.icon.setImageDrawable(uncheckedIcon)
                binding.icon.setColorFilter(notifiedTint)
            }
        }
    }

    /**
     * Example: with a badge shown, setChecked(true) gives CHECKED and setChecked(false) gives
     * NOTIFIED; without a badge, setChecked(false) gives UNCHECKED.
     */
    fun setChecked(isChecked: Boolean) {
        setState(
            when {
                isChecked -> BadgeState.CHECKED
                notified -> BadgeState.NOTIFIED
                else -> BadgeState.UNCHECKED
            }
        )
    }

    fun showBadge(count: Int) {
        notified = true
        binding.title.text = count.toString()
        binding.title.visibility = View.VISIBLE
        // A checked item keeps CHECKED; setChecked(false) later switches it to NOTIFIED.
        if (state != BadgeState.CHECKED) {
            setState(BadgeState.NOTIFIED)
        }
    }

    fun clearBadge() {
        notified = false
        binding.title.visibility = View.GONE
        // A checked item keeps its look, and because notified is now false, a later
        // setChecked(false) lands on UNCHECKED.
        if (state != BadgeState.CHECKED) {
            setState(BadgeState.UNCHECKED)
        }
    }

    /**
     * Loads both icons from the item's resource ids and redraws in the current state, so a checked
     * or notified state survives swapping the item.
     */
    fun setItem(item: MenuItem2) {
        checkedIcon = AppCompatResources.getDrawable(context, item.activeIcon)
        uncheckedIcon = AppCompatResources.getDrawable(context, item.inactiveIcon)
        selectable = item.isSelectable
        refreshState()
    }

    /**
     * Only stores the flag; the state and the drawn icon stay as they are.
     */
    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    fun isSelectable() = selectable
}
