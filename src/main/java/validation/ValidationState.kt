package validation

/** The check state a details field shows. */
sealed class ValidationState {
    object Valid : ValidationState()
    class Error : ValidationState()
}
