/*
 * Holds level tag strings; only the error tag is visible outside.
 */
package card.pay

class Logger2 {
    companion object {
        private val infoLevel: String = "generic_info"
        private val warnLevel: String = "generic_warn"
        val genericError: String = "generic_error"
    }
}
