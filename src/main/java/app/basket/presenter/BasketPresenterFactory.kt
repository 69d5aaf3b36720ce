/*
 * Builds the view models for the basket screen from basket, checkout, payment, delivery and place
 * data: info badges, the payment row and pay button, addition rows, the delivery row and grouped
 * dish lists. It keeps no state beyond three collaborators: SessionStore supplies the currency,
 * CurrencyFormatter renders amounts in it, and AppResources resolves strings. The builders are
 * independent of each other, so callers choose which to call and in what order. Several builders
 * throw on payment types they do not map or on DeliveryType.UNKNOWN, so inputs must already be
 * narrowed to the supported cases.
 */
package app.basket.presenter

import android.text.SpannableStringBuilder
import androidx.core.text.bold
import app.basket.ui.BasketAdditionModel
import app.basket.ui.BasketDishGroup
import app.basket.ui.BasketItem
import app.basket.ui.BasketPromocode
import app.basket.model.BasketMainPlaceViewState
import app.basket.model.CardModel
import app.basket.model.CardModelType
import app.basket.model.CategoryState
import app.basket.model.DeliveryTypeDescription
import app.basket.model.InfoBarState
import app.basket.model.PaymentState
import app.money.CurrencyFormatter
import app.payment5.PaymentInfo
import app.resources.AppResources
import app.session.SessionStore
import app.ui.insets.orZero
import checkout.CheckoutResult
import com.talvovan.app.screens.basket.exceptions.UnknownDeliveryTypeException
import com.talvovan.app.screens.basket.exceptions.UnsupportedPaymentTypeException
import com.talvovan.client.R
import java.math.BigDecimal
import app.basket2.Basket
import app.basket2.BasketPerson
import app.basket2.DeliveryType
import app.basket2.GroupType
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import ru.pridanor.core.data.model.responses.cards.CreditCard
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage
import ru.pridanor.core.utils.TextContainer

/**
 * Open so that a subclass can replace buildPlaceInfo; every other builder is shared unchanged.
 */
open class BasketPresenterFactory(
    private val localRepository: SessionStore,
    private val moneyAmountFormatter: CurrencyFormatter,
    private val appResources: AppResources
) {

    /**
     * This base version always returns a value; the nullable return type lets subclasses return
     * null and show no place header.
     */
    open fun buildPlaceInfo(place: BasketMainPlace): BasketMainPlaceViewState? = BasketMainPlaceViewState(
        id = place.id,
        name = place.placeName,
    )

    /**
     * Only a true highDemand shows the high-demand badge; false or null falls through to the
     * free-delivery hint, which may itself be null.
     */
    fun buildCheckoutBadge(checkoutVerify: CheckoutResult.Success): InfoBarState? {
        return when (checkoutVerify.highDemand) {
            true -> buildHighDemandBadge()

            else -> buildFreeDeliveryHint(checkoutVerify)
        }
    }

    private fun buildFreeDeliveryHint(checkoutVerify: CheckoutResult.Success): InfoBarState? {
        // A null deliveryPrice makes `?.signum()` null, which is not 0, so the hint can still
        // show; only an exactly zero delivery price hides it. Example: minFreeDelivery 1000, price
        // 750, deliveryPrice 99 gives true.
        val shouldShowFreeDeliveryMessage = checkoutVerify.deliveryPrice?.signum() != 0 &&
                checkoutVerify.minFreeDelivery > checkoutVerify.price.orZero()

        return when(shouldShowFreeDeliveryMessage) {
            true -> {
                // The remaining amount is threshold minus price, formatted in the session
                // currency; with the numbers above it is 250.
                val amount = checkoutVerify.minFreeDelivery
                    .subtract(checkoutVerify.price.orZero())
                    .let { moneyAmountFormatter.format(it, localRepository.currency) }
                    .toString()

                // The resulting text is the resource phrase, a space, then the amount in a bold
                // span, so the amount stands out within one string.
                val message = SpannableStringBuilder()
                    .append(appResources.getString(R.string.basket__up_to_free_delivery)).append(" ")
                    .bold {
                        append(amount)
                    }

                InfoBarState(
                    text = message,
                    backgroundColor = R.attr.textPlaceholder
                )
            }

            false -> null
        }
    }

    /**
     * Payment row for the basket; only the description part varies with the selected payment, and
     * it is built by buildPaymentDescription.
     */
    fun buildPaymentTypeItem(
        selectedCard: PaymentInfo,
        paymentTypeCount: Int,
        cards: List<CreditCard>
    ) = CardModel(
        type = CardModelType.CARD,
        iconRes = R.drawable.ic_credit_card_uikit,
        title = appResources.getString(R.string.basket__payment_type),
        description = buildPaymentDescription(
            selectedPayment = selectedCard,
            paymentTypeCount = paymentTypeCount,
            cards = cards
        )
    )

    private fun buildPaymentDescription(
        selectedPayment: PaymentInfo,
        paymentTypeCount: Int,
        cards: List<CreditCard>
    ): PaymentState {

        // The select button appears only when more than one payment type exists; a new card
        // ignores this and always shows it.
        val shouldShowSelectButton = paymentTypeCount > 1

        return when (selectedPayment) {
            is PaymentInfo.CardPaymentInfo -> {
                // `first` throws NoSuchElementException if no card in `cards` has the selected
                // bindingId, so callers must pass a list containing the selected card.
                val card = cards.first { it.bindingId == selectedPayment.card.bindingId }
                PaymentState.CardPayment(
                    cardNumberText = appResources.getFormattedString(R.string.basket__card_number, card.lastFourDigits),
                    cardTypeIconRes = card.type.icon,
                    showSelectButton = shouldShowSelectButton
                )
            }

            is PaymentInfo.PaymentInfoPayment -> {
                // ANDROID_PAY, SBP and SAMSUNG_PAY show only an icon through CardPayment; CARD,
                // CASH, PARTS and NETMONET show text through WalletPayment; any other type throws.
                when (selectedPayment.paymentType) {
                    PaymentType.ANDROID_PAY -> PaymentState.CardPayment(
                        cardTypeIconRes = R.drawable.ic_gpay,
                        showSelectButton = shouldShowSelectButton
                    )

                    PaymentType.SBP -> PaymentState.CardPayment(
                        cardTypeIconRes = R.drawable.ic_sbp,
                        showSelectButton = shouldShowSelectButton
                    )

                    PaymentType.SAMSUNG_PAY -> PaymentState.CardPayment(
                        cardTypeIconRes = R.drawable.ic_samsung_pay_black,
                        showSelectButton = shouldShowSelectButton
                    )

                    PaymentType.CARD -> PaymentState.WalletPayment(
                        false,
                        walletTypeText = appResources.getString(R.string.card_to_courier),
                        showSelectButton = shouldShowSelectButton
                    )

                    PaymentType.CASH -> PaymentState.WalletPayment(
                        false,
                        walletTypeText = appResources.getString(R.string.cash_to_courier),
                        showSelectButton = shouldShowSelectButton
                    )

                    PaymentType.PARTS -> PaymentState.WalletPayment(
                        false,
                        walletTypeText = appResources.getString(R.string.parts),
                        showSelectButton = shouldShowSelectButton
                    )

                    PaymentType.NETMONET -> PaymentState.WalletPayment(
                        false,
                        walletTypeText = appResources.getString(R.string.netmonet),
                        showSelectButton = shouldShowSelectButton
                    )

                    else -> throw UnsupportedPaymentTypeException(selectedPayment.paymentType)
                }
            }

            is PaymentInfo.NewCardInfo -> {
                PaymentState.WalletPayment(
                    false,
                    walletTypeText = appResources.getString(R.string.basket__payment_type_new_card),
                    showSelectButton = true
                )
            }
        }
    }

    /**
     * Returns the pay button label, which either reports the missing amount up to the minimum
     * order or names the action with the price.
     */
    fun buildPayButtonText(
        paymentInfo: PaymentInfo,
        price: BigDecimal,
        minPrice: BigDecimal,
        finalPriceText: String?
    ): String {
        // Example: minPrice 500 and price 420 give a shortfall of 80, formatted in the session
        // currency; a price equal to minPrice takes the normal branch.
        return if (minPrice > price) {
            val remindSum = minPrice.subtract(price)
                .let { moneyAmountFormatter.format(it, localRepository.currency) }
            appResources.getFormattedString(R.string.basket__pay_not_enough_money, remindSum)
        } else {
            // This branch maps ANDROID_PAY, SBP, SAMSUNG_PAY, PARTS, CASH and CARD; any other
            // PaymentInfoPayment type throws, including types that buildPaymentDescription maps.
            val actionRes = when (paymentInfo) {
                is PaymentInfo.CardPaymentInfo -> R.string.basket__pay
                is PaymentInfo.PaymentInfoPayment -> when (paymentInfo.paymentType) {
                    PaymentType.ANDROID_PAY,
                    PaymentType.SBP,
                    PaymentType.SAMSUNG_PAY -> R.string.basket__pay

                    PaymentType.PARTS -> R.string.basket__pay_new_card
                    PaymentType.CASH,
                    PaymentType.CARD -> R.string.basket__create_order

                    else -> throw UnsupportedPaymentTypeException(paymentInfo.paymentType)
                }

                is PaymentInfo.NewCardInfo -> R.string.basket__pay_new_card
            }

            // A non-null finalPriceText is used as is; only when it is null is `price` formatted
            // here.
            val formattedPrice = finalPriceText
                ?: moneyAmountFormatter.format(price, localRepository.currency)
            appResources.getFormattedString(actionRes, formattedPrice)
        }
    }

    /**
     * Returns an icon only for ANDROID_PAY and SAMSUNG_PAY payments; every other payment,
     * including cards and new cards, gets null.
     */
    fun buildPaymentIconRes(paymentInfo: PaymentInfo): Int? {
        return if (paymentInfo is PaymentInfo.PaymentInfoPayment) {
            when (paymentInfo.paymentType) {
                PaymentType.ANDROID_PAY -> R.drawable.ic_gpay_light
                PaymentType.SAMSUNG_PAY -> R.drawable.ic_samsung_pay_white
                else -> null
            }
        } else {
            null
        }
    }

    /**
     * Shown only while at least one addition is unselected; an empty list or an all-selected list
     * gives null.
     */
    fun buildAddToBasketButton(additions: List<BasketAdditionModel>): CategoryState? {
        return if (additions.any { it.isSelected.not() }) {
            CategoryState(
                categoryName = appResources.getString(R.string.basket__add_to_basket)
            )
        } else {
            null
        }
    }

    /**
     * Builds the default, empty addition rows. The caller supplies the ids, and the fill-in
     * builders below reuse the same ids and sortPosition values: tableware 0, promocode 1, comment
     * 2, not-my-order 3.
     */
    fun buildAdditions(
        place: BasketMainPlace,
        tablewareId: String,
        promocodeId: String,
        commentId: String,
        notMyOrderId: String,
    ): List<BasketAdditionModel> {
        val additions = mutableListOf<BasketAdditionModel>()

        // Tableware is added only when the place offers cutlery and is the one non-deletable
        // entry, so toCartItem wraps it as a service model.
        if (place.isCutleryAvailable) {
            additions += BasketAdditionModel(
                itemId = tablewareId,
                itemName = appResources.getString(R.string.basket_tableware),
                imageRes = R.drawable.ic_fork_knife,
                sortPosition = 0,
                isDeletable = false,
            )
        }

        // These three entries are always added, in sortPosition order, after the optional
        // tableware entry.
        val defaultSelectableAdditions: List<BasketAdditionModel> = arrayOf(
            BasketAdditionModel(
                itemId = promocodeId,
                itemName = appResources.getString(R.string.basket__promocode),
                imageRes = R.drawable.ic_label,
                sortPosition = 1,
                isDeletable = true,
            ),
            BasketAdditionModel(
                itemId = commentId,
                itemName = appResources.getString(R.string.basket__user_comment_header),
                imageRes = R.drawable.ic_comment,
                sortPosition = 2,
                isDeletable = true,
            ),
            BasketAdditionModel(
                itemId = notMyOrderId,
                itemName = appResources.getString(R.string.basket__not_my_order),
                imageRes = R.drawable.ic_refund_forward,
                sortPosition = 3,
                isDeletable = true,
            ),
        ).filterNotNull()

        additions += defaultSelectableAdditions

        return additions
    }

    /**
     * A null comment gives null. Otherwise the result matches the default comment entry from
     * buildAdditions, with the comment text added as descriptionTop.
     */
    fun buildCommentAddition(
        comment: String?,
        commentId: String
    ): BasketAdditionModel? {
        return comment?.let {
            BasketAdditionModel(
                itemId = commentId,
                itemName = appResources.getString(R.string.basket__user_comment_header),
                descriptionTop = it,
                imageRes = R.drawable.ic_comment,
                sortPosition = 2,
                isDeletable = true,
            )
        }
    }

    /**
     * Same id, name, icon and position 1 as the default promocode entry, with the code on top and
     * its description below.
     */
    fun buildPromocodeAddition(
        promo: BasketPromocode?,
        promocodeId: String
    ): BasketAdditionModel? {
        return promo?.let {
            BasketAdditionModel(
                itemId = promocodeId,
                itemName = appResources.getString(R.string.basket__promocode),
                descriptionTop = it.promo,
                descriptionBottom = it.promoDescription,
                imageRes = R.drawable.ic_label,
                sortPosition = 1,
                isDeletable = true,
            )
        }
    }

    /**
     * Same id, name, icon and position 3 as the default not-my-order entry, with the person's name
     * on top and phone below.
     */
    fun buildNotMyOrderAddition(
        anotherPerson: BasketPerson?,
        notMyOrderId: String
    ): BasketAdditionModel? {
        return anotherPerson?.let {
            BasketAdditionModel(
                itemId = notMyOrderId,
                itemName = appResources.getString(R.string.basket__not_my_order),
                descriptionTop = it.name,
                descriptionBottom = it.phone,
                imageRes = R.drawable.ic_refund_forward,
                sortPosition = 3,
                isDeletable = true,
            )
        }
    }

    /**
     * Deletable additions are copied field by field into DeletableAddition; non-deletable ones,
     * such as tableware, are wrapped whole in BasketServiceModel.
     */
    fun toCartItem(addition: BasketAdditionModel): BasketItem {
        return if (addition.isDeletable) {
            BasketItem.DeletableAddition(
                id = addition.itemId,
                name = addition.itemName,
                descriptionTop = addition.descriptionTop,
                descriptionBottom = addition.descriptionBottom,
                imageRes = addition.imageRes,
                sortPosition = addition.sortPosition,
            )
        } else {
            BasketItem.BasketServiceModel(
                addition = addition
            )
        }
    }

    /**
     * The icon, title and message all depend on deliveryType. COURIER and DELIVERY show the user's
     * address and TAKEAWAY the place's address, while UNKNOWN throws before any text is built.
     */
    fun buildDeliveryAddressItem(
        deliveryType: DeliveryType,
        userAddress: Delivery,
        place: BasketMainPlace,
        estimatedDeliveryTime: String,
        estimatedTakeawayTime: String,
        timePage: TimeSlotsPage,
        timeSlot: TimeSlot
    ) = DeliveryTypeDescription(
        iconRes = when (deliveryType) {
            DeliveryType.COURIER,
            DeliveryType.DELIVERY -> R.drawable.ic_person

            DeliveryType.TAKEAWAY -> R.drawable.ic_shop

            DeliveryType.UNKNOWN -> throw UnknownDeliveryTypeException()
        },
        title = buildDeliveryEstimateText(
            deliveryType = deliveryType,
            estimatedDeliveryTime = estimatedDeliveryTime,
            estimatedTakeawayTime = estimatedTakeawayTime,
            timePage = timePage,
            timeSlot = timeSlot
        ),
        message = TextContainer.fromString(
            when (deliveryType) {
                DeliveryType.COURIER,
                DeliveryType.DELIVERY -> userAddress.address

                DeliveryType.TAKEAWAY -> place.address

                DeliveryType.UNKNOWN -> throw UnknownDeliveryTypeException()
            }
        )
    )

    fun buildDeliveryEstimateText(
        deliveryType: DeliveryType,
        estimatedDeliveryTime: String,
        estimatedTakeawayTime: String,
        timePage: TimeSlotsPage,
        timeSlot: TimeSlot,
    ): TextContainer {
        // formatTimeSlot runs, and may throw, even when the slot is ASAP and its result goes
        // unused; the text is lowercased before it goes into the range templates.
        val formattedTimeSlot = formatTimeSlot(
            deliveryType = deliveryType,
            timePage = timePage,
            timeSlot = timeSlot
        ).lowercase()

        // Both the range and the single-time texts are built before isAsap is checked, so UNKNOWN
        // throws regardless of the slot kind.
        val deliveryTimeRange = when (deliveryType) {
            DeliveryType.DELIVERY -> TextContainer.ResContainer(
                R.string.basket__delivery_estimated_time,
                formattedTimeSlot
            )

            DeliveryType.COURIER -> TextContainer.ResContainer(
                R.string.basket__courier_estimated_time,
                formattedTimeSlot
            )

            DeliveryType.TAKEAWAY -> TextContainer.ResContainer(
                R.string.basket__takeaway_estimated_time,
                formattedTimeSlot
            )

            DeliveryType.UNKNOWN -> throw UnknownDeliveryTypeException()
        }

        // ASAP texts use the estimate strings instead of the slot: COURIER and DELIVERY use
        // estimatedDeliveryTime, TAKEAWAY uses estimatedTakeawayTime.
        val deliveryTimeSingle = when (deliveryType) {
            DeliveryType.COURIER -> TextContainer.ResContainer(
                R.string.basket__asap_courier_estimated_time,
                estimatedDeliveryTime
            )

            DeliveryType.DELIVERY -> TextContainer.ResContainer(
                R.string.basket__asap_delivery_estimated_time,
                estimatedDeliveryTime
            )

            DeliveryType.TAKEAWAY -> TextContainer.ResContainer(
                R.string.basket__asap_takeaway_estimated_time,
                estimatedTakeawayTime
            )

            DeliveryType.UNKNOWN -> throw UnknownDeliveryTypeException()
        }

        // Only a true isAsap picks the single estimate; every other value picks the slot range.
        return when (timeSlot.isAsap) {
            true -> deliveryTimeSingle
            else -> deliveryTimeRange
        }
    }

    /**
     * Produces the slot phrase: a preposition chosen by delivery type plus the slot time, with the
     * page name added in front when the page is not today.
     */
    private fun formatTimeSlot(
        deliveryType: DeliveryType,
        timePage: TimeSlotsPage,
        timeSlot: TimeSlot
    ): String {
        val deliveryPreposition = when (deliveryType) {
            DeliveryType.DELIVERY,
            DeliveryType.COURIER -> appResources.getString(R.string.basket__time_preposition_delivery_courier)
            DeliveryType.TAKEAWAY -> appResources.getString(R.string.basket__time_preposition_takeaway)
            DeliveryType.UNKNOWN -> throw UnknownDeliveryTypeException()
        }
        // The today template takes (preposition, time); the other-day template takes (page name,
        // preposition, time), so argument order must match each resource.
        return when (timePage.isToday) {
            true -> appResources.getStringWithArgs(R.string.basket__today, deliveryPreposition, timeSlot.time)

            else -> appResources.getStringWithArgs(R.string.basket__another_day, timePage.name, deliveryPreposition, timeSlot.time)
        }
    }

    /**
     * Badge used whenever checkout reports high demand, with a lightning icon on a purple theme
     * attribute.
     */
    private fun buildHighDemandBadge() =
        InfoBarState(
            text = appResources.getString(R.string.basket__hight_demand),
            icon = R.drawable.ic_lightning,
            backgroundColor = R.attr.impactPurple
        )

    /**
     * requireNotNull throws IllegalArgumentException when the basket has no place, so this must
     * only be called for baskets with a place set.
     */
    fun groupBasketItems(basket: Basket): List<BasketDishGroup> {
        val place = requireNotNull(basket.place)

        // Each entry is a (dish, count) pair. groupBy keeps groups in the order their first dish
        // appears and keeps dish order within each group.
        return basket.items
            .toList()
            .groupBy { it.first.group }
            .map { group ->
                group.value.mapIndexed { index, pair ->
                    BasketItem.BasketServiceModel(
                        basketDish = pair.first,
                        place = place,
                        count = pair.second,
                        price = moneyAmountFormatter
                            .format(pair.first.totalPrice, localRepository.currency)
                            .toString(),
                        isLastElement = index == group.value.lastIndex
                    )
                }.let {
                    // categoryItemCount is the number of distinct dishes, not the sum of counts.
                    // Example: dishes with counts 2, 1 and 5 give 3, and only index 2 is marked
                    // isLastElement.
                    BasketDishGroup(
                        category = CategoryState(
                            categoryName = group.key.name,
                            categoryType = group.key.groupType,
                            categoryId = group.key.id,
                            categoryItemCount = it.size,
                            isTakeAwayOnlyCategory = group.key.groupType == GroupType.PLACE
                        ),
                        services = it
                    )
                }
            }
    }
}
