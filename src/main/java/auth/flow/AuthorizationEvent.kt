/*
 * Lists the four object events that AuthInteractor pushes through its relay after each account
 * flow.
 */
package auth.flow

sealed class AuthorizationEvent {
    object Authorized : AuthorizationEvent()
    object AccountDeleted : AuthorizationEvent()
    object LoggedIn : AuthorizationEvent()
    object LoggedOut : AuthorizationEvent()
}
