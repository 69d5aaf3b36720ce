/*
 * Describes the user info call: a GET to web-api/mobile/v1/user_info with an empty body encoding
 * and no fields of its own.
 */
package card.pay

import app.promise.BodyEncoding
import app.promise.EmptyBodyEncoding
import app.promise.EmptyParamsBase
import app.promise.HttpMethod

open class UserInfoRequest : EmptyParamsBase() {
    override fun path(): String {
        return "web-api/mobile/v1/user_info"
    }

    override fun encoding(): BodyEncoding {
        return EmptyBodyEncoding()
    }

    override fun method(): HttpMethod {
        return HttpMethod.GET
    }

}
