/*
 * Terminal parser state with no child; every character gets a null transition.
 */
package util.trie

import app.text.ParserState
import app.text.Transition

internal class EndNode : ParserState(null) {
    override fun transition(character: Char): Transition? = null
    override fun toString(): String = "EOL"
}
