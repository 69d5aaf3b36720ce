package app.model3

import android.content.Context
import api.ChatApi
import app.chat2.ChatManager
import io.jaldafen.android.data.db.CarrotSdkDB
import user.UserStore

/**
 * The chat SDK's parts as its message and conversation code reaches them: the running ChatManager
 * under the names those callers use.
 */
class ApiClientHolder private constructor(private val manager: ChatManager) {
    val context: Context get() = manager.context
    val api: ChatApi get() = manager.chatApi
    val chatApi: ChatApi get() = manager.chatApi
    val client: ChatApi get() = manager.chatApi
    val database: CarrotSdkDB get() = manager.database
    val userStore: UserStore get() = manager.userStore
    val sessionTracker: SessionTracker get() = manager.sessionTracker

    companion object {
        /**
         * Fails with IllegalStateException until ChatManager.init has run.
         */
        @JvmStatic
        fun getInstance(): ApiClientHolder = ApiClientHolder(ChatManager.get())

        val instance: ApiClientHolder
            @JvmName("instance") get() = getInstance()
    }
}
