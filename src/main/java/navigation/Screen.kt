package navigation

/**
 * The default key is the class name, so all instances of one class share a key.
 */
interface Screen {
    /**
     * Returns screen key, by default the class name of the screen
     *
     * @return screen key
     */
    val screenKey: String
        get() = this::class.java.name
}
