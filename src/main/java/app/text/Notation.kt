/*
 * Holds a notation character, its character set and an optional flag, all of them mutable.
 */
package app.text

data class Notation(var character: Char, var characterSet: String, var isOptional: Boolean)
