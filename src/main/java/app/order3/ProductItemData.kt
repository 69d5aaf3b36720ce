/*
 * Display-ready product row data; every field is text except the nullable photo.
 */
package app.order3

internal data class ProductItemData(
    val id: String,
    val photo: String?,
    val name: String,
    val price: String,
    val servingSize: String,
    val count: String
) : OrderItem
