/*
 * Sends order, user and device analytics through the AnalyticsTracker base methods track,
 * trackEvents, trackPurchase and register, with an ExemptEventFilter handed to the base. Order
 * tracking reads payment method, delivery option and currency from SessionStore at call time
 * instead of taking them as arguments. The nested OrderAnalytics holds two instants and derives
 * from them both epoch-second numbers and UTC date-time strings, which trackOrderCreated sends
 * side by side.
 */
package app.analytics

import analytics.AnalyticsData
import analytics.toBooleanPair
import analytics.toListPair
import analytics.toNumberPair
import analytics.toStringPair
import analytics.filters.ExemptEventFilter
import analytics3.OrderDeliveryType
import app.analytics9.PurchaseData
import app.analytics2.AnalyticsTracker
import ui.state.ActionState.CreatedResult
import app.payment5.isSbp
import app.analytics.ProfileSyncEvent as RateItem
import app.session.SessionStore
import feature.toggle.ToggleVariantPair
import java.math.BigDecimal
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import ru.pridanor.core.data.model.responses.auth.User
import ru.pridanor.core.data.model.responses.orders.OrderType

class OrderAnalyticsTracker(
    private val localRepository: SessionStore,
) : AnalyticsTracker(ExemptEventFilter()) {
    fun trackTalvovanRateApplication() = track(RateItem.TALVOVAN_RATE_APPLICATION)

    fun trackAppRolledUp() = track(RateItem.APP_ROLLED_UP)

    /**
     * Sends two things in order: a batch of key/value pairs, then a purchase record whose type
     * depends on the event source; the early return skips both.
     */
    fun trackOrderCreated(analyticsData: OrderAnalytics) {
        // Orders paid via SBP are not reported here
        if (localRepository.paymentMethod.isSbp()) {
            return
        }

        val deliveryOption = localRepository.deliveryOption

        // A null placeName becomes an empty string, while a null orderType or delivery option
        // passes null into toStringPair for those keys.
        trackEvents(
            "created_order_timestamp".toNumberPair(analyticsData.createdOrderTimestamp),
            "created_order_date".toStringPair(analyticsData.formatCreateOrderDate()),
            "created_order_visit_timestamp".toNumberPair(analyticsData.visitOrderTimestamp),
            "created_order_visit_date".toStringPair(analyticsData.formatOrderDateOfVisit()),
            "created_order_place".toStringPair(analyticsData.placeName ?: ""),
            "created_order_type".toStringPair(analyticsData.orderType?.tagName),
            "created_order_summ".toNumberPair(analyticsData.orderPrice),
            "city".toStringPair(deliveryOption?.name),
        )

        trackPurchase(
            PurchaseData.createEmpty(
                orderId = analyticsData.orderId,
                price = analyticsData.orderPrice,
                currency = localRepository.currency,
                orderType = when (analyticsData.eventSource) {
                    is CreatedResult.OrderCreated -> OrderDeliveryType.PLACE_DELIVERY.type
                    is CreatedResult.TransferCreated -> {
                        when {
                            analyticsData.placeName != null -> OrderDeliveryType.PLACE_COURIER
                            else -> OrderDeliveryType.COURIER
                        }.type
                    }
                },
            ),
        )
    }

    fun trackGpsAccess(granted: Boolean) {
        trackEvents(
            "system_access_gps".toBooleanPair(granted),
        )
    }

    fun identifyUser(user: User, isAnonymous: Boolean) {
        register(
            user = user,
            isAnonymous = isAnonymous,
        )
        trackEvents(
            "user_id".toStringPair(user.id),
            "firstname".toStringPair(user.name),
            "lastname".toStringPair(user.surname),
        )
    }

    fun trackUserInfo(
        userId: String?,
        apps: EnemyAppsAvailability,
        isGpayAvailable: Boolean,
        isSpayAvailable: Boolean,
    ) {
        // Kept as an array so the identical pairs can be spread into both AnalyticsData and
        // trackEvents; userId may be null.
        val pairs = arrayOf(
            "clientID".toStringPair(userId),
            "availableGooglePay".toBooleanPair(isGpayAvailable),
            "availableSamsungPay".toBooleanPair(isSpayAvailable),
            "installedDeliveryClub".toBooleanPair(apps.isDeliveryInstalled),
            "installedYandexEda".toBooleanPair(apps.isYandexFoodInstalled),
            "installedYaLavka".toBooleanPair(apps.isYandexLavkaInstalled),
            "installedYaGo".toBooleanPair(apps.isYandexGoInstalled),
        )
        // The same pairs go out twice: once as the payload of TALVOVAN_USER_INFO, then spread as
        // separate entries.
        track(RateItem.TALVOVAN_USER_INFO, AnalyticsData(*pairs))
        trackEvents(*pairs)
    }

    /**
     * Sends one list-valued entry whose elements are nested objects of two strings each; an empty
     * toggles list yields an empty list value.
     */
    fun trackFeatureToggles(toggles: List<ToggleVariantPair>) {
        trackEvents(
            "feature_toggles".toListPair(
                toggles.map {
                    AnalyticsData(
                        "feature_name".toStringPair(it.featureName),
                        "variant_name".toStringPair(it.variantName),
                    )
                },
            ),
        )
    }

    fun trackRegistrationId(fireBaseToken: String) {
        trackEvents(
            "registration_id".toStringPair(fireBaseToken),
        )
    }

    /**
     * createOrderDate defaults to the moment of construction, and both instants are private, so
     * callers see them only as the derived values below; as a data class, equality also compares
     * those instants.
     */
    data class OrderAnalytics(
        private val createOrderDate: Instant = Instant.now(),
        private val orderDateOfVisit: Instant,
        val orderId: String,
        val placeName: String?,
        val orderType: OrderType?,
        val orderPrice: BigDecimal,
        val eventSource: CreatedResult,
    ) {
        /**
         * Computed once at construction; epochSecond drops any fraction, so an instant 1999 ms
         * after the epoch gives 1.
         */
        val createdOrderTimestamp = createOrderDate.epochSecond
        val visitOrderTimestamp = orderDateOfVisit.epochSecond

        /**
         * ISO_LOCAL_DATE_TIME on a UTC zone prints no offset or zone suffix and adds fractional
         * seconds only when they are nonzero, so this string can carry precision that the
         * timestamp lacks.
         */
        fun formatCreateOrderDate(): String {
            return isoFormatter.format(createOrderDate.atZone(utcZone))
        }

        fun formatOrderDateOfVisit(): String {
            return isoFormatter.format(orderDateOfVisit.atZone(utcZone))
        }

        companion object {
            private val isoFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME
            private val utcZone = ZoneId.of("UTC")
        }
    }

    private companion object
}
