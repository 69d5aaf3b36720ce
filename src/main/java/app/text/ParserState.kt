/*
 * Base for parser states linked through child. transition gives the step to take for a character,
 * or null.
 */
package app.text

abstract class ParserState(val child: ParserState?) {
    abstract fun transition(character: Char): Transition?

    open fun createTransition(): Transition? {
        return null
    }

    /**
     * Returns child and throws a NullPointerException when child is null.
     */
    open fun requireParent(): ParserState {
        return child!!
    }

    abstract override fun toString(): String
}
