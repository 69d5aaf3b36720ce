package cardorder

import app.common.Labeled

enum class CardOrderEvent(private val label: String) : Labeled.TitledItem {
    START("Appear"),

    SEND("Finished");

    /**
     * Built on each read, e.g. SEND gives CartOrderScreen_AddNewCard_Finished.
     */
    override val title: String
        get() = "CartOrderScreen_AddNewCard_$label"
}
