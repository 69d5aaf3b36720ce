/*
 * Lists the two invite-share events given to the analytics filter.
 */
package app.invite.share

val trackedEvents = listOf(
    InviteShareEvent.SHARE_SCREEN_OPENED,
    InviteShareEvent.SHARE_SCREEN_INVITE_CANCELED,
)
