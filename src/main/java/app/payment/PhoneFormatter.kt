/*
 * Formats phone numbers for Russia and checks whether an entered number is complete, either
 * against a fixed input mask or by digit count.
 */
package app.payment

import android.telephony.PhoneNumberUtils
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

class PhoneFormatter {
    private companion object

    private val phoneMask = Mask("+{7} ([000]) [000]-[00]-[00]")

    fun formatPhone(phone: String): String {
        val phoneFormatted = if (phone.startsWith("+")) phone else "+$phone"
        // formatNumber can return null when it can't format; the input with its added "+" is
        // returned then.
        return PhoneNumberUtils.formatNumber(phoneFormatted, "RU") ?: phoneFormatted
    }

    fun isPhoneComplete(phone: String): Boolean {
        // complete is true only when every required mask position is filled.
        return phoneMask.apply(CaretString(phone, phone.length, CaretString.CaretGravity.FORWARD(false))).complete
    }

    fun verifyPhone(phone: String): VerifyResult {
        val phoneStripped = PhoneNumberUtils.normalizeNumber(phone).removePrefix("+")
        // Example: "+7 (912) 345" normalizes to "7912345", seven characters, so isFilled is false.
        return VerifyResult(phone = phoneStripped, isFilled = phoneStripped.length >= 8)
    }

    data class VerifyResult constructor(
        val phone: String,
        val isFilled: Boolean
    )
}
