/*
 * Builds, for one screen name, one instance of each of the twelve ScreenEvent subclasses and
 * exposes them as read-only properties for CreateOrderAnalytics to track.
 */
package app.order.analytics

/**
 * All properties are built eagerly in the constructor. For example, screenName "CreateOrderScreen"
 * gives appear the label "CreateOrderScreen_Appear".
 */
internal class ScreenAnalyticsEvents(screenName: String) {

    val appear: ScreenEvent.AppearEvent = ScreenEvent.AppearEvent(screenName)

    val back: ScreenEvent.BackEvent = ScreenEvent.BackEvent(screenName)

    val changeFrom: ScreenEvent.ChangeFromEvent = ScreenEvent.ChangeFromEvent(screenName)

    val changeTo: ScreenEvent.ChangeToEvent = ScreenEvent.ChangeToEvent(screenName)

    val changeTime: ScreenEvent.ChangeTimeEvent = ScreenEvent.ChangeTimeEvent(screenName)

    val applyPromocode: ScreenEvent.ApplyPromocodeEvent = ScreenEvent.ApplyPromocodeEvent(screenName)

    val removePromocode: ScreenEvent.RemovePromocodeEvent = ScreenEvent.RemovePromocodeEvent(screenName)

    val orderClicked: ScreenEvent.OrderClickedEvent = ScreenEvent.OrderClickedEvent(screenName)

    val invalidOrder: ScreenEvent.InvalidOrderEvent = ScreenEvent.InvalidOrderEvent(screenName)

    val validationFailed: ScreenEvent.ValidationFailedEvent = ScreenEvent.ValidationFailedEvent(screenName)

    val changeAddress: ScreenEvent.ChangeAddressEvent = ScreenEvent.ChangeAddressEvent(screenName)

    val changeDeliveryTime: ScreenEvent.ChangeDeliveryTimeEvent = ScreenEvent.ChangeDeliveryTimeEvent(screenName)
}
