package ui

/** The header of a pay-sheet screen that is not its first: its button closes the screen. */
class CardsHeader {
    sealed class Action {
        class Close(val block: () -> Unit) : Action()
    }

    fun bind(action: Action, view: ToolbarView) {
        when (action) {
            is Action.Close -> {
                view.setRoot(false)
                view.setOnBackButtonClick(action.block)
            }
        }
        view.refresh()
    }
}
