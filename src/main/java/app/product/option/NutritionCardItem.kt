/*
 * Binds one nutrition card row: a header naming the nutrition type and four value views for
 * carbohydrates, protein, fat and calories. On each bind, views whose value is null are hidden
 * first, then the values that are present are formatted as whole numbers and written into the
 * visible views. Payloads are ignored, so every bind redraws the whole card.
 */
package app.product.option

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import app.nutrition.NutritionType
import com.talvovan.app.databinding.ItemProductNutritionCardBinding
import com.talvovan.app.view.NutritionProductView
import com.talvovan.client.R
import java.text.DecimalFormat
import ru.pridanor.core.data.model.responses.orders.basket.common.NutritionResponse

class NutritionCardItem(
    private val nutrition: NutritionResponse,
    private val nutritionType: NutritionType
) :
    BindingDelegateAdapter<ItemProductNutritionCardBinding>() {

    companion object {
        /**
         * Shared by every card and prints no fraction digits with the default half-even rounding,
         * e.g. 12.6 prints as 13 and 12.5 as 12.
         */
        private val integerFormat = DecimalFormat("#")
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemProductNutritionCardBinding.inflate(inflater, parent, false)

    override val type: Int get() = R.id.itemProductNutritionRoot

    private fun bindNutritionValue(value: Float?, view: NutritionProductView) {
        // A null value leaves the view's text as it was; updateVisibility has already hidden that
        // view, so stale text from a recycled row stays out of sight.
        value?.let {
            view.setNutritionValue(integerFormat.format(it))
        }
    }

    private fun updateVisibility(binding: ItemProductNutritionCardBinding, nutrition: NutritionResponse) {
        binding.carbohydrates.visibility = if (nutrition.carbohydrate == null) View.GONE else View.VISIBLE
        binding.fats.visibility = if (nutrition.fat == null) View.GONE else View.VISIBLE
        binding.kcal.visibility = if (nutrition.calories == null) View.GONE else View.VISIBLE
        binding.protein.visibility = if (nutrition.protein == null) View.GONE else View.VISIBLE
    }

    override fun onBindingPartiallyBound(binding: ItemProductNutritionCardBinding, payloads: List<Any>) {
        with(binding) {
            // Visibility is set before the values because bindNutritionValue skips nulls, and only
            // hiding those views keeps a recycled row from showing another product's numbers.
            updateVisibility(this, nutrition)
            tvPortion.text = binding.root.context.getString(nutritionType.nameResId)
            bindNutritionValue(nutrition.carbohydrate, binding.carbohydrates)
            bindNutritionValue(nutrition.protein, binding.protein)
            bindNutritionValue(nutrition.fat, binding.fats)
            bindNutritionValue(nutrition.calories, binding.kcal)
        }
    }
}
