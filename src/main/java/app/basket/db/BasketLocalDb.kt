package app.basket.db

/**
 * A row of the basketLocal table. The person is stored in the personname and personphone columns.
 */
data class BasketLocalDb(
    val id: String,
    val parentId: String?,
    val position: Int,
    val person: BasketPersonDb?,
)

data class BasketPersonDb(
    val name: String,
    val phone: String,
)
