/*
 * An exception whose message is the rejected PaymentType's toString, with no cause attached.
 */
package com.talvovan.app.screens.basket.exceptions

import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

class UnsupportedPaymentTypeException(
    paymentType: PaymentType
) : Exception(paymentType.toString())
