package fastadapter

/** The owning adapter: the FastAdapter library's own, whatever item type it holds. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias FastAdapter<Item> = com.mikepenz.fastadapter.FastAdapter<*>
