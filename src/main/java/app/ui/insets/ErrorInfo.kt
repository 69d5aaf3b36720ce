/*
 * A classified failure for display, where code stays -1 unless an HTTP status applies.
 */
package app.ui.insets

import ru.pridanor.core.utils.TextContainer

data class ErrorInfo(
    val message: TextContainer,
    val type: ErrorType,
    val throwable: Throwable,
    val code: Int = -1
)
