/*
 * Handles a realtime message that carries an app online status. process subscribes once through an
 * Observable with defaults applied, and emitStatus rebuilds the received user info with this
 * message's status and passes it to ChatManager. The two share disposables: emitStatus disposes it
 * after the first non-null user, so any subscription that process adds later is disposed as soon
 * as it is added.
 */
package io.jaldafen.android.data.network.wss_responses

import app.chat2.ChatManager
import io.reactivex.Observable
import ir.applyDefaults
import logging.Logger2
import mr.AppOnlineStatus
import io.reactivex.disposables.CompositeDisposable
import com.google.gson.annotations.SerializedName
import zq.AppUserInfo

class AppOnlineStatusHandler : RtsMessage {
    private val tag = "AppOnlineChanged"

    /**
     * Filled from the JSON status key; it stays "online" when the key is absent.
     */
    @SerializedName("status")
    private val statusValue = "online"

    private val disposables = CompositeDisposable()

    private fun onStatusError(e: Throwable) {
        Logger2.error(tag, e.toString())
    }

    override fun process() {
        disposables.add(Observable.just(true)
            .applyDefaults()
            .take(1)
            .subscribe(this::emitStatus, this::onStatusError))
    }

    // Copies the user info with the status from this event, then stops listening.
    private fun emitStatus(user: AppUserInfo?) {
        // A null user changes nothing and leaves the subscription open.
        if (user != null) {
            // onlineStatus comes from matching statusValue to the enum values: ONLINE's value
            // gives ONLINE, OFFLINE's value gives OFFLINE, and any other string gives UNKNOWN.
            val newUser = AppUserInfo(
                user.name,
                user.nameVisible,
                user.email,
                user.emailVisible,
                user.phone,
                user.phoneVisible,
                user.company,
                user.companyVisible,
                user.position,
                user.positionVisible,
                user.website,
                user.websiteVisible,
                user.city,
                user.country,
                user.timezone,
                user.language,
                user.isVerified,
                user.avatar,
                user.description,
                user.identifier,
                onlineStatus = if (statusValue == AppOnlineStatus.ONLINE.value) AppOnlineStatus.ONLINE
                else if (statusValue == AppOnlineStatus.OFFLINE.value) AppOnlineStatus.OFFLINE else AppOnlineStatus.UNKNOWN,
                statusText = user.statusText,
                statusName = user.statusName,
                admins = user.admins,
                chatId = user.chatId,
                chatName = user.chatName
            )
            ChatManager.get().setStatus(newUser)
            if (!disposables.isDisposed) {
                disposables.dispose()
            }
        }
    }

}
