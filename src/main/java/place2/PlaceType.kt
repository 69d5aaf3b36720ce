/*
 * Lists place kinds, each paired with a private string tagName.
 */
package place2

enum class PlaceType(private val tagName: String) {
    UNKNOWN(""),
    RESTAURANT("restaurant"),
    SHOP("shop"),
    TEXT("text"),
    PRIDELIN("pridelin");
}
