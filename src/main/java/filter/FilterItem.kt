/*
 * Models filter options as a sealed tree. A category holds checkboxes, radios, ranges, nested
 * categories or the empty placeholder. Selection flags and range bounds are var, so items change
 * in place, and hasSelected reads that live state.
 */
package filter

import java.util.UUID

sealed class FilterItem {
    data class CategoryItem(
        val name: String,
        val header: String = name,
        val filterItems: List<FilterItem>
    ) : FilterItem() {
        override fun toString(): String {
            return "Category(name=$name, header=$header, filterItems=$filterItems)"
        }

        /**
         * True if any direct child is checked, selected or a modified range; nested categories and
         * EmptyItem count as unselected, so the check does not recurse.
         */
        fun hasSelected(): Boolean {
            return filterItems.any {
                when (it) {
                    is CheckBoxItem -> it.isSelected
                    is RadioItem -> it.isChecked
                    is RangeItem -> it.isModified()
                    else -> false
                }
            }
        }

    }

    /**
     * An item built without an id gets a random UUID, so two such items with the same name are not
     * equal.
     */
    data class CheckBoxItem(
        val name: String,
        val id: String = UUID.randomUUID().toString(),
        var isSelected: Boolean = false
    ) : FilterItem() {
        override fun toString(): String {
            return "CheckBox(name=$name, id=$id, isSelected=$isSelected)"
        }
    }

    data class RadioItem(
        val id: String = UUID.randomUUID().toString(),
        val name: String,
        var isChecked: Boolean = false
    ) : FilterItem() {
        override fun toString(): String {
            return "Radio(id=$id, name=$name, isChecked=$isChecked)"
        }
    }

    data class RangeItem(
        val initStart: Double,
        val initEnd: Double,
        var min: Double = initStart,
        var max: Double = initEnd
    ) : FilterItem() {
        /**
         * With initStart 0.0 and initEnd 100.0, setting min to 10.0 gives true, and moving it back
         * to exactly 0.0 gives false again.
         */
        fun isModified() = min != initStart || max != initEnd
        override fun toString(): String {
            return "Range(initStart=$initStart, initEnd=$initEnd, min=$min, max=$max)"
        }
    }

    object EmptyItem: FilterItem()
}
