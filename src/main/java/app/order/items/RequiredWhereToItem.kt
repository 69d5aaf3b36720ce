/*
 * Placeholder asking for the required destination address, with all instances equal and
 * identically hashed.
 */
package app.order.items

import com.talvovan.client.R

class RequiredWhereToItem : EmptyAddressItem(R.string.where_to_required) {

    override fun equals(other: Any?): Boolean {
        return other is RequiredWhereToItem
    }

    override fun hashCode(): Int {
        return R.string.where_to_required
    }
}
