/*
 * Supplies a fragment argument by name for lazy(): a missing or non-String value falls back to
 * fallback, and if that is null it throws with the name as the message.
 */
package com.talvovan.authorization.code

import androidx.fragment.app.Fragment

internal class RequiredArgument(
    private val fragment: Fragment,
    private val name: String,
    private val fallback: Any?,
) : Function0<String> {

    override fun invoke(): String {
        val fromIntent = (fragment.arguments?.get(name) as? String) ?: fallback

        requireNotNull(fromIntent) { name }

        return fromIntent as String
    }
}
