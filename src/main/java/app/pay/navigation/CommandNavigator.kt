/*
 * The contract for running batches of navigation commands and reporting a busy state.
 */
package app.pay.navigation

/**
 * Исполнитель навигационных команд.
 */
interface CommandNavigator {

    val isBusy: Boolean

    fun executeCommands(commands: List<NavigationCommand>)
}
