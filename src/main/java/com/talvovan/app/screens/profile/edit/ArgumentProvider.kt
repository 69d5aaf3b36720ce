/*
 * Reads the edit type from fragment arguments under a key, falling back to the default, else
 * throwing IllegalArgumentException naming the key.
 */
package com.talvovan.app.screens.profile.edit

import androidx.fragment.app.Fragment
import app.profile.edit.ProfileEditType

internal class ArgumentProvider(
    private val fragment: Fragment,
    private val key: String,
    private val default: ProfileEditType?
) : () -> ProfileEditType {
    override fun invoke(): ProfileEditType =
        fragment.arguments?.get(key) as? ProfileEditType ?: default ?: throw IllegalArgumentException(key)
}
