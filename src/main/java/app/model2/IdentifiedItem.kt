/*
 * Base item whose toString returns the subclass's label(), so any display text comes from label().
 */
package app.model2

abstract class IdentifiedItem(private val itemId: Int = -1) {

    abstract fun label(): String

    override fun toString(): String {
        return label()
    }
}
