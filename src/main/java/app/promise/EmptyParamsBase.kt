package app.promise

/**
 * Each call returns a new empty RequestParams, so callers may mutate it.
 */
abstract class EmptyParamsBase : RequestSpec {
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
