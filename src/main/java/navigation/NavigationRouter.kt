package navigation

open class NavigationRouter : BaseRouter() {

    fun navigateTo(screen: Screen) {
        executeCommands(Forward(screen))
    }

    fun replaceScreen(screen: Screen) {
        executeCommands(Replace(screen))
    }

    fun backTo(screen: Screen?) {
        executeCommands(BackToCommand(screen))
    }

    /**
     * Goes back to the root, replaces it with the first screen, then forwards to each later one.
     * With no screens, it only goes back.
     */
    fun newRootChain(vararg screens: Screen) {
        executeCommands(
            BackToCommand(null),
            *screens.mapIndexed { index, s ->
                if (index == 0) {
                    Replace(s)
                } else {
                    Forward(s)
                }
            }.toTypedArray()
        )
    }

    fun back() {
        executeCommands(BackCommand())
    }
}
