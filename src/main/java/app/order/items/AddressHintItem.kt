/*
 * Address-hint comment row whose instances all count as equal, whatever their comment text.
 */
package app.order.items

import com.talvovan.client.R

class AddressHintItem(
    comment: String,
    listener: (text: String?) -> Unit
) : CommentItem(
    comment,
    R.string.how_to_find_address,
    listener
) {

    override fun equals(other: Any?): Boolean {
        return other is AddressHintItem
    }
}
