package app.basket.db

/**
 * A row of the basketItem table. The addon ids are stored joined in one text column.
 */
data class BasketItemDb(
    val service: String,
    val basketId: String,
    val count: Int,
    val comment: String,
    val addons: List<String>,
    val addonsFingerprint: Int,
)
