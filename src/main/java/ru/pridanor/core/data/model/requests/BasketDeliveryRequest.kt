package ru.pridanor.core.data.model.requests

/**
 * The basket's delivery point: the same latitude/longitude body as the verify request's.
 */
typealias BasketDeliveryRequest = BasketVerifyDeliveryRequest
