/*
 * Parser node that moves to its parent state on any input. A match is flagged true with the input
 * character; a mismatch is flagged false with its own character. Either way, that character is
 * also the final argument.
 */
package util.trie

import app.text.ParserState
import app.text.Transition

internal class BracketCharNode(child: ParserState?, private val ownCharacter: Char) :
    ParserState(child) {

    override fun transition(character: Char): Transition = when (ownCharacter) {
        character -> Transition(requireParent(), character, true, character)
        else -> Transition(requireParent(), ownCharacter, false, ownCharacter)
    }

    override fun createTransition() = Transition(requireParent(), ownCharacter, false, ownCharacter)
    override fun toString(): String = "{$ownCharacter} -> ${child?.toString() ?: "null"}"
}
