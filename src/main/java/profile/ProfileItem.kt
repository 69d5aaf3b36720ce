/*
 * Profile list items: two text-only variants of IdentifiedItem, each returning its constructor
 * string from label().
 */
package profile

import app.model2.IdentifiedItem

sealed class ProfileItem : IdentifiedItem() {
    class TextItem(private val itemText: String) : ProfileItem() {
        override fun label(): String = itemText
    }

    class SecondaryTextItem(private val itemText: String) : ProfileItem() {
        override fun label(): String = itemText
    }
}
