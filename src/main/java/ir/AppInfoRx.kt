package ir

import app.chat2.ChatManager
import io.reactivex.Observable
import zq.AppUserInfo

/**
 * For each upstream item, the support team's current info as ChatManager holds it.
 */
fun <T : Any> Observable<T>.applyDefaults(): Observable<AppUserInfo> =
    flatMap { ChatManager.get().observeStatus().take(1) }
