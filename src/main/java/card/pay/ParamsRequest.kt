/*
 * Base for JSON-encoded POST requests whose body nests the subclass's fields under a params key.
 */
package card.pay

import app.promise.BodyEncoding
import app.promise.EmptyParamsBase
import app.promise.HttpMethod
import app.promise.JsonEncoding
import app.promise.RequestParams

abstract class ParamsRequest : EmptyParamsBase() {
	/**
	 * Subclasses override buildParams rather than defaultFields, so their fields end up inside the
	 * params object; by default that object is empty.
	 */
	override fun defaultFields(): RequestParams =
		RequestParams().putObject(KEY, buildParams())

	protected open fun buildParams(): RequestParams =
		RequestParams()

	override fun encoding(): BodyEncoding = JsonEncoding()
	override fun method(): HttpMethod = HttpMethod.POST

	companion object {
		private const val KEY = "params"
	}
}
