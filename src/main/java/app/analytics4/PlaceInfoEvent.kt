/*
 * Names the place-info analytics events; each constant's fixed event string serves as its
 * Labeled.TitledItem label.
 */
package app.analytics4

import app.common.Labeled

enum class PlaceInfoEvent(
    private val eventName: String
) : Labeled.TitledItem {

    APPEAR("PlaceInfo_Appear"),
    BACK("PlaceInfo_Back"),
    SHARE("PlaceInfo_Share"),
    LIKE("PlaceInfo_Like"),
    LIKE_SUCCESS("PlaceInfo_Like_Success"),
    LIKE_FAILED("PlaceInfo_Like_Failed");

    override val label get() = eventName

}
