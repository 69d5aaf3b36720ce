/*
 * Next step after a search pick, each with a fixed analytics string.
 */
package app.address2

enum class NextAction(val analyticsName: String) {
    CONTINUE_SEARCH("continue_search"),
    SHOW_MAP("show_map");
}
