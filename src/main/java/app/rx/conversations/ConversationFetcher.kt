package app.rx.conversations

import app.chat2.ChatManager
import app.chat2.ConversationStore
import io.reactivex.Observable
import io.zaldara.cqandroid_lib.models.User
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation

/**
 * Loads the user's conversations from the server into the store and emits them.
 */
fun Observable<User>.fetchConversations(): Observable<ArrayList<DataConversation>> = flatMap { user ->
    ChatManager.get().chatApi.getConversations(user.id)
        .doOnNext { ConversationStore.getInstance().addConversations(it) }
}

/**
 * Loads each emitted conversation id from the server.
 */
fun Observable<String>.fetchConversationById(): Observable<DataConversation> = flatMap { id ->
    ChatManager.get().chatApi.getConversation(id).map { it.data }
}
