/*
 * Display model for one basket tab, with a shared empty instance.
 */
package app.basket.model2

data class BasketTab(
    val id: String,
    val name: String,
    val position: Int,
    val isSelected: Boolean = false
){
    companion object {
        /**
         * Each read returns the same EMPTY object, not a new copy.
         */
        val empty: BasketTab
            get() = EMPTY

        private val EMPTY = BasketTab(
            id = "",
            name = "",
            position = 0,
            isSelected = false
        )
    }
}
