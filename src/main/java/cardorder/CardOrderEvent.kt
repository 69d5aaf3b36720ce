/*
 * Card-order analytics events, each labelled by joining a shared prefix with its suffix.
 */
package cardorder

import app.common.Labeled

enum class CardOrderEvent(private val suffix: String) : Labeled.TitledItem {
    START("Appear"),

    SEND("Finished");

    override val label: String
        get() = "CartOrderScreen_AddNewCard_$suffix"
}
