/*
 * Names the screens whose analytics events OrderAnalytics builds.
 */
package app.analytics10

enum class EventSource(val sourceName: String) {
    COURIER("OrderScreen"),
    DELIVERY("PlaceScreen_TextOrder"),
    ;
}
