/*
 * Five getters that each return a BitmapProvider; the order module implements them as map marker
 * pictures.
 */
package app.order.di

import app.tooltip.BitmapProvider

interface OrderDependencies {
    fun getOrderRepository(): BitmapProvider
    fun getMapRepository(): BitmapProvider
    fun getAnalytics(): BitmapProvider
    fun getPresenterDeps(): BitmapProvider
    fun getLogger(): BitmapProvider
}
