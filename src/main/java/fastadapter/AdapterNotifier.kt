/*
 * Turns an old and new item count for one sub-adapter into RecyclerView range notifications,
 * offset by itemsBeforeThisAdapter. Both notifiers shown return false after notifying.
 */
package fastadapter

interface AdapterNotifier {
    fun notifyChange(
        fastAdapter: FastAdapter<*>,
        newItemsCount: Int,
        previousItemsCount: Int,
        itemsBeforeThisAdapter: Int
    ): Boolean

    companion object {
        /**
         * Example with 2 items before, 3 old and 5 new: it notifies a change at (2,3), then an
         * insert at (5,2). With 5 old and 3 new: a change at (2,3), then a removal at (5,2). Equal
         * positive counts get only a change notification. A new count of 0 removes all old items,
         * and when the old count is also 0 it still issues a removal of zero items. Only a
         * negative new count reaches the full data-set refresh.
         */
        @JvmField
        val defaultNotifier: AdapterNotifier =
            object: AdapterNotifier {
                override fun notifyChange(
                    fastAdapter: FastAdapter<*>,
                    newItemsCount: Int,
                    previousItemsCount: Int,
                    itemsBeforeThisAdapter: Int
                ): Boolean {
                    if (newItemsCount > previousItemsCount) {
                        if (previousItemsCount > 0) {
                            fastAdapter.notifyAdapterItemRangeChanged(
                                itemsBeforeThisAdapter,
                                previousItemsCount
                            )
                        }
                        fastAdapter.notifyAdapterItemRangeInserted(
                            itemsBeforeThisAdapter + previousItemsCount,
                            newItemsCount - previousItemsCount
                        )
                    } else if (newItemsCount > 0) {
                        fastAdapter.notifyAdapterItemRangeChanged(
                            itemsBeforeThisAdapter,
                            newItemsCount
                        )
                        if (newItemsCount < previousItemsCount) {
                            fastAdapter.notifyAdapterItemRangeRemoved(
                                itemsBeforeThisAdapter + newItemsCount,
                                previousItemsCount - newItemsCount
                            )
                        }
                    } else if (newItemsCount == 0) {
                        fastAdapter.notifyAdapterItemRangeRemoved(
                            itemsBeforeThisAdapter,
                            previousItemsCount
                        )
                    } else {
                        fastAdapter.notifyAdapterDataSetChanged()
                    }
                    return false
                }
            }

        /**
         * Same as defaultNotifier, except the shrink branch covers only 1 up to previousItemsCount
         * minus 1. Equal positive counts, such as 4 and 4, therefore fall to
         * notifyAdapterDataSetChanged instead of a range change.
         */
        @JvmField
        val alternateNotifier: AdapterNotifier =
            object : AdapterNotifier {
                override fun notifyChange(
                    fastAdapter: FastAdapter<*>,
                    newItemsCount: Int,
                    previousItemsCount: Int,
                    itemsBeforeThisAdapter: Int
                ): Boolean {
                    if (newItemsCount > previousItemsCount) {
                        if (previousItemsCount > 0) {
                            fastAdapter.notifyAdapterItemRangeChanged(
                                itemsBeforeThisAdapter,
                                previousItemsCount
                            )
                        }
                        fastAdapter.notifyAdapterItemRangeInserted(
                            itemsBeforeThisAdapter + previousItemsCount,
                            newItemsCount - previousItemsCount
                        )
                    } else if (newItemsCount in 1 until previousItemsCount) {
                        fastAdapter.notifyAdapterItemRangeChanged(
                            itemsBeforeThisAdapter,
                            newItemsCount
                        )
                        fastAdapter.notifyAdapterItemRangeRemoved(
                            itemsBeforeThisAdapter + newItemsCount,
                            previousItemsCount - newItemsCount
                        )
                    } else if (newItemsCount == 0) {
                        fastAdapter.notifyAdapterItemRangeRemoved(
                            itemsBeforeThisAdapter,
                            previousItemsCount
                        )
                    } else {
                        fastAdapter.notifyAdapterDataSetChanged()
                    }
                    return false
                }
            }
    }
}
