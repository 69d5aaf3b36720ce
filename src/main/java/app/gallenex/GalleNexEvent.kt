/*
 * Enumerates the GalleNex screen's analytics events, each exposing a fixed event string as its
 * label through Labeled.TitledItem for GalleNexPresenter to track.
 */
package app.gallenex

import app.common.Labeled

enum class GalleNexEvent(
    private val eventName: String
) : Labeled.TitledItem {

    START("GalleNex_Appear"),
    BACK_PRESSED("GalleNex_Back"),

    PRIVACY_POLICY_CLICKED("GalleNex_Privacy_Policy"),
    RULES_CLICKED("GalleNex_Rules"),
    RULES_DELIVERY_CLICKED("GalleNex_Rules_Delivery"),
    DATA_AGREEMENT_CLICKED("GalleNex_PD_Agreement"),
    USER_AGREEMENT_CLICKED("GalleNex_Agreement");

    override val label: String
        get() = eventName
}
