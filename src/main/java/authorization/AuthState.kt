/*
 * Represents the authorization stage: normal, needs authorization, or needs verification.
 */
package authorization

enum class AuthState {

    NORMAL,
    NEED_AUTHORIZATION,
    NEED_VERIFICATION,
}
