package navigation

/**
 * CommandBuffer implements this and queues batches while no navigator is set.
 */
interface NavigatorHolder {

    /**
     * Set new navigator that executes the commands
     *
     * @param navigator Navigator
     */
    fun setNavigator(navigator: Navigator)

    /**
     * Clear the reference to the navigator
     */
    fun removeNavigator()
}
