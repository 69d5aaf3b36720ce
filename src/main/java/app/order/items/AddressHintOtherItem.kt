/*
 * The same hint row as AddressHintItem but a separate type, equal only to other
 * AddressHintOtherItem instances.
 */
package app.order.items

import com.talvovan.client.R

class AddressHintOtherItem(
    comment: String,
    listener: (text: String?) -> Unit
) : CommentItem(
    comment,
    R.string.how_to_find_address,
    listener
) {

    override fun equals(other: Any?): Boolean {
        return other is AddressHintOtherItem
    }
}
