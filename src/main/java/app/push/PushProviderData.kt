package app.push

import app.push3.PushProvider

/** A push token and the push service that issued it. */
data class PushProviderData(val token: String, val type: PushProvider)
