/*
 * Lists address deletion states: unavailable, idle by default, or running.
 */
package app.delivery6

enum class DeleteAddressState {

    NOT_AVAILABLE,
    DEFAULT,
    IN_PROGRESS

}
