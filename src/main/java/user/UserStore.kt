/*
 * Keeps the online ids in an insertion-ordered set and emits a copy through a BehaviorSubject only
 * when a call actually changes the set. The three mutators are synchronized, and each new observer
 * gets the latest copy, which is empty at first.
 */
package user

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The ids of the chat users (admins) that are online, as the socket reports them.
 */
class UserStore {
    private val onlineUsers = LinkedHashSet<String>()
    private val onlineSubject = BehaviorSubject.createDefault<Set<String>>(emptySet())

    @Synchronized
    fun addOnlineUser(userId: String?) {
        // A null or duplicate id emits nothing.
        if (userId != null && onlineUsers.add(userId)) onlineSubject.onNext(HashSet(onlineUsers))
    }

    @Synchronized
    fun removeOnlineUser(userId: String?) {
        if (onlineUsers.remove(userId)) onlineSubject.onNext(HashSet(onlineUsers))
    }

    @Synchronized
    fun removeUsers(userIds: List<String>?) {
        if (userIds != null && onlineUsers.removeAll(userIds.toSet())) onlineSubject.onNext(HashSet(onlineUsers))
    }

    fun observeOnlineUsers(): Observable<Set<String>> = onlineSubject
}
