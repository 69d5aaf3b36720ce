/*
 * Turns card-binding backend replies into service errors by parsing a 3-DS status from the body.
 * Success-like statuses in HTTP replies are treated as no error. Other errors are tagged with the
 * diehard environment.
 */
package pay.cardbinding

import app.promise.JsonValue
import app.promise.Persistent
import card.pay.Environment2
import card.pay.NetworkErrorMapper
import card.pay.ThreeDsStatus
import com.yandex.xplat.yandex.pay.NetworkServiceError
import com.yandex.xplat.yandex.pay.diehard.DiehardBackendApiError
import app.promise.getValue
import app.promise.isError

open class DiehardErrorPolicy : NetworkErrorMapper {

    private val successStatuses = Persistent(
        listOf(
            "success",
            "wait_for_notification",
            "wait_for_processing"
        )
    )

    /**
     * An unparseable body yields null, and so does a status of success, wait_for_notification or
     * wait_for_processing. Any other parsed status becomes a DiehardBackendApiError.
     */
    override fun mapHttpError(body: JsonValue): NetworkServiceError? {
        val result = ThreeDsStatus.parse(body)
        if (result.isError()) {
            return null
        }
        val status = result.getValue()
        if (!successStatuses.contains(status.status)) {
            return DiehardBackendApiError(status)
        }
        return null
    }

    /**
     * Unlike mapHttpError, any parseable status becomes an error, even a success-like one.
     */
    override fun mapBodyError(errorBody: JsonValue): NetworkServiceError? {
        val result = ThreeDsStatus.parse(errorBody)
        if (result.isError()) {
            return null
        }
        return DiehardBackendApiError(result.getValue())
    }

    /**
     * Backend errors are returned as they are, and all other errors gain the diehard trigger.
     */
    override fun mapServiceError(error: NetworkServiceError): NetworkServiceError {
        return if (error is DiehardBackendApiError) {
            error
        } else {
            error.withTrigger(Environment2.diehard)
        }
    }

}
