/*
 * Keeps an in-memory list of conversations and publishes its changes through Rx subjects. Most
 * writers lock the synchronized list, change it, then emit a fresh ArrayList copy on
 * conversationsSubject, so subscribers never hold the live list. addConversation instead emits
 * only the new item on newConversationSubject and sends no list snapshot. replaceConversation
 * moves an updated entry to the front and emits on conversationUpdates when its lastAdmin id
 * changed. The current id, last non-empty id and paging cursor are plain fields that MessageStore
 * also reads.
 */
package app.chat2

import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.Collections

class ConversationStore private constructor() {
    /**
     * Paging cursor; it is only stored and returned here, and starts empty.
     */
    private var after = ""
    /**
     * The list is synchronized per call, but find-then-change sequences still lock on it
     * explicitly so they run as one step.
     */
    private val conversations = Collections.synchronizedList(ArrayList<DataConversation>())
    /**
     * Starts with an empty copy and replays the latest snapshot to each new subscriber.
     */
    private val conversationsSubject: BehaviorSubject<ArrayList<DataConversation>> =
        BehaviorSubject.createDefault(ArrayList(conversations))
    /**
     * Has no initial value, so subscribers get nothing until the first update.
     */
    private val conversationUpdates = BehaviorSubject.create<DataConversation>()
    private val unreadConversationIds: ArrayList<String> = arrayListOf()
    private val unreadIdsSubject: BehaviorSubject<ArrayList<String>> =
        BehaviorSubject.createDefault(unreadConversationIds)
    private var currentConversationId = ""

    /**
     * Survives setCurrentConversationId(""), so callers can still reach the last opened
     * conversation.
     */
    private var lastNonEmptyId = ""

    private val currentIdSubject: BehaviorSubject<String> = BehaviorSubject.create()
    /**
     * Delivers only to subscribers present at the moment of emission; nothing is replayed.
     */
    private val newConversationSubject = PublishSubject.create<DataConversation>()


    companion object {
        private var mInstance: ConversationStore? = null

        // Creates the single instance on the first call and returns that same instance afterwards.
        fun getInstance(): ConversationStore {
            if (mInstance == null) {
                mInstance = ConversationStore()
            }
            return mInstance!!
        }
    }

    fun getConversationUpdates(): Observable<DataConversation> = conversationUpdates

    public fun addConversation(conversation: DataConversation) {
        synchronized(conversations) {
            // Lookup is by id, so a conversation whose id is already stored is ignored.
            val existingConversation = conversations.firstOrNull { it.id == conversation.id }
            if (existingConversation == null) {
                if (conversations.add(conversation)) {
                    newConversationSubject.onNext(conversation)
                }
            }
        }
    }

    public fun updateConversation(conversation: DataConversation) {
        // If the id is not stored, replaceConversation does nothing, but the update is still
        // emitted here. When lastAdmin changed, subscribers receive this conversation twice.
        replaceConversation(conversation.id, conversation)
        conversationUpdates.onNext(conversation)
    }

    fun clearConversations() {
        synchronized(conversations) {
            conversations.clear()
            conversationsSubject.onNext(ArrayList(conversations))
        }
    }

    fun getNewConversations(): Observable<DataConversation> = newConversationSubject

    public fun findConversation(id: String): DataConversation? {
        return conversations.firstOrNull { it.id == id }
    }

    public fun observeConversations(): Observable<ArrayList<DataConversation>> =
        conversationsSubject

    fun getAfter(): String = after

    public fun getLastNonEmptyId(): String = lastNonEmptyId

    public fun getCurrentConversationId(): String = currentConversationId

    public fun removeConversation(id: String) {
        synchronized(conversations) {
            val conversation = conversations.firstOrNull { it.id == id }
            if (conversation != null) {
                // Removal is by the found reference, and a snapshot is emitted only when something
                // was removed.
                if (conversations.remove(conversation)) {
                    conversationsSubject.onNext(ArrayList(conversations))
                }
            }
        }
    }

    public fun markConversationRead(conversationId: String) {
        synchronized(conversations) {
            val conversation = conversations.firstOrNull { it.id == conversationId }
            if (conversation != null) {
                // The object is changed in place, so writing it back at the same position keeps
                // the order. The emitted snapshot is what tells subscribers.
                val position = conversations.indexOf(conversation)
                conversation.unreadPartsCount = 0
                if (conversation.sourceJsonData != null) {
                    val jsonObj = conversation.sourceJsonData
                    // The JSON field is rewritten only if it already exists, and it is set to the
                    // number 0.
                    if (jsonObj.has("unread_parts_count")) {
                        jsonObj.remove("unread_parts_count")
                        jsonObj.addProperty("unread_parts_count", 0)
                    }
                    conversation.sourceJsonData = jsonObj
                }
                conversations.set(position, conversation)
                conversationsSubject.onNext(ArrayList(conversations))
            }
        }
    }

    public fun addConversations(data: ArrayList<DataConversation>) {
        try {
            synchronized(conversations) {
                // Ids added earlier in this loop count as existing, so duplicates inside data are
                // also skipped. One snapshot is emitted at the end.
                data.forEach { dataConversation ->
                    val conversation = conversations.firstOrNull { it.id == dataConversation.id }
                    if (conversation == null) {
                        conversations.add(dataConversation)
                    }
                }
                conversationsSubject.onNext(ArrayList(conversations))
            }
        } catch (e: Exception) {

        }
    }

    public fun setCurrentConversationId(id: String) {
        // Example: setting "42" and then "" leaves currentConversationId "" and lastNonEmptyId
        // "42".
        if (id.isNotEmpty()) {
            lastNonEmptyId = id
        }
        currentConversationId = id
        currentIdSubject.onNext(id)
    }

    public fun setAfter(after: String) {
        this.after = after
    }

    fun replaceConversation(conversationId: String, conversation: DataConversation) {
        synchronized(conversations) {
            val oldConversation = conversations.firstOrNull { it.id == conversationId }
            // Example: [A, B, C] with an update for B becomes [B', A, C]; an unknown id changes
            // nothing and emits nothing.
            if (oldConversation != null) {
                conversations.remove(oldConversation)
                conversations.add(0, conversation)
                conversationsSubject.onNext(ArrayList(conversations))
                // The ids are compared null-safely, so two null lastAdmin values count as equal.
                if (oldConversation.lastAdmin?.id != conversation.lastAdmin?.id) {
                    conversationUpdates.onNext(conversation)
                }
            }
        }
    }

    fun refreshConversation(conversation: DataConversation) {
        // Unlike updateConversation, this adds no extra emission on conversationUpdates.
        replaceConversation(conversation.id, conversation)
    }
}
