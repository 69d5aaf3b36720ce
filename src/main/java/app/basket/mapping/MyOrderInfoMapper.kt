/*
 * Converts the detailed order response into MyOrderInfo. toMyOrderInfo is the only public
 * function, and it calls one private mapper per nested response type. Lists are mapped element by
 * element in their original order, optional sub-objects stay null through safe calls, and several
 * absent strings become empty ones. Children reuse the same place, guest-count and service-item
 * mappers as the top level, so both are shaped the same way.
 */
package app.basket.mapping

import app.order.model.CourierType
import app.order.model.MyOrderInfo
import app.order.model.MyOrderInfoActionButton
import app.order.model.MyOrderInfoAddress
import app.order.model.MyOrderInfoChild
import app.order.model.MyOrderInfoCourier
import app.order.model.MyOrderInfoCourierLocation
import app.order.model.MyOrderInfoGuestCount
import app.order.model.MyOrderInfoPlace
import app.order.model.MyOrderInfoProgressBarStep
import app.order.model.MyOrderInfoRating
import app.order.model.MyOrderInfoService
import app.order.model.OrderInfoServiceItem
import app.order.model.OrderInfoState
import app.order.model.OrderInfoTotal
import app.order.model.ProgressStepState
import app.trip.TransportMode
import app.trip.TripStatus
import ru.pridanor.core.data.model.responses.orders.my.MyOrderInfoActionButtonResponse
import ru.pridanor.core.data.model.responses.orders.my.MyOrderInfoAddressResponse
import ru.pridanor.core.data.model.responses.orders.my.MyOrderInfoChildResponse
import ru.pridanor.core.data.model.responses.orders.my.MyOrderInfoCourierLocationResponse
import ru.pridanor.core.data.model.responses.orders.my.MyOrderInfoCourierResponse
import ru.pridanor.core.data.model.responses.orders.my.MyOrderInfoGuestCountResponse
import ru.pridanor.core.data.model.responses.orders.my.MyOrderInfoPlaceResponse
import ru.pridanor.core.data.model.responses.orders.my.MyOrderInfoProgressBarStepResponse
import ru.pridanor.core.data.model.responses.orders.my.MyOrderInfoRatingResponse
import ru.pridanor.core.data.model.responses.orders.my.MyOrderInfoResponse
import ru.pridanor.core.data.model.responses.orders.my.MyOrderInfoServiceItemResponse
import ru.pridanor.core.data.model.responses.orders.my.MyOrderInfoServiceResponse
import ru.pridanor.core.data.model.responses.orders.my.MyOrderInfoStateResponse
import ru.pridanor.core.data.model.responses.orders.my.MyOrderInfoTotalResponse

/**
 * fromAddress is required and mapped directly. toAddress, place, guestCount, actionButton,
 * displayRating and courier are optional and stay null when absent. progressBar, services, totals
 * and children go through map, so an empty list yields an empty list.
 */
fun MyOrderInfoResponse.toMyOrderInfo(): MyOrderInfo {
    return MyOrderInfo(
        id = id,
        displayState = displayState.toOrderState(),
        progressBar = progressBar.map { it.toProgressBarStep() },
        number = number,
        orderType = orderType,
        state = state,
        displayOrderType = displayOrderType,
        displayDateOfVisit = displayDateOfVisit,
        fromAddress = fromAddress.toAddress(),
        toAddress = toAddress?.toAddress(),
        place = place?.toPlace(),
        guestCount = guestCount?.toGuestCount(),
        services = services.map { it.toServiceItem() },
        actionButton = actionButton?.toActionButton(),
        totals = totals.map { it.toTotal() },
        cancellable = cancellable,
        canBeReviewed = canBeReviewed,
        displayRating = displayRating?.toRating(),
        canSendTips = canSendTips,
        courier = courier?.toCourier(),
        children = children.map { it.toChild() }
    )
}

/**
 * A missing data value becomes an empty string, so consumers always get non-null data, even for a
 * button sent without it.
 */
private fun MyOrderInfoActionButtonResponse.toActionButton(): MyOrderInfoActionButton {
    return MyOrderInfoActionButton(
        text = text,
        data = data ?: ""
    )
}

private fun MyOrderInfoAddressResponse.toAddress(): MyOrderInfoAddress {
    return MyOrderInfoAddress(
        address = address,
        latitude = latitude,
        longitude = longitude
    )
}

/**
 * Unlike the top-level order, a child's place is required here, while its guestCount remains
 * optional.
 */
private fun MyOrderInfoChildResponse.toChild(): MyOrderInfoChild {
    return MyOrderInfoChild(
        place = place.toPlace(),
        guestCount = guestCount?.toGuestCount(),
        services = services.map { it.toServiceItem() }
    )
}

/**
 * courierType goes through toCourierType, and the courier's location stays null when the response
 * has none.
 */
private fun MyOrderInfoCourierResponse.toCourier(): MyOrderInfoCourier {
    return MyOrderInfoCourier(
        id = id,
        name = name,
        avatar = avatar,
        courierType = courierType.toCourierType(),
        location = location?.toCourierLocation()
    )
}

private fun MyOrderInfoCourierLocationResponse.toCourierLocation(): MyOrderInfoCourierLocation {
    return MyOrderInfoCourierLocation(
        latitude = latitude,
        longitude = longitude
    )
}

/**
 * Each TransportMode constant has a same-named CourierType; with no else branch, adding a
 * TransportMode constant stops compilation until a case is added here.
 */
private fun TransportMode.toCourierType(): CourierType {
    return when (this) {
        TransportMode.NONE -> CourierType.NONE
        TransportMode.FOOT -> CourierType.FOOT
        TransportMode.MOTORBIKE -> CourierType.MOTORBIKE
        TransportMode.BIKE -> CourierType.BIKE
        TransportMode.ELECTRIC_SCOOTER -> CourierType.ELECTRIC_SCOOTER
        TransportMode.AUTO -> CourierType.AUTO
    }
}

private fun MyOrderInfoGuestCountResponse.toGuestCount(): MyOrderInfoGuestCount {
    return MyOrderInfoGuestCount(
        key = key,
        value = value
    )
}

private fun MyOrderInfoPlaceResponse.toPlace(): MyOrderInfoPlace {
    return MyOrderInfoPlace(
        id = id,
        name = name
    )
}

/**
 * A missing description falls back to an empty string, and the step state is translated from
 * TripStatus.
 */
private fun MyOrderInfoProgressBarStepResponse.toProgressBarStep(): MyOrderInfoProgressBarStep {
    return MyOrderInfoProgressBarStep(
        title = title,
        description = description ?: "",
        state = state.toProgressBarState()
    )
}

/**
 * WARN_ACTIVE is matched through the fully qualified name of the same imported TripStatus enum;
 * like the other enum mappers, this when has no else branch.
 */
private fun TripStatus.toProgressBarState(): ProgressStepState {
    return when (this) {
        TripStatus.PENDING -> ProgressStepState.PENDING
        TripStatus.ACTIVE -> ProgressStepState.ACTIVE
        app.trip.TripStatus.WARN_ACTIVE -> ProgressStepState.WARN_ACTIVE
        TripStatus.COMPLETE -> ProgressStepState.COMPLETE
    }
}

private fun MyOrderInfoRatingResponse.toRating(): MyOrderInfoRating {
    return MyOrderInfoRating(
        text = text,
        highRated = highRated
    )
}

/**
 * Reached only through toServiceItem; a missing serving size description becomes an empty string.
 */
private fun MyOrderInfoServiceResponse.toService(): MyOrderInfoService {
    return MyOrderInfoService(
        id = id,
        name = name,
        photo = photo,
        servingSizeDescription = servingSizeDescription ?: ""
    )
}

/**
 * Used for both top-level and child services; displayCount and displayPrice are copied as
 * received, without formatting.
 */
private fun MyOrderInfoServiceItemResponse.toServiceItem(): OrderInfoServiceItem {
    return OrderInfoServiceItem(
        service = service.toService(),
        displayCount = displayCount,
        displayPrice = displayPrice
    )
}

/**
 * All four text fields fall back to an empty string, so the resulting state never carries null
 * text even when the response sent none.
 */
private fun MyOrderInfoStateResponse.toOrderState(): OrderInfoState {
    return OrderInfoState(
        emoji = emoji ?: "",
        title = title ?: "",
        subline = subline ?: "",
        description = description ?: ""
    )
}

private fun MyOrderInfoTotalResponse.toTotal(): OrderInfoTotal {
    return OrderInfoTotal(
        key = key,
        value = value
    )
}
