package app.chat2

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.zaldara.cqandroid_lib.models.User

/**
 * The chat user, once the chat is started for the signed-in user.
 */
class UserSource private constructor() {
    private val userSubject = BehaviorSubject.create<User>()

    val user: Observable<User>
        get() = userSubject.take(1)

    fun setUser(user: User) {
        userSubject.onNext(user)
    }

    companion object {
        @JvmStatic
        val instance = UserSource()
    }
}
