/*
 * Holds a target state with an optional insert character, a pass flag and an optional value.
 */
package app.text

class Transition(val state: ParserState, val insert: Char?, val pass: Boolean, val value: Char?) {
}
