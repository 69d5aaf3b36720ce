/*
 * Operator that waits until subscription, then emits each user delivered by
 * UserSource.instance.user, passing each one through unchanged via flatMap and Observable.just.
 */
package app.rx2

import io.zaldara.cqandroid_lib.models.User
import app.chat2.UserSource
import io.reactivex.Observable
import io.reactivex.ObservableSource

fun <T : Any> Observable<T>.getCurrentUser(): Observable<User> {
    return Observable.defer {
        loadUser("Observable.getCurrentUser()")
    }
}

private fun loadUser(tag: String): ObservableSource<User> {
    return UserSource.instance.user.flatMap { user ->
        emitUser(tag, user)
    }
}

private fun emitUser(tag: String, user: User): ObservableSource<User> {
    return Observable.just(user)
}
