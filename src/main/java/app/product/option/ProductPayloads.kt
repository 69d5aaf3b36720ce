/*
 * Payload markers for partial rebinds of product rows; NewSelection and CountChange carry values.
 */
package app.product.option

sealed class ProductPayloads {
    object Reset : ProductPayloads()
    object Refresh : ProductPayloads()
    class NewSelection(val isSelected: Boolean) : ProductPayloads()
    class CountChange(val count: Int) : ProductPayloads()
}
