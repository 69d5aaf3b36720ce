/*
 * Abstract Room database declaring three DAO getters, where userAddressDao and promoDao are
 * property shortcuts that call getThirdDao and getSecondDao on each access.
 */
package ru.pridanor.core.db

import app.data.address.DeliveryQueue
import androidx.room.RoomDatabase
import app.basket.BasketRepository
import app.promo2.PromoRepository

internal abstract class TalvovanDB : RoomDatabase() {

    abstract fun getFirstDao(): BasketRepository
    abstract fun getSecondDao(): PromoRepository
    abstract fun getThirdDao(): DeliveryQueue

    val userAddressDao: DeliveryQueue get() = getThirdDao()
    val promoDao: PromoRepository get() = getSecondDao()
}
