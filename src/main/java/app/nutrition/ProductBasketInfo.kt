/*
 * Pairs a product's basket amount with whether the basket contains similar products.
 */
package app.nutrition

data class ProductBasketInfo(
    val basketAmount: Int,
    val basketContainsSimilarProducts: Boolean
)
