package app.navigation4

/**
 * Listener handed to a screen when it is built; ActivityScreen's companion is the default one.
 */
open class ScreenListener
