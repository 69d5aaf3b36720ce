/*
 * Prebuilt screen events for one root screen name, with two singleton screens. Each instance
 * creates all its events at construction from rootScreenName. CategoryTracker picks one singleton
 * and reads its public events.
 */
package app.analytics.screens

sealed class ScreenEvents(val rootScreenName: String) {
    val adTappedEvent = ScreenEvent.AdTappedEvent(rootScreenName)
    val appearEvent = ScreenEvent.AppearEvent(rootScreenName)
    val backEvent = ScreenEvent.BackEvent(rootScreenName)
    val failedEvent = ScreenEvent.FailedEvent(rootScreenName)
    val filterEvent = ScreenEvent.FilterEvent(rootScreenName)
    val loadedEvent = ScreenEvent.LoadedEvent(rootScreenName)
    val placeClickEvent = ScreenEvent.PlaceClickEvent(rootScreenName)
    val retryEvent = ScreenEvent.RetryEvent(rootScreenName)
    val searchEvent = ScreenEvent.SearchEvent(rootScreenName)
    private val bannerAppearEvent = ScreenEvent.BannerAppearEvent(rootScreenName)
    private val bannerTapEvent = ScreenEvent.BannerTapEvent(rootScreenName)
    private val tagTapEvent = ScreenEvent.TagTapEvent(rootScreenName)

    /**
     * Labels from this object start with PlaceCategory, for example PlaceCategory_Back.
     */
    object PlaceCategoryScreen: ScreenEvents("PlaceCategory")

    object ServiceTypeScreen : ScreenEvents("ServiceTypeScreen")
}
