package courier.tutorial

import app.common.Labeled

enum class InstructionsEvent(
    private val eventName: String
) : Labeled.TitledItem {
    /**
     * The constant names are code-side only; label is the string in parentheses.
     */
    INSTRUCTIONS_SCREEN_START("OrderMainTask_Appear"),
    INSTRUCTIONS_BACK_PRESSED("OrderMainTask_Back"),
    INSTRUCTIONS_SELECTED("OrderMainTask_Selected");

    override val label: String
        get() = eventName
}
