/*
 * Exposes the fixed key names for host app, debug flag, message and pay version through companion
 * accessors, which keep the string constants private.
 */
package card.pay

class ParamKeys {
	companion object Accessor {
		private const val HOST_APP_KEY = "host_app"
		private const val IS_DEBUG_KEY = "is_debug"
		private const val MESSAGE_KEY = "message"
		private const val PAY_VERSION_KEY = "pay_version"

		fun hostAppKey() = HOST_APP_KEY
		fun isDebugKey() = IS_DEBUG_KEY
		fun messageKey() = MESSAGE_KEY
		fun payVersionKey() = PAY_VERSION_KEY
	}
}
