/*
 * Kinds of grouping a BasketGroup can have; serviceCategoryGroup uses SERVICE_CATEGORY.
 */
package app.basket2

enum class GroupType {
    PLACE,
    SERVICE_CATEGORY,
    UNKNOWN,
}
