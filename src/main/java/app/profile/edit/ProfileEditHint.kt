/*
 * Models the profile edit hint as either no hint or a text string.
 */
package app.profile.edit

import app.ui.bottomsheet.OneShotState

sealed class ProfileEditHint : OneShotState() {
    object Empty : ProfileEditHint()
    class Text(val text: String) : ProfileEditHint()
}
