/*
 * Lists the editable profile fields, each pairing a header string resource with a description
 * string resource.
 */
package app.profile.edit

import androidx.annotation.StringRes
import com.talvovan.client.R

enum class ProfileEditType(
    @StringRes val headerRes: Int,
    @StringRes val descriptionRes: Int,
) {
    /**
     * NAME uses the empty-name placeholder string as its header.
     */
    NAME(R.string.profile__empty_name_placeholder, R.string.profile__edit_name_description),
    EMAIL(R.string.profile__edit_email_header, R.string.profile__edit_email_description)
}
