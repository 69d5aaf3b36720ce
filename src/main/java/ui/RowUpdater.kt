/*
 * Copies all six row properties from another row onto the receiver, refreshing only when update is
 * true, and returns the receiver.
 */
package ui

fun ListRowView.copyFrom(other: ListRowView, update: Boolean): ListRowView {
    loading = other.loading
    accessoryType = other.accessoryType
    title = other.title
    subtitle = other.subtitle
    image = other.image
    onClick = other.onClick

    if (update) refresh()

    return this
}
