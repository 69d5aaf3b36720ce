package app.search.analytics

import app.common.Labeled

/**
 * Search screen events enumeration for logger interface
 *
 */
internal enum class SearchEvent(private val eventName: String) : Labeled.TitledItem {

    /**
     * Screen loaded
     */
    LOADED("SearchScreen_Loaded"),

    /**
     * Place selected
     */
    PLACE_CLICK("SearchScreen_Place_Click");

    /**
     * The label is the bare event name, without the screen prefix that SearchScreenEvent adds.
     */
    override val label: String
        get() = eventName

}
