/*
 * Sends a user property to the API for each user id the upstream emits, and turns the outcome into
 * a Boolean.
 */
package app.rx2

import io.zaldara.cqandroid_lib.models.UserProperty
import io.zaldara.cqandroid_lib.network.responses.base.NetworkResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import app.model3.ApiClientHolder

fun Observable<String>.setUserProperty(key: String, value: String): Observable<Boolean> {
    // The "$$key" template adds a literal dollar sign in front of the key, so key "plan" becomes
    // "$plan"; this one property object is reused for every emission.
    val userProperty = UserProperty("$$key", value)
    return Observable.defer {
        setUserPropertySource(userProperty)
    }.onErrorReturn {
        failureResult(it)
    }
}

private fun Observable<String>.setUserPropertySource(
    userProperty: UserProperty
): ObservableSource<Boolean> {
    return flatMap {
        setUserPropertyRequest(userProperty, it)
    }
}

private fun setUserPropertyRequest(
    userProperty: UserProperty,
    userId: String
): ObservableSource<Boolean> =
    ApiClientHolder.getInstance().api.setUserProperty(userId, userProperty).map {
        isSuccessful(it)
    }

private fun failureResult(it: Throwable): Boolean {
    return false
}

/**
 * Only status 200 counts as success.
 */
private fun isSuccessful(it: NetworkResponse): Boolean {
    return it.status == 200
}
