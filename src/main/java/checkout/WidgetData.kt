/*
 * Holds two totals and a payment schedule, all private, so only equals, hashCode and toString
 * expose them.
 */
package checkout

import java.math.BigDecimal

class WidgetData(
    private val totalAmount: BigDecimal,
    private val totalAmountWithDiscount: BigDecimal,
    private val paymentSchedule: List<PaymentScheduleItem2>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WidgetData) return false

        // BigDecimal.equals compares scale as well as value, so totals of 10 and 10.00 are
        // unequal.
        if (totalAmount != other.totalAmount) return false
        if (totalAmountWithDiscount != other.totalAmountWithDiscount) return false
        // List equality checks the size and then each PaymentScheduleItem2 in order, so the same
        // entries in a different order are unequal.
        if (paymentSchedule != other.paymentSchedule) return false

        return true
    }

    override fun hashCode(): Int {
        var result = totalAmount.hashCode()
        result = 31 * result + totalAmountWithDiscount.hashCode()
        result = 31 * result + paymentSchedule.hashCode()
        return result
    }

    override fun toString(): String {
        return "WidgetData(totalAmount=$totalAmount, totalAmountWithDiscount=$totalAmountWithDiscount, paymentSchedule=$paymentSchedule)"
    }
}
