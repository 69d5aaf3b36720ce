/*
 * Keeps a fixed list of instruction events, read-only to callers, that seeds the tutorial
 * analytics filter.
 */
package courier.tutorial

private val INSTRUCTION_EVENTS = listOf(
    InstructionsEvent.INSTRUCTIONS_SCREEN_START,
    InstructionsEvent.INSTRUCTIONS_SELECTED
)

fun getInstructionEvents(): List<InstructionsEvent> {
    return INSTRUCTION_EVENTS
}
