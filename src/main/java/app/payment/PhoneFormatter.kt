package app.payment

import android.telephony.PhoneNumberUtils
import im.d_2
import app.text.a_2

class PhoneFormatter {
    private companion object

    private val phoneMask = d_2("+{7} ([000]) [000]-[00]-[00]")

    fun formatPhone(phone: String): String {
        // A missing "+" is added so the number is read as international. If formatting returns
        // null, the prefixed input is returned.
        val phoneFormatted = if (phone.startsWith("+")) phone else "+$phone"
        return PhoneNumberUtils.formatNumber(phoneFormatted, "RU") ?: phoneFormatted
    }

    fun isPhoneComplete(phone: String): Boolean {
        return phoneMask.b(a_2(phone, phone.length, a_2.a_3.b_2(false))).b()
    }

    fun verifyPhone(phone: String): VerifyResult {
        val phoneStripped = PhoneNumberUtils.normalizeNumber(phone).removePrefix("+")
        // Filled means at least 8 characters after normalizing and dropping "+". For example, "+7
        // 912 34" gives "791234", which is 6 characters and so not filled.
        return VerifyResult(phone = phoneStripped, isFilled = phoneStripped.length >= 8)
    }

    data class VerifyResult constructor(
        val phone: String,
        val isFilled: Boolean
    )
}
