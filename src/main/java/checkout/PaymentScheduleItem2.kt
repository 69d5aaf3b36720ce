/*
 * Holds one payment schedule entry as three private values, which callers can reach only through
 * equals, hashCode and toString. Equality requires all three to match, and paymentAmount uses
 * BigDecimal.equals, so amounts of 100.0 and 100.00 differ.
 */
package checkout

import java.math.BigDecimal

class PaymentScheduleItem2(
    private val paymentNumber: Int,
    private val paymentDate: String,
    private val paymentAmount: BigDecimal
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentScheduleItem2) return false

        if (paymentNumber != other.paymentNumber) return false
        if (paymentDate != other.paymentDate) return false
        if (paymentAmount != other.paymentAmount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = paymentNumber.hashCode()
        result = 31 * result + paymentDate.hashCode()
        result = 31 * result + paymentAmount.hashCode()
        return result
    }

    /**
     * The printed name is PaymentScheduleItem, without the trailing 2.
     */
    override fun toString(): String {
        return "PaymentScheduleItem(paymentNumber=$paymentNumber, paymentDate=$paymentDate, paymentAmount=$paymentAmount)"
    }
}
