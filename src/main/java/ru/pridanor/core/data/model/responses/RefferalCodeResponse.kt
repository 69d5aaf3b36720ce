package ru.pridanor.core.data.model.responses

import lm.b_2
import lm.c_2

/**
 * The JSON keys differ from the property names: invite_title fills description and
 * invite_full_rules fills rules.
 */
@c_2(generateAdapter = true)
data class RefferalCodeResponse(
        @b_2(name = "promocode") val promocode: String,
        @b_2(name = "invite_title") val description: String,
        @b_2(name = "invite_full_rules") val rules: String,
)
