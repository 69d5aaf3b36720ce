/*
 * Renders a vertical list of step rows from a list of StepperItemData. setData removes all
 * existing rows and inflates one row per item, passing each item's neighbours so the connector
 * lines above and below its point can be shown or hidden and tinted. The point icon, the lines and
 * the texts of each row take their colours from theme attributes chosen by ProgressStepState,
 * through iconColor, strokeColor and textColor. Calling setData again replaces every row, so the
 * view holds no state beyond its children.
 */
package com.talvovan.app.screens.order.info.stepper

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import com.talvovan.app.databinding.ItemStepperBinding
import com.talvovan.client.R
import androidx.appcompat.content.res.AppCompatResources
import app.order.model.ProgressStepState
import app.stepper.StepperItemData
import app.util.getColorFromAttr

class StepperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        // Rows stack top to bottom, so list index order is the visual order of the steps.
        orientation = VERTICAL
    }

    private fun bindIcon(root: ImageView, data: StepperItemData) {
        // ACTIVE and WARN_ACTIVE use the selected point drawable; PENDING and COMPLETE fall to the
        // unselected one.
        val iconDrawable: Drawable? = AppCompatResources.getDrawable(
            root.context,
            when (data.state) {
                ProgressStepState.ACTIVE, ProgressStepState.WARN_ACTIVE -> R.drawable.ic_stepper_point_selected
                else -> R.drawable.ic_stepper_point_unselected
            },
        )
        // requireNotNull throws if the drawable cannot be loaded, and mutate gives this row a
        // drawable whose state is not shared with other users of the same resource.
        root.setImageDrawable(requireNotNull(iconDrawable).mutate())
        with(root) {
            // The background tint fills the point and the image tint colours its stroke, and both
            // follow this item's own state.
            backgroundTintList = ColorStateList.valueOf(iconColor(data.state))
            imageTintList = ColorStateList.valueOf(strokeColor(data.state))
        }
    }

    private fun bindNextLine(root: ImageView, data: StepperItemData, nextData: StepperItemData?) {
        // Only the last item has no following item, so its line below is hidden.
        root.isVisible = nextData != null
        nextData?.let {
            // The line below takes the stroke colour of the current step, not of the next one.
            root.imageTintList = ColorStateList.valueOf(strokeColor(data.state))
        }
    }

    private fun bindPreviousLine(root: ImageView, lastData: StepperItemData?, data: StepperItemData) {
        // The first item has no previous item, so its line above is hidden.
        root.isVisible = lastData != null
        lastData?.let {
            // For example, with a COMPLETE step before an ACTIVE one, the line above the active
            // point gets COMPLETE's stroke colour. With a PENDING step it gets PENDING's own
            // stroke colour instead.
            root.imageTintList = ColorStateList.valueOf(
                when (data.state) {
                    ProgressStepState.ACTIVE, ProgressStepState.WARN_ACTIVE -> strokeColor(lastData.state)
                    else -> strokeColor(data.state)
                },
            )
        }
    }

    private fun bindText(root: TextView, text: String, color: Int) {
        // An empty title or description hides its TextView, so a row without a description
        // collapses to the title.
        root.isVisible = text.isNotEmpty()
        if (text.isNotEmpty()) {
            root.text = text
            root.setTextColor(color)
        }
    }

    @ColorInt
    private fun iconColor(state: ProgressStepState): Int {
        // The when has no else, so adding a value to ProgressStepState requires a new branch here
        // and in the two functions below.
        return getColorFromAttr(
            context,
            when (state) {
                ProgressStepState.ACTIVE -> R.attr.bgRotateDark
                ProgressStepState.WARN_ACTIVE -> R.attr.impactSunflowerLight
                ProgressStepState.PENDING -> R.attr.bgPurity
                ProgressStepState.COMPLETE -> R.attr.impactGardenLight
            },
        )
    }

    @ColorInt
    private fun strokeColor(state: ProgressStepState): Int {
        return getColorFromAttr(
            context,
            when (state) {
                ProgressStepState.ACTIVE -> R.attr.bgInactive
                ProgressStepState.WARN_ACTIVE -> R.attr.impactSunflower
                ProgressStepState.PENDING -> R.attr.bgRauch
                ProgressStepState.COMPLETE -> R.attr.impactGarden
            },
        )
    }

    @ColorInt
    private fun textColor(state: ProgressStepState): Int {
        return getColorFromAttr(
            context,
            when (state) {
                // Both active states share one text colour, while the warning difference shows
                // only in the point and the lines.
                ProgressStepState.ACTIVE, ProgressStepState.WARN_ACTIVE -> R.attr.textMoon
                ProgressStepState.PENDING -> R.attr.textPlaceholder
                ProgressStepState.COMPLETE -> R.attr.impactGarden
            },
        )
    }

    private fun createItemView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        lastData: StepperItemData?,
        data: StepperItemData,
        nextData: StepperItemData?,
    ): View {
        // The row is not attached here; setData adds it after all rows are built.
        val root = ItemStepperBinding.inflate(inflater, parent, false)
        bindPreviousLine(root.previousLineIcon, lastData, data)
        bindNextLine(root.nextLineIcon, data, nextData)
        bindIcon(root.iconImage, data)
        // The title and the description share the colour of the step's state.
        val textColor = textColor(data.state)
        bindText(root.text, data.title, textColor)
        bindText(root.descText, data.description, textColor)
        return root.root
    }

    fun setData(data: List<StepperItemData>) {
        // Clearing the children first keeps repeated calls from appending duplicate rows.
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        // getOrNull returns null at the edges, which hides the outer lines. For example, three
        // items a, b, c are built as (null, a, b), (a, b, c) and (b, c, null). All rows are
        // created before any is added.
        data.mapIndexed { index, item ->
            createItemView(
                inflater,
                this,
                data.getOrNull(index - 1),
                item,
                data.getOrNull(index + 1),
            )
        }.forEach(::addView)
    }
}
