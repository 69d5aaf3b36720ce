/*
 * Screen-level analytics events, each a subclass that fixes the event name and takes the root
 * screen name. The label joins both with an underscore. Multi-word event names already contain
 * underscores, so labels such as PlaceCategory_Ad_Tapped have several.
 */
package app.analytics.screens

import app.basket.option.BasketOption
import app.common.Labeled

sealed class ScreenEvent(private val rootScreenName: String, private val eventName: String) : Labeled.TitledItem {
    /**
     * Computed on each access from the two constructor values, for example ServiceTypeScreen and
     * Place_Click give ServiceTypeScreen_Place_Click.
     */
    override val label: String
        get() = "${rootScreenName}_${eventName}"

    class AdTappedEvent(rootScreenName: String) : ScreenEvent(rootScreenName, "Ad_Tapped")
    /**
     * Only AppearEvent also implements BasketOption.BasketOptionSecondary. Moving that interface changes which
     * events count as that option.
     */
    class AppearEvent(rootScreenName: String) : ScreenEvent(rootScreenName, "Appear"), BasketOption.BasketOptionSecondary
    class BackEvent(rootScreenName: String) : ScreenEvent(rootScreenName, "Back")
    class BannerAppearEvent(rootScreenName: String) : ScreenEvent(rootScreenName, "Banner_Appear")
    class BannerTapEvent(rootScreenName: String) : ScreenEvent(rootScreenName, "Banner_Tap")
    class FailedEvent(rootScreenName: String) : ScreenEvent(rootScreenName, "Failed")
    class FilterEvent(rootScreenName: String) : ScreenEvent(rootScreenName, "Filter")
    /**
     * LoadedEvent is one of the classes EventFilter matches for CleverTap.
     */
    class LoadedEvent(rootScreenName: String) : ScreenEvent(rootScreenName, "Loaded")
    class PlaceClickEvent(rootScreenName: String) : ScreenEvent(rootScreenName, "Place_Click")
    class RetryEvent(rootScreenName: String) : ScreenEvent(rootScreenName, "Retry")
    class SearchEvent(rootScreenName: String) : ScreenEvent(rootScreenName, "Search")
    class TagTapEvent(rootScreenName: String) : ScreenEvent(rootScreenName, "Tag_Tap")
}
