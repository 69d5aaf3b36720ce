/*
 * Holds the tag, edit type and profile user as one value with data-class equality.
 */
package app.profile.edit

import com.talvovan.app.screens.profile.model.ProfileUserModel

data class ProfileEditPresenterKoinData(
    val tag: String,
    val type: ProfileEditType,
    val profileUser: ProfileUserModel,
) {

    /**
     * Produces the same format a data class generates, listing tag, type and profileUser.
     */
    override fun toString(): String {
        return "ProfileEditPresenterKoinData(tag=$tag, type=$type, profileUser=$profileUser)"
    }
}
