/*
 * The categories toErrorInfo assigns; for example, an IOException becomes NO_INTERNET.
 */
package app.ui.insets

enum class ErrorType {
    NO_INTERNET,
    API_ERROR,
    API_FORBIDDEN,
    UNKNOWN
}
