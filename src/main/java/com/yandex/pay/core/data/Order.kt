package com.yandex.pay.core.data

import android.os.Parcelable
import app.pay.OrderAdjustmentType
import card.pay.Checkout
import card.pay.LineItem
import card.pay.Price
import kotlinx.parcelize.Parcelize

/** An order to pay: its id, total amount (e.g. "1250.00") and optional lines that sum to it. */
@Parcelize
data class Order(
    val id: String,
    val amount: String,
    val label: String? = null,
    val items: List<OrderItem> = emptyList(),
) : Parcelable {
    fun toXplat(): Checkout = Checkout(id, Price(amount, label), items.map { it.toXplat() })
}

@Parcelize
data class OrderItem(
    val label: String,
    val amount: String,
    val type: OrderAdjustmentType? = null,
) : Parcelable {
    fun toXplat(): LineItem = LineItem(label, amount, type?.toXplat(), null)
}
