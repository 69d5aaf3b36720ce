/*
 * A closed set of payment choices: a saved card, a text option, and two stateless singletons.
 */
package app.payment3

import ru.pridanor.core.utils.TextContainer

sealed class PaymentOption private constructor() {

    class SavedCard(
            val isSaveCard: Boolean,
            val cryptogram: String? = null) : PaymentOption()

    class TextOption protected constructor() : PaymentOption() {
        /**
         * Starts null; only TextOption itself can set it.
         */
        var text: TextContainer? = null
            private set
    }

    object EmptyOption : PaymentOption()

    object DefaultOption : PaymentOption()
}
