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
}
