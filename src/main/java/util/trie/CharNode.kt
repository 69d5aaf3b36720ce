/*
 * Parser node like BracketCharNode, but with null as the final Transition argument: the input
 * character and true on a match, otherwise its own character and false.
 */
package util.trie

import app.text.ParserState
import app.text.Transition

internal class CharNode(child: ParserState, private val ownCharacter: Char) : ParserState(child) {

    override fun transition(character: Char) = when (ownCharacter) {
        character -> Transition(requireParent(), character, true, null)
        else -> Transition(requireParent(), ownCharacter, false, null)
    }

    override fun createTransition() = Transition(requireParent(), ownCharacter, false, null)
    override fun toString(): String = "$ownCharacter -> ${child?.toString() ?: "null"}"
}
