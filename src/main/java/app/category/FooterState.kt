/*
 * Footer of the paged list: hidden, loading indicator, or error.
 */
package app.category

enum class FooterState {
    NONE, LOADING, ERROR
}
