/*
 * Parses the user info response after the shared envelope check, reading the required name and uid
 * from data and the optional high- and low-DPI avatar URLs.
 */
package card.pay

import app.promise.JsonParsing
import app.promise.JsonValue
import app.promise.Result
import app.promise.valueOrNull
import annotations.ExperimentalApi

open class UserInfoResponse(
    status: String, code: Int,
    val name: String,
    val uid: String,
    val hiDpiUrl: String?,
    val loDpiUrl: String?
) : BaseResponse2(status, code) {
    companion object UserInfoParser {
        @ExperimentalApi
        fun parse(json: JsonValue): Result<UserInfoResponse> {
            // The data is read only when BaseResponse2 parsing succeeded, so an error status
            // returns its APIError unchanged.
            return BaseResponse2.BaseResponseParser.parse(json).flatMap { baseResponse ->
                JsonParsing.parseWith(json) {
                    val map = it.requireMap()
                    val data = map.get("data").requireMap()
                    val name = data.getString("name")
                    val uid = data.getString("uid")
                    // The avatar, its map form and each URL may all be absent; each step falls
                    // back to null through ?. and valueOrNull instead of failing.
                    val avatar = data.getOrNull("avatar")
                    val avatarData = avatar?.asMap().valueOrNull
                    val hiDpiUrl = avatarData?.getStringOrNull("hidpiUrl").valueOrNull
                    val loDpiUrl = avatarData?.getStringOrNull("lodpiUrl").valueOrNull
                    UserInfoResponse(
                        baseResponse.status, baseResponse.code, name, uid, hiDpiUrl, loDpiUrl
                    )
                }
            }
        }
    }
}
