/*
 * Pairs an instruction with whether it is currently selected.
 */
package app.transfer.instructions

import ru.pridanor.core.data.model.responses.transfer.instructions.Instruction

data class TextOrderInstruction(
    val instruction: Instruction,
    val isSelected: Boolean
)
