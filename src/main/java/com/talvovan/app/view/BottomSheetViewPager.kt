package com.talvovan.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager inside a bottom sheet: after a page change the pager and the sheet are laid out
 * again, and the page now shown is moved first among the children, so the sheet's behaviour,
 * which takes the first scrolling view it finds, picks up that page's list.
 */
class BottomSheetViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                requestLayout()
            }
        })
    }

    /** The pages are children in the order they were added; the selected one lies at its place in the strip. */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val left = paddingLeft + currentItem * (width - paddingLeft - paddingRight + pageMargin)
        val page = (0 until childCount).map(::getChildAt).firstOrNull { it.left == left } ?: return
        detachViewFromParent(page)
        attachViewToParent(page, 0, page.layoutParams)
    }

    /** In a sheet that wraps its content the pager is as tall as its tallest page, not the whole screen. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) return
        val height = (0 until childCount).maxOfOrNull { getChildAt(it).apply { measure(widthMeasureSpec, heightMeasureSpec) }.measuredHeight } ?: 0
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
