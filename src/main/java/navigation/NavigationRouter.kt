package navigation

open class NavigationRouter : BaseRouter() {

    fun navigateTo(screen: Screen) {
        executeCommands(Replace(screen))
    }

    fun replaceScreen(screen: Screen) {
        executeCommands(BackToCommand(null), Forward(screen))
    }

    /**
     * Goes back to a null target, forwards to the first screen, then replaces with each later one.
     * With no screens, it only goes back.
     */
    fun newRootChain(vararg screens: Screen) {
        executeCommands(
            BackToCommand(null),
            *screens.mapIndexed { index, s ->
                if (index == 0) {
                    Forward(s)
                } else {
                    Replace(s)
                }
            }.toTypedArray()
        )
    }

    fun back() {
        executeCommands(BackCommand())
    }
}
