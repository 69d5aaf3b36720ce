/*
 * Ways a place can relate to the basket's main place, as checkPlaceStatus reports.
 */
package app.basket3

enum class PlaceRelation {
    CHILD,
    MAIN,
    ONE_PARENT,
    PARENT, //предок
    ANOTHER,
    NOT_MAIN_IN_BASKET
}
