/*
 * Turns menu dishes and subcategories into list items, with prices in the session currency and
 * quantity labels in the dish's measure unit. toDishItem is the main path: it builds the serving
 * label, scales the price and discounted price by the measure quantum for dishes sold by weight,
 * and reads the basket amount from a map keyed by dish id. withAmount later reformats only the
 * amount label of an existing item. toDishItems applies toDishItem to every dish of a subcategory.
 */
package app.order.basket

import app.basket.mapping.toUnitType
import app.pridelin.DishItemData
import app.money.CurrencyFormatter
import app.session.SessionStore
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import com.talvovan.client.R
import measure.MeasureUnit
import app.resources.AppResources
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.Subcategory
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class DishItemMapper(
    private val localRepository: SessionStore,
    private val resources:       AppResources,
    private val moneyFormatter:  CurrencyFormatter,
) {

    /**
     * Uses a comma decimal separator, space grouping and at most one fractional digit, so 1234.56
     * formats as "1 234,6".
     */
    private val DISH_NUMBER_FORMAT = DecimalFormat(
        "#,###.#",
        DecimalFormatSymbols().apply {
            decimalSeparator  = ','
            groupingSeparator = ' '
        }
    )

    /**
     * The currency is read from the session store on every call.
     */
    private fun formatPrice(price: BigDecimal) =
        moneyFormatter.format(price, localRepository.currency).toString()

    /** Количество в единицах измерения блюда; от 1000 — в крупной единице. */
    private fun formatMeasure(
        amount        : Int,
        measureUnit   : MeasureUnit?,
        measureValue  : Float,
        measureQuantum: Float,
    ): String {
        // A zero amount gives an empty label, so dishes not in the basket show no quantity.
        if (amount == 0) return ""
        return if (measureUnit == null || measureUnit == MeasureUnit.UNKNOWN) {
            amount.toString()
        } else {
            // Total measure is value times quantum times amount. For example, 250 × 2 × 3 = 1500,
            // which is at least 1000, so it is shown as "1,5" with the high-value unit. A total of
            // 500 stays "500" with the few-unit text.
            val measuredValue = measureValue * measureQuantum * amount
            val unit          = if (measuredValue >= 1000F) resources.getString(measureUnit.highValueText)
            else resources.getString(measureUnit.fewText)
            val value         = if (measuredValue >= 1000F) measuredValue / 1000F else measuredValue
            val formattedValue = DISH_NUMBER_FORMAT.format(value)
            resources.getStringWithArgs(R.string.place__restaurant_measured_amount, formattedValue, unit)
        }
    }

    fun toCategoryItem(category: Subcategory) = CategoryItemData(
        category.id,
        category.name
    )

    /**
     * Элемент списка для блюда. Для весового блюда цена умножается на `measureQuantum`;
     * количество в корзине берётся из [dishAmountMap].
     */
    fun toDishItem(dish: Dish, dishAmountMap: Map<String, Int>, subcategoryId: String, subcategoryName: String): DishItemData {
        val measureQuantum = dish.measureQuantum
        // For weight-sold dishes the serving label is the measure of a single quantum; other
        // dishes use their serving description or an empty string.
        val measuredAmount = if (dish.isMeasureByWeight) formatMeasure(1, dish.measureUnit?.toUnitType(), dish.measureValue, dish.measureQuantum)
        else dish.servingSizeDescription ?: ""
        // The quantum goes through its string form, so 0.5 becomes exactly 0.5 and a price of 200
        // becomes 100.
        val amountValue    = if (dish.isMeasureByWeight) BigDecimal(measureQuantum.toString()) else BigDecimal.ONE
        val priceValue           = dish.price.multiply(amountValue)
        val price                = formatPrice(priceValue)
        val discountedPriceValue = dish.discountedPrice?.multiply(amountValue)
        val discountedPrice      = discountedPriceValue?.let(::formatPrice)
        // Dishes missing from the map count as 0 and get an empty amount label.
        val amountLabel            = dishAmountMap[dish.id] ?: 0
        val itemMeasuredAmount   = formatMeasure(amountLabel, dish.measureUnit?.toUnitType(), dish.measureValue, measureQuantum)

        return DishItemData(
            id               = dish.id,
            imageUrl         = dish.photo?.aspect900,
            name             = dish.name,
            weight           = measuredAmount,
            price            = price,
            discountPrice    = discountedPrice,
            amount           = itemMeasuredAmount,
            categoryId       = subcategoryId,
            categoryName     = subcategoryName,
            dish             = dish
        )
    }

    fun toDishItems(subcategory: Subcategory, dishAmountMap: Map<String, Int>): List<DishItemData> =
        subcategory.dishes.map { toDishItem(it, dishAmountMap, subcategory.id, subcategory.name) }

    /** Тот же элемент с подписью количества для [amount]. */
    fun withAmount(item: DishItemData, amount: Int): DishItemData {
        // Measure data come from the Dish kept inside the item, so only the amount label changes.
        val dish = item.dish
        return item.copy(
            amount = formatMeasure(
                amount         = amount,
                measureUnit    = dish.measureUnit?.toUnitType(),
                measureValue   = dish.measureValue,
                measureQuantum = dish.measureQuantum,
            )
        )
    }
}
