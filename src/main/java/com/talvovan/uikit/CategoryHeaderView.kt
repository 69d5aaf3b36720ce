/*
 * Header row showing a title, taken from the XML title attribute at construction and replaceable
 * with setHeader, plus an icon whose clicks go to the listener set through setOnBackClickListener.
 */
package com.talvovan.uikit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.talvovan.uikit.databinding.ViewCategoryHeaderBinding
import res.Styleable

class CategoryHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayoutCompat(context, attrs, defStyleAttr) {

    private val binding = ViewCategoryHeaderBinding.inflate(LayoutInflater.from(context), this)

    init {
        val attributes = Styleable.CategoryHeaderView
        val array = context.obtainStyledAttributes(attrs, attributes, 0, 0)
        binding.title.text = array.getString(Styleable.title)
        array.recycle()
    }

    fun setHeader(header: String) {
        binding.title.text = header
    }

    fun setOnBackClickListener(listener: OnClickListener) {
        // The listener is bound to the icon only, not to the whole header view.
        binding.icon.setOnClickListener(listener)
    }
}
