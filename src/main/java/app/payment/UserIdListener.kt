/*
 * A callback that is handed a user id, which may be null.
 */
package app.payment

interface UserIdListener {
    fun setUserId(userId: String?)
}
