package app.pridelin

/**
 * The menu search row with its hint.
 */
data class SearchItemData(val hint: String)

typealias SearchItem = SearchItemData
