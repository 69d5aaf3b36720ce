/*
 * Ties each city list analytics event to a fixed event name, which label returns for
 * Labeled.TitledItem.
 */
package analytics2

import app.common.Labeled

enum class CitiesListEvent(
    private val eventName: String
) : Labeled.TitledItem {
    CITIES_LIST_APPEAR("CitiesList_Appear"),
    CITIES_LIST_BACK("CitiesList_Back"),
    CITIES_LIST_CHOSEN("CitiesList_Choosen"),
    CITIES_LIST_LOADED("CitiesList_Loaded");

    override val label: String
        get() = eventName

}
