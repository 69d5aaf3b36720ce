/*
 * Defines the rows of a basket list as a sealed hierarchy, so a `when` over BasketItem covers
 * every case. Each row has an id, a name and an addition flag. BasketServiceModel is built either
 * from an addition model or from a basket dish with its place, count and price. DeletableAddition
 * is always an addition and writes out its own equality.
 */
package app.basket.ui

import app.basket2.BasketDish
import app.basket2.BasketDishAddonGroup
import measure.MeasureUnit
import place2.PlaceType
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace

sealed class BasketItem(
    open val id: String,
    open val name: String,
    open val isAddition: Boolean,
) {
    /**
     * These read through the open properties, so each subclass's own overridden id and name are
     * returned.
     */
    val itemId: String get() = id
    val itemName: String get() = name

    /**
     * As a data class, its equality and hash cover every constructor field, including the dish
     * reference and the addon list; the defaults describe a single plain item with no measure.
     */
    data class BasketServiceModel(
        override val id: String,
        override val name: String,
        val price: String?,
        val count: Int = 1,
        val image: String? = null,
        val imageRes: Int? = null,
        val comment: String? = null,
        val measure: BasketMeasureModel? = null,
        val measureStr: String? = null,
        val addons: List<BasketDishAddonGroup> = emptyList(),
        val addonsFingerprint: Int = 0,
        override val isAddition: Boolean = false,
        val isLastElement: Boolean = false,
        val basketDish: BasketDish? = null,
        val isMeasureByWeight: Boolean = false,
        val measureValue: Float = 0.0f,
        val measureUnit: MeasureUnit = MeasureUnit.UNKNOWN,
        val measureQuantum: Float = 0.0f,
        val isPresent: Boolean = false,
        val description: String? = null,
    ) : BasketItem(id, name, isAddition) {

        /**
         * Makes an addition row from an addition model: copies its id, name and imageRes, sets no
         * price and marks it as an addition, leaving count at 1.
         */
        constructor(addition: BasketAdditionModel) : this(
            id = addition.itemId,
            name = addition.itemName,
            imageRes = addition.imageRes,
            price = null,
            isAddition = true,
        )

        // Модель из блюда корзины; мера задаётся только для магазина
        constructor(
            basketDish: BasketDish,
            place: BasketMainPlace,
            count: Int,
            price: String?,
            isLastElement: Boolean,
        ) : this(
            id = basketDish.dishId,
            name = basketDish.name,
            image = basketDish.image?.thumbnail,
            price = price,
            count = count,
            comment = basketDish.comment,
            measure = when (place.layoutType) {
                PlaceType.SHOP -> {
                    if (place.layoutType != null) {
                        // For a shop, the measure model pairs the dish's measure with its amount;
                        // the weight fields below are copied for every place type.
                        BasketMeasureModel(
                            measure = basketDish.measure,
                            amount = basketDish.amount,
                        )
                    } else {
                        null
                    }
                }
                else -> null
            },
            addons = basketDish.addonTypes,
            addonsFingerprint = basketDish.addonsFingerprint,
            isLastElement = isLastElement,
            basketDish = basketDish,
            isMeasureByWeight = basketDish.isMeasureByWeight,
            measureValue = basketDish.measureValue,
            measureUnit = basketDish.measureUnit,
            measureQuantum = basketDish.measureQuantum,
        )
    }

    /**
     * Its addition flag is fixed to true, so equality and hashing leave it out.
     */
    class DeletableAddition(

        override val id: String,
        override val name: String,
        val descriptionTop: String?,
        val descriptionBottom: String?,
        val imageRes: Int?,
        val sortPosition: Int
    ) : BasketItem(id, name, true) {
        /**
         * Equal only to another DeletableAddition with the same id, name, both descriptions, image
         * resource and sort position.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeletableAddition) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (descriptionTop != other.descriptionTop) return false
            if (descriptionBottom != other.descriptionBottom) return false
            if (imageRes != other.imageRes) return false
            return sortPosition == other.sortPosition
        }

        /**
         * Folds the same six fields with multiplier 31, counting null descriptions and a null
         * image as 0, so equal objects hash alike.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + (descriptionTop?.hashCode() ?: 0)
            result = 31 * result + (descriptionBottom?.hashCode() ?: 0)
            result = 31 * result + (imageRes ?: 0)
            result = 31 * result + sortPosition
            return result
        }

        /**
         * Labels the output BasketDeletableAddition rather than the class name.
         */
        override fun toString(): String {
            return "BasketDeletableAddition(" +
                    "id=$id, " +
                    "name=$name, " +
                    "descriptionTop=$descriptionTop, " +
                    "descriptionBottom=$descriptionBottom, " +
                    "imageRes=$imageRes, " +
                    "sortPosition=$sortPosition)"
        }
    }
}
