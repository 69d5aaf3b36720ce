/*
 * Declares a mutable row with a loading flag, optional texts, an optional integer image, an
 * accessory type and a click action.
 */
package ui

interface ListRowView : Updatable<ListRowView> {
    var loading: Boolean
    var title: String?
    var subtitle: String?
    var accessoryType: AccessoryType

    var image: Int?
    var onClick: () -> Unit

    enum class AccessoryType {
        None,
        Disclosure,
        Checkmark
    }
}
