package navigation

/**
 * The constructor is private, so instances come only from wrap. Navigator holders returned share
 * the router's own command buffer.
 */
class RouterHolder<T : BaseRouter> private constructor(
    private val router: T
) {

    /**
     * NavigatorHolder of the router
     */
    val navigatorHolder: NavigatorHolder
        get() = router.commandBuffer

    companion object {

        /**
         * wrap own implementation of router
         *
         * @param customRouter - custom router to wrap
         * @return wrapped router
         */
        @JvmStatic
        fun <T : BaseRouter> wrap(customRouter: T): RouterHolder<T> {
            return RouterHolder(customRouter)
        }
    }
}
