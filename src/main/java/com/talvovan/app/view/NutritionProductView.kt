/*
 * Shows a labeled row whose name comes from XML attributes and whose value is set at runtime
 * through `setNutritionValue`.
 */
package com.talvovan.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talvovan.app.databinding.ViewProductNutritionBinding
import com.talvovan.client.R

class NutritionProductView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    private val binding = ViewProductNutritionBinding.inflate(LayoutInflater.from(context), this)

    init {
        val typedArray = context.obtainStyledAttributes(
            attributeSet, R.styleable.NutritionProductView, 0, 0)

        // The name is read from index 0 of the `NutritionProductView` styleable. `getString`
        // returns null when the attribute is absent, which leaves the name empty.
        binding.nutritionProductName.text =
            typedArray.getString(0)
        typedArray.recycle()
    }

    fun setNutritionValue(value: String) {
        binding.nutritionProductValue.text = value
    }
}
