/*
 * Groups the analytics event names into two nested objects, one for payment backend calls and one
 * for card binding. Each entry builds an AnalyticsEvent that callers can report or track.
 */
package card.pay

/** The named events of the pay backend calls and of the card binding. */
internal class AnalyticsEvents {
    object Payment {
        fun checkout() = AnalyticsEvent("checkout")
        fun userProfile() = AnalyticsEvent("user_profile")
        fun syncUserCard() = AnalyticsEvent("sync_user_card")
        fun userCards() = AnalyticsEvent("user_cards")
        fun validate() = AnalyticsEvent("validate")
    }

    object Binding {
        /**
         * Unlike the function entries, params and events are built once when Binding is first
         * accessed, so every caller shares the same instance.
         */
        val params = AnalyticsEvent("bind_card")
        val events = AnalyticsEvent("bind_card_request")
        fun pollingStarted() = AnalyticsEvent("binding_polling_started")
        fun polling() = AnalyticsEvent("binding_polling")
        fun bindingVerificationStarted() = AnalyticsEvent("binding_verification_started")
        fun bindingVerification() = AnalyticsEvent("binding_verification")
    }
}
