/*
 * Models a status reply with a required status and an optional code and description, read from the
 * status, status_code and status_desc keys. ThreeDsStatus subclasses it and reuses its parser.
 */
package card.pay

import annotations.ExperimentalApi
import app.promise.JsonValue
import app.promise.Result
import app.promise.parseResult
import app.promise.getOptionalString

open class StatusResult(
	val status: String,
	val statusCode: String?,
	val statusDescription: String?
) {


	companion object Parser {
		@ExperimentalApi
		fun parse( item: JsonValue): Result<StatusResult> = parseResult( item) { json ->
			val map = json.requireMap()
			StatusResult(
				status = map.getString("status"),
				statusCode = map.getOptionalString("status_code"),
				statusDescription = map.getOptionalString("status_desc")
			)
		}
	}
}
