package navigation

/**
 * A navigation step that a Navigator applies; routers enqueue them through the command buffer.
 */
interface Command

/**
 * Opens the screen on top of the current one.
 */
class Forward(val screen: Screen) : Command

/**
 * Replaces the current screen with this one.
 */
class Replace(val screen: Screen) : Command
