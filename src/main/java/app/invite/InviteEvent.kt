/*
 * Analytics label for the invite share event, read through Labeled.
 */
package app.invite

import app.common.Labeled

enum class InviteEvent(private val eventName: String) : Labeled {
    SHARE_SCREEN_SHARED("InviteFriend_Shared");

    override val label: String = eventName
}
