/*
 * Names five points in the email edit flow: appear, cancel, save tapped, saved and save failed,
 * each reported under a fixed label string.
 */
package emailedit

import app.common.Labeled

/**
 * Each constant carries its analytics label.
 */
enum class EmailEditEvent(private val eventName: String): Labeled {
    EMAIL_EDIT_SCREEN_START("EnterEmail_Appear"),
    EMAIL_EDIT_SCREEN_CANCELED("EnterEmail_Cancel"),
    EMAIL_EDIT_SCREEN_SAVE_CLICKED("EnterEmail_Save_Tapped"),
    EMAIL_EDIT_SCREEN_SAVED("EnterEmail_Saved_Email"),
    EMAIL_EDIT_SCREEN_SAVE_FAILED("EnterEmail_Failed_Email_Save");

    override val label: String
        get() = eventName
}
