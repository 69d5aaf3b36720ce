package com.yandex.pay.core.data

import android.os.Parcelable
import app.pay.PaymentSheet
import kotlinx.parcelize.Parcelize

/** What the host passes to the pay sheet: the merchant and the sheet to pay. */
@Parcelize
data class OrderDetails(val merchant: Merchant, val paymentSheet: PaymentSheet) : Parcelable
