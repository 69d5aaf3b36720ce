/*
 * Pairs each screen with the string name held in screenName.
 */
package app.search

enum class ScreenName(
    val screenName: String,
) {
    PLACE_LIST("PlaceCategory"),
    MAIN("MainScreen")
}
