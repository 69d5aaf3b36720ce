/*
 * Pairs a User with a flag saying whether that user is anonymous.
 */
package app.analytics9

import ru.pridanor.core.data.model.responses.auth.User

data class AnalyticsUser(
	val user: User,
	val isAnonymous: Boolean
)
