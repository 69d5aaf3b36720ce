package app.promise

import com.yandex.xplat.common.JSONParsingError
import com.yandex.xplat.common.YSError

object JsonParsing {
    /**
     * Runs parse and turns what it throws into a failure.
     */
    fun <T> parseWith(json: JsonValue, parse: (JsonValue) -> T): Result<T> = try {
        success(parse(json))
    } catch (e: YSError) {
        failure(e)
    } catch (e: RuntimeException) {
        failure(JSONParsingError.fromUnknownError(json, e))
    }
}
