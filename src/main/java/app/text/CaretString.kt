/*
 * Represents text with a caret position and a gravity, where the gravity is either Autoskip or
 * Autocomplete, each with its own enabled flag.
 */
package app.text

data class CaretString(val string: String, val caretPosition: Int, val caretGravity: CaretGravity) {
    sealed class CaretGravity {
        class Autoskip(private val autoskipValue: Boolean) : CaretGravity() {
            val isEnabled: Boolean get() = autoskipValue
        }

        class Autocomplete(private val autocompleteValue: Boolean) : CaretGravity() {
            val isEnabled: Boolean get() = autocompleteValue
        }

        /**
         * This is true only for an enabled Autocomplete, so any Autoskip gives false. isAutoskip
         * works the same way in reverse.
         */
        fun isAutocomplete(): Boolean {
            return this is Autocomplete && this.isEnabled
        }

        fun isAutoskip(): Boolean {
            return this is Autoskip && this.isEnabled
        }
    }

    // Reverses the string and mirrors the caret position to match.
    fun reversed(): CaretString {
        // For example, "abcd" with caret 1 becomes "dcba" with caret 3, so the caret keeps the
        // same neighbours, and the gravity is carried over unchanged.
        return CaretString(
            string.reversed(),
            string.length - caretPosition,
            caretGravity
        )
    }
}
