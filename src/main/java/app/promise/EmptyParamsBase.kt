/*
 * Base request spec whose subclasses supply only path(); query params, headers and body fields
 * each fall back to a new empty RequestParams.
 */
package app.promise

abstract class EmptyParamsBase : RequestSpec {
    abstract fun path(): String

    /**
     * These getters call the overridable default functions on every read, so overrides take
     * effect.
     */
    override val targetPath: String get() = path()
    /**
     * params reads defaultFields and urlExtra reads defaultParams.
     */
    override val params: RequestParams get() = defaultFields()
    override val urlExtra: RequestParams get() = defaultParams()
    override val headersExtra: RequestParams get() = defaultHeaders()

    override fun defaultParams(): RequestParams {
        return RequestParams()
    }

    override fun defaultHeaders(): RequestParams {
        return RequestParams()
    }

    override fun defaultFields(): RequestParams {
        return RequestParams()
    }
}
