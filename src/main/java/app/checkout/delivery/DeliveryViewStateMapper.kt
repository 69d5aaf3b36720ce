/*
 * Turns checkout data into what the delivery options screen shows and what the address API
 * receives. createState keeps only a successful delivery verification and hands it to buildState.
 * buildState combines an estimate title, a price line, the selected address text and a prepared
 * address list. toUserAddress turns each saved delivery into an OrderItem row, and toNewDelivery
 * copies a picked map address into a request. Currency comes from the session store, and time slot
 * data from the session interactor.
 */
package app.checkout.delivery

import app.payment.AddressFormatter
import addressitem.OrderItem
import com.talvovan.app.screens.basket.exceptions.UnknownDeliveryTypeException
import com.talvovan.client.R
import com.locationpicker.result.model.PickedAddress
import app.basket2.DeliveryType
import app.basket.model.BasketSessionInteractor as SessionInteractor
import java.math.BigDecimal
import app.money.CurrencyFormatter
import app.basket.presenter.BasketPresenterFactory
import app.resources.AppResources
import ru.pridanor.core.data.model.requests.NewDelivery
import ru.pridanor.core.data.model.responses.ResultResponse
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.verifiy.OrderVerifyResponse
import ru.pridanor.core.data.model.responses.orders.verifiy.Verify
import app.session.SessionStore

class DeliveryViewStateMapper(
    private val localRepository: SessionStore,
    private val deliveryFormatter: AddressFormatter,
    private val moneyFormatter: CurrencyFormatter,
    private val appResources: AppResources,
    private val basketViewStateMapper: BasketPresenterFactory,
    private val sessionInteractor: SessionInteractor
) {


    /**
     *  @param verify - delivery params
     *  @param address - address of the selected delivery
     */
    @Throws(UnknownDeliveryTypeException::class)
    private fun buildState(
        verify: Verify,
        addressList: List<OrderItem>,
        address: String?
    ): DeliveryOptionsState {

        // The title is always built for the delivery type, never takeaway. A missing estimate
        // becomes an empty string, and both time slot values are read on every build.
        val title = basketViewStateMapper.buildDeliveryEstimateText(
            deliveryType = DeliveryType.DELIVERY,
            estimatedDeliveryTime = verify.estimatedDeliveryTime ?: "",
            estimatedTakeawayTime = verify.estimatedTakeawayTime ?: "",
            timePage = sessionInteractor.requireTimeSlotsPage(),
            timeSlot = sessionInteractor.requireTimeSlot()
        )

        // Starts as the formatted delivery price alone and is replaced below only when the
        // threshold is above zero.
        var description =
            moneyFormatter.format(verify.deliveryPrice, localRepository.currency).toString()
        // Append the free delivery threshold when there is one
        if (verify.minimumFreeDeliveryOrderPrice > BigDecimal.ZERO) {
            val sumText = moneyFormatter.format(
                value = verify.minimumFreeDeliveryOrderPrice,
                currency = localRepository.currency
            )
            // The price goes in first and the threshold second. For a price of 150 and a threshold
            // of 1000, both formatted amounts appear in that order.
            description = appResources.getString(
                R.string.delivery_options__delivery_desc,
                description,
                sumText
            )
        }

        return DeliveryOptionsState(
            title = title,
            desc = description,
            address = address,
            addressList = addressList
        )
    }

    fun toNewDelivery(pickedAddress: PickedAddress): NewDelivery {
        return pickedAddress.run {
            NewDelivery(
                latitude = latitude,
                longitude = longitude,
                address = address,
                flat = flat,
                floor = floor,
                entrance = entrance,
                entranceCode = doorCode,
                deliveryComment = deliveryComment,
                addressId = id
            )
        }
    }

    // building state
    @Throws(UnknownDeliveryTypeException::class)
    fun createState(
        verify: OrderVerifyResponse,
        addressList: List<OrderItem>,
        deliveryOptions: DeliveryOptions
    ): DeliveryOptionsState? {
        // Any delivery result other than Success casts to null, and createState then returns null
        // instead of a state.
        val successResponse = (verify.orderVerifyList.deliveryOrderVerify as? ResultResponse.Success<Verify>)?.data
        return successResponse?.let {
            // Only the address text of the selected delivery is used. With no selection, the
            // state's address is null.
            val address = deliveryOptions.selectedAddress
            buildState(
                verify = it,
                address = address?.address,
                addressList = addressList
            )
        }
    }

    fun toUserAddress(delivery: Delivery, userAddressId: String?): OrderItem {
        val mainLine: String? = delivery.name
        val description = deliveryFormatter.formatDelivery(
            delivery,
            AddressFormatter.AddressResources(
                R.string.checkout_entrance,
                R.string.checkout_floor,
                R.string.checkout_flat,
                R.string.checkout_code
            )
        )
        // With a non-empty name, the name is the main line and the street address is put in front
        // of the formatted details. With a null or empty name, the street address becomes the main
        // line and the details stay as formatted.
        var mainText = mainLine
        var attentionText = description
        if (!mainLine.isNullOrEmpty()) {
            attentionText = appResources.getString(
                R.string.delivery_address__full_address,
                delivery.address,
                attentionText
            )
        } else {
            mainText = delivery.address
        }

        // The row counts as selected when its id equals userAddressId, and this one flag fills
        // both boolean slots that follow the zone flag.
        val selected = delivery.id == userAddressId

        return OrderItem(
            delivery.id,
            mainText,
            attentionText,
            delivery.isInDeliveryZone,
            selected,
            selected,
            delivery
        )
    }

}
