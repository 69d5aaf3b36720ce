package com.talvovan.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager inside a bottom sheet: after a page change the sheet is laid out again, so its
 * behaviour picks up the scrolling list of the page now shown.
 */
class BottomSheetViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                (parent as? View)?.requestLayout()
            }
        })
    }

    /** In a sheet that wraps its content the pager is as tall as its tallest page, not the whole screen. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) return
        val height = (0 until childCount).maxOfOrNull { getChildAt(it).apply { measure(widthMeasureSpec, heightMeasureSpec) }.measuredHeight } ?: 0
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
