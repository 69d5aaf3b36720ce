/*
 * Lists the four ProfileEvent values given to ProfileAnalytics' AllowListFilter.
 */
package app.profile.analytics

internal val trackedEvents = listOf(
    ProfileEvent.APPEAR,
    ProfileEvent.ORDERS,
    ProfileEvent.AD_TAPPED,
    ProfileEvent.TAPPED_ORDER,
)
