/*
 * Moxy view contract for the transfer instructions screen: toggling progress, showing the loaded
 * instruction list, or showing a no-internet message.
 */
package transfer

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.pridanor.core.data.model.responses.transfer.instructions.Instruction

/**
 * Each command replaces that method's earlier command and is replayed when the view reattaches.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface TransferInstructionsView : MvpView {
    fun toggleProgress(show: Boolean)
    fun showInstructions(instructions: List<Instruction>)
    fun showNoInternet()
}
