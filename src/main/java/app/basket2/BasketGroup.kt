/*
 * Labels what a basket dish is grouped under; serviceCategoryGroup is one shared SERVICE_CATEGORY
 * group with no id and an empty name.
 */
package app.basket2

data class BasketGroup(
    val groupType: GroupType,
    val name: String,
    val id: String?,
) {
    companion object {
        val serviceCategoryGroup = BasketGroup(
            groupType = GroupType.SERVICE_CATEGORY,
            name = "",
            id = null,
        )
    }
}
