/*
 * Lists the units that nutrition values refer to, each with the string resource that names it.
 */
package app.nutrition

import androidx.annotation.StringRes
import com.talvovan.client.R

enum class NutritionType(@StringRes val nameResId: Int) {
    ONE_PIECE(R.string.nutrition_one_piece),
    GRAM_100(R.string.nutrition_gram_100),
    MILLIS_100(R.string.nutrition_millis_100)
}
