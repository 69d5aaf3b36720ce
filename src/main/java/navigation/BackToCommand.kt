/*
 * Navigation command holding a target screen or null; instances are equal when their screens are
 * equal, so two null-screen commands are equal.
 */
package navigation

class BackToCommand(val screen: Screen?) : Command {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackToCommand) return false

        if (screen != other.screen) return false

        return true
    }

    override fun hashCode(): Int {
        return screen?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "BackTo(screen=$screen)"
    }
}
