/*
 * Lists the events given to the account deletion tracker's allow-list filter.
 */
package app.accountdeletion.analytics

internal object AccountDeletionEvents {
    val events: List<AccountDeletionEvent> = listOf(
        AccountDeletionEvent.START
    )
}
