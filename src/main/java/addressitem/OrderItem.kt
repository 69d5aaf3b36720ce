package addressitem

import ru.pridanor.core.data.model.responses.orders.Delivery

/**
 * One saved address row of the address lists. requestFocus marks the chosen row (its radio is
 * checked); shouldSelect marks the address in use, which can't be deleted.
 */
data class OrderItem(
    val id: String,
    val title: String?,
    val subtitle: String?,
    val enabled: Boolean,
    val requestFocus: Boolean,
    val shouldSelect: Boolean,
    val delivery: Delivery,
) {
    val isAvailable: Boolean
        get() = enabled

    val isCurrent: Boolean
        get() = shouldSelect
}
