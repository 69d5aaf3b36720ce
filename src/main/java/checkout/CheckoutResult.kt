/*
 * Models a checkout outcome as a sealed hierarchy, so a when over CheckoutResult needs to handle
 * only Success, which carries the full order summary, and Failure, which carries a message and a
 * code. Both subclasses write equals, hashCode and toString by hand over every stored value, as a
 * data class would, but they get no copy or componentN. Success keeps two constructor lists in
 * private fields and exposes them through read-only getters.
 */
package checkout

import app.basket2.DeliveryType
import java.math.BigDecimal
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage
import ru.pridanor.core.data.model.responses.payments.PaymentGateway

sealed class CheckoutResult {
    /**
     * mainPlace and widgets are private, so callers cannot read them, but both still count in
     * equals, hashCode and toString. estimatedDeliveryTime and estimatedTakeawayTime default to
     * empty strings, not null, and highDemand defaults to false. A result built without these
     * arguments is therefore not equal to one built with explicit nulls.
     */
    class Success(
        private val mainPlace: BasketMainPlace,
        val orderType: DeliveryType,
        val userAddress: UserAddress,
        val timeSlots: List<TimeSlotsPage>,
        val estimatedTime: String,
        val userPhone: String,
        allowedPaymentTypes: List<PaymentType>,
        val paymentId: PaymentId,
        val promoInfo: PromoInfo?,
        val price: BigDecimal?,
        val deliveryPrice: BigDecimal?,
        val subtotals: List<Subtotal>,
        val finalPrice: BigDecimal?,
        val minFreeDelivery: BigDecimal,
        val minOrderAmount: BigDecimal?,
        banknoteDenomination: List<BigDecimal>,
        val estimatedDeliveryTime: String? = "",
        val estimatedTakeawayTime: String? = "",
        val highDemand: Boolean? = false,
        val paymentGateway: PaymentGateway?,
        private val widgets: List<Widget2>?,
        val presents: List<Present>
    ) : CheckoutResult() {

        /**
         * allowedPaymentTypes and banknoteDenomination are plain constructor parameters, so they
         * are stored here and served by the getters below. The getters return the same list
         * reference that was passed in.
         */
        private val allowedPaymentTypesList = allowedPaymentTypes
        private val banknoteDenominationList = banknoteDenomination

        val allowedPaymentTypes: List<PaymentType>
            get() = allowedPaymentTypesList

        val banknoteDenomination: List<BigDecimal>
            get() = banknoteDenominationList

        /**
         * Compares every stored value in the same order that hashCode combines them, and returns
         * at the first mismatch. BigDecimal fields use BigDecimal.equals, which also compares
         * scale, so a price of 1.0 and one of 1.00 make two Success values unequal. List fields
         * compare element by element in order, using each element's own equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false

            if (mainPlace != other.mainPlace) return false
            if (orderType != other.orderType) return false
            if (userAddress != other.userAddress) return false
            if (timeSlots != other.timeSlots) return false
            if (estimatedTime != other.estimatedTime) return false
            if (userPhone != other.userPhone) return false
            if (allowedPaymentTypesList != other.allowedPaymentTypesList) return false
            if (paymentId != other.paymentId) return false
            if (promoInfo != other.promoInfo) return false
            if (price != other.price) return false
            if (deliveryPrice != other.deliveryPrice) return false
            if (subtotals != other.subtotals) return false
            if (finalPrice != other.finalPrice) return false
            if (minFreeDelivery != other.minFreeDelivery) return false
            if (minOrderAmount != other.minOrderAmount) return false
            if (banknoteDenominationList != other.banknoteDenominationList) return false
            if (estimatedDeliveryTime != other.estimatedDeliveryTime) return false
            if (estimatedTakeawayTime != other.estimatedTakeawayTime) return false
            if (highDemand != other.highDemand) return false
            if (paymentGateway != other.paymentGateway) return false
            if (widgets != other.widgets) return false
            if (presents != other.presents) return false

            return true
        }

        /**
         * Folds each value into a running total by multiplying by 31 and adding the value's hash,
         * and a null value adds 0. For example, two values hashing to 5 and 7 alone would give 31
         * * 5 + 7 = 162. Any value added to equals must also be added here, or equal results could
         * hash differently.
         */
        override fun hashCode(): Int {
            var result = mainPlace.hashCode()
            result = 31 * result + orderType.hashCode()
            result = 31 * result + userAddress.hashCode()
            result = 31 * result + timeSlots.hashCode()
            result = 31 * result + estimatedTime.hashCode()
            result = 31 * result + userPhone.hashCode()
            result = 31 * result + allowedPaymentTypesList.hashCode()
            result = 31 * result + paymentId.hashCode()
            result = 31 * result + (promoInfo?.hashCode() ?: 0)
            result = 31 * result + (price?.hashCode() ?: 0)
            result = 31 * result + (deliveryPrice?.hashCode() ?: 0)
            result = 31 * result + subtotals.hashCode()
            result = 31 * result + (finalPrice?.hashCode() ?: 0)
            result = 31 * result + minFreeDelivery.hashCode()
            result = 31 * result + (minOrderAmount?.hashCode() ?: 0)
            result = 31 * result + banknoteDenominationList.hashCode()
            result = 31 * result + (estimatedDeliveryTime?.hashCode() ?: 0)
            result = 31 * result + (estimatedTakeawayTime?.hashCode() ?: 0)
            result = 31 * result + (highDemand?.hashCode() ?: 0)
            result = 31 * result + (paymentGateway?.hashCode() ?: 0)
            result = 31 * result + (widgets?.hashCode() ?: 0)
            result = 31 * result + presents.hashCode()
            return result
        }

        /**
         * Prints the private lists under their public names, and also prints the private mainPlace
         * and widgets.
         */
        override fun toString(): String {
            return "Success(mainPlace=$mainPlace, orderType=$orderType, userAddress=$userAddress, timeSlots=$timeSlots, estimatedTime=$estimatedTime, userPhone=$userPhone, allowedPaymentTypes=$allowedPaymentTypesList, paymentId=$paymentId, promoInfo=$promoInfo, price=$price, deliveryPrice=$deliveryPrice, subtotals=$subtotals, finalPrice=$finalPrice, minFreeDelivery=$minFreeDelivery, minOrderAmount=$minOrderAmount, banknoteDenomination=$banknoteDenominationList, estimatedDeliveryTime=$estimatedDeliveryTime, estimatedTakeawayTime=$estimatedTakeawayTime, highDemand=$highDemand, paymentGateway=$paymentGateway, widgets=$widgets, presents=$presents)"
        }
    }

    /**
     * Failure compares and hashes only errorMessage and errorCode. errorCode is added to the hash
     * as a raw Int, so failures with the same message and codes 400 and 401 hash exactly 1 apart.
     */
    class Failure(
        val errorMessage: String,
        val errorCode: Int
    ) : CheckoutResult() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failure) return false

            if (errorMessage != other.errorMessage) return false
            if (errorCode != other.errorCode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = errorMessage.hashCode()
            result = 31 * result + errorCode
            return result
        }

        override fun toString(): String {
            return "Failure(errorMessage=$errorMessage, errorCode=$errorCode)"
        }
    }
}
