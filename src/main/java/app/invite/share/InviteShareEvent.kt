/*
 * Enumerates the invite-share analytics events. Each constant carries its event-name string, which
 * is exposed as the Labeled label.
 */
package app.invite.share

import app.common.Labeled

enum class InviteShareEvent(private val eventName: String) : Labeled {

    SHARE_SCREEN_OPENED("InviteFriend_Appear"),
    SHARE_SCREEN_INFO_EXPANDED("InviteFriend_Info_Expanded"),
    SHARE_SCREEN_CANCELED("InviteFriend_Cancelled"),
    SHARE_SCREEN_INVITE_CANCELED("InviteFriend_Share_Cancelled");

    /**
     * Set once per constant from the constructor string, so the label never changes.
     */
    override val label: String = eventName

}
