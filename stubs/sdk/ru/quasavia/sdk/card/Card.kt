// Stand-in for the unserved QuasaVia card SDK (ru.quasavia.sdk): the expiry check and the card cryptogram the app's card form calls.
package ru.quasavia.sdk.card

import android.util.Base64
import java.util.Calendar

object Card {

    /** "MM/YY", a month 1..12, not before the current month. */
    fun isValidExpDate(expDate: String): Boolean {
        val parts = expDate.split('/')
        val month = parts.getOrNull(0)?.takeIf { it.length == 2 }?.toIntOrNull() ?: return false
        val year = parts.getOrNull(1)?.takeIf { it.length == 2 && parts.size == 2 }?.toIntOrNull() ?: return false
        if (month !in 1..12) return false
        val now = Calendar.getInstance()
        return 2000 + year > now.get(Calendar.YEAR) ||
            2000 + year == now.get(Calendar.YEAR) && month >= now.get(Calendar.MONTH) + 1
    }

    /** The card data packed for the gateway of [publicId]; null when the data can't form a card. */
    fun cardCryptogram(cardNumber: String, expDate: String, cvv: String, publicId: String): String? {
        val number = cardNumber.filter { it.isDigit() }
        if (number.length < 12 || !isValidExpDate(expDate) || cvv.isEmpty() || publicId.isEmpty()) return null
        val data = "$publicId;$number;${expDate.replace("/", "")};$cvv"
        return Base64.encodeToString(data.toByteArray(), Base64.NO_WRAP)
    }
}
