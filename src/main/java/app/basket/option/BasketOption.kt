/*
 * Sealed marker hierarchy that splits basket options into primary and secondary kinds.
 */
package app.basket.option

sealed interface BasketOption {
    interface BasketOptionPrimary: BasketOption
    interface BasketOptionSecondary: BasketOption
}
